package app.measurement;

import android.content.SharedPreferences;

/** The measurement's shared preferences and the values kept in them. */
public final class PreferenceStore {
  private final SharedPreferences preferences;
  /** Wall-clock time of the last recorded engagement. */
  public final LongPreference lastEngagementTime = new LongPreference("last_engagement_time");

  public PreferenceStore(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  public SharedPreferences getPreferences() {
    return preferences;
  }

  public final class LongPreference {
    public final String key;

    LongPreference(String key) {
      this.key = key;
    }

    public void set(long value) {
      preferences.edit().putLong(key, value).apply();
    }
  }
}
