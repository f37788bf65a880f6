package ru.quavilio.imagetopdfconverter.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import adapter.FilterAdapter;

import app.imaging.ColorFilters;

import tasks.SortRunnable;

import settings.AppSettings;

import cache.ImageCache;

/**
 * Background task that renders one filter preview for a filter list item and updates that item's
 * views.
 */
public class FilterImageThread extends AbstractThread {

    public Callback callback;
    public String filterName;

    public Bitmap sourceBitmap;

    public FilterImageThread(Context context, ImageCache imageCache, AppSettings settings) {
        super(context, imageCache, settings);
    }

    public interface Callback {
    }

    /**
     * Stores the inputs and queues the task. The callback must be a
     * FilterAdapter.Holder.FilterCallback, because the lifecycle hooks cast it to that type.
     */
    public final void configure(Bitmap sourceBitmap, String filterName, FilterAdapter.Holder.FilterCallback callback) {
        this.sourceBitmap = sourceBitmap;
        this.filterName = filterName;
        this.callback = callback;
        submit();
    }

    @Override
    public final void processImage() {
        // With no source there is nothing to render, so the task returns without posting anything.
        if (sourceBitmap == null) return;

        Context context = contextRef.get();
        if (context != null) {
            // A null name or "FILTER_ORIGINAL" posts the source bitmap itself, unfiltered.
            if (filterName == null || filterName.equals("FILTER_ORIGINAL")) {
                postToHandler(new SortRunnable(10, this, sourceBitmap));
            } else {
                Bitmap filteredBitmap = ColorFilters.applyNamedFilter(filterName, sourceBitmap, null);
                if (filteredBitmap != null) {
                    postToHandler(new SortRunnable(10, this, filteredBitmap));
                } else {
                    // When the filter yields null, the task ends through postCompletion instead of
                    // posting a bitmap.
                    postCompletion();
                }
            }
        }
    }

    @Override
    public final void clearCallback() {
        callback = null;
    }

    @Override
    public final void onStarted() {
        // Hides and clears the preview and the check mark, and shows the spinner until a result
        // arrives.
        if (callback != null) {
            FilterAdapter.Holder.FilterCallback c = (FilterAdapter.Holder.FilterCallback) callback;
            ((ImageView) c.owner.binding.image).setImageBitmap(null);
            ((ImageView) c.owner.binding.image).setVisibility(View.GONE);
            c.owner.binding.checkView.setVisibility(View.GONE);
            ((CircularProgressIndicator) c.owner.binding.progress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailed() {
        if (callback != null) {
            FilterAdapter.Holder.FilterCallback c = (FilterAdapter.Holder.FilterCallback) callback;
            ((ImageView) c.owner.binding.image).setVisibility(View.GONE);
            c.owner.binding.checkView.setVisibility(View.GONE);
            ((CircularProgressIndicator) c.owner.binding.progress).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFinished() {
        if (callback != null) {
            FilterAdapter.Holder.FilterCallback c = (FilterAdapter.Holder.FilterCallback) callback;
            // Releases the holder's reference and clears it, so a finished task is not kept by the
            // item.
            if (c.owner.filterThread != null) {
                c.owner.filterThread.release();
                c.owner.filterThread = null;
            }
        }
    }

}
