/*
 * Learns a keyword list, writes it, empties the static map and reads the file back. Lines starting
 * with # are skipped, so two entries are written, and an entry with no tag reads back as NNG.
 * Clearing oMap is needed because the map is static and would already hold the learned keywords.
 */
package net.norvavik.kma.learner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class KeywordLearnerTest {
	@Test
	public void learnsAKeywordListWritesItAndReadsItBack() throws Exception {
		Path dir = Files.createTempDirectory("keyword");
		Path list = Files.writeString(dir.resolve("list.txt"), "골프존/NNP\n# comment\n비전\n");
		Path dic = dir.resolve("keyword.dic");

		new KeywordLearner().learn(list.toString());
		new KeywordLearner().writeToText(dic.toString());
		assertEquals(2, Files.readAllLines(dic).size());

		KeywordLearner.oMap.clear();
		new KeywordLearner(dic.toString());
		assertEquals("NNP", KeywordLearner.get("골프존"));
		assertEquals("NNG", KeywordLearner.get("비전"));
		assertNull(KeywordLearner.get("# comment"));
	}
}
