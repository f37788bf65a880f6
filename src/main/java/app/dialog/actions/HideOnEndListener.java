/*
 * Animation listener that sets its view to GONE only when the animation ends, so the view stays
 * visible while it animates out.
 */
package app.dialog.actions;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class HideOnEndListener implements Animation.AnimationListener {
    public final View view;

    /**
     * Takes a ViewGroup but stores it as a plain View, because only setVisibility is called on it.
     */
    public HideOnEndListener(final ViewGroup view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
