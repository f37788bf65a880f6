/*
 * Collects the views of the Pro purchase screen: the buy button, three plan buttons with their
 * price texts, a close icon, three feature rows, a toolbar and three links under the buy button.
 * bind looks each one up under the given view in a fixed order, going one nesting level deeper per
 * success, and builds the binding only when every one is present. The first failure records its
 * ID, and a single NullPointerException at the end reports it by resource name.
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

public final class ProPurchaseBinding {
    public final ConstraintLayout root;
    /**
     * Plan buttons and price texts come in matching one-time, week and year triples; bind requires
     * all six.
     */
    public final TextView btnProBuy;
    public final LinearLayout btnProOneTime;
    public final LinearLayout btnProWeek;
    public final LinearLayout btnProYear;
    public final AppCompatImageView ivProClose;
    /**
     * Feature rows of the offer, each required by bind.
     */
    public final LinearLayout proFeatureAds;
    public final LinearLayout proFeatureRalvaLor;
    public final LinearLayout proFeaturePdfFilters;
    /**
     * A FrameLayout found directly under view; unlike the toolbars of the projects and settings
     * screens, no nested binding is built for it.
     */
    public final FrameLayout toolbar;
    public final TextView tvProOneTimePrice;
    public final TextView tvProWeekPrice;
    public final TextView tvProYearPrice;
    public final TextView restoreButton;
    public final TextView termsButton;
    public final TextView privacyButton;

    /**
     * Parameter order is not field order: the three link TextViews come before toolbar, as in the
     * call from bind. Several neighbours share a type, such as the three price TextViews, so a
     * swapped argument still compiles but binds the wrong view.
     */
    public ProPurchaseBinding(ConstraintLayout root, TextView btnProBuy, LinearLayout btnProOneTime,
            LinearLayout btnProWeek, LinearLayout btnProYear, AppCompatImageView ivProClose,
            LinearLayout proFeatureAds, LinearLayout proFeatureRalvaLor, LinearLayout proFeaturePdfFilters,
            TextView restoreButton, TextView termsButton, TextView privacyButton,
            FrameLayout toolbar, TextView tvProOneTimePrice, TextView tvProWeekPrice, TextView tvProYearPrice) {
        this.root = root;
        this.btnProBuy = btnProBuy;
        this.btnProOneTime = btnProOneTime;
        this.btnProWeek = btnProWeek;
        this.btnProYear = btnProYear;
        this.ivProClose = ivProClose;
        this.proFeatureAds = proFeatureAds;
        this.proFeatureRalvaLor = proFeatureRalvaLor;
        this.proFeaturePdfFilters = proFeaturePdfFilters;
        this.toolbar = toolbar;
        this.tvProOneTimePrice = tvProOneTimePrice;
        this.tvProWeekPrice = tvProWeekPrice;
        this.tvProYearPrice = tvProYearPrice;
        this.restoreButton = restoreButton;
        this.termsButton = termsButton;
        this.privacyButton = privacyButton;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ProPurchaseBinding bind(View view) {
        // Not initialised here; Java's definite-assignment rule holds because every path to the
        // throw assigns it, either in an else branch or inside the link lookups.
        int id;
        // Lookups before the links pass the ID directly and set id only in the matching else
        // branch, which runs just when that lookup returned null.
        TextView btnProBuy = (TextView) ViewBindings.findChildViewById(view, R.id.btnProBuy);
        if (btnProBuy != null) {
            LinearLayout btnProOneTime = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnProOneTime);
            if (btnProOneTime != null) {
                LinearLayout btnProWeek = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnProWeek);
                if (btnProWeek != null) {
                    LinearLayout btnProYear = (LinearLayout) ViewBindings.findChildViewById(view, R.id.btnProYear);
                    if (btnProYear != null) {
                        AppCompatImageView ivProClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivProClose);
                        if (ivProClose != null) {
                            LinearLayout proFeatureAds = (LinearLayout) ViewBindings.findChildViewById(view, R.id.proFeatureAds);
                            if (proFeatureAds != null) {
                                LinearLayout proFeatureRalvaLor = (LinearLayout) ViewBindings.findChildViewById(view, R.id.proFeatureRalvaLor);
                                if (proFeatureRalvaLor != null) {
                                    LinearLayout proFeaturePdfFilters = (LinearLayout) ViewBindings.findChildViewById(view, R.id.proFeaturePdfFilters);
                                    if (proFeaturePdfFilters != null) {
                                        FrameLayout toolbar = (FrameLayout) ViewBindings.findChildViewById(view, R.id.toolbar);
                                        if (toolbar != null) {
                                            // tvInfo must exist for bind to succeed, yet no field
                                            // keeps it.
                                            TextView tvInfo = (TextView) ViewBindings.findChildViewById(view, R.id.tvInfo);
                                            if (tvInfo != null) {
                                                TextView tvProOneTimePrice = (TextView) ViewBindings.findChildViewById(view, R.id.tvProOneTimePrice);
                                                if (tvProOneTimePrice != null) {
                                                    TextView tvProWeekPrice = (TextView) ViewBindings.findChildViewById(view, R.id.tvProWeekPrice);
                                                    if (tvProWeekPrice != null) {
                                                        TextView tvProYearPrice = (TextView) ViewBindings.findChildViewById(view, R.id.tvProYearPrice);
                                                        if (tvProYearPrice != null) {
                                                            // The links under the buy button: restore, terms, privacy.
                                                            TextView restoreButton = ViewBindings.findChildViewById(view, id = R.id.restoreButton);
                                                            // Each later link is searched only when the one
                                                            // before was found, and id is assigned as the search
                                                            // runs, so id ends on the first missing link:
                                                            // restoreButton found and termsButton null leave id
                                                            // at termsButton, skip privacyButton, and report
                                                            // termsButton.
                                                            TextView termsButton = restoreButton == null ? null : ViewBindings.findChildViewById(view, id = R.id.termsButton);
                                                            TextView privacyButton = termsButton == null ? null : ViewBindings.findChildViewById(view, id = R.id.privacyButton);
                                                            // When any link is null this if is skipped and
                                                            // control falls past the else branches below to the
                                                            // throw.
                                                            if (privacyButton != null) {
                                                                // The scanned view becomes the root and must be a
                                                                // ConstraintLayout, else the cast throws
                                                                // ClassCastException.
                                                                return new ProPurchaseBinding((ConstraintLayout) view, btnProBuy, btnProOneTime, btnProWeek, btnProYear, ivProClose, proFeatureAds, proFeatureRalvaLor, proFeaturePdfFilters,
                                                                        restoreButton, termsButton, privacyButton, toolbar, tvProOneTimePrice, tvProWeekPrice, tvProYearPrice);
                                                            }
                                                        } else {
                                                            // Only one else below runs: the one paired with the
                                                            // first lookup that returned null.
                                                            id = R.id.tvProYearPrice;
                                                        }
                                                    } else {
                                                        id = R.id.tvProWeekPrice;
                                                    }
                                                } else {
                                                    id = R.id.tvProOneTimePrice;
                                                }
                                            } else {
                                                id = R.id.tvInfo;
                                            }
                                        } else {
                                            id = R.id.toolbar;
                                        }
                                    } else {
                                        id = R.id.proFeaturePdfFilters;
                                    }
                                } else {
                                    id = R.id.proFeatureRalvaLor;
                                }
                            } else {
                                id = R.id.proFeatureAds;
                            }
                        } else {
                            id = R.id.ivProClose;
                        }
                    } else {
                        id = R.id.btnProYear;
                    }
                } else {
                    id = R.id.btnProWeek;
                }
            } else {
                id = R.id.btnProOneTime;
            }
        } else {
            // btnProBuy is checked first, so it is reported even when later views are absent too.
            id = R.id.btnProBuy;
        }
        // getResourceName turns the numeric ID into its package:type/entry form through view's
        // Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
