package cynenex;

import common.ClassLock;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reads and extends a dex class loader's pathList through reflection. */
public final class ClassLoaderReflection {
  private ClassLoaderReflection() {}

  public static Object getPathList(ClassLoader classLoader) {
    return ReflectionUtil.findField(classLoader, "pathList", Object.class).get();
  }

  /**
   * Adds file's elements, made by the path list's makeDexElements(List, File, List), to its
   * dexElements unless finder already finds the file there. Returns true, or with verify whether
   * finder finds the file afterwards. A file the filter rejects, or an IOException met while making
   * the elements, throws ElementsException naming kind.
   */
  public static boolean installElements(ClassLoader classLoader, File file, File optimizedDirectory,
      boolean verify, DexOrZipFilter filter, String kind, ElementFinder finder) {
    if (!filter.accept(file)) {
      throw new ElementsException("Cannot install " + kind + " " + file + ": not a dex path entry", 0);
    }
    Object pathList = getPathList(classLoader);
    ReflectedField dexElements = ReflectionUtil.getField(pathList, "dexElements", Object.class);
    synchronized (ClassLock.class) {
      if (!finder.contains((Object[]) dexElements.get(), file)) {
        List<IOException> suppressed = new ArrayList<>();
        Object[] elements = ReflectionUtil.invokeMethod(pathList, "makeDexElements", Object[].class,
            List.class, new ArrayList<>(Collections.singletonList(file)), File.class, optimizedDirectory,
            List.class, suppressed);
        if (!suppressed.isEmpty()) {
          ElementsException error = new ElementsException("Error in makeDexElements for " + kind + " " + file, 0);
          suppressed.forEach(error::addSuppressed);
          throw error;
        }
        dexElements.addAll(Arrays.asList(elements));
      }
      return !verify || finder.contains((Object[]) dexElements.get(), file);
    }
  }
}
