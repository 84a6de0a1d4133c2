/*
 * Keeps, for each morpheme string, the set of tag names seen for it, in one static map shared by
 * every instance and by the static lookup. Entries come from a tab-separated file through the
 * constructor or from slash-separated keyword lines through learn, and both merge into existing
 * sets. writeToText emits the map in the same tab-separated shape that read consumes.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.norvavik.kma.model.TAG;

public class KeywordLearner {

	StringBuffer str = new StringBuffer();
	int size = 0;

	/**
	 * Static, so tags loaded by any instance are visible to all others and to get; a set is only
	 * created together with its first tag, so none is empty.
	 */
	static Map<String, Set<String>> oMap = new HashMap<>();

	public KeywordLearner() {
	}

	/**
	 * An IOException is printed, not rethrown, so the object is still built with whatever lines
	 * were read before the failure.
	 */
	public KeywordLearner(String fileName) {
		try {
			read(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void read(String fileName) throws IOException {

		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		String line;
		boolean flag = true;
		while ((line = in.readLine()) != null) {
			// Only the first line may carry a UTF-8 byte order mark; flag is cleared after it.
			if (flag && line.startsWith("\uFEFF"))
				line = line.substring(1);
			String[] arr = line.split("\t");

			// Column 0 is the morpheme, so a line without a tab adds nothing, and a repeated key
			// merges into the existing set.
			for (int i = 1; i < arr.length; i++) {
				if (oMap.containsKey(arr[0])) {
					oMap.get(arr[0]).add(arr[i]);
				} else {
					Set<String> set = new HashSet<>();
					set.add(arr[i]);
					oMap.put(arr[0], set);
				}
			}
			flag = false;
		}
		in.close();
	}

	public static String get(String str) {
		if (oMap.containsKey(str)) {
			// Returns the first element in HashSet iteration order, which is not defined, so a
			// morpheme with several tags may yield any one of them.
			return oMap.get(str).iterator().next();
		} else
			return null;
	}

	public void learn(String inFile1) throws IOException {
		this.learn(inFile1, TAG.NNG);
	}

	public void learn(String inFile1, TAG postag) throws IOException {

		int cnt = 0;
		long start = System.currentTimeMillis();
		BufferedReader in = new BufferedReader(new FileReader(inFile1, StandardCharsets.UTF_8));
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
			if (sLine.charAt(0) == '/')
				continue;
			if (sLine.charAt(0) == '#')
				continue;
			// "apple/NNG/NNP" gives morpheme apple with two tags; each name is passed through
			// TAG.valueOf and toString before it is stored.
			String[] arr = sLine.split("\\/");
			String morph = arr[0];

			if (arr.length > 1) {

				for (int i = 1; i < arr.length; ++i) {
					String tag = TAG.valueOf(arr[i]).toString();

					if (oMap.containsKey(morph)) {
						if (!oMap.get(morph).contains(tag)) {
							oMap.get(morph).add(tag);
						}
					} else {
						Set<String> set = new HashSet<>();
						set.add(tag);
						oMap.put(morph, set);
					}
				}
			} else {
				// no tag on the line: use the given default tag
				if (oMap.containsKey(morph)) {
					if (!oMap.get(morph).contains(postag.toString())) {
						oMap.get(morph).add(postag.toString());
					}
				} else {
					Set<String> set = new HashSet<>();
					set.add(postag.toString());
					oMap.put(morph, set);
				}
			}
		}

		long end = System.currentTimeMillis();
		// start is reset at each million-line checkpoint, so with 2,500,000 lines this time covers
		// only the last 500,000.
		System.out.format("%f are processed...\n", (end - start) / 1000.0);
		in.close();
	}

	public void writeToText(String fileName) throws IOException {
		BufferedWriter out = new BufferedWriter(new FileWriter(fileName, StandardCharsets.UTF_8));
		Iterator<String> it = oMap.keySet().iterator();
		while (it.hasNext()) {
			String morph = it.next();
			out.write(morph);
			Iterator<String> it1 = oMap.get(morph).iterator();
			while (it1.hasNext()) {
				String tag = it1.next();
				out.write("\t");
				out.write(tag);
			}
			out.write("\n");
		}
		out.close();
	}
}
