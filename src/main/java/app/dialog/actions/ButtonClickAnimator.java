/*
 * Process-wide singleton that plays one inflated click animation on a button and then posts that
 * button's action to the main thread. playClick records the view and the action, puts a fresh
 * listener on the shared AnimatorSet and starts it. The listener marks the view pressed and
 * selected at start and clears those states at end or cancel. Only a normal end posts the action,
 * through the main-thread Handler. Every caller shares one AnimatorSet and one set of fields, so a
 * click that arrives while an earlier view and action are still held is dropped, not queued.
 */
package app.dialog.actions;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

import ru.quavilio.imagetopdfconverter.R;

public final class ButtonClickAnimator
{
    /**
     * Created lazily by getInstance. Only the Context passed on that first call inflates the
     * animator; Contexts passed on later calls are ignored.
     */
    public static ButtonClickAnimator instance;
    /**
     * Bound to the main Looper, so a posted action runs on the main thread.
     */
    public final Handler handler;
    /**
     * Inflated once from R.animator.click_button and retargeted on every click. The cast requires
     * the resource's root to be an animator set.
     */
    public final AnimatorSet animator;
    /**
     * Held weakly, so the animator does not keep a button alive. It is cleared and set to null at
     * end or cancel.
     */
    public WeakReference<View> pressedView;
    public WeakReference<Runnable> pendingAction;
    // Holds the action until the animation ends or is cancelled: with the weak reference alone, a
    // garbage collection during the animation drops the click.
    public Runnable heldAction;

    public ButtonClickAnimator(final Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.animator = (AnimatorSet)AnimatorInflater.loadAnimator(context, R.animator.click_button);
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the instance exists, and the
     * second read inside the lock keeps two racing threads from each building an instance.
     */
    public static ButtonClickAnimator getInstance(Context context) {
        ButtonClickAnimator buttonClickAnimator;
        if ((buttonClickAnimator = ButtonClickAnimator.instance) == null) {
            synchronized (ButtonClickAnimator.class) {
                if ((buttonClickAnimator = ButtonClickAnimator.instance) == null) {
                    buttonClickAnimator = new ButtonClickAnimator(context);
                    ButtonClickAnimator.instance = buttonClickAnimator;
                }
            }
        }
        return buttonClickAnimator;
    }

    /**
     * view becomes the animation target, and runnable is posted only when the animation ends. If
     * the animation is cancelled, runnable never runs.
     */
    public final void playClick(View view, Runnable runnable) {
        // Ignore clicks while a previous click animation is still pending
        if (this.pressedView != null && this.pressedView.get() != null && this.pendingAction != null && this.pendingAction.get() != null) {
            return;
        }

        // Reaching this point means no live click is pending, so the previous values are simply
        // overwritten.
        this.pressedView = new WeakReference<>(view);
        this.pendingAction = new WeakReference<>(runnable);
        this.heldAction = runnable;

        // The shared animator keeps one listener: the previous click's goes before this one's.
        this.animator.removeAllListeners();
        this.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Checked because the weak reference may already have been cleared if the view was
                // collected.
                if (ButtonClickAnimator.this.pressedView != null && ButtonClickAnimator.this.pressedView.get() != null) {
                    ButtonClickAnimator.this.pressedView.get().setSelected(true);
                    ButtonClickAnimator.this.pressedView.get().setPressed(true);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (ButtonClickAnimator.this.pressedView != null && ButtonClickAnimator.this.pressedView.get() != null) {
                    ButtonClickAnimator.this.pressedView.get().setSelected(false);
                    ButtonClickAnimator.this.pressedView.get().setPressed(false);
                    ButtonClickAnimator.this.pressedView.clear();
                }
                // Set to null outside the if, so the next playClick's guard passes even when the
                // view had already been collected.
                ButtonClickAnimator.this.pressedView = null;
                if (ButtonClickAnimator.this.pendingAction != null && ButtonClickAnimator.this.pendingAction.get() != null) {
                    // Posted rather than called, so the action runs on a later turn of the main
                    // loop, after this callback has returned.
                    ButtonClickAnimator.this.handler.post(ButtonClickAnimator.this.pendingAction.get());
                    ButtonClickAnimator.this.pendingAction.clear();
                }
                ButtonClickAnimator.this.pendingAction = null;
                ButtonClickAnimator.this.heldAction = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (ButtonClickAnimator.this.pressedView != null && ButtonClickAnimator.this.pressedView.get() != null) {
                    ButtonClickAnimator.this.pressedView.get().setSelected(false);
                    ButtonClickAnimator.this.pressedView.get().setPressed(false);
                    ButtonClickAnimator.this.pressedView.clear();
                }
                ButtonClickAnimator.this.pressedView = null;
                if (ButtonClickAnimator.this.pendingAction != null && ButtonClickAnimator.this.pendingAction.get() != null) {
                    // A cancelled click clears its action without posting it, so its task is lost.
                    ButtonClickAnimator.this.pendingAction.clear();
                }
                ButtonClickAnimator.this.pendingAction = null;
                ButtonClickAnimator.this.heldAction = null;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Retargeting the shared set on each click makes the same inflated animation play on
        // whichever button was clicked.
        animator.setTarget(this.pressedView.get());
        animator.start();
    }
}
