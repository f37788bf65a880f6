package app.adapter;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterAdapter.FilterViewHolder holder;
    public final int position;
    public final FilterAdapter.FilterListener callback;
    public final String filterName;

    public FilterClickListener(FilterAdapter.FilterViewHolder holder, int pos, FilterAdapter.FilterListener filterListener, String filterName) {
        this.holder = holder;
        position = pos;
        callback = filterListener;
        this.filterName = filterName;
    }

    @Override
    public final void onClick(View v) {
        // position holds the selected index captured at bind time; when it equals the holder's
        // position the adjust step is asked for, otherwise filterName is selected.
        if (position == holder.getAdapterPosition()) {
            callback.onAdjustSelected();
        } else {
            callback.onFilterSelected(filterName);
        }
    }
}
