// Build helper for the Maven build of the Android app (run by exec-maven-plugin with the JDK's
// single-file source launcher: `java tools/AndroidBuild.java <step> [options]`).
//
// Steps (run in this order by pom.xml, in generate-sources):
//   sources   mirror src/main/java minus the pom's excludes into a folder of symlinks, which is
//             the source root that both kotlinc and javac see (so excluded files are invisible).
//   aars      unpack classes.jar + libs/*.jar of every AAR copied by maven-dependency-plugin into
//             target/classes (scope folder "test": target/test-classes); keep res/, assets/,
//             AndroidManifest.xml and R.txt of each AAR under target/aar/<name>/.
//   resources merge the manifests, aapt2 compile (cached per AAR) + aapt2 link against
//             framework-res.apk plus a small "android" stub package (attrs etc. newer than API 29,
//             ids taken from android-all's android.R), write R.java for the app's packages and every
//             AAR package, and write com/android/tools/test_config.properties for Robolectric.
//   protoc    (only when src/main/proto exists) protoc --java_out=lite + protoc-gen-grpc-java (lite)
//             on every .proto file, into target/generated-sources/proto. The pom's "proto" profile
//             downloads protoc and protoc-gen-grpc-java for this machine's architecture.
//
// Everything is cached under target/: a warm run only re-links when an input changed.
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Pattern;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Each step is a static method that reads the shared opts map filled by main. No step calls
 * another, so the caller keeps their order. The resources step checks for that order itself: it
 * stops when an AAR's work folder has no .stamp left by the aars step.
 */
public class AndroidBuild {
    /**
     * Namespace for android:name lookups in mergeInto and for the xmlns of the stub manifest.
     * TOOLS_NS is used both to find tools:node and to strip every tools:* attribute in cleanup.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";

    // ---------------------------------------------------------------- options
    static final Map<String, List<String>> opts = new LinkedHashMap<>();
    /**
     * Returns the last value given for the key, so a repeated option overrides earlier ones:
     * --min-sdk=21 --min-sdk=24 gives "24". Returns null when the key never appeared.
     */
    static String opt(String k) { List<String> v = opts.get(k); return v == null ? null : v.get(v.size() - 1); }
    static String opt(String k, String def) { String v = opt(k); return v == null ? def : v; }
    /**
     * Gathers every value of the key and splits each one on commas, colons and whitespace,
     * dropping blanks. For example, --r-packages=a.b,c.d and --r-packages=e.f give [a.b, c.d,
     * e.f].
     */
    static List<String> opts(String k) {
        List<String> out = new ArrayList<>();
        for (String v : opts.getOrDefault(k, List.of()))
            for (String p : v.split("[,:\\s]+")) if (!p.isBlank()) out.add(p.trim());
        return out;
    }
    /**
     * Null when the option is absent. Callers such as sources and protoc call toAbsolutePath on
     * the result right away, so their path options are required.
     */
    static Path path(String k) { String v = opt(k); return v == null ? null : Paths.get(v); }
    static void log(String s) { System.out.println("[android-build] " + s); }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) throw new IllegalArgumentException("usage: AndroidBuild <sources|aars|resources>... --key=value");
        List<String> steps = new ArrayList<>();
        for (String a : args) {
            if (a.startsWith("--")) {
                // The key runs from after the two dashes to the first '=', so --exclude=a=b stores
                // key exclude with value "a=b".
                int eq = a.indexOf('=');
                String k = eq < 0 ? a.substring(2) : a.substring(2, eq);
                // A bare flag such as --verbose is stored as "true".
                String v = eq < 0 ? "true" : a.substring(eq + 1);
                // Values of a repeated key accumulate in command-line order, which is what opt and
                // opts rely on.
                opts.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            } else steps.add(a);
        }
        long t0 = System.currentTimeMillis();
        // Steps run in the order they were given, once per mention.
        for (String s : steps) {
            switch (s) {
                case "sources": sources(); break;
                case "aars": aars(); break;
                case "resources": resources(); break;
                case "protoc": protoc(); break;
                // An unknown step aborts after the steps before it have already run.
                default: throw new IllegalArgumentException("unknown step " + s);
            }
        }
        log("done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    // ---------------------------------------------------------------- sources
    static Pattern glob(String g) {
        // Backslashes become slashes and leading slashes are stripped, so "/a/b" and "a/b" match
        // the same relative path, which sources always builds with '/' separators.
        g = g.trim().replace('\\', '/');
        while (g.startsWith("/")) g = g.substring(1);
        if (g.endsWith("/")) g += "**";
        if (!g.contains("*") && !g.contains("?") && !g.contains(".")) g += "/**"; // bare folder name
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < g.length(); i++) {
            char c = g.charAt(i);
            if (c == '*' && i + 1 < g.length() && g.charAt(i + 1) == '*') {
                i++;
                if (i + 1 < g.length() && g.charAt(i + 1) == '/') { i++; re.append("(?:.*/)?"); }
                else re.append(".*");
            } else if (c == '*') re.append("[^/]*");
            else if (c == '?') re.append("[^/]");
            else re.append(Pattern.quote(String.valueOf(c)));
        }
        // The caller uses matches(), so the pattern must cover the whole relative path. A single
        // '*' maps to [^/]*, so "*.kt" matches "A.kt" but not "x/A.kt".
        return Pattern.compile(re.toString());
    }

    /** Mirrors --src (minus --exclude globs) as symlinks into --out. */
    static void sources() throws IOException {
        // Both paths are absolute and normalized because links are created to src.resolve(rel) and
        // later compared with readSymbolicLink, and the two must produce the same text.
        Path src = path("src").toAbsolutePath().normalize(), out = path("out").toAbsolutePath().normalize();
        List<Pattern> ex = new ArrayList<>();
        // Exclude values are split on commas and whitespace only, not on colons as opts does.
        for (String e : opts.getOrDefault("exclude", List.of())) for (String p : e.split("[,\\s]+")) if (!p.isBlank()) ex.add(glob(p));
        // A sorted, duplicate-free set of relative paths using '/'. When src is not a folder it
        // stays empty, and every mirrored link is then removed.
        Set<String> want = new TreeSet<>();
        if (Files.isDirectory(src)) {
            try (Stream<Path> w = Files.walk(src)) {
                for (Path p : (Iterable<Path>) w.filter(Files::isRegularFile)::iterator) {
                    String rel = src.relativize(p).toString().replace('\\', '/');
                    // Only .kt and .java files are ever mirrored.
                    if (!(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
                    boolean excluded = false;
                    for (Pattern pt : ex) if (pt.matcher(rel).matches()) { excluded = true; break; }
                    if (!excluded) want.add(rel);
                }
            }
        }
        Files.createDirectories(out);
        int removed = 0, added = 0;
        // remove stale entries
        List<Path> existing;
        // Lists files and symlinks without following links, so a symlink whose target was deleted
        // is still found and handled here.
        try (Stream<Path> w = Files.walk(out)) { existing = w.filter(p -> !Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS)).collect(Collectors.toList()); }
        for (Path p : existing) {
            String rel = out.relativize(p).toString().replace('\\', '/');
            // An entry is kept only if it is still wanted, is still a symlink, and points exactly
            // at its source. A link with any other target is deleted here and recreated in the
            // next loop.
            boolean ok = want.contains(rel) && Files.isSymbolicLink(p) && Files.readSymbolicLink(p).equals(src.resolve(rel));
            if (ok) continue;
            if (!Files.isSymbolicLink(p) && Files.isRegularFile(p)) {
                // someone edited the mirror with a tool that replaced the symlink by a file: keep the edit
                Path orig = src.resolve(rel);
                // Files.mismatch returns -1 for equal content. A plain file identical to its
                // source is simply replaced by a link. A differing one, or one whose source is
                // gone, stops the build so the edit is not lost.
                if (!Files.exists(orig) || Files.mismatch(p, orig) != -1)
                    throw new IOException(p + " is a plain file, not a symlink to " + orig
                            + " (edited through target/?). Copy it to " + orig + " if you want the change, then delete it.");
            }
            // Every deletion counts as removed, including a link removed only to be recreated. Any
            // such count later empties the classes folder.
            Files.delete(p); removed++;
        }
        // After the cleanup loop, each wanted path is either already a correct link or absent, so
        // the isSymbolicLink check skips only correct ones.
        for (String rel : want) {
            Path l = out.resolve(rel);
            if (Files.isSymbolicLink(l)) continue;
            Files.createDirectories(l.getParent());
            // Links point at absolute source paths, so the mirror breaks if the source tree moves.
            // The next run then relinks everything.
            Files.createSymbolicLink(l, src.resolve(rel));
            added++;
        }
        // prune empty folders
        try (Stream<Path> w = Files.walk(out)) {
            // Folders are sorted in reverse path order so children come before parents. A chain of
            // folders emptied by the removals above therefore collapses in one pass, while the out
            // root itself is kept.
            for (Path d : w.filter(p -> Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS)).sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
                if (!d.equals(out)) try (Stream<Path> l = Files.list(d)) { if (l.findAny().isEmpty()) Files.delete(d); }
        }
        log("sources: " + want.size() + " files of " + src + " visible (" + ex.size() + " exclude patterns; +" + added + " -" + removed + ")");
        // kotlinc never deletes class files: when a source left the build (deleted or newly excluded),
        // drop target/classes so that nothing can still compile against its old classes
        // (the aars step then unpacks the AAR classes again).
        Path classes = path("classes");
        // Runs only when the classes option was given. The wipe also removes the .aar-classes
        // marker, so the aars step unpacks every jar again.
        if (removed > 0 && classes != null && Files.isDirectory(classes)) {
            deleteTree(classes);
            log("sources: " + removed + " source(s) left the build, " + classes + " emptied");
        }
        // javac (maven-compiler-plugin) only recompiles when a .java file changed, but .java files also
        // depend on the Kotlin classes kotlinc rewrites each build: forget its state so javac always
        // compiles all Java (and so catches a changed Kotlin signature).
        for (String st : opts("javac-state")) deleteTree(Paths.get(st));
    }

    // ---------------------------------------------------------------- protoc
    static void protoc() throws Exception {
        // Both folders are made absolute because protoc runs with src as its working directory,
        // and --java_out must not be resolved against it.
        Path src = path("proto-src").toAbsolutePath(), out = path("proto-out").toAbsolutePath();
        Path protoc = path("protoc"), grpc = path("grpc-plugin");
        // Returns before checking the executables, so the tool options may point at files that do
        // not exist when there is no proto folder.
        if (!Files.isDirectory(src)) return; // the "proto" profile is only active when src/main/proto exists
        List<String> files;
        try (Stream<Path> w = Files.walk(src)) {
            // Paths are relative to src and sorted, so the protoc argument order stays the same
            // from run to run.
            files = w.filter(p -> p.toString().endsWith(".proto")).map(p -> src.relativize(p).toString()).sorted().collect(Collectors.toList());
        }
        // The key hashes the proto tree listing (names, sizes and modified times) plus the paths
        // of protoc, the plugin and the include jar. A change to any of these reruns protoc.
        String key = sha(treeKey(src) + protoc + grpc + opt("proto-include-jar"));
        // The stamp sits beside the output folder: out .../proto gives .../proto.stamp. Because of
        // that, it survives deleteTree(out).
        Path stamp = out.resolveSibling(out.getFileName() + ".stamp");
        // Skips the run only when the output folder still exists and the stamp matches exactly.
        if (Files.isDirectory(out) && Files.exists(stamp) && Files.readString(stamp).equals(key)) { log("protoc: up to date"); return; }
        for (Path exe : List.of(protoc, grpc)) {
            if (!Files.exists(exe)) throw new FileNotFoundException(exe.toString());
            // Each executable is marked runnable before use; the return value is not checked.
            exe.toFile().setExecutable(true);
        }
        // The output is rebuilt from scratch, so classes generated from a deleted .proto file do
        // not linger.
        deleteTree(out);
        Files.createDirectories(out);
        // google/protobuf/*.proto (well-known types) come from the protobuf-javalite jar
        Path include = out.resolveSibling(out.getFileName() + "-include");
        Path wkJar = path("proto-include-jar");
        if (wkJar != null && Files.exists(wkJar)) {
            deleteTree(include);
            try (ZipFile z = new ZipFile(wkJar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    if (e.isDirectory() || !e.getName().endsWith(".proto")) continue;
                    // Entry names are normalized, and any that would resolve outside the include
                    // folder are skipped.
                    Path t = include.resolve(e.getName()).normalize();
                    if (!t.startsWith(include)) continue;
                    Files.createDirectories(t.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, t); }
                }
            }
        }
        // With no .proto files protoc is not run, but the stamp is still written, so the next run
        // is a cache hit.
        if (!files.isEmpty()) {
            List<String> cmd = new ArrayList<>(List.of(protoc.toString(), "--proto_path=" + src,
                    "--java_out=lite:" + out, "--plugin=protoc-gen-grpc-java=" + grpc, "--grpc-java_out=lite:" + out));
            // Inserted at index 1, right after the protoc path, so the include folder comes before
            // src among the --proto_path options. The include folder is used whenever it exists,
            // even from an earlier run.
            if (Files.isDirectory(include)) cmd.add(1, "--proto_path=" + include);
            cmd.addAll(files);
            // Runs in src, where the relative .proto names resolve. run throws on a non-zero exit,
            // so the stamp below is written only after success.
            String o = run(cmd, src);
            if (!o.isBlank()) System.out.print(o);
        }
        Files.writeString(stamp, key);
        log("protoc: " + files.size() + " .proto files compiled");
    }

    // ---------------------------------------------------------------- aars
    static class Aar {
        /**
         * name is the file name without .aar, and scope is the name of the folder holding the AAR.
         * work is its unpack folder under --work. The resources step fills pkg and the has* flags.
         */
        String name, scope; Path file, work; String pkg; boolean hasRes, hasAssets, hasRTxt;
        Path res() { return work.resolve("res"); }
        Path manifest() { return work.resolve("AndroidManifest.xml"); }
    }

    /**
     * Scans one level of scope folders under aarRoot, each holding .aar files. Both levels are
     * sorted, so AAR order is the same on every run; that order sets the -R overlay order and the
     * manifest merge order. A missing root gives an empty list.
     */
    static List<Aar> listAars(Path aarRoot) throws IOException {
        List<Aar> out = new ArrayList<>();
        Path workRoot = path("work");
        if (!Files.isDirectory(aarRoot)) return out;
        try (Stream<Path> scopes = Files.list(aarRoot)) {
            for (Path sd : scopes.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                try (Stream<Path> files = Files.list(sd)) {
                    for (Path f : files.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                        Aar a = new Aar();
                        a.file = f; a.scope = sd.getFileName().toString();
                        // Two AARs with the same file name in different scope folders share one
                        // work folder.
                        a.name = f.getFileName().toString().replaceAll("\\.aar$", "");
                        a.work = workRoot.resolve(a.name);
                        out.add(a);
                    }
                }
            }
        }
        return out;
    }

    /**
     * The content is not hashed, so an AAR with the same name and size counts as unchanged.
     * Changing the "v2" suffix invalidates every cache that uses this stamp.
     */
    static String stampOf(Path f) throws IOException {
        return f.getFileName() + " " + Files.size(f) + " v2";
    }

    /**
     * Captures the quoted name and the body up to the first closing tag. DOTALL lets the body span
     * lines, and the trailing whitespace is matched so removal leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /** This aapt2 (Android 10) does not know <macro> (material 1.8+): inline them like newer aapt2 does. */
    static void expandMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> xmls;
        try (Stream<Path> w = Files.walk(res)) { xmls = w.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            // Definitions are read only from values* folders, but references are replaced in every
            // XML file below res.
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            String x = Files.readString(p);
            if (!x.contains("<macro")) continue;
            java.util.regex.Matcher m = MACRO.matcher(x);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            // Each definition is removed once collected, so aapt2 never sees a <macro> element.
            Files.writeString(p, MACRO.matcher(x).replaceAll(""));
        }
        if (macros.isEmpty()) return;
        for (Path p : xmls) {
            String x = Files.readString(p);
            if (!x.contains("@macro/")) continue;
            // Up to five passes, so a macro whose body refers to another macro still resolves: A
            // holding @macro/B resolves in two passes. An unknown name is left as written, and
            // nesting deeper than five stays partly unexpanded.
            for (int i = 0; i < 5 && x.contains("@macro/"); i++)
                x = MACRO_REF.matcher(x).replaceAll(r -> java.util.regex.Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            Files.writeString(p, x);
        }
    }

    static void aars() throws Exception {
        Path aarRoot = path("aars"), classes = path("classes"), testClasses = path("test-classes");
        List<Aar> aars = listAars(aarRoot);
        int unpacked = 0, jars = 0;
        // One marker set per destination folder, loaded once from its .aar-classes file and
        // written back after the loop. Each line is the stamp of an AAR whose jars are already
        // unpacked there.
        Map<Path, Set<String>> markers = new HashMap<>();
        for (Aar a : aars) {
            Path dest = a.scope.equals("test") ? testClasses : classes;
            Files.createDirectories(dest);
            Set<String> marker = markers.computeIfAbsent(dest, d -> readLines(d.resolve(".aar-classes")));
            String stamp = stampOf(a.file);
            Path workStamp = a.work.resolve(".stamp");
            // workOk means the copied res, assets, manifest and R.txt are current; classesOk means
            // the jars are in the destination folder. The two are checked separately, so either
            // can be redone alone.
            boolean workOk = Files.exists(workStamp) && Files.readString(workStamp).equals(stamp);
            boolean classesOk = marker.contains(stamp);
            if (workOk && classesOk) continue;
            // Only the work folder is cleared when stale. Class files are overwritten in place, so
            // classes from an older AAR version are not removed here.
            if (!workOk) deleteTree(a.work);
            Files.createDirectories(a.work);
            try (ZipFile z = new ZipFile(a.file.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    boolean isJar = n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"));
                    if (isJar && !classesOk) { unzipJar(z, e, dest); jars++; }
                    // Only these four kinds of entry are kept from the AAR.
                    if (!workOk && (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
                        Path t = a.work.resolve(n).normalize();
                        // Skips entry names that would resolve outside the work folder.
                        if (!t.startsWith(a.work)) continue;
                        Files.createDirectories(t.getParent());
                        try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            // Macros are expanded once, on a fresh copy. The stamp is written last, so an
            // interrupted unpack is redone on the next run.
            if (!workOk) { expandMacros(a.work.resolve("res")); Files.writeString(workStamp, stamp); }
            if (!classesOk) marker.add(stamp);
            unpacked++;
        }
        // Markers are written sorted. Old stamps are never dropped, so a marker file only grows
        // until the sources step wipes the classes folder.
        for (Map.Entry<Path, Set<String>> m : markers.entrySet())
            Files.write(m.getKey().resolve(".aar-classes"), new TreeSet<>(m.getValue()));
        log("aars: " + aars.size() + " AARs, " + unpacked + " unpacked now (" + jars + " jars)");
    }

    /**
     * Streams the inner jar straight from the AAR without writing it to disk.
     */
    static void unzipJar(ZipFile aar, ZipEntry jarEntry, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(aar.getInputStream(jarEntry)))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                String u = n.toUpperCase(Locale.ROOT);
                // Skips the jar manifest and signature files so the merged classes folder holds
                // none, and skips module-info.class, which every modular jar would otherwise
                // overwrite.
                if (u.equals("META-INF/MANIFEST.MF") || u.endsWith(".SF") || u.endsWith(".RSA") || u.endsWith(".DSA")
                        || n.equals("module-info.class") || n.endsWith("/module-info.class")) continue;
                Path t = dest.resolve(n).normalize();
                if (!t.startsWith(dest)) continue;
                Files.createDirectories(t.getParent());
                // A class present in several jars ends up as the copy from the last jar unpacked,
                // in listAars order.
                Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------------------------------------------------------------- resources
    static void resources() throws Exception {
        Path aarRoot = path("aars");
        Path work = path("aapt-work").toAbsolutePath();
        Files.createDirectories(work);
        // Defaults to an aapt2 found on the PATH.
        String aapt2 = opt("aapt2", "aapt2");
        Path framework = path("framework");
        if (!Files.exists(framework))
            throw new FileNotFoundException(framework + " is missing: apt-get install -y aapt android-framework-res");
        String pkg = opt("package");
        List<Aar> aars = listAars(aarRoot);
        for (Aar a : aars) {
            // Requires the aars step to have run for every AAR now present.
            if (!Files.exists(a.work.resolve(".stamp"))) throw new IllegalStateException("run the aars step first: " + a.name);
            a.hasRes = Files.isDirectory(a.res()) && hasFiles(a.res());
            a.hasAssets = Files.isDirectory(a.work.resolve("assets")) && hasFiles(a.work.resolve("assets"));
            // An AAR with no manifest or no package attribute gets "", and is then left out of the
            // package sets and R generation.
            a.pkg = Files.exists(a.manifest()) ? parse(a.manifest()).getDocumentElement().getAttribute("package") : "";
        }

        // 1. "android" stub package: resources of android-all's android.R missing from framework-res.apk (API 29)
        Path stub = androidStub(aapt2, framework, path("android-jar"), work.resolve("android-stub"));

        // 2. aapt2 compile: each AAR (cached), then the app
        Path compiled = work.resolve("compiled");
        Files.createDirectories(compiled);
        // Between one and four threads. Only AAR compiles run in parallel; the app compile runs on
        // this thread.
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, Math.min(4, Runtime.getRuntime().availableProcessors())));
        List<Future<Path>> fut = new ArrayList<>();
        for (Aar a : aars) {
            if (!a.hasRes) continue;
            // Each AAR's compiled zip is cached by that AAR's stamp, separately from the
            // work-folder stamp of the aars step.
            fut.add(pool.submit(() -> {
                Path zip = compiled.resolve(a.name + ".zip");
                Path st = compiled.resolve(a.name + ".stamp");
                String stamp = stampOf(a.file);
                if (Files.exists(zip) && Files.exists(st) && Files.readString(st).equals(stamp)) return zip;
                Files.deleteIfExists(zip);
                // --legacy is passed for AAR resources only.
                run(List.of(aapt2, "compile", "--legacy", "--dir", a.res().toString(), "-o", zip.toString()), null);
                Files.writeString(st, stamp);
                return zip;
            }));
        }
        List<Path> libZips = new ArrayList<>();
        // Results are collected in submission order, so libZips follow listAars order. A failed
        // compile surfaces here as an ExecutionException.
        for (Future<Path> f : fut) libZips.add(f.get());
        Path appRes = path("res");
        Path appZip = compiled.resolve("app.zip");
        if (appRes != null && Files.isDirectory(appRes) && hasFiles(appRes)) {
            // App resources are keyed by treeKey, so touching any file, even without changing it,
            // recompiles them.
            String key = treeKey(appRes);
            Path st = compiled.resolve("app.stamp");
            if (!(Files.exists(appZip) && Files.exists(st) && Files.readString(st).equals(key))) {
                Files.deleteIfExists(appZip);
                run(List.of(aapt2, "compile", "--dir", appRes.toString(), "-o", appZip.toString()), null);
                Files.writeString(st, key);
            }
        } else { Files.deleteIfExists(appZip); appZip = null; }
        pool.shutdown();

        // 3. merged manifest (app + every AAR, test ones too: this apk is only for Robolectric)
        Path merged = work.resolve("AndroidManifest.xml");
        mergeManifests(path("manifest"), aars, pkg, merged);

        // 4. aapt2 link
        List<String> appPkgs = opts("r-packages");
        Set<String> mainPkgs = new TreeSet<>(), testPkgs = new TreeSet<>();
        for (Aar a : aars) {
            if (a.pkg.isEmpty() || a.pkg.equals(pkg)) continue;
            (a.scope.equals("test") ? testPkgs : mainPkgs).add(a.pkg);
        }
        // A package present in both scopes counts as main, so its R class goes only to r-out.
        testPkgs.removeAll(mainPkgs);
        Set<String> extra = new TreeSet<>(mainPkgs); extra.addAll(testPkgs);
        for (String p : appPkgs) if (!p.equals(pkg)) extra.add(p);
        List<Path> assets = new ArrayList<>();
        Path appAssets = path("assets");
        // App assets come first, then each AAR's assets in listAars order.
        if (appAssets != null && Files.isDirectory(appAssets)) assets.add(appAssets.toAbsolutePath());
        for (Aar a : aars) if (a.hasAssets) assets.add(a.work.resolve("assets"));

        // Links against framework-res.apk and the stub package. --auto-add-overlay lets the -R
        // overlays add new resources, and since app.zip is passed last, its values win over the
        // AARs'.
        List<String> cmd = new ArrayList<>(List.of(aapt2, "link", "-o", work.resolve("resources.ap_").toString(),
                "--manifest", merged.toString(), "-I", framework.toString(), "-I", stub.toString(),
                "--auto-add-overlay",
                "--min-sdk-version", opt("min-sdk", "26"), "--target-sdk-version", opt("target-sdk", "34"),
                "--output-text-symbols", work.resolve("R.txt").toString()));
        for (Path a : assets) { cmd.add("-A"); cmd.add(a.toString()); }
        for (Path z : libZips) { cmd.add("-R"); cmd.add(z.toString()); }
        if (appZip != null) { cmd.add("-R"); cmd.add(appZip.toString()); }

        // The link key covers the full command, the merged manifest text, the package lists, the
        // version tag "r-v1", each zip's size and modified time, and the asset trees. A change to
        // any of them relinks and regenerates R.
        StringBuilder keyB = new StringBuilder(String.join("\n", cmd)).append('\n');
        keyB.append(Files.readString(merged)).append('\n').append(appPkgs).append(mainPkgs).append(testPkgs).append("r-v1\n");
        for (Path z : libZips) keyB.append(z).append(' ').append(Files.size(z)).append(' ').append(Files.getLastModifiedTime(z)).append('\n');
        if (appZip != null) keyB.append(Files.size(appZip)).append(' ').append(Files.getLastModifiedTime(appZip)).append('\n');
        for (Path a : assets) keyB.append(treeKey(a)).append('\n');
        String key = sha(keyB.toString());
        Path linkStamp = work.resolve("link.stamp");
        Path rOut = path("r-out"), rTestOut = path("r-test-out");
        // A matching key is not enough: the linked apk and the r-out folder must also still exist.
        boolean linkOk = Files.exists(linkStamp) && Files.readString(linkStamp).equals(key)
                && Files.exists(work.resolve("resources.ap_")) && Files.isDirectory(rOut);
        if (!linkOk) {
            long t = System.currentTimeMillis();
            run(cmd, null);
            // R classes. Like aapt2 --extra-packages, but each AAR package only gets the symbols of
            // its own R.txt (as the Android Gradle plugin does); the app's packages get all symbols.
            Map<String, String[]> all = readRTxt(work.resolve("R.txt"));
            // Both R trees are cleared, so R classes of packages that left the build disappear.
            deleteTree(rOut); deleteTree(rTestOut);
            Set<String> appSet = new TreeSet<>(appPkgs); appSet.add(pkg);
            // Each app package gets every symbol of the linked R.txt.
            for (String p : appSet) writeR(rOut, p, all.keySet(), all);
            Map<String, Set<String>> libSyms = new TreeMap<>();
            for (Aar a : aars) {
                // Skips AARs whose package matches an app package, since that R class already
                // holds all symbols.
                if (a.pkg.isEmpty() || appSet.contains(a.pkg)) continue;
                Path rt = a.work.resolve("R.txt");
                if (!Files.exists(rt)) continue;
                // AARs sharing a package get the union of their symbols.
                libSyms.computeIfAbsent(a.pkg, k -> new TreeSet<>()).addAll(readRTxt(rt).keySet());
            }
            int n = 0;
            for (Map.Entry<String, Set<String>> e : libSyms.entrySet()) {
                if (e.getValue().isEmpty()) continue;
                // Only symbol names come from the AAR's R.txt; ids come from the linked R.txt. A
                // name absent from the link output is dropped by writeR.
                writeR(testPkgs.contains(e.getKey()) ? rTestOut : rOut, e.getKey(), e.getValue(), all);
                n++;
            }
            // Both folders are created even when empty, so they exist as source roots and the
            // r-out check passes on the next run.
            Files.createDirectories(rOut); Files.createDirectories(rTestOut);
            log("aapt2 link + R: " + (System.currentTimeMillis() - t) + " ms, R classes for " + appSet.size() + " app packages and " + n + " AAR packages");
            // The stamp is written last, so a failure in link or R writing redoes both.
            Files.writeString(linkStamp, key);
        } else log("resources: up to date");

        // 5. Robolectric's test config
        Path cfg = path("test-classes").resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Absolute paths, so Robolectric can find the files from any working directory.
        String props = "android_merged_manifest=" + merged.toAbsolutePath() + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n";
        // Written only when the content changes, keeping the file's modified time stable
        // otherwise.
        if (!Files.exists(cfg) || !Files.readString(cfg).equals(props)) Files.writeString(cfg, props);
    }

    /** R.txt lines ("int attr foo 0x7f010000", "int[] styleable Bar { 0x.., 0x.. }") keyed by "type name". */
    static Map<String, String[]> readRTxt(Path f) throws IOException {
        // Ordered by first appearance; a later line with the same type and name replaces the
        // earlier value.
        Map<String, String[]> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(f)) {
            // Splits into at most four fields, so "int[] styleable Bar { 0x1, 0x2 }" keeps "{ 0x1,
            // 0x2 }" whole as the value under key "styleable Bar". Lines with fewer than four
            // fields are skipped.
            String[] p = line.trim().split(" ", 4);
            if (p.length < 4) continue;
            m.put(p[1] + " " + p[2], new String[]{p[0], p[1], p[2], p[3]});
        }
        return m;
    }

    static void writeR(Path root, String pkg, Collection<String> keys, Map<String, String[]> all) throws IOException {
        // A TreeMap, so nested type classes come out sorted by name. Fields keep the iteration
        // order of keys: file order for app packages, sorted order for AAR packages.
        Map<String, StringBuilder> byType = new TreeMap<>();
        for (String k : keys) {
            String[] e = all.get(k);
            // Keys absent from all are skipped.
            if (e == null) continue;
            StringBuilder sb = byType.computeIfAbsent(e[1], t -> new StringBuilder());
            String name = e[2];
            // An int[] value is written as it appears in R.txt; its braces form a valid Java array
            // initializer.
            if (e[0].equals("int[]")) sb.append("    public static final int[] ").append(name).append(" = ").append(e[3]).append(";\n");
            else sb.append("    public static final int ").append(name).append(" = ").append(e[3]).append(";\n");
        }
        StringBuilder out = new StringBuilder("/* Generated by tools/AndroidBuild.java from aapt2's R.txt. */\npackage ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : byType.entrySet())
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        out.append("}\n");
        Path f = root.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out);
    }

    /** Builds (once) a resource package named "android" holding the android.R entries of android-all
     *  that framework-res.apk (API 29) lacks, with their real ids (e.g. attr/lStar = 0x01010647). */
    static Path androidStub(String aapt2, Path framework, Path androidJar, Path dir) throws Exception {
        Path apk = dir.resolve("android-stub.apk");
        // Keyed by the path and size of both inputs plus "v2", so a changed framework or
        // android-all rebuilds the stub.
        String key = framework.toAbsolutePath() + " " + Files.size(framework) + " " + androidJar.toAbsolutePath() + " " + Files.size(androidJar) + " v2";
        Path st = dir.resolve("stamp");
        if (Files.exists(apk) && Files.exists(st) && Files.readString(st).equals(key)) return apk;
        // The folder is rebuilt from scratch whenever the stub is out of date.
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        // names that framework-res.apk has
        Set<String> have = new HashSet<>();
        // Only resources of package 0x01 are read from the dump, as type/name pairs.
        String dump = run(List.of(aapt2, "dump", "resources", framework.toString()), null);
        java.util.regex.Matcher m = Pattern.compile("resource 0x01[0-9a-f]{6} (\\w+)/(\\S+)").matcher(dump);
        while (m.find()) have.add(m.group(1) + "/" + m.group(2));
        StringBuilder pub = new StringBuilder("<resources>\n"), defs = new StringBuilder("<resources>\n");
        int n = 0;
        // A null parent makes android.R load only from the android-all jar, not from this tool's
        // classpath. forName is called with initialize set to false.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidJar.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "bool", "color", "dimen", "drawable", "id", "integer", "string", "style")) {
                Class<?> c;
                try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                // the type's usual id byte (0x0101xxxx for attr); skip staged ids such as 0x01b7xxxx
                Map<Integer, Integer> typeIds = new HashMap<>();
                for (Field f : c.getDeclaredFields())
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) {
                        f.setAccessible(true);
                        // Counts ids by their type byte (bits 16 to 23): every 0x0101xxxx id adds
                        // one to byte 0x01.
                        typeIds.merge((f.getInt(null) >>> 16) & 0xff, 1, Integer::sum);
                    }
                // The most common type byte is taken as the type's id. A class with no int fields
                // gives -1, and then every field is skipped.
                int typeId = typeIds.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(-1);
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    String name = f.getName();
                    // Style field names use '_' where resource names use '.', so a field Theme_Foo
                    // is checked as Theme.Foo. Both spellings are checked against what
                    // framework-res already has.
                    String resName = type.equals("style") ? name.replace('_', '.') : name;
                    if (have.contains(type + "/" + resName) || have.contains(type + "/" + name)) continue;
                    f.setAccessible(true);
                    int id = f.getInt(null);
                    // Keeps only ids in package 0x01 that carry the type's usual byte.
                    if ((id >>> 24) != 0x01 || ((id >>> 16) & 0xff) != typeId) continue;
                    // Each public entry pins its resource to the id from android-all, so compiled
                    // references to it match that id.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, resName, id));
                    // Each definition gets a placeholder value of its type, since only the name
                    // and id are needed.
                    switch (type) {
                        case "attr": defs.append("  <attr name=\"").append(resName).append("\"/>\n"); break;
                        case "bool": defs.append("  <bool name=\"").append(resName).append("\">false</bool>\n"); break;
                        case "color": defs.append("  <color name=\"").append(resName).append("\">#00000000</color>\n"); break;
                        case "dimen": defs.append("  <dimen name=\"").append(resName).append("\">0dp</dimen>\n"); break;
                        case "drawable": defs.append("  <drawable name=\"").append(resName).append("\">#00000000</drawable>\n"); break;
                        case "id": defs.append("  <item type=\"id\" name=\"").append(resName).append("\"/>\n"); break;
                        case "integer": defs.append("  <integer name=\"").append(resName).append("\">0</integer>\n"); break;
                        case "string": defs.append("  <string name=\"").append(resName).append("\"></string>\n"); break;
                        case "style": defs.append("  <style name=\"").append(resName).append("\"/>\n"); break;
                    }
                    n++;
                }
            }
        }
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/stub.xml"), defs.append("</resources>\n"));
        // Named "android" so that links using it with -I resolve android: references against it.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
        run(List.of(aapt2, "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("stub.zip").toString()), null);
        // Linked with no -I, so the stub depends on nothing else.
        run(List.of(aapt2, "link", "-o", apk.toString(),
                "--manifest", dir.resolve("AndroidManifest.xml").toString(), dir.resolve("stub.zip").toString()), null);
        Files.writeString(st, key);
        log("android stub package: " + n + " resources newer than framework-res.apk");
        return apk;
    }

    // ---------------------------------------------------------------- manifest merge
    /** Small manifest merger: the app's manifest wins; the AARs' application children
     *  (activity, service, receiver, provider, meta-data, ...) and uses-permission/queries are added
     *  unless the app has an element of that tag + android:name; tools:node="remove" in the app drops one. */
    static void mergeManifests(Path appManifest, List<Aar> aars, String pkg, Path out) throws Exception {
        Document doc = parse(appManifest);
        Element root = doc.getDocumentElement();
        // A manifest with no package attribute takes --package.
        if (root.getAttribute("package").isEmpty()) root.setAttribute("package", pkg);
        String appPkg = root.getAttribute("package");
        Element app = firstChild(root, "application");
        // Creates an application element when the app manifest has none, so AAR components have a
        // parent.
        if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
        // AARs are merged in listAars order. Once one AAR adds a named element, later AARs with
        // that name only merge children into it.
        for (Aar a : aars) {
            if (!Files.exists(a.manifest())) continue;
            Element lib = parse(a.manifest()).getDocumentElement();
            for (Element c : children(lib)) {
                String tag = c.getTagName();
                // Only these four top-level tags are taken from an AAR manifest; any other
                // top-level element of it is left out.
                if (tag.equals("uses-permission") || tag.equals("uses-permission-sdk-23") || tag.equals("permission") || tag.equals("uses-feature")) {
                    mergeInto(doc, root, c);
                } else if (tag.equals("application")) {
                    for (Element ac : children(c)) mergeInto(doc, app, ac);
                }
            }
        }
        // drop tools:node="remove" elements, tools:* attributes; expand ${applicationId}
        cleanup(root, appPkg);
        Transformer tf = TransformerFactory.newInstance().newTransformer();
        tf.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter sw = new StringWriter();
        tf.transform(new DOMSource(doc), new StreamResult(sw));
        String s = sw.toString();
        // Rewritten only when the text changes.
        if (!Files.exists(out) || !Files.readString(out).equals(s)) Files.writeString(out, s);
    }

    static void mergeInto(Document doc, Element parent, Element libEl) {
        // getAttributeNS returns "" when absent, so an unnamed element such as an intent-filter is
        // always appended, never merged.
        String name = libEl.getAttributeNS(ANDROID_NS, "name");
        Element same = null;
        if (!name.isEmpty())
            for (Element e : children(parent))
                if (e.getTagName().equals(libEl.getTagName()) && name.equals(e.getAttributeNS(ANDROID_NS, "name"))) { same = e; break; }
        // importNode with deep set copies the whole library subtree into the app document.
        if (same == null) { parent.appendChild(doc.importNode(libEl, true)); return; }
        // An app element marked tools:node="remove" blocks the library element with that tag and
        // name, along with all its children.
        if ("remove".equals(same.getAttributeNS(TOOLS_NS, "node"))) return;
        // same element: merge children (e.g. meta-data of androidx.startup's InitializationProvider)
        for (Element c : children(libEl)) mergeInto(doc, same, c);
    }

    // elements newer than this aapt2 (Android 10) knows; Robolectric does not need them
    static final Set<String> TOO_NEW = Set.of("queries", "property", "profileable", "uses-native-library", "attribution", "apex-system-service");

    static void cleanup(Element e, String appPkg) {
        // children returns a copy, so removing from e inside the loop does not skip siblings.
        for (Element c : children(e)) {
            String node = c.getAttributeNS(TOOLS_NS, "node");
            // Elements that are removed are not descended into.
            if (node.equals("remove") || node.equals("removeAll") || TOO_NEW.contains(c.getTagName())) { e.removeChild(c); continue; }
            cleanup(c, appPkg);
        }
        NamedNodeMap at = e.getAttributes();
        // Goes backwards because removing an attribute shrinks the NamedNodeMap; going forwards
        // would skip the attribute after each removed one.
        for (int i = at.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) at.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI())) { e.removeAttributeNode(a); continue; }
            if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", appPkg));
        }
    }

    // ---------------------------------------------------------------- utils
    static Document parse(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the getAttributeNS calls with ANDROID_NS and TOOLS_NS
        // to find attributes.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile());
    }
    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        // Elements only, skipping text and comments, copied into a new list.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }
    static Element firstChild(Element e, String tag) {
        for (Element c : children(e)) if (c.getTagName().equals(tag)) return c;
        return null;
    }
    static boolean hasFiles(Path d) throws IOException {
        // A folder holding only empty subfolders counts as having no files.
        try (Stream<Path> w = Files.walk(d)) { return w.anyMatch(Files::isRegularFile); }
    }
    /**
     * A sorted walk that includes the root and the folders. Each line is relative path, size and
     * modified time in milliseconds, so any touch changes the key.
     */
    static String treeKey(Path d) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (Stream<Path> w = Files.walk(d)) {
            for (Path p : (Iterable<Path>) w.sorted()::iterator) {
                BasicFileAttributes a = Files.readAttributes(p, BasicFileAttributes.class);
                sb.append(d.relativize(p)).append(' ').append(a.size()).append(' ').append(a.lastModifiedTime().toMillis()).append('\n');
            }
        }
        return sha(sb.toString());
    }
    static String sha(String s) {
        try {
            // Returned as 64 lowercase hex characters.
            byte[] h = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : h) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }
    static Set<String> readLines(Path p) {
        // A missing or unreadable file gives an empty set, so every AAR's jars are then unpacked
        // again.
        try { return Files.exists(p) ? new HashSet<>(Files.readAllLines(p)) : new HashSet<>(); }
        catch (IOException e) { return new HashSet<>(); }
    }
    static void deleteTree(Path d) throws IOException {
        // Null or absent is a no-op. NOFOLLOW_LINKS makes a dangling symlink count as present, so
        // it gets deleted.
        if (d == null || !Files.exists(d, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> w = Files.walk(d)) {
            // Reverse order deletes contents before their folders. Files.walk does not follow
            // links, so a symlinked folder is deleted as a link, not through it.
            for (Path p : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
    static String run(List<String> cmd, Path dir) throws IOException, InterruptedException {
        // stderr is merged into stdout, so one stream carries all output.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null) pb.directory(dir.toFile());
        Process p;
        try { p = pb.start(); }
        catch (IOException e) {
            throw new IOException(cmd.get(0) + " could not be started (apt-get install -y aapt android-framework-res): " + e.getMessage(), e);
        }
        // Output is read to the end before waitFor, so the child never blocks on a full pipe.
        byte[] out = p.getInputStream().readAllBytes();
        int rc = p.waitFor();
        String s = new String(out, StandardCharsets.UTF_8);
        if (rc != 0) {
            System.err.println(s);
            // The message shows at most the first six arguments; the full output is printed to
            // stderr just above.
            throw new IOException("command failed (" + rc + "): " + String.join(" ", cmd.subList(0, Math.min(cmd.size(), 6))) + " ...");
        }
        return s;
    }
}
