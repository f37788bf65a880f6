/*
 * Animation listener that disables its view while the animation plays and, at the end, hides it
 * with GONE and enables it again. As a result the view cannot be clicked mid-animation and
 * responds again when it is shown later.
 */
package app.dialog.actions;

import android.view.View;
import android.view.animation.Animation;

public final class HideAndEnableListener implements Animation.AnimationListener
{
    public final View view;

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    public HideAndEnableListener(final View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setEnabled(false);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
        this.view.setEnabled(true);
    }
}
