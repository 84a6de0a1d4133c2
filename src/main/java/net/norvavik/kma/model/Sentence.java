/*
 * Holds the words of a sentence along with two text buffers: sentence keeps the raw text given by
 * setSentence and addSentence, and new_sentence gathers the morpheme strings of each word passed
 * to add. toString prints the raw text and then each word as index/string/tag parts.
 */
package net.norvavik.kma.model;

import java.util.ArrayList;

public class Sentence extends ArrayList<Word> {
	StringBuffer sentence = new StringBuffer();
	StringBuffer new_sentence = new StringBuffer();
	private static final long serialVersionUID = 7449439078744143405L;
	
	public boolean add(Word word) {
		if(word!=null){
			// A null word is still added to the list but adds no text to new_sentence.
			this.new_sentence.append(" ");
			for(int i=0; i < word.size();i++){
				Morpheme morphmem = word.get(i);
				this.new_sentence.append(morphmem.getStr());
			}
		}
		return super.add(word);
	}
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[sentence] ").append(sentence).append("\n");
		for (int i = 0; i < size(); i++) {
			Word word = get(i);
			sb.append("   ").append("[word] ").append(word).append("\t");
			for (int j = 0; j < word.size(); j++) {
				Morpheme morpheme = word.get(j);
				if (j > 0) {
					sb.append("+");
				}
				sb.append(morpheme.getIndex()).append("/");
				sb.append(morpheme.getStr()).append("/");
				sb.append(morpheme.getPosTag().toString());
			}
			sb.append("\n");
		}
		return sb.toString();
	}
	
	public int length() {
		return size();
	}
	
	// sentence 객체에 문장 셋팅(삭제 후 다시 넣음)
	public void setSentence(String str) {
		sentence.setLength(0);
		sentence.append(str);
	}
	
	// sentence 객체에 문장 추가
	public void addSentence(String str) {
		addSentence(str, true);
	}
	
	// sentence 객체에 문장 추가
	public void addSentence(String str, boolean isSpace) {
		if (isSpace) {
			sentence.append(" ").append(str);
		} else {
			sentence.append(str);
		}
	}
	
	// 형태소 분석에 사용된 문장 반환
	public String getStr() {
		// Trimming drops the space that addSentence puts before the first piece, so adding "a"
		// then "b" gives "a b".
		return sentence.toString().trim();
	}
	
	public Word getWord(int idx){
		int len = this.length();
		
		if (len < 1) {
			return null;
		}
		
		if (idx < this.length() && idx >= 0) {
			return this.get(idx);
		}
		return null;
	}
	
}
