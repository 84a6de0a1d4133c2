/*
 * Wraps a token with a part-of-speech tag, an occurrence probability and a move probability. The
 * token-based constructor picks the tag from the token type and asks KMA.getPOSTAG only for types
 * it does not list. isTag compares tags at a level set by the length of the requested tag's name.
 * copy gives a separate instance that append can change without touching the original.
 */
package net.norvavik.kma.model;

import java.text.DecimalFormat;

/**
 * 형태소 정보가 저장되어있는 클래스
 * 
 *
 */
public class Morpheme extends Token {
	private static final long serialVersionUID = 1L;
	TAG posTag = null;
	double occurProb;
	double moveProb;
	
	/**
	 * Starts the occurrence probability at Util.SPARSE; the tag-taking constructors reach this
	 * through this(), so they share that default.
	 */
	protected Morpheme() {
		setOccurProb(Util.SPARSE);
	}
	
	/**
	 * Does not call this(), so occurProb keeps the field default 0.0 here rather than Util.SPARSE.
	 */
	public Morpheme(Token token) {
		index = token.index;
		str = token.str;
		tokenType = token.tokenType;
		
		if (token.isTokenType(TokenType.KOREAN)) {
			posTag = TAG.UNK;
		} else if (token.isTokenType(TokenType.NUMBER)) {
			posTag = TAG.SN;
		} else if (token.isTokenType(TokenType.ENGLISH)) {
			posTag = TAG.SL;
		} else if (token.isTokenType(TokenType.CHINESE)) {
			posTag = TAG.SH;
		} else if (token.isTokenType(TokenType.TELEPHONE)) {
			posTag = TAG.TEL;
		} else if (token.isTokenType(TokenType.EMAIL)) {
			posTag = TAG.EML;
		} else if (token.isTokenType(TokenType.SPACE)) {
			posTag = TAG.BLK;
		} else {
			// 사전을 이용해서 형태소를 취득
			posTag = KMA.getPOSTAG(token.getStr());
		}
	}
	
	public Morpheme(Token token, TAG posTag) {
		this();
		this.str = token.str;
		this.index = token.index;
		this.tokenType = TokenType.KOREAN;
		this.posTag = posTag;
	}

	public Morpheme(Token token, TAG posTag, double occurProb) {
		this(token, posTag);
		this.occurProb = occurProb;
	}
	
	public void setOccurProb(double occurProb) {
		this.occurProb = occurProb;
	}
	
	public double getOccurProb() {
		return this.occurProb;
	}
	
	public void setMoveProb(double moveProb) {
		this.moveProb = moveProb;
	}
	
	public double getMoveProb() {
		return this.moveProb;
	}
	
	public void setPosTag(TAG posTag) {
		this.posTag = posTag;
	}
	
	public TAG getPosTag() {
		return this.posTag;
	}
	
	/**
	 * Matches on the first character when the given tag's name has one character, and on the first
	 * two characters when it has two; otherwise only the identical tag matches. An own tag with a
	 * one-character name never matches a two-character request.
	 */
	public boolean isTag(TAG posTag) {
		if (posTag.toString().length() == 1) {
			if (this.posTag.toString().charAt(0) == posTag.toString().charAt(0)) {
				// 주요 품사가 같은 경우
				return true;
			}
			return false;
		} else {
			if (posTag.toString().length() == 2) {
				// 세부 품사가 같은 경우
				if (this.posTag.toString().length() > 1
						&& this.posTag.toString().substring(0, 2).equals(posTag.toString().substring(0, 2))) {
					return true;
				}
				return false;
			} else {
				// 정확히 일치하는 형태소
				if (this.posTag == posTag) {
					return true;
				} else {
					return false;
				}
			}
		}
	}
	
	public void append(Morpheme morpheme) {
		this.str += morpheme.str;
	}
	
	public Morpheme copy() {
		Morpheme copy = new Morpheme();
		copy.str = this.str;
		copy.tokenType = this.tokenType;
		copy.index = this.index;
		copy.posTag = this.posTag;
		copy.occurProb = this.occurProb;
		copy.moveProb = this.moveProb;
		return copy;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(index).append("/").append(str).append("/").append(getPosTag()).append("/");
		sb.append(new DecimalFormat("#.#####").format(getOccurProb())).append("/");
		sb.append(new DecimalFormat("#.#####").format(getMoveProb()));
		return sb.toString();
	}
}
