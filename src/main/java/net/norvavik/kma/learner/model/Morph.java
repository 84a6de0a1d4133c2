/*
 * Holds one morpheme with its part-of-speech TAG, read from and written as "morph/TAG" text; a tag
 * that was never set stays TAG.UNK.
 */
package net.norvavik.kma.learner.model;

import java.io.Serializable;

import net.norvavik.kma.model.TAG;

public class Morph implements Serializable {
	private static final long serialVersionUID = 1L;

	String str;
	TAG tag = TAG.UNK;

	public Morph(){
		
	}
	/*
	 * "형태소/품사" 형식의 문자열을 분리
	 */
	public Morph(String strWTag){
		// Null input, or input shorter than three characters (one character, a slash and a
		// one-character tag), leaves str null and tag UNK.
		if(strWTag == null || strWTag.length() < 3) return;

		int pos = 0;
		// A leading slash is the morpheme itself, so the tag name starts after the second slash.
		if(strWTag.charAt(0) == '/'){
			str = "/";
			tag = TAG.valueOf(strWTag.substring(2));
		}else{
			pos = strWTag.indexOf("/");
			if(pos > 0){
				str = strWTag.substring(0,  pos);
				tag = TAG.valueOf(strWTag.substring(pos+1));  
			}
		}

	}

	public Morph(String s, TAG t) {
		str = s;
		tag = t;
	}

	public boolean equal(Morph obj) {

		if(str.equals(obj.getMorph()) && tag == obj.getTag() )
			return true;
		else 
			return false;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(str);
		buf.append("/");
		buf.append(tag);
		return buf.toString();
	}

	public void setMorph(String m) {

		str = m;
	}

	public void setTag(TAG t) {

		tag = t;
	}

	public String getMorph() {

		return str;
	}

	public TAG getTag() {

		return tag;
	}
 

}
