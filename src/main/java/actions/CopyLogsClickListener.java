/*
 * Copies what the debug logger's list currently holds, not the live event log, so entries logged
 * after the last LogAdapter.refresh are left out. Each entry becomes one "level: message" line
 * ending in a newline, and an empty list gives an empty clip.
 */
package actions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import io.github.obriza.debuglogger.ui.DebugLogger;
import logging.LogEntry;

/**
 * The debug logger's copy button: puts the listed entries on the clipboard, one per line.
 */
public final class CopyLogsClickListener implements View.OnClickListener {
    public final DebugLogger logger;

    public CopyLogsClickListener(DebugLogger logger) {
        this.logger = logger;
    }

    @Override
    public final void onClick(View v) {
        StringBuilder text = new StringBuilder();
        for (LogEntry entry : logger.logAdapter.entries) {
            text.append(entry.level).append(": ").append(entry.message).append('\n');
        }
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // "logs" is only the clip's label. The text goes in as a plain-text clip and replaces
        // whatever the clipboard held.
        clipboard.setPrimaryClip(ClipData.newPlainText("logs", text));
    }
}
