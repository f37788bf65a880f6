package tasks;

import io.github.obriza.debuglogger.ui.DebugLogger;

/**
 * Refreshes the debug logger's list once a second while the logger posts it.
 */
public final class RefreshTask implements Runnable {
    public final DebugLogger logger;

    public RefreshTask(DebugLogger logger) {
        this.logger = logger;
    }

    @Override
    public final void run() {
        if (logger.logAdapter != null) {
            logger.logAdapter.refresh();
        }
        logger.handler.postDelayed(this, 1000L);
    }
}
