package net.norvavik.kma.util.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import net.norvavik.kma.Programs;

/**
 * The keyword search demo, net.norvavik.kma.util.ac.Test.
 */
public class KeywordSearchTest {
	@org.junit.Test
	public void mainFindsKeywordsWrittenWithSpaces() throws Exception {
		String out = Programs.output(() -> Test.main(new String[0]));
		assertTrue(out.contains("keyword    : 이름\nstart      : 140\nend        : 143\nrealKeyword: 이 름\n이 름\n"));
		assertEquals(3, out.split("keyword    :").length - 1);
	}

	@org.junit.Test
	public void splitSearchFindsItsKeywordsToo() throws Exception {
		String out = Programs.output(() -> new Test().test2());
		assertTrue(out.startsWith("keyword    : 갈색 머리\nstart      : 0\nend        : 5\n"));
		assertEquals(3, out.split("keyword    :").length - 1);
	}
}
