package app.log;

import java.util.ArrayList;
import java.util.List;

import logging.LogEntry;

/**
 * The in-app debug log shown by the debug logger view. Writers add entries only while enabled,
 * holding the entries list's lock.
 */
public final class EventLog {
    public static EventLog instance;

    public boolean enabled;
    public final List<LogEntry> entries = new ArrayList<>();

    public static EventLog getInstance() {
        if (instance == null) {
            instance = new EventLog();
        }
        return instance;
    }
}
