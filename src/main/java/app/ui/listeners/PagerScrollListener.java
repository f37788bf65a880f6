/*
 * Tells page selections that come from a user swipe apart from other selections by watching the
 * ViewPager2 scroll state. The state callback remembers the previous state and raises a flag on a
 * change from dragging to settling, then clears it on a change from settling to idle.
 * onPageSelected always reports the position to onPageChanged and, while the flag is raised, also
 * selects the editor file at that position.
 */
package app.ui.listeners;

import androidx.viewpager2.widget.ViewPager2;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

public final class PagerScrollListener extends ViewPager2.OnPageChangeCallback {

    final MainActivity activity;
    /**
     * Last state seen. It starts at idle so the first transition is compared against idle.
     */
    private int scrollState;
    private boolean pendingSelect;

    public PagerScrollListener(MainActivity activity) {
        this.scrollState = ViewPager2.SCROLL_STATE_IDLE;
        this.pendingSelect = false;
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // dragging -> settling marks a user swipe, settling -> idle ends it
        if (this.scrollState == ViewPager2.SCROLL_STATE_DRAGGING && state == ViewPager2.SCROLL_STATE_SETTLING) {
            this.pendingSelect = true;
        } else if (this.scrollState == ViewPager2.SCROLL_STATE_SETTLING && state == ViewPager2.SCROLL_STATE_IDLE) {
            this.pendingSelect = false;
        }
        this.scrollState = state;
    }

    @Override
    public final void onPageSelected(int position) {
        MainActivity mainActivity = this.activity;
        mainActivity.presenter.onPageChanged(position);
        // onPageChanged runs for every selection. selectEditorFile runs only after a drag has turned
        // into settling.
        if (this.pendingSelect) {
            mainActivity.presenter.selectEditorFile(position);
        }
    }
}
