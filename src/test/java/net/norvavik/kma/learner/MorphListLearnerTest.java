/*
 * Builds conjugated forms of stems with getIRE into MorphListLearner's static map, then checks
 * that a form maps to an expected analysis. It covers vowel contraction, irregular stems, ㄴ and ㅁ
 * endings on open and ㄹ stems, past nominal forms looked up through a verb list file, and main's
 * sample output. Forms from earlier calls stay in the static map, so each assertion only checks
 * that its analysis is among those listed.
 */
package net.norvavik.kma.learner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

import net.norvavik.kma.Programs;
import net.norvavik.kma.learner.model.Morph;
import net.norvavik.kma.learner.model.MorphsList;
import net.norvavik.kma.model.TAG;

public class MorphListLearnerTest {
	static void conjugate(String stem, TAG tag) {
		new MorphListLearner().getIRE(new Morph(stem, tag));
	}

	static void assertForm(String form, String analysis) {
		MorphsList list = MorphListLearner.get(form);
		// The list prints its analyses separated by tabs. Wrapping both sides in tabs makes
		// contains match a whole analysis, not part of a longer one.
		assertTrue(form + " = " + list, list != null && ("\t" + list + "\t").contains("\t" + analysis + "\t"));
	}

	@Test
	public void contractsTheVowelOfAnOpenStem() {
		for (String stem : new String[] { "하", "마시", "서", "쓰", "보", "되", "가" }) {
			conjugate(stem, TAG.VV);
		}
		assertForm("했", "하/VV+었/EP");
		assertForm("해", "하/VV+어/EC");
		assertForm("마셨", "마시/VV+었/EP");
		assertForm("마셔", "마시/VV+어/EC");
		assertForm("섰", "서/VV+었/EP");
		assertForm("썼", "쓰/VV+었/EP");
		assertForm("써", "쓰/VV+어/EC");
		assertForm("봤", "보/VV+았/EP");
		assertForm("봐", "보/VV+아/EC");
		assertForm("돼", "되/VV+어/EC");
		assertForm("됐", "되/VV+었/EP");
		assertForm("갔", "가/VV+았/EP");
		assertForm("가", "가/VV+아/EC");
	}

	@Test
	public void conjugatesIrregularStems() {
		for (String stem : new String[] { "부르", "모르", "짓", "걷" }) {
			conjugate(stem, TAG.VV);
		}
		conjugate("고맙", TAG.VA);
		conjugate("자연스럽", TAG.VA);
		assertForm("불렀", "부르/VV+었/EP");
		assertForm("불러", "부르/VV+어/EC");
		assertForm("몰라", "모르/VV+아/EC");
		assertForm("고마워", "고맙/VA+어/EC");
		assertForm("고마웠", "고맙/VA+었/EP");
		// Equality on toString requires this to be the only analysis of 자연스런.
		assertEquals("자연스럽/VA+ㄴ/ETM", MorphListLearner.get("자연스런").toString());
		// The irregular stems 짓 and 걷 also map their changed forms 지 and 걸 to the bare stem.
		assertForm("지", "짓/VV");
		assertForm("걸", "걷/VV");
	}

	@Test
	public void findsTheStemOfAPastNominalFormInTheVerbList() throws Exception {
		Path dir = Files.createTempDirectory("morphlist");
		String verbs = Files.writeString(dir.resolve("morphlist.dic"), "섰\t서/VV+었/EP\n셌\t세/VV+었/EP\n").toString();
		String passives = Files.writeString(dir.resolve("passive.dic"), "").toString();
		new MorphListLearner(verbs, passives);
		// 섰음 splits into 섰, found in the verb list, and 음/ETN, printed tab-separated.
		assertEquals("서/VV+었/EP\t음/ETN", MorphListLearner.getVPattern("섰음").toString());
		assertEquals("세/VV+었/EP\t음/ETN", MorphListLearner.getVPattern("셌음").toString());
	}

	@Test
	public void addsEndingConsonantsToOpenAndLStems() {
		conjugate("가", TAG.VV);
		conjugate("살", TAG.VV);
		assertForm("간", "가/VV+ㄴ/ETM");
		assertForm("감", "가/VV+ㅁ/ETN");
		assertForm("산", "사/VV+ㄴ/ETM");
		// The ㄹ stem 살 drops its ㄹ, so 산 and 삶 are analyzed with 사 as the stem.
		assertForm("삶", "사/VV+ㅁ/ETN");
	}

	@Test
	public void mainPrintsThePatternsOfItsSampleWords() throws Exception {
		String out = Programs.output(() -> MorphListLearner.main(new String[0]));
		String[] lines = out.split("\n");
		// main prints 32 lines, and the sixth is the pattern of 귀국하+ㄴ.
		assertEquals(32, lines.length);
		assertEquals("귀국/NNG+하/XSV\tㄴ/ETM", lines[5]);
	}
}
