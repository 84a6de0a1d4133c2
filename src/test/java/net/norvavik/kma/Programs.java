package net.norvavik.kma;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the programs the way their users do: the tests' working directory is target/.
 */
public class Programs {
	public interface Main {
		void run() throws Exception;
	}

	/**
	 * What the program prints on System.out.
	 */
	public static String output(Main main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString("UTF-8");
	}

	/**
	 * The README's learner command, in a JVM of its own so that this one's dictionaries stay
	 * unloaded.
	 */
	public static void learn(String... args) throws Exception {
		learnIn("UTF-8", args);
	}

	/**
	 * The same on a platform whose charset is the one named.
	 */
	public static void learnIn(String charset, String... args) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		List<String> cmd = new ArrayList<String>(Arrays.asList(java, "-Dfile.encoding=" + charset, "-cp", "classes", "TextAnalyzerLearnerMain"));
		cmd.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		assertEquals(0, process.waitFor());
	}
}
