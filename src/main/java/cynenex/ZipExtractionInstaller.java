/*
 * DexInstaller that behaves the same as ZipElementsInstaller. install goes through
 * ZipPathInstaller.installZip, and installSecondary adds native library directories with a
 * NativeElementsMaker.
 */
package cynenex;

import java.io.File;
import java.util.Set;

public final class ZipExtractionInstaller implements DexInstaller {
  @Override public final boolean install(ClassLoader classLoader, File dexFile,
                                   File optimizedDirectory, boolean useKthPopulateDexElements) {
    return ZipPathInstaller.installZip(classLoader, dexFile, optimizedDirectory, useKthPopulateDexElements, "zip");
  }

  @Override public final void installSecondary(ClassLoader classLoader, Set<File> nativeLibraryFiles) {
    ZipPathInstaller.injectNativeLibraries(classLoader, nativeLibraryFiles, new NativeElementsMaker(0));
  }
}
