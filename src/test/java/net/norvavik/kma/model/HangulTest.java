/*
 * Checks that Hangul.split breaks a precomposed syllable into compatibility jamo for its initial,
 * medial and final consonant or vowel. It also checks that combine rebuilds every one of the
 * 11,172 syllables from 가 to 힣.
 */
package net.norvavik.kma.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HangulTest {
	@Test
	public void splitsIntoCompatibilityJamoAndCombinesBack() {
		Hangul open = Hangul.split('가');
		assertEquals("ㄱㅏ", "" + open.cho + open.jung);
		assertFalse(open.hasJong());
		// With no final consonant, combine accepts either a space or '\0' as the empty final.
		assertEquals('가', Hangul.combine('ㄱ', 'ㅏ', ' '));
		assertEquals('가', Hangul.combine('ㄱ', 'ㅏ', '\0'));

		Hangul closed = Hangul.split('갔');
		assertEquals("ㄱㅏㅆ", "" + closed.cho + closed.jung + closed.jong);
		Hangul cluster = Hangul.split('닭');
		assertEquals("ㄷㅏㄺ", "" + cluster.cho + cluster.jung + cluster.jong);
		assertTrue(cluster.hasJong());

		for (char ch = '가'; ch <= '힣'; ch++) {
			Hangul hangul = Hangul.split(ch);
			assertEquals(ch, Hangul.combine(hangul.cho, hangul.jung, hangul.jong));
		}
	}

	@Test
	public void anyOtherCharacterHasNoJamo() {
		// The two escaped values lie just before and just after the syllable block, and a lone
		// jamo is not a syllable, so all three fields are '\0'.
		for (char ch : new char[] { 'a', '1', '.', 'ㄱ', '\uAC00' - 1, '\uD7A4' }) {
			Hangul hangul = Hangul.split(ch);
			assertEquals("\0\0\0", "" + hangul.cho + hangul.jung + hangul.jong);
		}
	}
}
