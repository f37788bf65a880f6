/*
 * Holds a project id counter, read from the preference PREF_PROJECT_ID_COUNTER and starting at 0
 * when that key is absent.
 */
package app.dialog.actions;

import config.AppConfig;

public final class ProjectIdCounter {
  public static ProjectIdCounter instance = null;

  public long nextId;

  public ProjectIdCounter() {
    this.nextId = AppConfig.getInstance().preferences.getLong("PREF_PROJECT_ID_COUNTER", 0L);
  }
}
