/*
 * Runs the keyword search demo class Test and the ConcatAC and SplitAC searchers. Programs.output
 * captures what a call prints so the printed keyword records can be matched. Splitting that output
 * on the "keyword    :" label counts the records.
 */
package net.norvavik.kma.util.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import net.norvavik.kma.Programs;

/**
 * The keyword search demo, net.norvavik.kma.util.ac.Test.
 */
public class KeywordSearchTest {
	@org.junit.Test
	public void mainFindsKeywordsWrittenWithSpaces() throws Exception {
		String out = Programs.output(() -> Test.main(new String[0]));
		// The keyword "이름" matches "이 름" in the text, so start 140 and end 143 span the inner
		// space and realKeyword shows the text as written.
		assertTrue(out.contains("keyword    : 이름\nstart      : 140\nend        : 143\nrealKeyword: 이 름\n이 름\n"));
		// Splitting on the label gives one more piece than there are matches, hence the minus one.
		assertEquals(3, out.split("keyword    :").length - 1);
	}

	@org.junit.Test
	public void splitSearchFindsItsKeywordsToo() throws Exception {
		String out = Programs.output(() -> new Test().test2());
		assertTrue(out.startsWith("keyword    : 갈색 머리\nstart      : 0\nend        : 5\n"));
		assertEquals(3, out.split("keyword    :").length - 1);
	}

	@org.junit.Test
	public void withCheckWordAKeywordMustBeAWholeWordOrTakeASuffix() {
		String text = "골프존비전 골프존에 골프존";
		Map<String, String> map = new HashMap<String, String>();
		map.put("골프존", "골프존");
		// With the check on, "골프존" inside "골프존비전" is refused, while the hits in "골프존에" and the
		// last word count. The first hit starts at 6 and its end of 9 is one past the keyword.
		Vector<Keyword> found = new ConcatAC(map, true, false).find(text);
		assertEquals(2, found.size());
		assertEquals(9, found.get(0).getEnd());

		Vector<String> keywords = new Vector<String>();
		keywords.add("골프존");
		assertEquals(2, new SplitAC(keywords, true).find(text).size());
		// Without the check, the match inside "골프존비전" is counted as well, which gives three.
		assertEquals(3, new SplitAC(keywords, false).find(text).size());
	}

	@org.junit.Test
	@SuppressWarnings("unchecked")
	public void keywordsWithEqualPlacesStayApartInASortedSet() {
		// The two keywords share position 5 but differ in text, so the comparator must not rank
		// them equal, or the TreeSet would keep only one of them.
		TreeSet<Keyword> set = new TreeSet<Keyword>(new KeywordComparator());
		Keyword ab = new Keyword("ab", 5);
		Keyword cd = new Keyword("cd", 5);
		set.add(ab);
		set.add(cd);
		assertTrue(set.contains(ab));
		assertTrue(set.remove(cd));
		assertEquals(1, set.size());
	}
}
