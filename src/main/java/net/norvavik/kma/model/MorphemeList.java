/*
 * Keeps morphemes in order and remembers the first and last ones passed to add; mergeAt keeps
 * these current when it folds a morpheme into its predecessor.
 */
package net.norvavik.kma.model;

import java.util.ArrayList;

/** 
 * 객체가 해석할 언어의 구문 분석에 사용될 형태소와 관련된 여러 정보를 포함하고 있는 클래스
 * 
 *
 */
public class MorphemeList extends ArrayList<Morpheme> {
	private static final long serialVersionUID = 1L;
	
	Morpheme firstMorpheme = null;
	Morpheme lastMorpheme = null;
	
	public boolean add(Morpheme morpheme) {
		if (firstMorpheme == null) {
			firstMorpheme = morpheme;
		}
		lastMorpheme = morpheme;
		return super.add(morpheme);
	}
	
	/**
	 * Appends the string at idx+1 to the one at idx and drops the later entry; idx+1 must exist or
	 * remove throws.
	 */
	public void mergeAt(int idx) {
		Morpheme morpheme1 = get(idx);
		Morpheme morpheme2 = remove(idx+1);
		
		morpheme1.append(morpheme2);
		
		if (morpheme2 == lastMorpheme) {
			lastMorpheme = morpheme1;
		}
		
	}
	
	/**
	 * Two lists are equal when every morpheme's index, string, tag and probabilities agree in
	 * order.
	 */
	public boolean equals(MorphemeList morphemeList) {
		return this.getStr().equals(morphemeList.getStr());
	}
	
	public String getStr() {
		int len = size();
		
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++) {
			if (i > 0) {
				sb.append("+");
			}
			sb.append(get(i).toString());
		}
		return sb.toString();
	}

	public Morpheme getFirstMorpheme() {
		return firstMorpheme;
	}

	public Morpheme getLastMorpheme() {
		return lastMorpheme;
	}
	
	public int getFirstIndex() {
		return firstMorpheme.index;
	}
}
