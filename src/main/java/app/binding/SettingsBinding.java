/*
 * Collects the settings screen's rows, Pro panel, version texts and toolbar. bind searches under
 * the given view in a fixed order, each step nested in the last success. Once the toolbar's back
 * icon and title are both found, it wraps them in a HeaderToolbarBinding. The first view not found
 * ends the search with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ru.quavilio.imagetopdfconverter.R;

/**
 * Binding for the settings screen. The included toolbar is wrapped in its own HeaderToolbarBinding, built
 * from its LinearLayout root, ivBack and tvTitle. proBadge holds the Pro offer and proDivider the
 * line under it; both are hidden once Pro is active.
 */
public final class SettingsBinding {
    public final LinearLayout btnSendFeedback;
    public final LinearLayout btnShare;
    public final LinearLayout btnVersion;
    public final LinearLayout settingsProPanel;
    /**
     * The panel's background image is a separate required view, found after the panel itself.
     */
    public final AppCompatImageView settingsProPanelBackground;
    public final HeaderToolbarBinding toolbar;
    public final TextView tvUpdateNow;
    public final TextView tvVersion;
    public final ConstraintLayout root;
    public final FrameLayout proBadge;
    public final View proDivider;
    public final LinearLayout rateButton;
    public final LinearLayout privacyButton;

    /**
     * Arguments are stored as given; six of them are LinearLayouts, so a swapped pair compiles but
     * binds the wrong rows.
     */
    public SettingsBinding(ConstraintLayout root, LinearLayout btnSendFeedback, LinearLayout btnShare, 
            LinearLayout btnVersion, LinearLayout settingsProPanel, AppCompatImageView settingsProPanelBackground, 
            HeaderToolbarBinding toolbar, TextView tvUpdateNow, TextView tvVersion, FrameLayout proBadge,
            View proDivider, LinearLayout rateButton, LinearLayout privacyButton) {
        this.root = root;
        this.btnSendFeedback = btnSendFeedback;
        this.btnShare = btnShare;
        this.btnVersion = btnVersion;
        this.settingsProPanel = settingsProPanel;
        this.settingsProPanelBackground = settingsProPanelBackground;
        this.toolbar = toolbar;
        this.tvUpdateNow = tvUpdateNow;
        this.tvVersion = tvVersion;
        this.proBadge = proBadge;
        this.proDivider = proDivider;
        this.rateButton = rateButton;
        this.privacyButton = privacyButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static SettingsBinding bind(View view) {
        // Not initialised here; every path to the throw assigns it, either in an else branch or in
        // the Pro and rate lookups.
        int id;
        // A missing view inside the included toolbar is reported through the toolbar's resources
        View idOwner = view;
        // Screen-level lookups pass view; only the two toolbar children are searched under toolbar
        // instead.
        LinearLayout btnSendFeedback = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnSendFeedback);
        if (btnSendFeedback != null) {
            LinearLayout btnShare = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnShare);
            if (btnShare != null) {
                LinearLayout btnVersion = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnVersion);
                if (btnVersion != null) {
                    LinearLayout settingsProPanel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.settingsProPanel);
                    if (settingsProPanel != null) {
                        AppCompatImageView settingsProPanelBackground = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.settingsProPanelBackground);
                        if (settingsProPanelBackground != null) {
                            // The toolbar include is found as a plain View and cast only after
                            // ivBack and tvTitle are located inside it.
                            View toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                            if (toolbar != null) {
                                AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(toolbar, R.id.ivBack);
                                if (ivBack != null) {
                                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(toolbar, R.id.tvTitle);
                                    if (tvTitle != null) {
                                        // Must be a LinearLayout; otherwise ClassCastException
                                        // escapes instead of the NullPointerException.
                                        LinearLayout toolbarRoot = (LinearLayout) toolbar;
                                        // Built before the later lookups, so it is discarded if
                                        // any of them fails.
                                        HeaderToolbarBinding toolbarBinding = new HeaderToolbarBinding(toolbarRoot, ivBack, tvTitle);
                                        TextView tvUpdateNow = (TextView) ViewBindings.findChildViewById(view, R.id.tvUpdateNow);
                                        if (tvUpdateNow != null) {
                                            TextView tvVersion = (TextView) ViewBindings.findChildViewById(view, R.id.tvVersion);
                                            if (tvVersion != null) {
                                                // The Pro offer, its divider, rate and privacy.
                                                FrameLayout proBadge = ViewBindings.findChildViewById(view, id = R.id.proBadge);
                                                // Each later view is searched only when the one
                                                // before was found, and id tracks the last attempt:
                                                // proBadge found with proDivider null leaves id at
                                                // proDivider and skips rateButton and privacyButton.
                                                View proDivider = proBadge == null ? null : ViewBindings.findChildViewById(view, id = R.id.proDivider);
                                                LinearLayout rateButton = proDivider == null ? null : ViewBindings.findChildViewById(view, id = R.id.rateButton);
                                                LinearLayout privacyButton = rateButton == null ? null : ViewBindings.findChildViewById(view, id = R.id.privacyButton);
                                                // A null anywhere in the chain skips this if and
                                                // falls past the else branches to the final throw,
                                                // with idOwner still view.
                                                if (privacyButton != null) {
                                                    // The screen view must be a ConstraintLayout, else
                                                    // the cast throws ClassCastException.
                                                    return new SettingsBinding((ConstraintLayout) view, btnSendFeedback, btnShare, btnVersion, settingsProPanel, settingsProPanelBackground, toolbarBinding, tvUpdateNow, tvVersion,
                                                            proBadge, proDivider, rateButton, privacyButton);
                                                }
                                            } else {
                                                id = R.id.tvVersion;
                                            }
                                        } else {
                                            id = R.id.tvUpdateNow;
                                        }
                                    } else {
                                        // For example, ivBack found but tvTitle absent lands here,
                                        // and the message is built from the toolbar's resources.
                                        id = R.id.tvTitle;
                                        idOwner = toolbar;
                                    }
                                } else {
                                    id = R.id.ivBack;
                                    idOwner = toolbar;
                                }
                            } else {
                                // The toolbar view itself is missing, so idOwner stays view.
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
            // btnSendFeedback is checked first, so it is reported even when others are missing
            // too.
            id = R.id.btnSendFeedback;
        }
        // Single throw for every missing view; ClassCastExceptions from the casts above leave the
        // method before reaching it.
        throw new NullPointerException("Missing required view with ID: ".concat(idOwner.getResources().getResourceName(id)));
    }
}
