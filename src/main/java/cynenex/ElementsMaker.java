package cynenex;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Turns files into a class loader path list's elements. */
public interface ElementsMaker {
  Object[] makePathElements(Object pathList, List<File> files, File optimizedDirectory,
      List<IOException> suppressedExceptions);
}
