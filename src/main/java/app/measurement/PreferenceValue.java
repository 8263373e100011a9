package app.measurement;

import android.content.SharedPreferences;

import m.l1_2;

/**
 * String preference under key, read from the store at most once and then cached.
 */
public final class PreferenceValue
{
  public PreferenceValue(PreferenceStore store, String key, String fallbackKey)
  {
    this.store = store;
    com.google.android.gms.common.internal.z_2.l(key);
    this.key = key;
    this.fallbackKey = null;
  }

  @l1_2
  public final String getValue()
  {
    // The first read caches a missing key as null. That null stays until setValue, so later writes
    // through other paths are not seen.
    if (!this.loaded)
    {
      this.loaded = true;
      this.value = store.getPreferences().getString(this.key, null);
    }
    return this.value;
  }
  
  @l1_2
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
