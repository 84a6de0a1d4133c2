/*
 * Runs the learner program in its own JVM through Programs and checks the dictionary files it
 * writes under ../Resources/kma/system. One test learns the shipped corpus, one does so under a
 * US-ASCII platform charset and expects the same Hangul lines, and one passes its own corpus and
 * noun dictionary. The after-class step learns the shipped corpus again because the two-argument
 * test replaces the shared dictionaries that other test classes load.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;

import net.norvavik.kma.Programs;

public class TextAnalyzerLearnerMainTest {
	static List<String> lines(String file) throws Exception {
		// Resolved against the working directory, which Programs describes as target/.
		return Files.readAllLines(Paths.get("../Resources/kma/system", file));
	}

	static boolean hasLineStarting(String file, String start) throws Exception {
		return lines(file).stream().anyMatch(line -> line.startsWith(start));
	}

	@AfterClass
	public static void learnTheShippedCorpusAgain() throws Exception {
		Programs.learn();
	}

	@Test
	public void learnsEveryDictionaryFromTheShippedCorpus() throws Exception {
		Programs.learn();

		assertTrue(hasLineStarting("posmle1.dic", "NNG\t"));
		assertTrue(hasLineStarting("posmle2.dic", "EF/다\t"));
		assertTrue(hasLineStarting("posmle3.dic", "FIR\t"));
		assertTrue(lines("posmle4.dic").contains("EP/EF\t1.0"));
		// Each startprob.dic line is a tag, a tab and a probability, and these must sum to 1
		// within 1e-9.
		double starts = 0;
		for (String line : lines("startprob.dic")) {
			starts += Double.parseDouble(line.split("\t")[1]);
		}
		assertEquals(1.0, starts, 1e-9);

		assertTrue(hasLineStarting("morphbasic.dic", "학교\tNNG/"));
		// only the conjugations that the corpus shows are kept
		assertTrue(lines("morphlist.dic").contains("갔\t가/VV+았/EP"));
		// A conjugation the corpus never shows, such as 간, must not be written.
		assertFalse(hasLineStarting("morphlist.dic", "간\t"));
		assertTrue(lines("vpair.dic").contains("았/EP+다/EF"));
		assertTrue(lines("pair.dic").contains("NNG/JKB"));
	}

	@Test
	public void readsAndWritesUtf8WhateverThePlatformCharset() throws Exception {
		Programs.learnIn("US-ASCII");

		assertTrue(hasLineStarting("posmle2.dic", "EF/다\t"));
		assertTrue(hasLineStarting("morphbasic.dic", "학교\tNNG/"));
		assertTrue(lines("morphlist.dic").contains("갔\t가/VV+았/EP"));
		assertTrue(lines("vpair.dic").contains("았/EP+다/EF"));
	}

	@Test
	public void twoArgumentsReplaceTheCorpusAndNounDictionary() throws Exception {
		Path dir = Files.createTempDirectory("learner");
		Path corpus = Files.writeString(dir.resolve("corpus.txt"), "고양이가\t고양이/NNG+가/JKS\n잤다.\t자/VV+았/EP+다/EF+./SF\n");
		Path nouns = Files.writeString(dir.resolve("noun.dic"), "고양이/NNG\n가/JKS\n자/VV\n았/EP\n다/EF\n");

		Programs.learn(corpus.toString(), nouns.toString());

		// The single tag of 고양이 gets count 101 and probability 1.0, and the shipped noun 학교 is
		// gone.
		assertTrue(lines("morphbasic.dic").contains("고양이\tNNG/101/1.0"));
		assertFalse(hasLineStarting("morphbasic.dic", "학교\t"));
		assertTrue(lines("morphlist.dic").contains("잤\t자/VV+았/EP"));
	}
}
