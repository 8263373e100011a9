package cynenex;

import java.io.File;
import java.util.Set;

/** Puts code and native libraries into a class loader. */
public interface DexInstaller {
  /** Installs dexFile's elements; returns whether they are in place. */
  boolean install(ClassLoader classLoader, File dexFile, File optimizedDirectory, boolean verify);

  /** Adds the directories of the given native library files to the class loader's library path. */
  void installSecondary(ClassLoader classLoader, Set<File> nativeLibraryFiles);
}
