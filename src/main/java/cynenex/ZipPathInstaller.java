/*
 * Installs code and native library directories into a class loader by editing its internal path
 * list through reflection. installZip hands dex or zip installation to
 * ClassLoaderReflection.installElements. injectNativeLibraries adds each library file's parent
 * directory to nativeLibraryDirectories and appends path elements built from those directories to
 * nativeLibraryPathElements. Both writes to the shared path list happen while holding the
 * ClassLock class monitor.
 */
package cynenex;

import common.ClassLock;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ZipPathInstaller implements DexInstaller {
  public static boolean installZip(
      ClassLoader classLoader,
      File dexFile,
      File optimizedDirectory,
      boolean useKthPopulateDexElements,
      String name) {
    return ClassLoaderReflection.installElements(
        classLoader,
        dexFile,
        optimizedDirectory,
        useKthPopulateDexElements,
        new DexOrZipFilter(0),
        "zip",
        new ElementFinder(0));
  }

  public static void injectNativeLibraries(
      ClassLoader classLoader,
      Set<File> nativeLibraryFiles,
      ElementsMaker nativeElementsMaker
  ) {
    // An empty set returns before any reflection and leaves the loader unchanged.
    if(nativeLibraryFiles.isEmpty()) {
      return;
    }

    // The set merges files that share a directory into one entry; for example, two libraries in
    // lib/arm64 give one directory.
    Set<File> nativeLibDirs = new HashSet<>();
    for(File nativeLibFile : nativeLibraryFiles) {
      nativeLibDirs.add(nativeLibFile.getParentFile());
    }

    Object pathList = ClassLoaderReflection.getPathList(classLoader);

    // Add paths to 'nativeLibraryDirectories'
    ReflectedField nativeLibraryDirectories =
        ReflectionUtil.findField(pathList, "nativeLibraryDirectories", List.class);
    synchronized(ClassLock.class) {
      Collection<File> directories = (Collection<File>) nativeLibraryDirectories.get();
      List<File> copy = new ArrayList<>(directories);
      // Directories already listed are dropped from nativeLibDirs. This keeps duplicates out of
      // the list, and only the new directories get path elements below.
      nativeLibDirs.removeAll(copy); // remove common parts
      copy.addAll(nativeLibDirs);
      nativeLibraryDirectories.set(copy);
    }

    // Add elements to 'nativeLibraryPathElements'
    List<IOException> suppressed = new ArrayList<>();
    Object[] pathElements = nativeElementsMaker.makePathElements(
        pathList, new ArrayList<>(nativeLibDirs), null, suppressed
    );

    // If makePathElements reported any IOException, nothing is appended and one ElementsException
    // is thrown. The directories added above stay in place.
    if(!suppressed.isEmpty()) {
      ElementsException error = new ElementsException("Error in makePathElements", 0);
      // each collected exception is attached to the error as a suppressed one
      for(IOException worry : suppressed) {
        error.addSuppressed(worry);
      }
      throw error;
    }

    // add to existing element
    synchronized(ClassLock.class) {
      ReflectedField nativeLibraryPathElements =
          ReflectionUtil.getField(pathList, "nativeLibraryPathElements", Object.class);
      nativeLibraryPathElements.addAll(Arrays.asList(pathElements));
    }
  }

  @Override public final boolean install(
      ClassLoader classLoader,
      File dexFile,
      File optimizedDirectory,
      boolean useKthPopulateDexElements) {
    return installZip(classLoader, dexFile, optimizedDirectory, useKthPopulateDexElements, "zip");
  }

  @Override public final void installSecondary(ClassLoader classLoader, Set<File> nativeLibraryFiles) {
    injectNativeLibraries(classLoader, nativeLibraryFiles, new NativeElementsMaker(0));
  }
}
