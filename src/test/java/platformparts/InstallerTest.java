/*
 * Checks installers that add jars, folders and native library directories to a class loader's path
 * list, and also a view that exposes one range of a chunked byte stream. DexLoader carries a
 * PathList whose arrays, list and static element factories the tests inspect after each install.
 * Its factories skip missing files and record an IOException for each one in the suppressed list.
 * findClass looks for the class file in each dex element in order, so Greeting can only be loaded
 * through that loader after an installer has added the jar or folder that holds it.
 */
package platformparts;

import static org.junit.Assert.*;

import cynenex.*;
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.*;
import java.util.zip.*;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** A dex path element on the JVM: older platforms name its file "zip", newer ones "path". */
  static final class Element {
    final File zip;
    final File path;

    Element(File file) {
      // Both field names refer to the same file, so code that reads either one sees the element's
      // location.
      zip = path = file;
    }
  }

  /** The path list of a dex class loader; a file or directory missing on disk is an IOException. */
  static final class PathList {
    /**
     * Empty at first, so a new loader can find no classes.
     */
    Element[] dexElements = {};
    List<File> nativeLibraryDirectories = new ArrayList<>();
    Element[] nativeLibraryPathElements = {};

    /**
     * Gives the same result as makePathElements; the optimized directory is ignored.
     */
    static Element[] makeDexElements(List<File> files, File optimizedDirectory, List<IOException> suppressed) {
      return makePathElements(files, optimizedDirectory, suppressed);
    }

    static Element[] makePathElements(List<File> files) {
      return makePathElements(files, null, new ArrayList<>());
    }

    /**
     * Files that exist become elements and missing ones become suppressed IOExceptions. For
     * example, [a.jar, gone.jar] with only a.jar on disk gives one element and one suppressed
     * entry.
     */
    static Element[] makePathElements(List<File> files, File optimizedDirectory, List<IOException> suppressed) {
      List<Element> elements = new ArrayList<>();
      for (File file : files) {
        if (file.exists()) {
          elements.add(new Element(file));
        } else {
          suppressed.add(new IOException("missing " + file));
        }
      }
      return elements.toArray(new Element[0]);
    }
  }

  /** Loads classes from the jars and folders of its path list's dexElements. */
  static final class DexLoader extends ClassLoader {
    final PathList pathList = new PathList();

    DexLoader() {
      // A null parent delegates only to the bootstrap loader, so Greeting from the test classpath
      // is not visible and findClass must find it in the elements.
      super(null);
    }

    @Override protected Class<?> findClass(String name) throws ClassNotFoundException {
      for (Element element : pathList.dexElements) {
        // A URLClassLoader with no parent reads the class file from a jar or a directory;
        // File.toURI ends an existing directory's URI with a slash, so folders work as well as
        // jars.
        try (URLClassLoader files = new URLClassLoader(new URL[] {element.path.toURI().toURL()}, null);
            InputStream in = files.getResourceAsStream(name.replace('.', '/') + ".class")) {
          if (in != null) {
            byte[] bytes = in.readAllBytes();
            // defineClass makes this loader the one that defines the class, which greet checks.
            return defineClass(name, bytes, 0, bytes.length);
          }
        } catch (IOException e) {
          // An I/O error stops the search at once instead of trying the remaining elements.
          throw new ClassNotFoundException(name, e);
        }
      }
      throw new ClassNotFoundException(name);
    }
  }

  private static String greet(ClassLoader loader) throws Exception {
    // Asks the given loader for Greeting by name, which for a DexLoader lands in its findClass.
    Class<?> type = loader.loadClass(Greeting.class.getName());
    assertEquals(loader, type.getClassLoader());
    java.lang.reflect.Method greet = type.getDeclaredMethod("greet");
    // Greeting is package-private and the loaded copy belongs to another runtime package, so the
    // reflective call needs setAccessible.
    greet.setAccessible(true);
    return greet.invoke(null).toString();
  }

  @Test public void installersPutJarsAndFoldersIntoTheLoaderAndClassesLoad() throws Exception {
    byte[] bytes;
    // The compiled Greeting class is read from the test classpath and then written into both a jar
    // and a folder.
    try (InputStream in = Greeting.class.getResourceAsStream("Greeting.class")) {
      bytes = in.readAllBytes();
    }
    // The entry path mirrors the package, e.g. "platformparts/Greeting.class".
    String entry = Greeting.class.getName().replace('.', '/') + ".class";
    File jar = tmp.newFile("greeting.jar");
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new ZipEntry(entry));
      out.write(bytes);
    }
    File folder = tmp.newFolder("classes");
    File classFile = new File(folder, entry);
    classFile.getParentFile().mkdirs();
    Files.write(classFile.toPath(), bytes);

    DexLoader zipLoader = new DexLoader();
    // Before any install, the loader cannot find the class.
    assertThrows(ClassNotFoundException.class, () -> greet(zipLoader));
    assertTrue(new ZipElementsInstaller().install(zipLoader, jar, null, true));
    assertTrue(new ZipPathInstaller().install(zipLoader, jar, null, true));
    // Installing the same jar through two installers still leaves a single dex element.
    assertEquals(1, zipLoader.pathList.dexElements.length);
    assertEquals("hello", greet(zipLoader));
    DexLoader pathLoader = new DexLoader();
    assertTrue(new PathDexInstaller().install(pathLoader, folder, null, true));
    assertEquals("hello", greet(pathLoader));

    // A file that exists but is a text file and not an archive is rejected.
    assertThrows(ElementsException.class, () -> new ZipPathInstaller().install(pathLoader, tmp.newFile("notes.txt"), null, true));
    ElementsException missing = assertThrows(ElementsException.class,
        () -> new PathDexInstaller().install(pathLoader, new File(folder, "gone.jar"), null, true));
    // The missing file shows up as one suppressed IOException, and the loader keeps the one
    // element it already had.
    assertEquals(1, missing.getSuppressed().length);
    assertEquals(1, pathLoader.pathList.dexElements.length);
  }

  @Test public void nativeLibraryDirectoriesAreAddedOnce() throws IOException {
    File dirA = tmp.newFolder("a");
    File dirB = tmp.newFolder("b");
    DexLoader loader = new DexLoader();
    // Two libraries in directory a, then one in a and one in b: each directory is added once, in
    // the order first seen, and the empty set changes nothing.
    new PathDexInstaller().installSecondary(loader, new HashSet<>(Arrays.asList(new File(dirA, "x.so"), new File(dirA, "y.so"))));
    new ZipPathInstaller().installSecondary(loader, new HashSet<>(Arrays.asList(new File(dirA, "x.so"), new File(dirB, "z.so"))));
    new ZipPathInstaller().installSecondary(loader, Collections.emptySet());
    assertEquals(Arrays.asList(dirA, dirB), loader.pathList.nativeLibraryDirectories);
    // The path elements list the same directories in the same order as nativeLibraryDirectories.
    assertArrayEquals(new File[] {dirA, dirB},
        Arrays.stream(loader.pathList.nativeLibraryPathElements).map(e -> e.path).toArray());
    File gone = new File(tmp.getRoot(), "gone");
    ElementsException missing = assertThrows(ElementsException.class,
        () -> new ZipPathInstaller().installSecondary(loader, Collections.singleton(new File(gone, "w.so"))));
    assertEquals(1, missing.getSuppressed().length);
    assertEquals(Arrays.asList(dirA, dirB, gone), loader.pathList.nativeLibraryDirectories);
  }

  static class Bytes extends ChunkedStream {
    final byte[] data = "0123456789".getBytes();

    @Override public InputStream openRange(long start, long length) throws IOException {
      // ByteArrayInputStream limits the length to the end of the array, so a range running past
      // byte 10 simply ends early.
      return new ByteArrayInputStream(data, (int) start, (int) length);
    }

    @Override public long length() {
      return data.length;
    }

    @Override public void close() {}
  }

  private static String read(InputStream in) throws IOException {
    return new String(in.readAllBytes());
  }

  @Test public void subRangeStreamReadsTheRangesAskedFor() throws IOException {
    // A view of 5 bytes starting at byte 2 of "0123456789" reads "23456".
    SubRangeStream view = new SubRangeStream(new Bytes(), 2, 5);
    assertEquals("23456", read(view.openStream()));
    // Ranges are relative to the view: start 1 is byte 3 of the source, so three bytes give "345".
    assertEquals("345", read(view.openRange(1, 3)));
    // A range longer than the rest of the view stops at the view's end, giving "56".
    assertEquals("56", read(view.openRange(3, 10)));
    // Starting at the view's length, 5, gives an empty read.
    assertEquals("", read(view.openRange(5, 2)));
    SubRangeStream tail = new SubRangeStream(new Bytes(), 7, 30);
    // A view asked for 30 bytes from byte 7 has only 3 bytes ("789"), and its range from 1 gives
    // "89".
    assertEquals("3 789 89", tail.length() + " " + read(tail.openStream()) + " " + read(tail.openRange(1, 5)));
    ChunkedStream broken = new Bytes() {
      @Override public InputStream openRange(long start, long length) throws IOException {
        throw new SplitIOException("gone");
      }
    };
    // An exception from the underlying stream comes through openStream as a SplitIOException.
    assertThrows(SplitIOException.class, () -> new SubRangeStream(broken, 0, 4).openStream());
  }
}

/** Loaded from a jar or folder by the installers' test; it depends on java.lang alone. */
class Greeting {
  /**
   * Each copy loaded by a DexLoader must return exactly this string for the asserts to pass.
   */
  public static String greet() {
    return "hello";
  }
}
