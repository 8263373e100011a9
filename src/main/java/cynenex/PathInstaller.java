/*
 * Installs code into a class loader through reflection under the "path" variant. installPathZip
 * hands the work to ClassLoaderReflection.installElements with a DexOrZipFilter and a
 * PathElementFinder. installPathElements adds library directories through ZipPathInstaller using a
 * DexElementsMaker. The instance methods forward to these statics, so both routes behave the same.
 */
package cynenex;

import java.io.File;
import java.util.Set;

public final class PathInstaller implements DexInstaller {
  public PathInstaller() {}

  public static boolean installPathZip(ClassLoader classLoader, File dexFile, File optimizedDirectory,
      boolean useDexOrZip) {
    return ClassLoaderReflection.installElements(classLoader, dexFile, optimizedDirectory, useDexOrZip,
        new DexOrZipFilter(0), "path", new PathElementFinder(0));
  }

  public static void installPathElements(ClassLoader classLoader, Set<File> dexFiles) {
    ZipPathInstaller.injectNativeLibraries(classLoader, dexFiles, new DexElementsMaker(0));
  }

  @Override public final boolean install(ClassLoader classLoader,
      File dexFile, File optimizedDirectory, boolean useKthPopulateDexElements) {
    return installPathZip(classLoader, dexFile, optimizedDirectory, useKthPopulateDexElements);
  }

  @Override public final void installSecondary(ClassLoader classLoader, Set<File> nativeLibraryFiles) {
    installPathElements(classLoader, nativeLibraryFiles);
  }

  public PathInstaller(int flags) {}
}
