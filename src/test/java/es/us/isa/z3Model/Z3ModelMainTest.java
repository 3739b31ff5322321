/*
 * Runs Z3ModelMain with no arguments and compares all of its printed output: 10, then 0, then the
 * message about Y.
 */
package es.us.isa.z3Model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class Z3ModelMainTest {

	@Test
	void printsTheOptimumAndTheUnsatCore() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Output is captured in the buffer and the original stream is restored in finally, so a
		// failing main cannot leave later tests writing into the buffer.
		System.setOut(new PrintStream(out, true));
		try {
			Z3ModelMain.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		// Carriage returns are stripped so the check passes whatever line separator the platform
		// uses.
		assertEquals("10\n0\nY can't be true\n", out.toString().replace("\r", ""));
	}
}
