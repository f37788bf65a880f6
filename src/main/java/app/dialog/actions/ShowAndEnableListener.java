/*
 * Animation listener that makes its view VISIBLE but disabled as the animation starts, and enables
 * it when the animation ends. The view therefore appears at once yet takes no clicks until it is
 * fully shown.
 */
package app.dialog.actions;

import android.view.View;
import android.view.animation.Animation;

public final class ShowAndEnableListener implements Animation.AnimationListener
{
    public final View view;

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    public ShowAndEnableListener(final View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setEnabled(false);
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setEnabled(true);
    }
}
