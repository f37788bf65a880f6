/*
 * Holds nine view animations loaded from R.anim resources in one constructor call, so callers can
 * reuse the same Animation objects instead of loading them again.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ru.quavilio.imagetopdfconverter.R;

public final class PanelAnimations
{
    /**
     * The fields are public and not final, so any holder of this object can replace one after
     * construction.
     */
    public Animation showPanel;
    public Animation hidePanel;
    public Animation hidePanelBackground;
    public Animation showPanelBackground;
    public Animation showAddButton;
    public Animation hideAddButton;
    public Animation arrowUp;
    public Animation arrowDown;
    public Animation cameraClick;

    /**
     * Loads every resource eagerly. A missing animation resource therefore makes construction
     * fail, rather than the first use of that animation.
     */
    public PanelAnimations(final Context context) {
        this.showPanel = AnimationUtils.loadAnimation(context, R.anim.show_panel);
        this.hidePanel = AnimationUtils.loadAnimation(context, R.anim.hide_panel);
        this.hidePanelBackground = AnimationUtils.loadAnimation(context, R.anim.hide_panel_background);
        this.showPanelBackground = AnimationUtils.loadAnimation(context, R.anim.show_panel_background);
        this.showAddButton = AnimationUtils.loadAnimation(context, R.anim.show_add_button);
        this.hideAddButton = AnimationUtils.loadAnimation(context, R.anim.hide_add_button);
        this.arrowUp = AnimationUtils.loadAnimation(context, R.anim.arrow_up);
        this.arrowDown = AnimationUtils.loadAnimation(context, R.anim.arrow_down);
        this.cameraClick = AnimationUtils.loadAnimation(context, R.anim.camera_click);
    }
}
