/*
 * Extracts Z3's native libraries for this machine from the jar on the class path, then checks that
 * test.main runs with no arguments without throwing.
 */
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarFile;
import org.junit.jupiter.api.Test;

class TestProgramTest {

	@Test
	void loadsTheNativesStagedFromTheZ3Jar() throws Exception {
		// Stages the two libraries as the README does, from the z3-turnkey jar on the class path.
		String arch = System.getProperty("os.arch").equals("amd64") ? "amd64" : "aarch64";
		// createDirectories also succeeds when the directory already exists, and REPLACE_EXISTING
		// below lets repeated runs overwrite earlier copies.
		Path build = Files.createDirectories(Path.of("/tmp/z3/build"));
		// The jar is found through the code source of a Z3 class, so no jar path is hard-coded.
		Path jar = Path.of(com.microsoft.z3.Context.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		try (JarFile z3Jar = new JarFile(jar.toFile())) {
			for (String library : new String[] { "libz3.so", "libz3java.so" }) {
				try (InputStream in = z3Jar.getInputStream(z3Jar.getEntry("com/microsoft/z3/linux/" + arch + "/" + library))) {
					Files.copy(in, build.resolve(library), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		assertDoesNotThrow(() -> test.main(new String[0]));
	}
}
