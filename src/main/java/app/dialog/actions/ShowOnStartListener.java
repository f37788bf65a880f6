/*
 * Animation listener that makes its view VISIBLE as soon as the animation starts and does nothing
 * at repeat or end, so the view stays shown afterwards.
 */
package app.dialog.actions;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class ShowOnStartListener implements Animation.AnimationListener
{
    public final View view;

    /**
     * Takes a ViewGroup but stores it as a View, because only setVisibility is called on it.
     */
    public ShowOnStartListener(final ViewGroup view) {
        this.view = view;
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
    }
}
