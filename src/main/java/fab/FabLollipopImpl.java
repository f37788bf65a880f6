package fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;

import java.util.ArrayList;

/**
 * Elevation handling: on API 21 elevation and translationZ are set by hand from view state, on
 * later levels through a StateListAnimator.
 */
public final class FabLollipopImpl extends d_2 {
    public StateListAnimator stateListAnimator;

    public FabLollipopImpl(FloatingActionButton view, FloatingActionButton.b_2 listener) {
        super(view, listener);
    }

    @Override
    public final float e() {
        return q.getElevation();
    }

    @Override
    public final void g() {

    }

    @Override
    public final void h() {
        n();
        throw null;
    }

    @Override
    public final void l() {

    }

    @Override
    public final void m() {

    }

    @Override
    public final void f(Rect padding) {
        // If the outer button's j flag is set, padding comes from the base class.
        if (((FloatingActionButton.b_2) r).this$0.j) {
            super.f(padding);
        } else if (b && q.getSizeDimension() < 0) {
            // A negative size dimension splits evenly, e.g. -40 gives 20 on every side.
            int minPadding = (0 - q.getSizeDimension()) / 2;
            padding.set(minPadding, minPadding, minPadding, minPadding);
        } else {
            // Otherwise the padding is zero on all sides.
            padding.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void i(int[] state) {
        // Only API 21 takes this path; other levels get their values from the animator built in
        // j().
        if (Build.VERSION.SDK_INT == 21) {
            if (q.isEnabled()) {
                q.setElevation(d);
                // Pressed wins over focused or hovered; with none of them translationZ drops to 0.
                if (q.isPressed()) {
                    q.setTranslationZ(f);
                } else if (q.isFocused() || q.isHovered()) {
                    q.setTranslationZ(e);
                } else {
                    q.setTranslationZ(0f);
                }
            } else {
                // A disabled button is flat: no elevation and no translationZ.
                q.setElevation(0f);
                q.setTranslationZ(0f);
            }
        }
    }


    @Override
    public final void j(float elevation, float hoveredTranslationZ, float pressedTranslationZ) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk == 21) {
            // API 21 builds no animator here; it only refreshes drawable state.
            q.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = q.getStateListAnimator();
            // Rebuild only while the view still uses the animator installed here
            if (stateListAnimator == this.stateListAnimator) {
                stateListAnimator = new StateListAnimator();
                // A StateListAnimator runs the first entry whose state set matches, so the order
                // of these addState calls decides which entry wins.
                stateListAnimator.addState(
                        C,
                        createElevationAnimator(elevation, pressedTranslationZ));
                stateListAnimator.addState(
                        D,
                        createElevationAnimator(elevation, hoveredTranslationZ));
                stateListAnimator.addState(
                        E,
                        createElevationAnimator(elevation, hoveredTranslationZ));
                stateListAnimator.addState(
                        F, createElevationAnimator(elevation, hoveredTranslationZ));

                // Elevation is set at once, then translationZ is animated to 0 over 100 ms.
                AnimatorSet set = new AnimatorSet();
                ArrayList<Animator> animators = new ArrayList<>();
                animators.add(
                        ObjectAnimator.ofFloat(q, "elevation", elevation).setDuration(0));
                // On API 22 to 24 translationZ is first held at its current value for 100 ms
                // before dropping to 0.
                if (sdk >= 22 && sdk <= 24) {
                    animators.add(
                            ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, q.getTranslationZ())
                                    .setDuration(100));
                }
                animators.add(ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, 0).setDuration(100));
                set.playSequentially(animators.toArray(new Animator[0]));
                set.setInterpolator(x);
                stateListAnimator.addState(G, set);

                stateListAnimator.addState(H, createElevationAnimator(0, 0));
                // Keeping this reference lets the next call tell whether the view still uses this
                // animator.
                this.stateListAnimator = stateListAnimator;
                q.setStateListAnimator(stateListAnimator);
            }
        }
        if (shouldSkipPadding()) {
            n();
            throw null;
        }
    }

    /**
     * Elevation is applied instantly (0 ms), together with a 100 ms translationZ animation, both
     * using interpolator x.
     */
    public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(q, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, translationZ).setDuration(100));
        set.setInterpolator(x);
        return set;
    }

    /**
     * True in exactly the cases where f() does not set zero padding.
     */
    public final boolean shouldSkipPadding() {
        return ((FloatingActionButton.b_2) r).this$0.j
                || (b && q.getSizeDimension() < 0);
    }
}
