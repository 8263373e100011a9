/*
 * DexInstaller that passes its work to ZipPathInstaller. install adds the file under the "zip"
 * variant, and installSecondary adds native library directories built by a NativeElementsMaker.
 */
package cynenex;

import java.io.File;
import java.util.Set;

/** Installs zip files through {@code ZipPathInstaller}. */
public final class ZipElementsInstaller implements DexInstaller {
  @Override public final boolean install(ClassLoader classLoader, File dexFile,
      File optimizedDirectory, boolean useKthPopulateDexElements) {
    return ZipPathInstaller.installZip(classLoader, dexFile, optimizedDirectory, useKthPopulateDexElements, "zip");
  }

  @Override
  public final void installSecondary(ClassLoader classLoader, Set<File> nativeLibraryFiles) {
    ZipPathInstaller.injectNativeLibraries(
        classLoader, nativeLibraryFiles, new NativeElementsMaker(0));
  }
}
