package cynenex;

import java.io.File;

/** Finds a file among a class loader's dex elements by each element's "zip" field. */
public class ElementFinder {
  public ElementFinder(int flags) {}

  /** The element field that holds the element's file. */
  String fileField() {
    return "zip";
  }

  public final boolean contains(Object[] elements, File file) {
    for (Object element : elements) {
      if (file.equals(ReflectionUtil.findField(element, fileField(), File.class).get())) {
        return true;
      }
    }
    return false;
  }
}
