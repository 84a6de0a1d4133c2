package net.norvavik.kma.model;

import java.util.Arrays;
import java.util.HashSet;

/**
 * A set of strings, also asked about single characters.
 */
public class StringSet extends HashSet<String> {
	private static final long serialVersionUID = 1L;

	public StringSet(String[] strs) {
		super(Arrays.asList(strs));
	}

	/**
	 * True when the one-character string of ch is in the set.
	 */
	public boolean contains(char ch) {
		return contains(Character.toString(ch));
	}
}
