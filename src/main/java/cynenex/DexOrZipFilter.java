package cynenex;

import java.io.File;
import java.io.FileFilter;

/** Accepts what a dex path can hold: a directory, or a .dex, .jar, .zip or .apk file. */
public final class DexOrZipFilter implements FileFilter {
  public DexOrZipFilter(int flags) {}

  @Override public boolean accept(File file) {
    String name = file.getName();
    return file.isDirectory() || name.endsWith(".dex") || name.endsWith(".jar") || name.endsWith(".zip")
        || name.endsWith(".apk");
  }
}
