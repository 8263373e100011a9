package app.measurement;

import android.os.Bundle;

import androidx.annotation.Nullable;

/** Event parameter helpers. */
public final class Bundles {
  private Bundles() {}

  /**
   * Puts the screen's name, class and id into params as _sn, _sc and _si. Without overwrite, a
   * bundle that already names a screen class keeps its values; a null screen with overwrite
   * removes them.
   */
  public static void putScreen(@Nullable MeasurementApp.Screen screen, Bundle params, boolean overwrite) {
    if (screen != null && (overwrite || !params.containsKey("_sc"))) {
      params.putString("_sn", screen.name);
      params.putString("_sc", screen.className);
      params.putLong("_si", screen.id);
    } else if (screen == null && overwrite) {
      params.remove("_sn");
      params.remove("_sc");
      params.remove("_si");
    }
  }
}
