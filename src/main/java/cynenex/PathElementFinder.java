package cynenex;

/** Finds a file among a class loader's dex elements by each element's "path" field. */
public final class PathElementFinder extends ElementFinder {
  public PathElementFinder(int flags) {
    super(flags);
  }

  @Override String fileField() {
    return "path";
  }
}
