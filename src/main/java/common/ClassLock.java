package common;

/** Its class object is the lock held while a class loader's element lists are read and replaced. */
public final class ClassLock {
  private ClassLock() {}
}
