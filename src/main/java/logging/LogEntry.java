package logging;

/**
 * One debug log record: a level (1 for events, 3 for errors) and its text.
 */
public final class LogEntry {
    public final int level;
    public final String message;

    public LogEntry(int level, String message) {
        this.level = level;
        this.message = message;
    }
}
