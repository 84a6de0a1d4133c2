/*
 * Tests the rules of Candidate as the joining and adding code of Candidates applies them. The
 * helpers build one Candidate from an analysis string such as "가/VV+았/EP+다/EF", with each '+'
 * piece made a Morph. They also build a Candidates with one such candidate per analysis for the
 * same surface text. The tests cover spacing on a join, merging unknown pieces, adding a copula,
 * refusing duplicates and cutting at a shared head, and the last test covers edge tags and
 * completeness.
 */
package net.norvavik.kma.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.norvavik.kma.learner.model.Morph;
import net.norvavik.kma.learner.model.Morphs;

/**
 * Candidate's rules, through Candidates where it calls them. Heads start with nouns, so
 * PairLearner lets every pair through without its dictionary.
 */
public class CandidateTest {
	static Candidate candidate(String str, String analysis) {
		Morphs morphs = new Morphs();
		// The '+' is escaped because split takes a regex, in which a bare + is a quantifier.
		for (String morph : analysis.split("\\+")) {
			morphs.add(new Morph(morph));
		}
		return new Candidate(str, morphs);
	}

	static Candidates candidates(String str, String... analyses) throws Exception {
		Candidates candidates = new Candidates(str);
		for (String analysis : analyses) {
			candidates.add(candidate(str, analysis));
		}
		return candidates;
	}

	@Test
	public void joinPutsASpaceOnlyWhereOneEojeolEndsAndAnotherStarts() throws Exception {
		// A noun and particle followed by a verb starts a new eojeol, so a " /BLK" morph goes
		// between them. getStr keeps the text without the space, while geExpStrWithSpace shows it.
		Candidates spaced = candidates("학교에", "학교/NNG+에/JKB").join(candidates("갔다", "가/VV+았/EP+다/EF"), "");
		Candidate joined = spaced.get(0);
		assertEquals("학교/NNG+에/JKB+ /BLK+가/VV+았/EP+다/EF", joined.toSimpleStr());
		assertEquals("학교에 갔다", joined.geExpStrWithSpace());
		assertEquals("학교에갔다", joined.getStr());
		assertEquals(1, joined.getSpaceCnt());

		// A particle right after a noun stays in the same eojeol, so no BLK morph is added and the
		// space count stays 0.
		Candidate unspaced = candidates("학교", "학교/NNG").join(candidates("에", "에/JKB"), "").get(0);
		assertEquals("학교/NNG+에/JKB", unspaced.toSimpleStr());
		assertEquals(0, unspaced.getSpaceCnt());
	}

	@Test
	public void unknownPiecesMergeAndALoneUnknownAddsNothing() throws Exception {
		// Each side holds one bare Candidate built from its text alone, and joining them is
		// expected to give a single "학교/UNK" rather than two unknown morphs.
		Candidates unknown = new Candidates("학", new Candidate("학")).join(new Candidates("교", new Candidate("교")), "");
		assertEquals(1, unknown.size());
		assertEquals("학교/UNK", unknown.get(0).toSimpleStr());

		Candidates known = candidates("학교", "학교/NNG");
		// The result is discarded; the assertion expects the lone unknown candidate to leave known
		// with its one analysis.
		known.join(unknown);
		assertEquals(1, known.size());
	}

	@Test
	public void aNounBeforeDaAlsoGetsTheDroppedCopula() throws Exception {
		// Besides the plain join, a second candidate puts "이/VCP" between the noun and the ending,
		// which gives two in all.
		Candidates joined = candidates("학교", "학교/NNG").join(candidates("다", "다/EF"), "");
		assertEquals(2, joined.size());
		// The set is checked against newly built candidates, so a match must go by their analysis
		// and not by identity.
		assertTrue(joined.contains(candidate("학교다", "학교/NNG+다/EF")));
		assertTrue(joined.contains(candidate("학교다", "학교/NNG+이/VCP+다/EF")));
	}

	@Test
	public void addRefusesTheSameAnalysisTwice() throws Exception {
		Candidates candidates = new Candidates("학교");
		// add returns false for a second candidate with the same text and tag, and true when only
		// the tag differs.
		assertTrue(candidates.add(new Candidate("학교", TAG.NNG)));
		assertFalse(candidates.add(new Candidate("학교", TAG.NNG)));
		assertTrue(candidates.add(new Candidate("학교", TAG.NNP)));
	}

	@Test
	public void candidatesThatShareASpacedHeadAreCutThere() throws Exception {
		// Both head analyses end at "학교에" and the tail comes after a space, so getCommonHead
		// returns that text.
		Candidates head = candidates("학교에", "학교/NNG+에/JKB", "학/NNG+교/NNG+에/JKB");
		Candidates joined = head.join(candidates("갔다", "가/VV+았/EP+다/EF"), "");
		assertEquals("학교에", joined.getCommonHead());

		// A candidate built from the whole text has no space after "학교에", so no common head
		// remains.
		joined.add(new Candidate("학교에갔다"));
		assertNull(joined.getCommonHead());
		// joinAt cuts at the given strings and offsets. Both head analyses keep the surface "학교에",
		// and the tail keeps its one analysis, starting at the given offset 3.
		Candidates[] cut = joined.joinAt("학교에", 0, "갔다", 3);
		assertEquals(2, cut[0].size());
		assertEquals("학교/NNG+에/JKB", cut[0].get(0).toSimpleStr());
		assertEquals("학교에", cut[0].get(0).getStr());
		assertEquals(1, cut[1].size());
		assertEquals("가/VV+았/EP+다/EF", cut[1].get(0).toSimpleStr());
		assertEquals(3, cut[1].get(0).getFirstIndex());
	}

	@Test
	public void abnormalEdgesAndCompleteness() {
		// A candidate that is only a particle, an ending or a verb suffix counts as abnormal, and
		// a plain noun does not.
		assertTrue(new Candidate("에", TAG.JKB).checkAbnormalTag());
		assertTrue(new Candidate("다", TAG.EF).checkAbnormalTag());
		assertTrue(new Candidate("하", TAG.XSV).checkAbnormalTag());
		assertFalse(new Candidate("학교", TAG.NNG).checkAbnormalTag());

		// A candidate that ends on a verb stem, a pre-final ending or a prefix is abnormal at its
		// end, and one that ends on a final ending is not.
		assertTrue(new Candidate("가", TAG.VV).checkAbnormalLastTag());
		assertTrue(candidate("갔", "가/VV+았/EP").checkAbnormalLastTag());
		assertTrue(new Candidate("맨", TAG.XPN).checkAbnormalLastTag());
		assertFalse(candidate("갔다", "가/VV+았/EP+다/EF").checkAbnormalLastTag());

		// To be complete, a candidate needs a final ending and, as the third case shows, no UNK
		// morph.
		assertTrue(candidate("갔다", "가/VV+았/EP+다/EF").isComplete());
		assertFalse(candidate("갔", "가/VV+았/EP").isComplete());
		assertFalse(candidate("뷁다", "뷁/UNK+다/EF").isComplete());
	}
}
