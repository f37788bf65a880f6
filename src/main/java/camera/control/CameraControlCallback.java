package camera.control;

import android.content.Context;

import camera2impl.ControlTask;

import cameracore.CameraRuntime;

import contextutil.ContextHelper;

import functional.Mapper;

import futures.FutureAdapter;

import surfaceoutput.SurfaceOutputHandle;

public final class CameraControlCallback implements FutureAdapter.Attacher, Mapper {
    public final Object target;
    public final int type;

    public CameraControlCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * apply ignores type. It stores the runtime on the shared instance and returns that instance;
     * the application context lookup's result is discarded.
     */
    @Override
    public final Object apply(Object cameraX) {
        Context context = (Context) this.target;
        androidx.camera.lifecycle.d_2 instance = androidx.camera.lifecycle.d_2.f;
        instance.e = (CameraRuntime) cameraX;
        ContextHelper.getApplicationContext(context);
        return instance;
    }

    @Override
    public final String attach(FutureAdapter.ResultSink completer) {
        // type 0 queues the work on the control's executor. Any other type keeps the completer on
        // the handle to be completed at close. The returned string names the future.
        switch (this.type) {
            case 0:
                CameraOptionsControl control = (CameraOptionsControl) this.target;
                control.executor.execute(new ControlTask(4, control, completer));
                return "addCaptureRequestOptions";
            default:
                ((SurfaceOutputHandle) this.target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
        }
    }
}
