/*
 * Writes one corpus of two sentences separated by an empty line. It checks POSLearner's
 * probabilities after a write and read-back, MorphBasicLearner's counts and tag filter, keyword
 * loading and PairLearner's pairs. Each corpus line is a word, a tab and its morphemes joined by
 * "+", each as string/tag.
 */
package net.norvavik.kma.learner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import net.norvavik.kma.model.TAG;

/**
 * The rules the learners rest on, on a corpus of two sentences, the second with a slash morpheme.
 */
public class LearnersTest {
	static Path dir;
	static String corpus;

	@BeforeClass
	public static void writeCorpus() throws Exception {
		dir = Files.createTempDirectory("learners");
		corpus = Files.writeString(dir.resolve("corpus.txt"),
				"나는\t나/NP+는/JX\n갔다.\t가/VV+았/EP+다/EF+./SF\n\n1/2\t1/SN+//SP+2/SN\n").toString();
	}

	static String file(String name) {
		return dir.resolve(name).toString();
	}

	static List<String> lines(String name) throws Exception {
		return Files.readAllLines(dir.resolve(name));
	}

	@Test
	public void posLearnerCountsSentencesStartsAndTransitionsThatReadBack() throws Exception {
		POSLearner learner = new POSLearner();
		learner.learn(corpus);
		learner.writeToText(file("p1"), file("p2"), file("p3"), file("p4"), file("start"));
		new POSLearner(file("p1"), file("p2"), file("p3"), file("p4"), file("start"));

		// One sentence starts with NP and one with SN, so each start probability is 0.5.
		assertEquals(0.5, POSLearner.getStartProb(TAG.NP), 1e-9);
		assertEquals(0.5, POSLearner.getStartProb(TAG.SN), 1e-9);
		// "//SP" reads as the morpheme "/" with tag SP: the last slash separates the tag.
		assertEquals(1.0, POSLearner.getTag1Word1("SP", "/"), 1e-9);
		// 나는 ends in JX and a word boundary follows, so JX to BLK has probability 1.0.
		assertEquals(1.0, POSLearner.getPTag1Tag1("JX", "BLK"), 1e-9);
		assertEquals(0.5, POSLearner.getPTag1Tag1("FIR/FIR", "NP"), 1e-9);
		// SF ends the first sentence and SN starts the second, so the unseen transition gets only
		// the 1e-6 floor.
		assertEquals(1e-6, POSLearner.getPTag1Tag1("SF", "SN"), 1e-12);
	}

	@Test
	public void morphBasicLearnerKeepsOnlyTagsCountedAtTheFloor() throws Exception {
		String nouns = Files.writeString(dir.resolve("noun.dic"), "나/NP\n가/VV/JKS\n").toString();
		MorphBasicLearner learner = new MorphBasicLearner();
		learner.learn(corpus, nouns);
		learner.writeToText(file("morphbasic"));

		List<String> lines = lines("morphbasic");
		assertTrue(lines.contains("나\tNP/101/1.0"));
		// 가 is counted 101 as VV and 100 as JKS, and each probability is its count over their
		// total, 201. 는 appears only in the corpus and must not be written.
		assertTrue(lines.contains("가\tVV/101/" + 101 / 201.0 + "\tJKS/100/" + 100 / 201.0));
		assertFalse(lines.stream().anyMatch(line -> line.startsWith("는\t")));
	}

	@Test
	public void morphBasicLearnerTakesKeywordsWithTheGivenTagOrTheirOwn() throws Exception {
		String keywords = Files.writeString(dir.resolve("keywords.txt"), "골프존\n비전/NNP\n# comment\n").toString();
		new MorphBasicLearner().learnKwdFile(keywords, TAG.NNG);
		// A keyword without its own tag gets the given NNG; each keyword counts 100.
		assertEquals(100, MorphBasicLearner.get("골프존").getCount(TAG.NNG));
		assertEquals(100, MorphBasicLearner.get("비전").getCount(TAG.NNP));
	}

	@Test
	public void pairLearnerPairsOnlyWithinALine() throws Exception {
		PairLearner learner = new PairLearner();
		learner.learn(corpus);
		learner.writeToText(file("vpair"), file("pair"));

		// Pairs are taken only between morphemes of one word line, so JX from 나는 and VV from 갔다.
		// never pair.
		assertTrue(lines("pair").containsAll(List.of("NP/JX", "VV/EP", "SN/SP", "SP/SN")));
		assertFalse(lines("pair").contains("JX/VV"));
		assertTrue(lines("vpair").containsAll(List.of("가/VV+았/EP", "았/EP+다/EF")));
	}
}
