package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import b3.e0_2;

import ru.quavilio.imagetopdfconverter.R;

public final class WelcomeBinding {
    public final TextView scanImagesText;
    public final TextView selectImagesText;
    public final ConstraintLayout rootView;

    public WelcomeBinding(ConstraintLayout rootView, TextView scanImagesText, TextView selectImagesText) {
        this.rootView = rootView;
        this.scanImagesText = scanImagesText;
        this.selectImagesText = selectImagesText;
    }

    /**
     * Five ids are required, but only the two text views are kept; tvDesc, tvTitle and welcomeMain
     * only have to exist. view must be a ConstraintLayout. The first missing id, in the order
     * checked, is named in the NullPointerException.
     */
    public static WelcomeBinding bind(View view) {
        int id;
        TextView tvDesc = (TextView) e0_2.c(view, R.id.tvDesc);
        if (tvDesc != null) {
            TextView scanImagesText = (TextView) e0_2.c(view, R.id.tvScanImages);
            if (scanImagesText != null) {
                TextView selectImagesText = (TextView) e0_2.c(view, R.id.tvSelectImages);
                if (selectImagesText != null) {
                    TextView tvTitle = (TextView) e0_2.c(view, R.id.tvTitle);
                    if (tvTitle != null) {
                        ConstraintLayout welcomeMain = (ConstraintLayout) e0_2.c(view, R.id.welcomeMain);
                        if (welcomeMain != null) {
                            return new WelcomeBinding((ConstraintLayout) view, scanImagesText, selectImagesText);
                        }
                        id = R.id.welcomeMain;
                    } else {
                        id = R.id.tvTitle;
                    }
                } else {
                    id = R.id.tvSelectImages;
                }
            } else {
                id = R.id.tvScanImages;
            }
        } else {
            id = R.id.tvDesc;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
