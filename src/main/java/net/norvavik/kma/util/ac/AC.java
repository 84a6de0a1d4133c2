/*
 * Builds a keyword-matching automaton in three maps: goto transitions, failure links and one
 * output keyword per state. Constructors run init, then makeGo to insert keywords as a trie, then
 * makeFailure to link states breadth-first, an order each step relies on. With word checking,
 * suffixes load from a resource bundle so properWord can accept a match followed by a known
 * suffix. Other methods classify characters and strip tags.
 */
package net.norvavik.kma.util.ac;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class AC {
	private HashMap<Integer, Integer> hashF;	  //fail 함수를 실현
	private HashMap<Integer, String> hashOut;	   //출력값을 실현
	/**
	 * Source state to character to target state; state 0 is the root and new states are numbered
	 * from 1.
	 */
	private HashMap<Integer, HashMap<Character, Integer>> hashGoto;

	private HashSet<String> wordSuffix = new HashSet<String>(); //단어 접미사 관련
	private boolean skipBlank = false; //blank를 불용화할 것인가에 관한 값
	private boolean makeRealKeyword = false;
	private boolean skipLink = false; //링크부분을 불용화할 것인가에 관한 값
	private boolean skipEqStartWord = false; //keyword와 단어시작 문자가 일치해야 되는가에 대한 값 
	private boolean skipTag = false; //태그를 제거할 것인가 
	
	/**
	 * Bundle base name for loadSuffix; its values, not its keys, are the suffixes.
	 */
	private static final String suffixData = "net.norvavik.kma.util.ac.Suffix";

	public void init(){
		this.hashF = new HashMap<Integer, Integer>();
		this.hashOut = new HashMap<Integer, String>();
		this.hashGoto = new HashMap<Integer, HashMap<Character, Integer>>();		 
	}
	
	public AC(String[] keywords) {
		init();
		makeGo(keywords);
		makeFailure();
	}

	public AC(Map keywords) {
		init();
		makeGo(keywords);
		makeFailure();
	}

	public AC(Vector<String> keywords) {
		init();
		makeGo(keywords);
		makeFailure();
	}
	
	public AC(String[] keywords, boolean checkWord) {
		init();
		makeGo(keywords);
		makeFailure();
		if(checkWord){
			loadSuffix();
		}
	}

	public AC(Map keywords, boolean checkWord) {
		init();
		makeGo(keywords);
		makeFailure();
		if(checkWord){
			loadSuffix();
		}
	}

	public AC(Map keywords, boolean checkWord, boolean makeRealKeyword) {
		init();
		makeGo(keywords);
		makeFailure();
		if(checkWord){
			loadSuffix();
		}
		this.setMakeRealKeyword(makeRealKeyword);
		setSkipTag(true);
	}
	
	public AC(Map keywords, boolean checkWord, boolean makeCleanWord, 
			boolean skipBlank, boolean makeRealKeyword, boolean skipEqStartWord) {
		this(keywords, checkWord);
		this.setSkipBlank(skipBlank);
		this.setMakeRealKeyword(makeRealKeyword);	
		this.setSkipEqStartWord(skipEqStartWord);
		setSkipTag(true);
	}

	public AC(Vector<String> keywords, boolean checkWord) {
		init();
		makeGo(keywords);
		makeFailure();
		if(checkWord){
			loadSuffix();
		}
	}

	public AC(Vector<String> keywords, boolean checkWord, boolean makeCleanWord, 
			boolean skipBlank, boolean makeRealKeyword, boolean skipEqStartWord) {
		init();
		makeGo(keywords);
		makeFailure();
		if(checkWord){
			loadSuffix();
		}
		this.setSkipBlank(skipBlank);
		this.setMakeRealKeyword(makeRealKeyword);	
		this.setSkipEqStartWord(skipEqStartWord);
		setSkipTag(true);
	}

	public AC(Vector<String> keywords, boolean checkWord, boolean makeRealKeyword) {
		init();
		makeGo(keywords);
		makeFailure();
		if(checkWord){
			loadSuffix();
		}
		
		this.setMakeRealKeyword(makeRealKeyword);
		setSkipTag(true);
	}

	/**
	 * ResourceBundle.getBundle throws MissingResourceException if the bundle is absent.
	 */
	public void loadSuffix() {
		ResourceBundle rb = ResourceBundle.getBundle(suffixData);
		Enumeration<String> en = rb.getKeys();
		while (en.hasMoreElements()) {
			String num = en.nextElement();
			wordSuffix.add(rb.getString(num));
		}
	}

	public void setSkipBlank(boolean skipBlank) {
		this.skipBlank = skipBlank;
	}

	public void setMakeRealKeyword(boolean makeRealKeyword) {
		this.makeRealKeyword = makeRealKeyword;
	}
		
	public void setSkipLink(boolean skipLink) {
		this.skipLink = skipLink;
	}
	
	public boolean isMakeRealKeyword() {
		return makeRealKeyword;
	}
	
	public boolean isSkipBlank() {
		return skipBlank;
	}
	
	public boolean isSkipLink() {
		return skipLink;
	}

	public boolean isSkipEqStartWord() {
		return skipEqStartWord;
	}
	
	public void setSkipEqStartWord(boolean skipEqStartWord) {
		this.skipEqStartWord = skipEqStartWord;
	}
	
	/**
	 * Threads the highest state number through enter so states stay unique; empty strings are
	 * skipped because enter reads the first character unconditionally.
	 */
	public void makeGo(String[] keywords) {
		int newstate = 0;
		for (int i = 0; i < keywords.length; i++) {
			if (keywords[i].length() > 0) {
				newstate = enter(keywords[i], newstate);
			}
		}
	}

	/**
	 * Only keys are inserted, in the map's iteration order, which decides state numbering; values
	 * are ignored.
	 */
	public void makeGo(Map keywords) {
		int newstate = 0;
		Iterator it = keywords.keySet().iterator();
		while (it.hasNext()) {
			String keyword = (String) it.next();
			if (keyword.length() > 0) {
				newstate = enter(keyword, newstate);
			}
		}
	}

	public void makeGo(Vector<String> keywords) {
		int newstate = 0;
		for (int i = 0; i < keywords.size(); i++) {
			String keyword = keywords.get(i);
			if (keyword.length() > 0) {
				newstate = enter(keyword, newstate);
			}
		}

	}

	/**
	 * Follows the existing trie along the keyword's prefix, adds states newstate+1, newstate+2 and
	 * so on for the remaining characters, and records the keyword as the last state's output,
	 * returning the new highest number. Entering "he" then "she" gives 0-h->1-e->2 and
	 * 0-s->3-h->4-e->5; a duplicate keyword creates no state and returns newstate unchanged.
	 */
	public int enter(String keyword, int newstate) {
		int state = 0;
		int j = 0;

		// goto_s gives 0 for a missing root edge and -1 elsewhere; either ends the shared prefix.
		while (goto_s(state, keyword.charAt(j)) != -1 && goto_s(state, keyword.charAt(j)) != 0) {
			state = goto_s(state, keyword.charAt(j));
			j++;
			if (j > keyword.length() - 1) {
				break;
			}
		}

		for (int p = j; p < keyword.length(); p++) {

			// Copying the old transitions first keeps this state's existing edges.
			HashMap<Character, Integer> map = new HashMap<Character, Integer>();

			if (hashGoto.get(state) != null) {
				map.putAll(hashGoto.get(state));
			}
			newstate = newstate + 1;
			map.put(keyword.charAt(p), newstate);
			hashGoto.put(state, map);
			state = newstate;

		}

		hashOut.put(state, keyword);
		return newstate;

	}

	/**
	 * Depth-one states fail to the root; a child s reached from r on ch follows r's failure chain
	 * until some state has an edge on ch, the root always answering. For "he" and "she": f(2)=0,
	 * f(4)=1, f(5)=2. Requires a non-empty keyword, since the root's map is read without a null
	 * check.
	 */
	public void makeFailure() {
		int state = 0;
		ArrayList queue = new ArrayList();

		HashMap<Character, Integer> map = new HashMap<Character, Integer>();
		map = hashGoto.get(state);
		Iterator it = map.values().iterator();
		Iterator charIt = null;
		int k;
		char ch = 0;
		while (it.hasNext()) {
			k = ((Integer) (it.next())).intValue();
			if (k != 0) {
				queue.add(k);
				hashF.put(k, 0);
			}
		}
		int r;
		int s;
		while (!queue.isEmpty()) {

			// Queue order ensures failure(r) is set before r's children are linked.
			r = ((Integer) (queue.get(0))).intValue();
			queue.remove(0);
			map = hashGoto.get(r);

			if (map != null) {
				charIt = map.keySet().iterator();
				while (charIt.hasNext()) {
					ch = ((Character) charIt.next()).charValue();
					s = goto_s(r, ch);
					queue.add(s);
					state = failure(r);
					int debug = 0;
					while (goto_s(state, ch) == -1) {
						state = failure(state);
						if (++debug > 10000)
							System.out.println("debug");
					}

					hashF.put(s, goto_s(state, ch));

					// Only a state without its own keyword inherits its failure target's output,
					// so state 5 above keeps "she" and not "he".
					if (output(s) == null) {
						if (output(failure(s)) != null) {
							hashOut.put(s, output(failure(s)));
						}
					}

				}
			}

		}
	}

	/**
	 * Returns 0 when the root lacks an edge for k, so the root loops to itself, and -1 for a
	 * missing edge elsewhere or for a state with no transitions.
	 */
	public int goto_s(int s, char k) {
		int state = -1;
		if (hashGoto.get(s) != null) {

			if (hashGoto.get(s).get(k) != null) {
				state = hashGoto.get(s).get(k).intValue();
			} else {
				state = 0;
			}
		}

		if (state == 0) {
			if (s == 0) {
				return 0;
			} else {
				return -1;
			}
		} else {
			return state;
		}
	}

	/**
	 * The root has no entry, so passing 0 throws; makeFailure never does, because the root answers
	 * every character.
	 */
	public int failure(int i) {
		return hashF.get(i).intValue();
	}

	public String output(int i) {

		return hashOut.get(i);
	}

	public void printGo() {
		Iterator it = hashGoto.keySet().iterator();
		while (it.hasNext()) {
			HashMap map = new HashMap();
			Integer s = (Integer) (it.next());
			System.out.println(s.toString());
			map = hashGoto.get(s);
			Iterator keyIt = map.keySet().iterator();
			Iterator valueIt = map.values().iterator();

			while (keyIt.hasNext()) {
				System.out.println("(" + s.toString() + " :" + keyIt.next().toString() + ")= "
						+ valueIt.next().toString());
			}

		}
	}

	public void printFailure() {
		System.out.println("_______________________");
		Iterator it = hashF.keySet().iterator();
		while (it.hasNext()) {
			Integer f = (Integer) (it.next());
			Integer s = hashF.get(f);
			System.out.println("f(" + f + ")=" + s);

		}
	}

	public void printOut() {
		System.out.println("_______________________");
		Iterator it = hashOut.keySet().iterator();
		while (it.hasNext()) {
			Integer f = (Integer) (it.next());
			String s = hashOut.get(f);
			System.out.println("output(" + f + ")=" + s);
		}
	}

	/**
	 * True when ch is a boundary: not an ASCII letter, ASCII digit or Hangul syllable (U+AC00 to
	 * U+D7A3).
	 */
	public boolean checkStartWord(char ch) {
		if (((ch >= 0x41) && (ch <= 0x5a)) || ((ch >= 0x61) && (ch <= 0x7a)) || ((ch >= 0x30) && (ch <= 0x39))
				|| ((ch >= 0xac00) && (ch <= 0xD7A3))) {
			return false;
		}

		return true;
	}
	
	public boolean checkHangul(char ch){
		boolean check = false;
		if((ch >= 0xac00) && (ch <= 0xD7A3)){
			check = true;
		}
		return  check;
	}
	
	/**
	 * Unlike checkStartWord, digits are not counted.
	 */
	public boolean checkProperEndWord(char ch){
		boolean check = false;
		if(((ch >= 0x41) && (ch <= 0x5A)) || ((ch >= 0x61) && (ch <= 0x7A))
				||((ch >= 0xac00) && (ch <= 0xD7A3))){
			check = true;
		}
		
		return check;
	}
	
	public boolean isSkipTag() {
		return skipTag;
	}

	public void setSkipTag(boolean skipTag) {
		this.skipTag = skipTag;
	}

	/**
	 * Proper when the match starts the string or follows a boundary, and when a word character
	 * right after end begins a run, up to the next space, found in wordSuffix. In "apple pie",
	 * "app" with start 0 and end 3 needs "le" as a suffix. Exceptions are printed and the value so
	 * far is returned.
	 */
	public boolean properWord(String string, Keyword keyword) {
		boolean return_value = true;
		try {
			int start = keyword.getRealStart();
			int end = keyword.getEnd();
			int length = string.length();

			if ((end < length) && (!checkStartWord(string.charAt(end)))) {
				int finish = string.indexOf(' ', end);
				if (finish == -1) {
					finish = length;
				}
				if (wordSuffix(string.substring(end, finish)) == false) {
					return_value = false;
				}
			}

			if ((start > 0) && (!checkStartWord(string.charAt(start - 1)))) {
				return_value = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return return_value;
	}

	public boolean wordSuffix(String string) {
		if (wordSuffix.contains(string)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Replaces each '<' to '>' span with one space: "a<b>c" becomes "a c". A '<' without a closing
	 * '>' stops the loop and drops the rest, so "x<y" becomes "x ".
	 */
	public String deleteTag(String str) {
		StringBuffer ret = new StringBuffer();
		int index = str.indexOf('<');
		int e, start = 0, len = str.length();
		e = len;

		if (index > -1) {
			while ((index = str.indexOf('<', start)) > -1) {
				ret.append(str.substring(start, index));
				ret.append(' ');
				e = str.indexOf('>', index);
				if (e > -1) {
					start = (e + 1);
				} else {
					break;
				}
			}
		} else {
			ret.append(str);
		}

		if (e < len && e > -1) {
			ret.append(str.substring(start, len));
		}
		return ret.toString();
	}
	
	/**
	 * Everything from each "<a" through the four characters starting at the next "</a" becomes one
	 * space, Math.min keeping start in range: "p<a href=x>q</a>r" becomes "p r".
	 */
	public String deleteATag(String str) {
		StringBuffer ret = new StringBuffer();
		int index = str.indexOf("<a");
		int e, start = 0, len = str.length();
		e = len;

		if (index > -1) {
			while ((index = str.indexOf("<a", start)) > -1) {
				ret.append(str.substring(start, index));
				ret.append(' ');
				e = str.indexOf("</a", index);
				if (e > -1) {
					start = Math.min(e + 4, len);
				} else {
					break;
				}
			}
		} else {
			ret.append(str);
		}

		if (e < len && e > -1) {
			ret.append(str.substring(start, len));
		}
		return ret.toString();
	}
}
