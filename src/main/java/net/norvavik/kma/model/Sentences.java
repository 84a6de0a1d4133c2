/*
 * Holds analysis results as a list of sentences, where each sentence holds words and each word
 * holds morphemes with a part-of-speech tag. Each renderer walks that three-level nesting in order
 * and writes one format: a compact delimited string, an XML document, a JSON tree, or a JSON
 * object that keeps only the morphemes of one tag. Nothing is cached, so each call rebuilds the
 * text from the current contents.
 */
package net.norvavik.kma.model;

import java.util.ArrayList;

public class Sentences extends ArrayList<Sentence> {

	@Override
	public String toString() {
		// Morphemes are written as "text TAG" joined by "-", words as "word=" followed by their
		// morphemes and joined by "--", and sentences are joined by "=="; a word "ab" with
		// morphemes a NNG and b JKS gives "ab=a NNG-b JKS".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < size(); i++) {
			Sentence sentence = get(i);
			for (int j = 0; j < sentence.size(); j++) {
				Word word = sentence.get(j);
				sb.append(word.getStr()).append("=");
				for (int k = 0; k < word.size(); k++) {
					Morpheme morpheme = word.get(k);
					sb.append(morpheme.getStr()).append(" ").append(morpheme.getPosTag().toString());
					if (k < word.size() - 1)
						sb.append("-");
				}
				if (j < sentence.size() - 1)
					sb.append("--");
			}
			if (i < size() - 1)
				sb.append("==");
		}
		return sb.toString();
	}

	public String toXml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
		sb.append("<kma>\n");
		for (int i = 0; i < size(); i++) {
			Sentence sentence = get(i);
			// The no attributes are 1-based (i + 1), so the first sentence, word and morpheme are
			// each numbered 1.
			sb.append("<sentencelist no=\"").append(i + 1).append("\">\n");
			// Text goes inside CDATA sections, so it is written without entity escaping.
			sb.append("<sentence><![CDATA[").append(sentence.getStr()).append("]]></sentence>\n");
			for (int j = 0; j < sentence.size(); j++) {
				Word word = sentence.get(j);
				sb.append("<wordlist no=\"").append(j + 1).append("\">\n");
				sb.append("<word><![CDATA[").append(word.getStr()).append("]]></word>\n");
				for (int k = 0; k < word.size(); k++) {
					Morpheme morpheme = word.get(k);
					sb.append("<morphemelist no=\"").append(k + 1).append("\">\n");
					sb.append("<morpheme><![CDATA[").append(morpheme.getStr()).append("]]></morpheme>\n");
					sb.append("<pos><![CDATA[").append(morpheme.getPosTag().toString()).append("]]></pos>\n");
					sb.append("</morphemelist>\n");
				}
				sb.append("</wordlist>\n");
			}
			sb.append("</sentencelist>\n");
		}
		sb.append("</kma>\n");
		return sb.toString();
	}

	/**
	 * A backslash or a double quote in the text is escaped with a backslash.
	 */
	private static String escape(String str) {
		// Backslashes are doubled first so that the backslashes added for quotes are not doubled
		// again; a"b\ becomes a\"b\\.
		return str.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public String toJson() {
		StringBuffer sb = new StringBuffer();
		sb.append("{\"kma\":[");
		for (int i = 0; i < size(); i++) {
			Sentence sentence = get(i);
			sb.append("{\"sentence\":\"").append(escape(sentence.getStr())).append("\",");
			sb.append("\"wordlist\":[");
			for (int j = 0; j < sentence.size(); j++) {
				Word word = sentence.get(j);
				sb.append("{\"word\":\"").append(escape(word.getStr())).append("\",");
				sb.append("\"morphemelist\":[");
				for (int k = 0; k < word.size(); k++) {
					Morpheme morpheme = word.get(k);
					sb.append("{\"morpheme\":\"").append(escape(morpheme.getStr())).append("\",");
					// Only the last morpheme omits the trailing comma; words and sentences below
					// use the same last-index test, so an empty list yields "[]".
					if (k == word.size() - 1)
						sb.append("\"pos\":\"").append(morpheme.getPosTag().toString()).append("\"}");
					else
						sb.append("\"pos\":\"").append(morpheme.getPosTag().toString()).append("\"},");
				}
				sb.append("]");
				if (j == sentence.size() - 1)
					sb.append("}");
				else
					sb.append("},");
			}
			if (i == size() - 1)
				sb.append("]}");
			else
				sb.append("]},");
		}
		// Closes the kma array and the outer object; with no sentences the result is {"kma":[]}.
		sb.append("]}");
		return sb.toString();
	}

	/**
	 * Gathers, across all sentences, the text of every morpheme whose tag matches the given name,
	 * joined by spaces; tag NNG with matches x and y gives {"NNG":"x y"}. TAG.valueOf runs only
	 * when a morpheme is reached and throws IllegalArgumentException for a name that is not an
	 * exact constant.
	 */
	public String toJson(String tag) {
		StringBuffer result = new StringBuffer();
		StringBuffer sb = new StringBuffer();
		result.append("{").append("\"").append(tag).append("\"").append(":");
		for (int i = 0; i < size(); i++) {
			Sentence sentence = get(i);
			for (int j = 0; j < sentence.size(); j++) {
				Word word = sentence.get(j);
				for (int k = 0; k < word.size(); k++) {
					Morpheme morpheme = word.get(k);
					if (morpheme.isTag(TAG.valueOf(tag))) {
						sb.append(escape(morpheme.getStr())).append(" ");
					}
				}
			}
		}
		// trim drops the space left after the last match; with no match the value is "".
		result.append("\"").append(sb.toString().trim()).append("\"").append("}");
		return result.toString().trim();
	}
}
