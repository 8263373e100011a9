package app.measurement;

import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

/**
 * String preference under key, read from the store at most once and then cached.
 */
public final class PreferenceValue
{
  public PreferenceValue(PreferenceStore store, String key, String fallbackKey)
  {
    this.store = store;
    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(key);
    this.key = key;
    this.fallbackKey = fallbackKey;
  }

  @WorkerThread
  public final String getValue()
  {
    // The first read falls back to fallbackKey's value when key is missing, and caches a miss of
    // both as null. That null stays until setValue, so later writes through other paths are not seen.
    if (!this.loaded)
    {
      this.loaded = true;
      SharedPreferences prefs = store.getPreferences();
      this.value = prefs.getString(this.key, fallbackKey == null ? null : prefs.getString(fallbackKey, null));
    }
    return this.value;
  }
  
  @WorkerThread
  public final void setValue(String value)
  {
    // apply() writes in the background, so the cached value is updated at once and reads see it
    // before it reaches disk.
    SharedPreferences.Editor editor = store.getPreferences().edit();
    editor.putString(key, value);
    editor.apply();
    this.value = value;
  }
  
  public boolean loaded;
  public final String fallbackKey;
  public final String key;
  public final PreferenceStore store;
  public String value;
}
