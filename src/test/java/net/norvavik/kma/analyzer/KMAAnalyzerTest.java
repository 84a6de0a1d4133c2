/*
 * Runs KMAAnalyzer over dictionaries freshly learned from the shipped corpus and checks the
 * compact toString form. In that form "=" joins a word to its morphemes, "-" separates morphemes,
 * "--" separates words and "==" separates sentences. Tests cover sentence splitting, the XML and
 * JSON renderings with escaping, user dictionary markers, blanks put into unspaced text, and the
 * score of an unknown morpheme.
 */
package net.norvavik.kma.analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import net.norvavik.kma.Programs;
import net.norvavik.kma.learner.POSLearner;
import net.norvavik.kma.model.Candidate;
import net.norvavik.kma.model.Candidates;
import net.norvavik.kma.model.Sentences;
import net.norvavik.kma.model.TAG;

/**
 * The analyzer over the dictionaries that the learner writes from the shipped corpus.
 */
public class KMAAnalyzerTest {
	static KMAAnalyzer analyzer;

	@BeforeClass
	public static void learn() throws Exception {
		// Learning must come first, since the constructor loads the dictionary files that the
		// learner writes.
		Programs.learn();
		analyzer = new KMAAnalyzer("../Resources/kma");
	}

	static String analyze(String text) throws Exception {
		// Only for non-blank text, because analyze returns null for blank text.
		return analyzer.analyze(text).toString();
	}

	@Test
	public void analyzesSentencesIntoWordsAndTaggedMorphemes() throws Exception {
		Sentences sentences = analyzer.analyze("나는 학교에 갔다. 동생이 노래를 불렀다!");
		assertEquals(2, sentences.size());
		assertEquals("나는 학교에 갔다.", sentences.get(0).getStr());
		assertEquals("동생이 노래를 불렀다!", sentences.get(1).getStr());
		assertEquals("나는=나 NP-는 JX--학교에=학교 NNG-에 JKB--갔다.=가 VV-았 EP-다 EF-. SF=="
				+ "동생이=동생 NNG-이 JKS--노래를=노래 NNG-를 JKO--불렀다!=부르 VV-었 EP-다 EF-! SF", sentences.toString());
	}

	@Test
	public void rendersTheAnalysis() throws Exception {
		Sentences sentences = analyzer.analyze("밥!");
		assertEquals("밥!=밥 NNG-! SF", sentences.toString());
		assertEquals("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<kma>\n<sentencelist no=\"1\">\n"
				+ "<sentence><![CDATA[밥!]]></sentence>\n<wordlist no=\"1\">\n<word><![CDATA[밥!]]></word>\n"
				+ "<morphemelist no=\"1\">\n<morpheme><![CDATA[밥]]></morpheme>\n<pos><![CDATA[NNG]]></pos>\n</morphemelist>\n"
				+ "<morphemelist no=\"2\">\n<morpheme><![CDATA[!]]></morpheme>\n<pos><![CDATA[SF]]></pos>\n</morphemelist>\n"
				+ "</wordlist>\n</sentencelist>\n</kma>\n", sentences.toXml());
		assertEquals("{\"kma\":[{\"sentence\":\"밥!\",\"wordlist\":[{\"word\":\"밥!\",\"morphemelist\":["
				+ "{\"morpheme\":\"밥\",\"pos\":\"NNG\"},{\"morpheme\":\"!\",\"pos\":\"SF\"}]}]}]}", sentences.toJson());
		assertEquals("{\"NNG\":\"밥\"}", sentences.toJson("NNG"));
		// A tag with no morpheme in the sentence still gets its key, with an empty string.
		assertEquals("{\"VV\":\"\"}", sentences.toJson("VV"));
	}

	@Test
	public void aDoubleQuoteIsTaggedSSAndTheJsonStaysValid() throws Exception {
		// The input is a quote, 밥, a backslash and a quote; the JSON must escape both the quote
		// and the backslash.
		Sentences sentences = analyzer.analyze("\"밥\\\"");
		assertEquals("\"밥\\\"=\" SS-밥 NNG-\\ SZ-\" SS", sentences.toString());
		assertEquals("{\"kma\":[{\"sentence\":\"\\\"밥\\\\\\\"\",\"wordlist\":[{\"word\":\"\\\"밥\\\\\\\"\",\"morphemelist\":["
				+ "{\"morpheme\":\"\\\"\",\"pos\":\"SS\"},{\"morpheme\":\"밥\",\"pos\":\"NNG\"},"
				+ "{\"morpheme\":\"\\\\\",\"pos\":\"SZ\"},{\"morpheme\":\"\\\"\",\"pos\":\"SS\"}]}]}]}", sentences.toJson());
		assertEquals("{\"kma\":[]}", new Sentences().toJson());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aTagNameThatIsNoTagIsRefused() throws Exception {
		// "NOUN" names no TAG, so the tag lookup throws IllegalArgumentException.
		analyzer.analyze("밥!").toJson("NOUN");
	}

	@Test
	public void userDictionariesGiveTheirKeywordsTheirOwnAnalysis() throws Exception {
		// Each keyword is its own word with its dictionary's analysis. The concat keyword's word
		// reads as its analysis string, 골프존/NNP+비전/NNG.
		assertEquals("월드컵=월드컵 NNP--에=에 JKB--갔다.=가 VV-았 EP-다 EF-. SF", analyze("월드컵에 갔다."));
		assertEquals("골프존/NNP+비전/NNG=골프존 NNP-비전 NNG--에=에 JKB", analyze("골프존비전에"));
		assertEquals("나는=나 NP-는 JX--골프존=골프존 NNP", analyze("나는 골프존"));

		String applied = analyzer.applyUserDic("월드컵 골프존비전 골프존");
		// Each keyword becomes its dictionary's numbered marker, and restoreUserDic gives back the
		// original text.
		assertEquals("^[split:1]^ ^[concat:1]^ ^[clear:1]^", applied);
		assertEquals("월드컵 골프존비전 골프존", analyzer.restoreUserDic(applied));
	}

	@Test
	public void sentencesEndAtAnEndingWithPunctuationRightAfterIt() throws Exception {
		// Only an ending followed directly by punctuation ends a sentence. A space before the
		// period, or a period after a particle, keeps the text as one sentence.
		assertEquals(2, analyzer.analyze("물을 마셨다... 비가 왔다?").size());
		assertEquals(1, analyzer.analyze("물을 마셨다 . 비가 왔다?").size());
		assertEquals(1, analyzer.analyze("물을. 비가 왔다?").size());
	}

	@Test
	public void contiguousTokensMakeOneWordAndMissingSpacesBecomeBlanks() throws Exception {
		assertEquals("나는=나 NP-는 JX--2002년에=2002 SN-년 NNB-에 JKB--태어났다.=태어나 VV-았 EP-다 EF-. SF",
				analyze("나는 2002년에 태어났다."));
		// In unspaced text, a BLK morpheme marks each eojeol boundary the text did not write, here
		// after a particle or ending and before a noun or verb.
		assertEquals("나는학교에갔다.=나 NP-는 JX-  BLK-학교 NNG-에 JKB-  BLK-가 VV-았 EP-다 EF-. SF",
				analyze("나는학교에갔다."));
	}

	@Test
	public void aLongTokenCutAtACommonHeadStaysOneWord() throws Exception {
		// The expectation has a BLK at each boundary except the one between 먹었다 and 우리.
		assertEquals("나는학교에갔다친구가밥을먹었다우리는공원에서친구와놀았다=나 NP-는 JX-  BLK-학교 NNG-에 JKB-  BLK-가 VV-았 EP-다 EF-  BLK-"
				+ "친구 NNG-가 JKS-  BLK-밥 NNG-을 JKO-  BLK-먹 VV-었 EP-다 EF-우리 NP-는 JX-  BLK-공원 NNG-에서 JKB-  BLK-"
				+ "친구 NNG-와 JKB-  BLK-놀 VV-았 EP-다 EF", analyze("나는학교에갔다친구가밥을먹었다우리는공원에서친구와놀았다"));
	}

	@Test
	public void anUnknownMorphemeScoresFromTheProbabilityBeforeIt() throws Exception {
		Candidates unknown = new Candidates(new Candidate("뷁"));
		analyzer.classify(List.of(unknown), 1);
		// A lone UNK candidate, classified with 1, must score the start probability of UNK times
		// two factors of 0.000001, exactly.
		assertEquals(POSLearner.getStartProb(TAG.UNK) * 0.000001 * 0.000001, unknown.get(0).getProb(), 0);
	}

	@Test
	public void anUnknownWordIsOneUnknownMorphemeAndBlankTextIsNothing() throws Exception {
		// An unknown Hangul word stays one UNK morpheme, and whitespace-only text gives null
		// rather than an empty result.
		assertEquals("뷁뷁이=뷁뷁이 UNK--왔다.=오 VV-았 EP-다 EF-. SF", analyze("뷁뷁이 왔다."));
		assertNull(analyzer.analyze(" \t "));
	}
}
