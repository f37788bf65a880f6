/*
 * Forwards each page selection of a ViewPager2 to the presenter's onPageSelected with the new
 * position, and the scroll callbacks keep the empty defaults of OnPageChangeCallback.
 */
package app.ui.listeners;

import androidx.viewpager2.widget.ViewPager2;

import ru.quavilio.imagetopdfconverter.activity.MainActivity;

public final class PagerChangeListener extends ViewPager2.OnPageChangeCallback {

    private final MainActivity activity;

    public PagerChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.presenter.onPageSelected(position);
    }
}
