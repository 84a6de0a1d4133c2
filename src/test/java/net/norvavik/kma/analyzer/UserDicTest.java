/*
 * Gives the split, concat and clear analyzers the keyword a.b, whose dot would match any character
 * as a regular expression. Their files are a bare keyword, a keyword with a tab and its analysis,
 * and a keyword with a slash and its tag. Each fresh analyzer must find the keyword before any
 * apply. Apply must replace only the literal a.b and leave axb alone.
 */
package net.norvavik.kma.analyzer;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * The three user dictionaries on a keyword that reads as a regular expression.
 */
public class UserDicTest {
	@Test
	public void keywordsArePlainTextAndCanBeFoundBeforeAnyApply() throws Exception {
		Path dir = Files.createTempDirectory("userdic");
		String split = Files.writeString(dir.resolve("split.dic"), "a.b\n").toString();
		String concat = Files.writeString(dir.resolve("concat.dic"), "a.b\tab/NNP\n").toString();
		String clear = Files.writeString(dir.resolve("clear.dic"), "a.b/NNP\n").toString();

		assertEquals(1, new SplitAnalyzer(split).find("a.b").size());
		assertEquals(1, new ConcatAnalyzer(concat).find("a.b").size());
		assertEquals(1, new ClearAnalyzer(clear).find("a.b").size());

		assertEquals("axb ^[split:1]^", new SplitAnalyzer(split).apply("axb a.b"));
		assertEquals("axb ^[concat:1]^", new ConcatAnalyzer(concat).apply("axb a.b"));
		assertEquals("axb ^[clear:1]^", new ClearAnalyzer(clear).apply("axb a.b"));
	}
}
