package camera.control;

import java.util.concurrent.Executor;

import camera2impl.CameraControlCore;

import cameracore.CameraController;

import cameraconfig.ImmutableOptions;

import captureoptions.CaptureOptions;

import executors.SerialExecutor;

import futures.FutureAdapter;

/**
 * Holds the pending capture options and the completer for the latest update.
 */
public final class CameraOptionsControl {
    public FutureAdapter.ResultSink<Void> completer;
    public boolean active = false;
    public boolean pending = false;
    public final Object lock = new Object();
    public CaptureOptions.Builder builder = new CaptureOptions.Builder();
    public final CaptureResultListener captureListener = new CaptureResultListener(this);
    public final CameraControlCore sessionConfig;
    public final Executor executor;

    public CameraOptionsControl(CameraControlCore core, SerialExecutor executor) {
        this.sessionConfig = core;
        this.executor = executor;
    }

    public final CaptureOptions buildOptions() {
        // Under the lock, the current completer's hashCode goes into the options under TAG_KEY, so
        // a capture result can be matched back to it.
        synchronized (this.lock) {
            if (this.completer != null) {
                this.builder.options.insert(CaptureOptions.TAG_KEY, this.completer.hashCode());
            }
            return new CaptureOptions(ImmutableOptions.copyOf(this.builder.options));
        }
    }

    /**
     * The new completer replaces the old one, which is then failed. Only the latest update can
     * succeed. While inactive, pending stays true so activation sends the update.
     */
    public final void setCompleter(FutureAdapter.ResultSink<Void> completer) {
        FutureAdapter.ResultSink<Void> previous = null;
        this.pending = true;
        if (this.completer != null) {
            previous = this.completer;
        }
        this.completer = completer;
        if (this.active) {
            CameraControlCore core = this.sessionConfig;
            core.executor.execute(new androidx.activity.b_2(core, 3));
            this.pending = false;
        }
        if (previous != null) {
            previous.setException(new CameraController.CanceledException("Camera2CameraControl was updated with new options."));
        }
    }
}
