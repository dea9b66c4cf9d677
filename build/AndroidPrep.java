// Build step run by exec-maven-plugin in generate-sources (see pom.xml):
// unpacks every resolved AAR, puts its classes on Maven's class path (target/classes, or target/test-classes for
// test-only AARs), then runs Debian's aapt over the app's, the stand-ins' and the AARs' resources to make the R
// classes (final ids) and the resource APK that Robolectric loads.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory and args[1] is the framework resource package that
        // aapt gets with -I.
        Path base = Paths.get(args[0]);
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        // Each list file holds AAR paths joined by the platform path separator; a missing file
        // gives an empty list, so that scope is simply skipped.
        List<String> main = list(target.resolve("aars-main.txt"));
        List<String> test = list(target.resolve("aars-test.txt"));
        // Removing the main AARs from the test list keeps an AAR used in both scopes from being
        // unpacked twice. Only main AARs contribute resource directories and packages.
        test.removeAll(main);
        List<String> resDirs = new ArrayList<>();
        // The TreeSet keeps the package names sorted and unique, so an AAR whose package is
        // already seeded adds nothing. The names are later joined with ':' for --extra-packages,
        // and aapt writes an R class for each of them.
        Set<String> packages = new TreeSet<>(Arrays.asList("com.common.android.library_common", "com.qiyukf.unicorn"));
        for (String aar : main) unpack(Paths.get(aar), target, target.resolve("classes"), resDirs, packages);
        for (String aar : test) unpack(Paths.get(aar), target, target.resolve("test-classes"), null, null);

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m together with -J writes R.java sources and -F writes the packaged resources.
        // --auto-add-overlay lets later -S directories add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "--custom-package", "com.selrorix.battery",
                "-S", base.resolve("src/main/res").toString(), "-S", base.resolve("stubs/res").toString()));
        // AAR resource directories follow the app's own directories, in the order the AARs were
        // unpacked.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        cmd.add("-J"); cmd.add(gen.toString());
        cmd.add("-F"); cmd.add(target.resolve("app.ap_").toString());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit from aapt aborts the step, and the message holds the full command line.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + cmd);
        // aapt -m writes a Manifest class beside each R; the app keeps its own, and the others are unused.
        try (java.util.stream.Stream<Path> s = Files.walk(gen)) {
            // The cast lets the stream's iterator drive a for-each loop; the surrounding try
            // closes the walk stream.
            for (Path f : (Iterable<Path>) s.filter(f -> f.getFileName().toString().equals("Manifest.java"))::iterator) Files.delete(f);
        }
    }

    /**
     * Trimming before the split drops a trailing newline, and blank pieces are skipped, so "a::b"
     * yields two entries.
     */
    static List<String> list(Path file) throws IOException {
        List<String> out = new ArrayList<>();
        if (!Files.exists(file)) return out;
        for (String s : new String(Files.readAllBytes(file), "UTF-8").trim().split(File.pathSeparator))
            if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static void unpack(Path aar, Path target, Path classes, List<String> resDirs, Set<String> packages) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        if (!Files.exists(dir.resolve(".done"))) {
            unzip(aar, dir);
            Files.createFile(dir.resolve(".done"));
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { for (Path j : ds) jars.add(j); }
        for (Path j : jars) unzip(j, classes);
        if (resDirs == null) return;
        Path res = dir.resolve("res");
        // Only a res directory that exists and is not empty counts. Its AAR's manifest must then
        // exist, or readAllBytes throws; a manifest without a package attribute adds no package.
        if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
            resDirs.add(res.toString());
            String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8");
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            if (m.find()) packages.add(m.group(1));
        }
    }

    /**
     * Unzips into a directory, creating parent directories as needed and overwriting files that
     * already exist.
     */
    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = into.resolve(e.getName()).normalize();
                // Normalizing and then checking startsWith drops any entry whose name resolves
                // outside the target, such as "../x". META-INF entries are skipped, so jar
                // manifests and signature files stay out of the class directory.
                if (!out.startsWith(into) || e.getName().startsWith("META-INF/")) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // Files.copy reads only the current entry, because ZipInputStream signals end of
                // data at each entry boundary.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
