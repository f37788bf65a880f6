/*
 * Holds three tool rows, two icons, a root and a scroll view from one of two layouts. The first
 * constructor takes a ConstraintLayout root and a HorizontalScrollView. The second takes its
 * arguments in another order, with an AppCompatImageView as root and a TextView as scrollView,
 * which the View-typed fields allow. No field records which constructor ran; only the runtime
 * classes of root and scrollView tell them apart.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ToolsPanelBinding {
    public final LinearLayout firstTool;
    public final AppCompatImageView firstIcon;
    public final LinearLayout secondTool;
    public final AppCompatImageView secondIcon;
    public final LinearLayout thirdTool;
    public final View root;
    public final View scrollView;

    public ToolsPanelBinding(ConstraintLayout root, LinearLayout firstTool, HorizontalScrollView scrollView, LinearLayout secondTool, AppCompatImageView firstIcon, AppCompatImageView secondIcon, LinearLayout thirdTool) {
        this.root = root;
        this.firstTool = firstTool;
        this.scrollView = scrollView;
        this.secondTool = secondTool;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdTool = thirdTool;
    }

    /**
     * Arguments are stored as given; the tools and icons come first here, unlike the first
     * constructor.
     */
    public ToolsPanelBinding(LinearLayout firstTool, LinearLayout secondTool, LinearLayout thirdTool, AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView root, TextView scrollView) {
        this.firstTool = firstTool;
        this.secondTool = secondTool;
        this.thirdTool = thirdTool;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.root = root;
        this.scrollView = scrollView;
    }
}
