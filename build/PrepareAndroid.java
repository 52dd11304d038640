/*
 * Build step (run by Maven in generate-sources): puts the classes of the AAR libraries on the class
 * path, compiles the app's and the libraries' resources with aapt into R classes and an .ap_, and
 * writes the test_config.properties through which Robolectric finds the app.
 * Arguments: the project folder, the target folder.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class PrepareAndroid {

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        List<String> runtime = aars(target.resolve("classpath/runtime.txt"));
        List<String> test = aars(target.resolve("classpath/test.txt"));
        test.removeAll(runtime);

        Path aarDir = target.resolve("aar");
        Path stamp = aarDir.resolve("stamp.txt");
        String key = runtime + "\n" + test;
        boolean fresh = Files.exists(stamp) && new String(Files.readAllBytes(stamp), "UTF-8").equals(key)
                && Files.isDirectory(target.resolve("classes/android/support"));
        List<String> resArgs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        int n = 0;
        for (String aar : runtime) {
            Path dir = aarDir.resolve((n++) + "-" + Paths.get(aar).getFileName());
            if (!fresh) {
                unzip(Paths.get(aar), dir);
                copyJars(dir, target.resolve("classes"));
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                resArgs.add("-S");
                resArgs.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            }
        }
        for (String aar : test) {
            Path dir = aarDir.resolve((n++) + "-" + Paths.get(aar).getFileName());
            if (!fresh) {
                unzip(Paths.get(aar), dir);
                copyJars(dir, target.resolve("test-classes"));
            }
        }
        Files.createDirectories(aarDir);
        Files.write(stamp, key.getBytes("UTF-8"));

        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("app.ap_");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", apk.toString(),
                "-S", base.resolve("src/main/res").toString()));
        cmd.addAll(resArgs);
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Path config = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", manifest.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", "com.caltelin.app");
        try (OutputStream out = Files.newOutputStream(config)) {
            props.store(out, null);
        }
    }

    private static List<String> aars(Path list) throws IOException {
        List<String> result = new ArrayList<>();
        for (String entry : new String(Files.readAllBytes(list), "UTF-8").trim().split(File.pathSeparator)) {
            if (entry.endsWith(".aar")) {
                result.add(entry);
            }
        }
        return result;
    }

    private static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory() || !out.startsWith(dir)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void copyJars(Path dir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            Files.list(libs).filter(j -> j.toString().endsWith(".jar")).forEach(jars::add);
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                unzip(jar, classes);
            }
        }
    }

    private static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }
}
