package app.arch;

import android.os.Looper;

import androidx.activity.result.c_2;

import java.util.concurrent.Executor;

public final class MainThreadRunner extends c_2 {
    /**
     * Resolves the singleton on each call and hands every task to its disk I/O executor.
     */
    public static final Executor diskIoExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            MainThreadRunner.getInstance().handlerHolder.diskIo.execute(command);
        }
    };
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile MainThreadRunner instance;
    public HandlerHolder handlerHolder = new HandlerHolder();

    /**
     * Lazy singleton: the lock is taken only while the instance is still null.
     */
    public static MainThreadRunner getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (MainThreadRunner.class) {
            if (instance == null) {
                instance = new MainThreadRunner();
            }
        }

        return instance;
    }

    public final void postToMain(Runnable runnable) {
        HandlerHolder holder = handlerHolder;
        // The main-thread handler is created lazily on first use
        if (holder.handler == null) {
            // The second null check under the lock stops two threads from each creating a handler.
            synchronized (holder.lock) {
                if (holder.handler == null) {
                    holder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }

        holder.handler.post(runnable);
    }
}
