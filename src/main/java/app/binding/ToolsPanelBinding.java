package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Two constructors fill the same fields from different layouts. root and scrollView are typed View
 * because the types they hold depend on which constructor ran.
 */
public final class ToolsPanelBinding {
    public final LinearLayout firstTool;
    public final AppCompatImageView firstIcon;
    public final LinearLayout secondTool;
    public final AppCompatImageView secondIcon;
    public final LinearLayout thirdTool;
    public final View root;
    public final View scrollView;

    /**
     * With this constructor, root is the ConstraintLayout and scrollView the HorizontalScrollView.
     */
    public ToolsPanelBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout2, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, LinearLayout linearLayout3) {
        this.root = constraintLayout;
        this.firstTool = linearLayout;
        this.scrollView = horizontalScrollView;
        this.secondTool = linearLayout2;
        this.firstIcon = appCompatImageView;
        this.secondIcon = appCompatImageView2;
        this.thirdTool = linearLayout3;
    }

    public ToolsPanelBinding(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, TextView textView) {
        this.firstTool = linearLayout;
        this.secondTool = linearLayout2;
        this.thirdTool = linearLayout3;
        this.firstIcon = appCompatImageView;
        this.secondIcon = appCompatImageView2;
        this.root = appCompatImageView3;
        this.scrollView = textView;
    }
}
