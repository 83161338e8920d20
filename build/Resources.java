// Build step run by exec-maven-plugin: unpacks the AARs that dependency:copy-dependencies left in
// target/aars, puts their classes on the class path, makes their res readable by Debian's aapt 10
// (API 29), runs aapt for the app's R and resources apk, and writes each library's R.
// Usage: java build/Resources.java <target dir> <framework-res.apk>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs in order from main. It first reads the framework attribute names, because fixRes and
 * replaceUnknown look them up. It then unpacks and fixes each AAR, runs aapt on the app, and
 * writes the library R classes last.
 */
public class Resources {
    /**
     * Build output directory taken from the first argument. writeLibraryRs also resolves its paths
     * against it, so main sets it before anything else runs.
     */
    static Path target;
    /**
     * Attribute names that the framework apk declares, filled once in main. fixRes renames or
     * drops any android: attribute whose name is missing from this set.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]);
        String framework = args[1];
        // Each line of aapt's resource dump that contains android:attr/<name>: adds that name. run
        // throws if aapt exits non-zero, which stops the build.
        for (String line : run(List.of("aapt", "dump", "resources", framework)).split("\n")) {
            Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(line);
            if (m.find()) frameworkAttrs.add(m.group(1));
        }
        Path unpacked = target.resolve("aar");
        // Clears AARs unpacked by an earlier run, so files of a library that is no longer present
        // can't be picked up again.
        delete(unpacked);
        // -m with -J writes the app's R.java under generated-sources/r. --output-text-symbols
        // writes the R.txt that writeLibraryRs reads. --auto-add-overlay lets the library -S
        // folders appended below add resources that src/main/res doesn't define.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-I", framework,
                "-F", target.resolve("resources.ap_").toString(), "-J", target.resolve("generated-sources/r").toString(),
                "--output-text-symbols", target.resolve("aapt").toString(), "-A", "src/main/assets", "-S", "src/main/res"));
        // Keyed by manifest package and kept in sorted order. Two AARs with the same package share
        // one entry, so their symbols end up in a single R class.
        Map<String, List<Path>> libraries = new TreeMap<>();
        for (String scope : List.of("main", "test")) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            // Jars from test AARs go to test-classes, so they reach only the test class path.
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            // Sorted order makes unpacking repeatable. Because unzip replaces existing files, a
            // class in a later jar overwrites a same-named class from an earlier jar.
            for (Path aar : list(dir)) {
                // Only a trailing .aar is cut, so foo-1.0.aar unpacks to aar/foo-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = unpacked.resolve(name);
                unzip(aar, out);
                if (Files.exists(out.resolve("classes.jar"))) unzip(out.resolve("classes.jar"), classes);
                if (Files.isDirectory(out.resolve("libs")))
                    for (Path jar : list(out.resolve("libs"))) unzip(jar, classes);
                Path res = out.resolve("res");
                // Only main-scope AARs with a non-empty res folder join aapt's -S list; resources
                // of test AARs are never packaged.
                if (scope.equals("main") && Files.isDirectory(res) && list(res).size() > 0) {
                    Path fixed = out.resolve("res-fixed");
                    fixRes(res, fixed);
                    command.add("-S");
                    command.add(fixed.toString());
                }
                Path manifest = out.resolve("AndroidManifest.xml");
                // A library gets an R class only if it ships R.txt and a manifest in which the
                // regex finds a package attribute.
                if (scope.equals("main") && Files.exists(out.resolve("R.txt")) && Files.exists(manifest)) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                    if (m.find()) libraries.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(out.resolve("R.txt"));
                }
            }
        }
        // Creates the folders named by -J and --output-text-symbols before aapt runs.
        Files.createDirectories(target.resolve("aapt"));
        Files.createDirectories(target.resolve("generated-sources/r"));
        run(command);
        // Must come after run, because it reads the R.txt that aapt has just written.
        writeLibraryRs(libraries);
    }

    /** Copies an AAR's res, rewriting what aapt 10 against API 29 refuses. */
    static void fixRes(Path res, Path fixed) throws IOException {
        // First pass collects every macro across all XML files, so a reference can be filled in
        // even when its macro is defined in another file. If two macros share a name, the file
        // later in sorted order wins.
        Map<String, String> macros = new HashMap<>();
        // Matches a macro whose body has no '<', together with the whitespace after it, so
        // removing it leaves no blank gap.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path file : walk(res))
            if (file.toString().endsWith(".xml")) {
                Matcher m = macro.matcher(Files.readString(file));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        // Sorted and without duplicates, so local_attrs.xml lists each renamed attribute once, in
        // a stable order.
        Set<String> localAttrs = new TreeSet<>();
        for (Path file : walk(res)) {
            // The qualified folder name, such as values-v31 or layout.
            String folder = file.getParent().getFileName().toString();
            Matcher version = Pattern.compile("-v(\\d+)").matcher(folder);
            // Files in folders qualified -v30 or higher are not copied. For example, values-v31 is
            // skipped, while values-v21 and values are kept.
            if (version.find() && Integer.parseInt(version.group(1)) >= 30) continue;
            Path dest = fixed.resolve(res.relativize(file).toString());
            Files.createDirectories(dest.getParent());
            if (!file.toString().endsWith(".xml")) {
                Files.copy(file, dest, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String text = Files.readString(file);
            // Removes the macro definitions, then inlines each reference, both as element text
            // (followed by '<') and as a whole quoted attribute value.
            text = macro.matcher(text).replaceAll("");
            for (Map.Entry<String, String> e : macros.entrySet())
                text = text.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                        .replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            if (folder.startsWith("values")) {
                // An empty <id/> becomes <item type="id">, and a dimen whose value ends in %
                // becomes <item type="dimen">.
                text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                // Removes format from android: attribute declarations, whether format comes after
                // name or before it.
                text = text.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                // Known android: declarations stay as they are. An unknown one, such as
                // android:foo, becomes android_foo and is recorded so that it gets declared below.
                Matcher attr = Pattern.compile("<attr name=\"android:(\\w+)\"").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (attr.find()) {
                    String a = attr.group(1);
                    if (frameworkAttrs.contains(a)) attr.appendReplacement(sb, attr.group());
                    else {
                        localAttrs.add("android_" + a);
                        attr.appendReplacement(sb, "<attr name=\"android_" + a + "\"");
                    }
                }
                attr.appendTail(sb);
                text = sb.toString();
                // Deletes style items that set an unknown android: attribute, along with the
                // whitespace before them.
                text = replaceUnknown(text, Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>"));
            } else {
                // Outside values folders, every @id/ reference becomes @+id/, so an id is created
                // even where it is used before it is declared.
                text = text.replaceAll("\"@id/", "\"@+id/");
            }
            // In every XML file, an android: attribute the framework lacks is removed along with
            // the whitespace before it.
            text = replaceUnknown(text, Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\""));
            Files.writeString(dest, text);
        }
        // Declares each renamed attribute once, with a format union broad enough to accept
        // whatever value the library gives it.
        if (!localAttrs.isEmpty()) {
            Files.createDirectories(fixed.resolve("values"));
            Files.writeString(fixed.resolve("values/local_attrs.xml"), "<resources>\n" + localAttrs.stream()
                    .map(a -> "  <attr name=\"" + a + "\" format=\"float|reference|color|dimension|integer|string|boolean\"/>\n")
                    .collect(Collectors.joining()) + "</resources>\n");
        }
    }

    /**
     * Deletes each match whose first group is not a framework attribute and keeps the other
     * matches verbatim. quoteReplacement stops a '$' or '\' in the kept text from being read as a
     * group reference.
     */
    static String replaceUnknown(String text, Pattern pattern) {
        Matcher m = pattern.matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        return sb.toString();
    }

    /** Each library's R holds the symbols of its R.txt with the values that aapt gave the app. */
    static void writeLibraryRs(Map<String, List<Path>> libraries) throws IOException {
        // Maps "type name" from the app's R.txt to the value aapt assigned, for example "string
        // title" to title's id.
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("aapt/R.txt"))) {
            // The limit of 4 keeps a value that contains spaces, such as a braced int[] list,
            // whole in p[3].
            String[] p = line.split(" ", 4);
            values.put(p[1] + " " + p[2], p[3]);
        }
        for (Map.Entry<String, List<Path>> library : libraries.entrySet()) {
            Map<String, Map<String, String>> types = new TreeMap<>();
            for (Path rtxt : library.getValue())
                for (String line : Files.readAllLines(rtxt)) {
                    String[] p = line.split(" ", 4);
                    if (p.length < 4) continue;
                    String value = values.get(p[1] + " " + p[2]);
                    // A symbol that is missing from the app's R.txt gets no field.
                    if (value == null) continue;
                    // Example: the library line "int string title X" becomes "int title = V" in
                    // class string, where V is the app's value, so library code uses the ids the
                    // app actually packaged.
                    String field = p[0].equals("int[]") ? "int[] " + p[2] + " = " + value : "int " + p[2] + " = " + value;
                    // Grouped by type and sorted by name. A symbol that appears in several R.txt
                    // files of the same package keeps only one field.
                    types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], field);
                }
            StringBuilder java = new StringBuilder("package " + library.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> type : types.entrySet()) {
                java.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String field : type.getValue().values()) java.append("    public static ").append(field).append(";\n");
                java.append("  }\n");
            }
            java.append("}\n");
            // The package's dots become folders under generated-sources/r, next to the app's own
            // R.
            Path file = target.resolve("generated-sources/r").resolve(library.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.toString());
        }
    }

    /**
     * Merges stderr into stdout and reads all output before waitFor, so a full pipe can't stall
     * the process. A non-zero exit throws with the command line and its output.
     */
    static String run(List<String> command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", command) + "\n" + out);
        return out;
    }

    /**
     * Writes each entry under dir at its normalized path, creating parent folders and replacing
     * files that already exist.
     */
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Direct children in sorted order; the stream is closed before the method returns.
     */
    static List<Path> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    /**
     * Regular files at any depth, sorted, so both passes in fixRes see the same order.
     */
    static List<Path> walk(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    /**
     * Reverse order puts deeper paths first, so each folder is already empty when it is deleted. A
     * missing folder is left alone.
     */
    static void delete(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
