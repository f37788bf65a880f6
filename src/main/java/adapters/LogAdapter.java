/*
 * Copies the shared EventLog into its own list on refresh and binds each entry to a bare TextView
 * that reads "level: message". The copy button reads this same entries list, so both show one
 * snapshot until the next refresh.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.log.EventLog;
import logging.LogEntry;

/**
 * The debug logger's list: one text row per event log entry, oldest first.
 */
public final class LogAdapter extends RecyclerView.Adapter<LogAdapter.Holder> {
    public final ArrayList<LogEntry> entries = new ArrayList<>();

    /**
     * Takes a copy of the event log under its lock.
     */
    public void refresh() {
        EventLog log = EventLog.getInstance();
        // clear and addAll run together under the monitor of log.entries. The copy is taken from a
        // single state of that list, as far as other code that changes it locks the same list.
        synchronized (log.entries) {
            entries.clear();
            entries.addAll(log.entries);
        }
        // Rebinds every row, because no finer change notice is given.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are bare TextViews; onBindViewHolder casts itemView back to TextView and relies on
        // this.
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LogEntry entry = entries.get(position);
        ((TextView) holder.itemView).setText(entry.level + ": " + entry.message);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
