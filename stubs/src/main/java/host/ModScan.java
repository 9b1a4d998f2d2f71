// Stand-in for FML's mod file scan: the real one cannot be had here.
package host;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ModScan {
    private ModScan() {}

    public static List<String> find(String annotationDescriptor) {
        List<String> found = new ArrayList<>();
        Set<Path> seen = new HashSet<>();
        try {
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
                if (!entry.isEmpty()) scan(Path.of(entry).toAbsolutePath().normalize(), annotationDescriptor, found, seen);
            // A launcher such as exec:java hands the class path to its own loader instead.
            if (ModScan.class.getClassLoader() instanceof URLClassLoader loader)
                for (URL url : loader.getURLs()) scan(Path.of(url.toURI()), annotationDescriptor, found, seen);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static void scan(Path path, String descriptor, List<String> found, Set<Path> seen) throws IOException {
        if (!seen.add(path) || !Files.exists(path)) return;
        if (Files.isDirectory(path)) {
            try (Stream<Path> files = Files.walk(path)) {
                for (Path f : (Iterable<Path>) files::iterator)
                    if (f.toString().endsWith(".class") && has(Files.readAllBytes(f), descriptor)) found.add(name(path.relativize(f).toString()));
            }
            return;
        }
        try (JarFile jar = new JarFile(path.toFile())) {
            for (JarEntry e : Collections.list(jar.entries()))
                if (e.getName().endsWith(".class") && !e.getName().startsWith("META-INF") && has(jar.getInputStream(e).readAllBytes(), descriptor)) found.add(name(e.getName()));
            // Surefire and others start the JVM with a manifest-only jar naming the real class path.
            String classPath = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Class-Path");
            if (classPath != null)
                for (String u : classPath.trim().split("\\s+")) if (!u.isEmpty()) scan(Path.of(path.toUri().resolve(u)).normalize(), descriptor, found, seen);
        }
    }

    /**
     * Any class whose bytes contain the descriptor matches, even one that only refers to the
     * annotation, whereas FML reads real annotation data from parsed class files; callers here
     * filter the results again.
     */
    private static boolean has(byte[] classFile, String descriptor) { return new String(classFile, StandardCharsets.ISO_8859_1).contains(descriptor); }

    private static String name(String file) { return file.substring(0, file.length() - 6).replace(File.separatorChar, '.').replace('/', '.'); }
}
