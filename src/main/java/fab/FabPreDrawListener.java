package fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

public final class FabPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final d_2 fab;

    public FabPreDrawListener(d_2 fab) {
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        d_2 fab = this.fab;
        float rotation = fab.q.getRotation();
        // Only a rotation change since the last frame calls m(); returning true always lets
        // drawing proceed.
        if (fab.j != rotation) {
            fab.j = rotation;
            fab.m();
        }
        return true;
    }
}
