package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import b3.e0_2;

import layouts.CropBinding;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Binding for the settings screen. The included toolbar is wrapped in its own CropBinding, built
 * from its LinearLayout root, ivBack and tvTitle.
 */
public final class SettingsBinding {
    public final LinearLayout btnSendFeedback;
    public final LinearLayout btnShare;
    public final LinearLayout btnVersion;
    public final LinearLayout settingsProPanel;
    public final AppCompatImageView settingsProPanelBackground;
    public final CropBinding toolbarHeader;
    public final TextView tvUpdateNow;
    public final TextView tvVersion;
    public final ConstraintLayout rootView;

    public SettingsBinding(ConstraintLayout rootView, LinearLayout btnSendFeedback, LinearLayout btnShare, 
            LinearLayout btnVersion, LinearLayout settingsProPanel, AppCompatImageView settingsProPanelBackground, 
            CropBinding toolbarHeader, TextView tvUpdateNow, TextView tvVersion) {
        this.rootView = rootView;
        this.btnSendFeedback = btnSendFeedback;
        this.btnShare = btnShare;
        this.btnVersion = btnVersion;
        this.settingsProPanel = settingsProPanel;
        this.settingsProPanelBackground = settingsProPanelBackground;
        this.toolbarHeader = toolbarHeader;
        this.tvUpdateNow = tvUpdateNow;
        this.tvVersion = tvVersion;
    }

    /**
     * Every id is required, and the first one missing throws NullPointerException with its
     * resource name. view must be a ConstraintLayout and the toolbar root a LinearLayout, or a
     * ClassCastException is thrown.
     */
    public static SettingsBinding bind(View view) {
        int id;
        // A missing view inside the included toolbar is reported through the toolbar's resources
        View idOwner = view;
        LinearLayout btnSendFeedback = (LinearLayout) e0_2.c(view, R.id.btnSendFeedback);
        if (btnSendFeedback != null) {
            LinearLayout btnShare = (LinearLayout) e0_2.c(view, R.id.btnShare);
            if (btnShare != null) {
                LinearLayout btnVersion = (LinearLayout) e0_2.c(view, R.id.btnVersion);
                if (btnVersion != null) {
                    LinearLayout settingsProPanel = (LinearLayout) e0_2.c(view, R.id.settingsProPanel);
                    if (settingsProPanel != null) {
                        AppCompatImageView settingsProPanelBackground = (AppCompatImageView) e0_2.c(view, R.id.settingsProPanelBackground);
                        if (settingsProPanelBackground != null) {
                            View toolbar = e0_2.c(view, R.id.toolbar);
                            if (toolbar != null) {
                                // ivBack and tvTitle are looked up with toolbar passed in, so
                                // their failures set idOwner to toolbar.
                                AppCompatImageView ivBack = (AppCompatImageView) e0_2.c(toolbar, R.id.ivBack);
                                if (ivBack != null) {
                                    TextView tvTitle = (TextView) e0_2.c(toolbar, R.id.tvTitle);
                                    if (tvTitle != null) {
                                        LinearLayout toolbarRoot = (LinearLayout) toolbar;
                                        CropBinding toolbarHeader = new CropBinding(toolbarRoot, ivBack, tvTitle);
                                        // Back to view for the remaining lookups, so failures of
                                        // tvUpdateNow and tvVersion leave idOwner as view.
                                        TextView tvUpdateNow = (TextView) e0_2.c(view, R.id.tvUpdateNow);
                                        if (tvUpdateNow != null) {
                                            TextView tvVersion = (TextView) e0_2.c(view, R.id.tvVersion);
                                            if (tvVersion != null) {
                                                return new SettingsBinding((ConstraintLayout) view, btnSendFeedback, btnShare, btnVersion, settingsProPanel, settingsProPanelBackground, toolbarHeader, tvUpdateNow, tvVersion);
                                            }
                                            // Reached only when tvVersion is null.
                                            id = R.id.tvVersion;
                                        } else {
                                            id = R.id.tvUpdateNow;
                                        }
                                    } else {
                                        id = R.id.tvTitle;
                                        idOwner = toolbar;
                                    }
                                } else {
                                    id = R.id.ivBack;
                                    idOwner = toolbar;
                                }
                            } else {
                                id = R.id.toolbar;
                            }
                        } else {
                            id = R.id.settingsProPanelBackground;
                        }
                    } else {
                        id = R.id.settingsProPanel;
                    }
                } else {
                    id = R.id.btnVersion;
                }
            } else {
                id = R.id.btnShare;
            }
        } else {
            id = R.id.btnSendFeedback;
        }
        // For example, a missing tvTitle gives a message ending in ":id/tvTitle", with the name
        // resolved through toolbar.getResources().
        throw new NullPointerException("Missing required view with ID: ".concat(idOwner.getResources().getResourceName(id)));
    }
}
