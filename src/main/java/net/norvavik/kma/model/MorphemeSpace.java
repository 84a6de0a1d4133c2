/*
 * A blank morpheme with string " ", tag BLK and SPACE type; copy builds a fresh blank and carries
 * over the index and both probabilities.
 */
package net.norvavik.kma.model;

/**
 * 공백을 나타내는 형태소 클래스
 * 
 *
 */
public class MorphemeSpace extends Morpheme {
	private static final long serialVersionUID = 1L;
	
	protected MorphemeSpace() {
		super(new Token(" "), TAG.BLK);
		this.tokenType = TokenType.SPACE;
	}
	
	public Morpheme copy() {
		MorphemeSpace copy = new MorphemeSpace();
		copy.index = this.index;
		copy.occurProb = this.occurProb;
		copy.moveProb = this.moveProb;
		return copy;
	}
}
