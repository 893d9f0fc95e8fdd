// Build tool: copies Glide 3.7.0's classes into the class output, pointing its references to the
// old support library's fragment classes at androidx.fragment.app, which this app uses instead.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

public class GlideRemap {
    public static void main(String[] args) throws IOException {
        // Keys and values are JVM internal names with slashes, the form ASM's SimpleRemapper looks
        // up; only these four classes are renamed, and other support-library references stay as
        // they are.
        Map<String, String> names = new HashMap<>();
        for (String c : new String[]{"Fragment", "FragmentActivity", "FragmentManager", "FragmentTransaction"}) {
            names.put("android/support/v4/app/" + c, "androidx/fragment/app/" + c);
        }
        Remapper remapper = new SimpleRemapper(names);
        // args[0] is the input jar or zip, and args[1] is the directory its entries are written
        // under, keeping each entry's path.
        Path out = Paths.get(args[1]);
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    ClassReader reader = new ClassReader(bytes);
                    // Flags 0 make the writer copy the reader's stack sizes and frames as they
                    // are, which stays valid because only type names change.
                    ClassWriter writer = new ClassWriter(0);
                    reader.accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                Path file = out.resolve(e.getName());
                Files.createDirectories(file.getParent());
                Files.write(file, bytes);
            }
        }
    }
}
