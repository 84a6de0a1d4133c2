/*
 * Represents a piece of text with a position index and a TokenType that starts as UNKNOWN. Tokens
 * order by index through compareTo, and clone goes through the copy constructor.
 */
package net.norvavik.kma.model;

import java.io.Serializable;

public class Token implements Serializable, Comparable<Token> {
	private static final long serialVersionUID = 1L;
	protected String str = null;
	/**
	 * Position used only for ordering in compareTo and for toString.
	 */
	protected int index = 0;
	protected TokenType tokenType = TokenType.UNKNOWN;

	/**
	 * Leaves str null, so equals(String) returns false until setStr is called.
	 */
	protected Token() {
	}

	public Token(String str) {
		setStr(str);
	}

	public Token(Token token) {
		this(token.str, token.tokenType, token.index);
	}

	protected Token(String str, TokenType tokenType) {
		this(str, tokenType, 0);
	}

	public Token(String str, int index) {
		this.tokenType = TokenType.UNKNOWN;
		setStr(str);
		setIndex(index);
	}

	/**
	 * Wraps a single character as a one-character string.
	 */
	public Token(Character character, int index) {
		this.tokenType = TokenType.UNKNOWN;
		setStr(Character.toString(character));
		setIndex(index);
	}

	public Token(String str, TokenType tokenType, int index) {
		setStr(str);
		setTokenType(tokenType);
		setIndex(index);
	}

	@Override
	public String toString() {
		return "(" + index + "," + str + "," + tokenType.toString() + ")";
	}

	@Override
	public Object clone() {
		// Builds a new Token through the copy constructor instead of super.clone, sharing the same
		// String.
		return new Token(this);
	}

	/**
	 * Overloads rather than overrides equals(Object); it returns false when either string is null.
	 */
	public boolean equals(String str) {
		if (this.str != null && str != null) {
			if (this.str.equals(str)) {
				return true;
			}
		}
		return false;
	}

	public String getStr() {
		return str;
	}

	public int getIndex() {
		return index;
	}

	public TokenType getTokenType() {
		return tokenType;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTokenType(TokenType tokenType) {
		this.tokenType = tokenType;
	}

	public boolean isTokenType(TokenType tokenType) {
		if (this.tokenType == tokenType)
			return true;
		return false;
	}

	@Override
	public int compareTo(Token o) {
		// Ascending by index: index 3 against index 5 gives -2.
		return this.index - o.index;
	}
}
