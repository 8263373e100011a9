/*
 * Builds path elements by invoking makePathElements through reflection on the given path list
 * object, passing the dex file list, and returns the resulting array.
 */
package cynenex;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class DexElementsMaker implements ElementsMaker {
  public DexElementsMaker() {}

  @Override public final Object[] makePathElements(
      Object pathList,
      List<File> dexFiles,
      File optimizedDirectory,
      List<IOException> suppressedExceptions
  ) {
    return (Object[]) ReflectionUtil.invokeMethod(pathList, "makePathElements",
        Object[].class, List.class, dexFiles);
  }

  public DexElementsMaker(int flags) {}
}
