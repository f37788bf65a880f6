package app.dialog.actions;

import app.config.AppConfig;

public final class ProjectIdCounter {
  public static ProjectIdCounter instance = null;

  public long projectIdCounter;

  public ProjectIdCounter() {
    // Starts from the stored counter, or 0 when none has been saved.
    this.projectIdCounter = AppConfig.getInstance().prefs.getLong("PREF_PROJECT_ID_COUNTER", 0L);
  }
}
