/*
 * Pairs a regex, compiled once here, with a TokenType; an invalid pattern throws
 * PatternSyntaxException.
 */
package net.norvavik.kma.model;

import java.util.regex.Pattern;

public class TokenPattern {
	public Pattern pattern = null;
	public TokenType tokenType = null;

	public TokenPattern(String strPattern, TokenType tokenType) {
		pattern = Pattern.compile(strPattern);
		this.tokenType = tokenType;
	}
}
