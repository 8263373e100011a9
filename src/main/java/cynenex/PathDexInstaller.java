/*
 * DexInstaller that passes both steps to PathInstaller's static methods. install adds a dex or zip
 * file through installPathZip, and installSecondary passes the file set to installPathElements.
 */
package cynenex;

import java.io.File;
import java.util.Set;

/** Installs dex files through {@code PathInstaller}. */
public final class PathDexInstaller implements DexInstaller {
  public PathDexInstaller() {}

  @Override public final boolean install(ClassLoader classLoader,
      File dexFile, File optimizedDirectory, boolean useKthPopulateDexElements) {
    return PathInstaller.installPathZip(classLoader, dexFile, optimizedDirectory, useKthPopulateDexElements);
  }

  @Override public final void installSecondary(ClassLoader classLoader, Set<File> nativeLibraryFiles) {
    PathInstaller.installPathElements(classLoader, nativeLibraryFiles);
  }

  public PathDexInstaller(int flags) {}
}
