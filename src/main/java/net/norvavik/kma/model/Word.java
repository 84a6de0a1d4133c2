/*
 * Represents a word as a list of morphemes together with its surface string and two positions, idx
 * and headidx, both -1 until set. The constructors copy morphemes and the first and last morpheme
 * from a Candidate. The tag tests start from the last morpheme and step back past trailing JX or S
 * morphemes where needed.
 */
package net.norvavik.kma.model;

public class Word extends MorphemeList {
	private static final long serialVersionUID = 1L;
	String str = null;
	int idx = -1;
	int headidx = -1;

	public Word() {
	}

	/**
	 * str stays null here, so toString returns null until setStr or the two-argument constructor
	 * sets it.
	 */
	public Word(Candidate candidate) {
		this.addAll(candidate);
		this.firstMorpheme = candidate.firstMorpheme;
		this.lastMorpheme = candidate.lastMorpheme;
	}

	public Word(String word, Candidate candidate) {
		this(candidate);
		this.str = word;
	}

	@Override
	public String getStr() {
		return str;
	}

	public int length() {
		return this.size();
	}

	public void setStr(String str) {
		this.str = str;
	}

	/**
	 * Changes only headidx; idx keeps its value, which is -1 if it was never set.
	 */
	public void set(int headidx) {
		this.headidx = headidx;
	}

	public void set(int idx, int headidx) {
		this.idx = idx;
		this.headidx = headidx;
	}

	public void setLastMorpheme(Morpheme lastMorpheme) {
		this.lastMorpheme = lastMorpheme;
	}

	public void setLastMorpheme(Candidate candidate) {
		this.lastMorpheme = candidate.lastMorpheme;
	}

	public int getIdx() {
		return idx;
	}

	public int getHeadIdx() {
		return headidx;
	}

	public boolean isLastTagOf(TAG posTag) {
		// After trailing JX morphemes, walks back to the first non-JX one and tests it only when
		// it is J or EM; otherwise it tests the last morpheme. Index 0 is never visited, so when
		// only the first morpheme is not JX, control falls to the final return.
		if (lastMorpheme.isTag(TAG.JX)) {
			for (int i = size() - 1; i > 0; i--) {
				Morpheme morpheme = get(i);
				if (!morpheme.isTag(TAG.JX)) {
					if (morpheme.isTag(TAG.J) || morpheme.isTag(TAG.EM)) {
						return morpheme.isTag(posTag);
					} else {
						return lastMorpheme.isTag(posTag);
					}
				}
			}
		} else if (lastMorpheme.isTag(TAG.S)) {
			// After trailing S morphemes, tests the nearest earlier non-S morpheme, again never
			// reaching index 0.
			for (int i = size() - 1; i > 0; i--) {
				Morpheme morpheme = get(i);
				if (!morpheme.isTag(TAG.S)) {
					return morpheme.isTag(posTag);
				}
			}
		}
		return lastMorpheme.isTag(posTag);
	}

	public boolean containsTagOf(TAG tag) {
		int size = size();
		for (int i = 0; i < size; i++) {
			Morpheme morpheme = get(i);
			if (morpheme.isTag(tag))
				return true;
		}
		return false;
	}

	public boolean isEnding() {
		// Looks only at the last morpheme, with no skipping of JX or S.
		if (lastMorpheme.isTag(TAG.EF) || lastMorpheme.isTag(TAG.EC) || lastMorpheme.isTag(TAG.V))
			return true;
		return false;
	}

	@Override
	public String toString() {
		// Prints the bare string when both positions are unset, otherwise "idx->headidx str", such
		// as "2->5 word", or "-1->3 word" after only set(3).
		if (idx == -1 && headidx == -1)
			return str;
		StringBuffer sb = new StringBuffer();
		sb.append(Integer.toString(idx)).append("->").append(Integer.toString(headidx)).append(" ").append(str);
		return sb.toString();
	}
}
