/*
 * Accumulates, per morpheme, a MorphList of tags and counts in a static map shared by all
 * instances, then prunes each list and calls its setProb before writing. Dictionary and keyword
 * loaders lift a tag to the limitCount floor, while the corpus loader adds one per occurrence.
 * learn runs the noun dictionary before the corpus and then keeps only tags whose count reaches
 * limitCount, so a tag seen only in the corpus needs that many occurrences. read instead replaces
 * entries with saved tag, count and probability triples.
 */
package net.norvavik.kma.learner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.norvavik.kma.learner.model.MorphList;
import net.norvavik.kma.model.TAG;

public class MorphBasicLearner {
	/**
	 * Serves both as the count a dictionary or keyword entry is lifted to and as the minimum a tag
	 * needs to survive pruning in learn.
	 */
	public final int limitCount = 100;
	static Map<String, MorphList> oMap = new HashMap<>();
	StringBuffer str = new StringBuffer();
	int size = 0;

	public MorphBasicLearner() {
	}

	public MorphBasicLearner(String fileName) {

		try {
			read(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void read(String fileName) throws IOException {

		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName),
				"UTF-8"));
		String line;
		boolean flag = true;
		while ((line = in.readLine()) != null) {
			if (flag && line.startsWith("\uFEFF"))
				line = line.substring(1);
			String[] arr = line.split("\t");
			MorphList morphlist = new MorphList();
			for (int i = 1; i < arr.length; i++) {
				String[] arr1 = arr[i].split("\\/");
				// Each column after the morpheme is tag/count/probability, such as NNG/120/0.8;
				// put replaces any earlier list for the same morpheme instead of merging.
				morphlist.add(TAG.valueOf(arr1[0]), Integer.parseInt(arr1[1]),
						Double.parseDouble(arr1[2]));
			}

			oMap.put(arr[0], morphlist);
			flag = false;
		}
		in.close();
	}

	public static MorphList get(String str) {
		if (oMap.containsKey(str)) {
			return oMap.get(str);
		} else
			return null;
	}

	public void learnCorpusFile(String corpusFile) throws IOException {

		BufferedReader in = new BufferedReader(new FileReader(corpusFile, StandardCharsets.UTF_8));
		int cnt = 0;
		long start = System.currentTimeMillis();
		String sLine;
		while ((sLine = in.readLine()) != null) {
			cnt++;
			if (cnt % 1000000 == 0) {
				long end = System.currentTimeMillis();
				System.out.format("%f\t%d are processed...\n", (end - start) / 1000.0, cnt);
				start = System.currentTimeMillis();
			}
			if (sLine.equals(""))
				continue;
			if (sLine.indexOf("\t") < 0)
				continue;

			String[] arr = sLine.split("\t");

			// Only lines with exactly a surface column and an analysis column are used; the
			// analysis is a plus-joined sequence of morph/TAG pieces.
			if (arr.length != 2)
				continue;

			String list = arr[1];
			String[] arr1 = list.split("\\+");

			for (int i = 0; i < arr1.length; ++i) {
				String[] arr2 = arr1[i].split("\\/");
				if (arr2.length != 2 && arr2.length != 3)
					continue;

				String morph = arr2[0];
				String tag = arr2[1];
				// a slash morpheme itself ("//TAG") splits into three parts
				if (arr2.length == 3) {
					// For "//SP" the split gives "", "" and "SP", so the morpheme is set back to a
					// slash and the tag is taken from the third part.
					morph = "/";
					tag = arr2[2];
				}

				TAG postag = TAG.valueOf(tag);

				// <"형태소", <품사과, 출현횟수>>
				if (oMap.containsKey(morph)) {
					MorphList morphlist = oMap.get(morph);
					// Passes the current count plus one, so each corpus occurrence raises the tag
					// by one; a morpheme seen for the first time starts at 1.
					morphlist.addCount(postag, morphlist.getCount(postag) + 1);
				} else {
					MorphList morphlist = new MorphList();
					morphlist.addCount(postag, 1);
					oMap.put(morph, morphlist);
				}
			}
		}

		long end = System.currentTimeMillis();
		System.out.format("%f are processed...\n", (end - start) / 1000.0);
		in.close();
	}

	public void learnNounDicFile(String nounDicFile) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(nounDicFile, StandardCharsets.UTF_8));
		int cnt = 0;
		long start = System.currentTimeMillis();
		String sLine;
		while ((sLine = in.readLine()) != null) {
			cnt++;
			if (cnt % 1000000 == 0) {
				long end = System.currentTimeMillis();
				System.out.format("%f\t%d are processed...\n", (end - start) / 1000.0, cnt);
				start = System.currentTimeMillis();
			}
			sLine = sLine.trim();

			if (sLine.equals(""))
				continue;
			if (sLine.indexOf("/") < 0)
				continue;
			if (sLine.charAt(0) == '/')
				continue;
			if (sLine.charAt(0) == '#')
				continue;
			String[] arr = sLine.split("\\/");
			String morph = arr[0];

			for (int i = 1; i < arr.length; ++i) {
				String tag = arr[i];
				TAG postag = TAG.valueOf(tag);

				// <"형태소", <품사과, 출현횟수>>
				if (oMap.containsKey(morph)) {
					MorphList morphlist = oMap.get(morph);
					// A tag below the floor is lifted straight to limitCount, otherwise it gains
					// one: a count of 40 from an earlier corpus pass becomes 100, while 100
					// becomes 101.
					if (morphlist.getCount(postag) < limitCount) {
						morphlist.addCount(postag, limitCount);
					} else {
						morphlist.addCount(postag, morphlist.getCount(postag) + 1);
					}
				} else {
					MorphList morphlist = new MorphList();
					morphlist.addCount(postag, limitCount);
					oMap.put(morph, morphlist);
				}
			}
		}
		long end = System.currentTimeMillis();
		System.out.format("%f are processed...\n", (end - start) / 1000.0);
		in.close();
	}

	public void learnPersonKwdFile(String personkwdFile) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(personkwdFile, StandardCharsets.UTF_8));
		int cnt = 0;
		long start = System.currentTimeMillis();
		String morph;
		while ((morph = in.readLine()) != null) {
			cnt++;
			if (cnt % 1000000 == 0) {
				long end = System.currentTimeMillis();
				System.out.format("%f\t%d are processed...\n", (end - start) / 1000.0, cnt);
				start = System.currentTimeMillis();
			}
			morph = morph.trim();

			if (morph.equals(""))
				continue;
			if (morph.charAt(0) == '#')
				continue;

			// Every line is a bare name tagged NNP; unlike learnKwdFile, no slash suffix is split
			// off.
			TAG postag = TAG.NNP;
			// <"형태소", <품사과, 출현횟수>>
			if (oMap.containsKey(morph)) {
				MorphList morphlist = oMap.get(morph);
				if (morphlist.getCount(postag) < limitCount) {
					morphlist.addCount(postag, limitCount);
				} else {
					morphlist.addCount(postag, morphlist.getCount(postag) + 1);
				}
			} else {
				MorphList morphlist = new MorphList();
				morphlist.addCount(postag, limitCount);
				oMap.put(morph, morphlist);
			}
		}
		long end = System.currentTimeMillis();
		System.out.format("%f are processed...\n", (end - start) / 1000.0);
		in.close();
	}

	public void learnKwdFile(String kwdFile, TAG postag) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(kwdFile, StandardCharsets.UTF_8));
		int cnt = 0;
		long start = System.currentTimeMillis();
		String morph;
		while ((morph = in.readLine()) != null) {
			cnt++;
			if (cnt % 1000000 == 0) {
				long end = System.currentTimeMillis();
				System.out.format("%f\t%d are processed...\n", (end - start) / 1000.0, cnt);
				start = System.currentTimeMillis();
			}
			morph = morph.trim();

			if (morph.equals(""))
				continue;
			if (morph.charAt(0) == '/')
				continue;
			if (morph.charAt(0) == '#')
				continue;
			// "키워드" takes the given tag and "키워드/NNP" its own.
			String[] arr = morph.split("\\/");
			morph = arr[0];
			TAG tag = arr.length > 1 ? TAG.valueOf(arr[1]) : postag;

			// <"형태소", <품사과, 출현횟수>>
			if (oMap.containsKey(morph)) {
				MorphList morphlist = oMap.get(morph);
				// Same floor rule as the dictionary loader, applied to the line's own tag or to
				// the default passed in.
				if (morphlist.getCount(tag) < limitCount) {
					morphlist.addCount(tag, limitCount);
				} else {
					morphlist.addCount(tag, morphlist.getCount(tag) + 1);
				}
			} else {
				MorphList morphlist = new MorphList();
				morphlist.addCount(tag, limitCount);
				oMap.put(morph, morphlist);
			}
		}
		long end = System.currentTimeMillis();
		System.out.format("%f are processed...\n", (end - start) / 1000.0);
		in.close();
	}

	public void learn(String corpusFile, String nounDicFile) throws IOException {
		// Order matters: a dictionary tag seeded at 100 and then seen 30 times in the corpus ends
		// at 130, while running the corpus first would give 30 and then lift it only to 100.
		this.learnNounDicFile(nounDicFile);
		this.learnCorpusFile(corpusFile);

		Iterator<String> it = oMap.keySet().iterator();
		while (it.hasNext()) {
			String morph = it.next();
			MorphList morphlist = oMap.get(morph);

			// drop tags seen fewer than limitCount times
			List<TAG> vecTag = morphlist.getTags();
			int size = vecTag.size();
			for (int i = 0; i < size; ++i) {
				if (morphlist.getCount(vecTag.get(i)) < limitCount) {
					// i and size step back after a removal so that the index now holding the
					// following tag is checked again instead of skipped.
					morphlist.remove(i);
					--size;
					--i;
				}
			}
			// Lists emptied by pruning stay in the map without setProb and are skipped by
			// writeToText; re-putting an existing key changes no map structure, so the keySet
			// iteration continues.
			if (morphlist.getTags().size() > 0) {
				morphlist.setProb();
				oMap.put(morph, morphlist);
			}
		}
	}

	public void writeToText(String fileName) throws IOException {
		BufferedWriter out = new BufferedWriter(new FileWriter(fileName, StandardCharsets.UTF_8));
		Iterator<String> it = oMap.keySet().iterator();
		while (it.hasNext()) {
			String morph = it.next();
			// Blank morphemes and missing or empty lists are not written; each written line is the
			// morpheme, a tab and the MorphList's own text form.
			if (morph.trim().equals(""))
				continue;
			MorphList morphlist = oMap.get(morph);
			if (morphlist == null || morphlist.size() < 1)
				continue;
			out.write(morph);
			out.write("\t");
			out.write(morphlist.toString());
			out.write("\n");
		}
		out.close();
	}

}
