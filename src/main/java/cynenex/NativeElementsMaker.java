package cynenex;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Calls the reflected makePathElements(List, File, List), which adds any IOException it meets to
 * suppressedExceptions.
 */
public final class NativeElementsMaker implements ElementsMaker {
  public NativeElementsMaker(int flags) {}

  @Override public Object[] makePathElements(Object pathList, List<File> files, File optimizedDirectory,
      List<IOException> suppressedExceptions) {
    return ReflectionUtil.invokeMethod(pathList, "makePathElements", Object[].class,
        List.class, files, File.class, optimizedDirectory, List.class, suppressedExceptions);
  }
}
