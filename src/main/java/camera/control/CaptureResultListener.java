package camera.control;

import android.hardware.camera2.TotalCaptureResult;

import camera2impl.CameraControlCore;

import cameraconfig.TagSet;

import futures.FutureAdapter;

/**
 * Completes the current completer when a capture result shows its request carried that completer's
 * hash.
 */
public final class CaptureResultListener implements CameraControlCore.CaptureResultCallback {
    public final CameraOptionsControl owner;

    public CaptureResultListener(CameraOptionsControl control) {
        this.owner = control;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult captureResult) {
        CameraOptionsControl control = this.owner;
        Object tag;
        Integer tagHash;
        FutureAdapter.ResultSink<Void> completer;
        // Matches only when the tag is a TagSet whose "Camera2CameraControl" value equals the
        // completer's hashCode. Results of earlier requests are ignored.
        if (control.completer != null && (tag = captureResult.getRequest().getTag()) instanceof TagSet
                && (tagHash = (Integer) ((TagSet) tag).getValue("Camera2CameraControl")) != null
                && tagHash.equals(control.completer.hashCode())) {
            // The field is cleared before set() so the same completer is never completed twice.
            completer = control.completer;
            control.completer = null;
        } else {
            completer = null;
        }
        if (completer != null) {
            completer.set(null);
        }
        // Always returns false, matched or not.
        return false;
    }
}
