/*
 * ClearAnalyzer's main is expected to print a sample sentence with its keyword turned into a clear
 * marker, then the sentence restored.
 */
package net.norvavik.kma.analyzer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.norvavik.kma.Programs;

public class ClearAnalyzerTest {
	@Test
	public void mainAppliesThenRestoresTheClearDictionary() throws Exception {
		assertEquals("나는^[clear:1]^에 간34다.\n나는골프존에 간34다.\n", Programs.output(() -> ClearAnalyzer.main(new String[0])));
	}
}
