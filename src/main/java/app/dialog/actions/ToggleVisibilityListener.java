/*
 * Animation listener that shows its view when the animation starts and hides it when the animation
 * ends, so the view is visible only while the animation plays.
 */
package app.dialog.actions;

import android.view.View;
import android.view.animation.Animation;

public final class ToggleVisibilityListener implements Animation.AnimationListener
{
    public final View view;

    public ToggleVisibilityListener(final View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so after each run the view also gives up its space in the
        // layout.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
