package listeners;

import android.view.View;

import app.log.EventLog;
import io.github.obriza.debuglogger.ui.DebugLogger;

/**
 * The debug logger's clear button (kind 2): empties the event log and the list.
 */
public final class LogClickListener implements View.OnClickListener {
    public final DebugLogger logger;
    public final int kind;

    public LogClickListener(DebugLogger logger, int kind) {
        this.logger = logger;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        EventLog log = EventLog.getInstance();
        synchronized (log.entries) {
            log.entries.clear();
        }
        logger.logAdapter.refresh();
    }
}
