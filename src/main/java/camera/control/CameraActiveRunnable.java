package camera.control;

import camera2impl.CameraControlCore;

import cameracore.CameraController;

/**
 * Applies a change of the control's active flag.
 */
public final class CameraActiveRunnable implements Runnable {
    public final CameraOptionsControl owner;
    public final boolean active;

    public CameraActiveRunnable(CameraOptionsControl control, boolean active) {
        this.owner = control;
        this.active = active;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean startUpdate = false;
        // Acts only on a real change, so repeating the same state is a no-op.
        if (this.owner.active != this.active) {
            this.owner.active = this.active;
            CameraOptionsControl control = this.owner;
            if (this.active) {
                startUpdate = control.pending;
            }
            // An update deferred while inactive is sent once the control becomes active, then
            // cleared.
            if (startUpdate) {
                CameraControlCore core = this.owner.sessionConfig;
                core.executor.execute(new androidx.activity.b_2(core, 3));
                this.owner.pending = false;
            } else if (!this.active && this.owner.completer != null) {
                this.owner.completer.setException(new CameraController.CanceledException("The camera control has became inactive."));
                this.owner.completer = null;
            }
        }
    }
}
