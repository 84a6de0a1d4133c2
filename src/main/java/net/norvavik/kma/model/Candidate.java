package net.norvavik.kma.model;

import java.util.ArrayList;
import java.util.List;

import net.norvavik.kma.learner.model.Morphs;

/**
 * 표현 하나에 대한 분석 후보: 형태소 열, 분석한 표현, 확률
 * 
 * A MorphemeSpace inside the candidate marks an eojeol boundary that the text did not write; the
 * expression keeps a ' ' at each of them.
 */
public class Candidate extends MorphemeList {
	private static final long serialVersionUID = 1L;

	/** the expression, with a ' ' at each space morpheme */
	String str = "";
	double prob = 1.0;

	Candidate() {
	}

	/**
	 * The unknown analysis: the whole string as one UNK morpheme.
	 */
	public Candidate(String str) {
		this(str, TAG.UNK);
	}

	public Candidate(String str, TAG tag) {
		this.str = str;
		add(new Morpheme(new Token(str), tag));
	}

	/**
	 * One morpheme for each Morph, with its string and tag.
	 */
	public Candidate(String str, Morphs morphs) {
		this.str = str;
		for (int i = 0; i < morphs.size(); i++) {
			add(new Morpheme(new Token(morphs.get(i).getMorph()), morphs.get(i).getTag()));
		}
	}

	/**
	 * One morpheme whose tag comes from the token type.
	 */
	public Candidate(Token token) {
		this.str = token.getStr();
		add(new Morpheme(token));
	}

	/**
	 * The expression without the spaces.
	 */
	public String getStr() {
		return str.replace(" ", "");
	}

	/**
	 * The expression before the (k+1)-th space, without spaces; k counts from 0.
	 */
	public String getStr(int k) {
		int pos = -1;
		for (int i = 0; i <= k; i++) {
			pos = str.indexOf(' ', pos + 1);
		}
		return str.substring(0, pos).replace(" ", "");
	}

	public void setStr(String str) {
		this.str = str;
	}

	public String geExpStrWithSpace() {
		return str;
	}

	public double getProb() {
		return prob;
	}

	public void setProb(double prob) {
		this.prob = prob;
	}

	public int getSpaceCnt() {
		int cnt = 0;
		for (int i = 0; i < size(); i++) {
			if (get(i) instanceof MorphemeSpace) {
				cnt++;
			}
		}
		return cnt;
	}

	public int getBlankcount() {
		return getSpaceCnt();
	}

	/**
	 * Sets the index of every morpheme.
	 */
	public void setIndex(int index) {
		for (int i = 0; i < size(); i++) {
			get(i).setIndex(index);
		}
	}

	public boolean isTag(TAG tag) {
		return firstMorpheme.isTag(tag);
	}

	/**
	 * e.g. "학교/NNG+에/JKB"
	 */
	public String toSimpleStr() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < size(); i++) {
			if (i > 0) {
				sb.append("+");
			}
			sb.append(get(i).getStr()).append("/").append(get(i).getPosTag());
		}
		return sb.toString();
	}

	public Candidate copy() {
		Candidate copy = new Candidate();
		copy.str = str;
		copy.prob = prob;
		copy.addCopies(this);
		return copy;
	}

	private void addCopies(Candidate candidate) {
		for (int i = 0; i < candidate.size(); i++) {
			add(candidate.get(i).copy());
		}
	}

	/**
	 * The same morphemes, string and tag, in the same order.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Candidate) || ((Candidate) o).size() != size()) {
			return false;
		}
		for (int i = 0; i < size(); i++) {
			Morpheme other = ((Candidate) o).get(i);
			if (!get(i).getStr().equals(other.getStr()) || get(i).getPosTag() != other.getPosTag()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		return toSimpleStr().hashCode();
	}

	/**
	 * A particle or an ending other than EP ends an eojeol.
	 */
	boolean endsEojeol() {
		return lastMorpheme.isTag(TAG.J) || (lastMorpheme.isTag(TAG.E) && !lastMorpheme.isTag(TAG.EP));
	}

	/**
	 * A noun, a verb, a modifier or an interjection starts one.
	 */
	boolean startsEojeol() {
		return firstMorpheme.isTag(TAG.N) || firstMorpheme.isTag(TAG.V) || firstMorpheme.isTag(TAG.M)
				|| firstMorpheme.isTag(TAG.IC);
	}

	/**
	 * This candidate followed by the tail, with a space where this one ends an eojeol and the tail
	 * starts a new one; two UNK morphemes that meet become one. The probability is the product.
	 * 
	 * @param next the text after the joined one
	 */
	public Candidate join(Candidate tail, String next) {
		boolean space = endsEojeol() && tail.startsEojeol();
		Candidate joined = copy();
		joined.str = str + (space ? " " : "") + tail.str;
		joined.prob = prob * tail.prob;
		if (space) {
			MorphemeSpace blank = new MorphemeSpace();
			blank.setIndex(tail.getFirstIndex());
			joined.add(blank);
		}
		int last = joined.size() - 1;
		joined.addCopies(tail);
		if (lastMorpheme.getPosTag() == TAG.UNK && tail.firstMorpheme.getPosTag() == TAG.UNK) {
			joined.mergeAt(last);
		}
		return joined;
	}

	/**
	 * The join with the copula dropped in writing put back: 학교다 = 학교/NNG+이/VCP+다/EF.
	 */
	public Candidate deriveAgain(Candidate tail, String next) {
		Candidate copula = new Candidate("이", TAG.VCP);
		copula.str = "";
		copula.setIndex(tail.getFirstIndex());
		return join(copula, next).join(tail, next);
	}

	/**
	 * The pieces between the spaces, in order.
	 */
	public List<Candidate> split() {
		List<Candidate> pieces = new ArrayList<Candidate>();
		String[] exps = str.split(" ", -1);
		Candidate piece = new Candidate();
		for (int i = 0; i < size(); i++) {
			if (get(i) instanceof MorphemeSpace) {
				piece.str = exps[pieces.size()];
				pieces.add(piece);
				piece = new Candidate();
			} else {
				piece.add(get(i).copy());
			}
		}
		piece.str = exps[pieces.size()];
		pieces.add(piece);
		return pieces;
	}

	/**
	 * {head, tail} cut at the (k+1)-th space.
	 */
	private Candidate[] cut(int k) {
		List<Candidate> pieces = split();
		Candidate[] parts = { pieces.get(0), pieces.get(k + 1) };
		for (int i = 1; i <= k; i++) {
			parts[0] = parts[0].join(pieces.get(i), null);
		}
		for (int i = k + 2; i < pieces.size(); i++) {
			parts[1] = parts[1].join(pieces.get(i), null);
		}
		parts[0].prob = prob;
		parts[1].prob = prob;
		return parts;
	}

	/**
	 * The morphemes before the space whose preceding expression is head, or null.
	 */
	public Candidate getHead(String head) {
		for (int k = 0; k < getSpaceCnt(); k++) {
			if (getStr(k).equals(head)) {
				return cut(k)[0];
			}
		}
		return null;
	}

	/**
	 * {head, tail} cut at the space after headExp, each with its index; null where there is no
	 * such space.
	 */
	public Candidate[] divideHeadTailAt(String headExp, int headIdx, String tailExp, int tailIdx) {
		for (int k = 0; k < getSpaceCnt(); k++) {
			if (getStr(k).equals(headExp)) {
				Candidate[] parts = cut(k);
				parts[0].setIndex(headIdx);
				parts[1].setIndex(tailIdx);
				return parts;
			}
		}
		return null;
	}

	/**
	 * The first morpheme cannot start an eojeol: a particle, an ending or a suffix.
	 */
	public boolean checkAbnormalTag() {
		return firstMorpheme.isTag(TAG.J) || firstMorpheme.isTag(TAG.E) || firstMorpheme.isTag(TAG.XS);
	}

	/**
	 * The last morpheme cannot end an eojeol: a stem, the pre-final ending or a prefix.
	 */
	public boolean checkAbnormalLastTag() {
		return lastMorpheme.isTag(TAG.V) || lastMorpheme.isTag(TAG.EP) || lastMorpheme.isTag(TAG.XP);
	}

	/**
	 * No unknown morpheme and a proper last one.
	 */
	public boolean isComplete() {
		for (int i = 0; i < size(); i++) {
			if (get(i).isTag(TAG.U)) {
				return false;
			}
		}
		return !checkAbnormalLastTag();
	}

	public boolean isNotHangul() {
		for (int i = 0; i < size(); i++) {
			if (get(i).isTokenType(TokenType.KOREAN)) {
				return false;
			}
		}
		return true;
	}
}
