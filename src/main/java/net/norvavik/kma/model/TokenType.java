/*
 * Token categories; a Token keeps UNKNOWN until setTokenType is called.
 */
package net.norvavik.kma.model;

public enum TokenType {
	SPACE, SYMBOL, NUMBER, KOREAN, ENGLISH, CHINESE, JAPANEASE, UNKNOWN, EMAIL, TELEPHONE, EMOTION, SPLITUSERDIC, CONCATUSERDIC, CLEARUSERDIC
}
