/*
 * Finds every occurrence of a set of keywords in one pass over a text, using an Aho-Corasick
 * automaton whose keywords may contain spaces; spaces are matched like any other character. makeGo
 * passes each keyword to enter, which grows the goto trie in hashGoto and records in hashOut the
 * keyword ending at each final state. makeFailure then walks that trie breadth-first to fill hashF
 * and lets states inherit outputs. find needs both steps done first: it can strip HTML, follows
 * goto and failure links character by character, and turns each output into a Keyword with an
 * exclusive end and a real start, optionally filtered by properWord against the suffixes loaded by
 * loadSuffix.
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

 /**
 * Split Aho-Corasick 알고리즘
 * 공백을 차별하며, 단어 시작이 불확실한 단어도 찾아낸다. 사전 사용
 */
public class SplitAC extends AC{		
	/**
	 * Failure link of each non-root state, filled by makeFailure. The root has no entry, and none
	 * is needed because goto_s never answers -1 at the root once it has transitions.
	 */
	private HashMap<Integer, Integer> hashF;
	/**
	 * Keyword reported at each state, at most one per state: either the keyword ending there or
	 * one inherited from its failure state.
	 */
	private HashMap<Integer, String> hashOut;
	/**
	 * Goto trie mapping a state number to its outgoing transitions by character. State 0 is the
	 * root, and enter numbers new states from 1 upward.
	 */
	private HashMap<Integer, HashMap<Character, Integer>> hashGoto;
	/**
	 * The superclass constructor fills wordSuffix and sets flags through the setters, so these
	 * have no initializer that would reset them afterwards. skipTag keeps its initializer, which
	 * resets the superclass's setSkipTag(true): find reads the text as given.
	 */
	private HashSet<String> wordSuffix;
	private boolean skipBlank; // Keeping Blank beside Hangul or English words
	private boolean makeRealKeyword; // making real Keyword
	private boolean skipLink = false; 
	private boolean skipEqStartWord;
	private boolean checkWord; 
	private boolean skipTag = false;
	/**
	 * Base name of the resource bundle whose values become the accepted suffixes.
	 */
	private static final String suffixData = "net.norvavik.kma.util.ac.Suffix";
	
	/**
	 * Replaces all tables with empty ones, discarding any automaton built so far. enter and
	 * makeFailure dereference these maps, so this must run before them.
	 */
	public void init(){
		hashF = new HashMap<Integer, Integer>();
		hashOut = new HashMap<Integer, String>();
		hashGoto = new HashMap<Integer, HashMap<Character, Integer>>();	
		wordSuffix = new HashSet<String>();
	}
	
	/**
	 * @param keywords : words ,not sentence
	 */		
	public SplitAC(String[] keywords){
		super(keywords);
	}
	
	/**
	 * @param keywords : words ,not sentence
	 */	
	public SplitAC(HashMap keywords){
		super(keywords);
	}
	
	/**
	 * @param keywords : words ,not sentence
	 */
	public SplitAC(Map keywords, boolean checkWord, boolean makeRealKeyword){
		super(keywords, checkWord, makeRealKeyword);
		// checkWord has no setter here and no initializer, so each constructor that receives it
		// stores it after the superclass has run; the other constructors leave it false.
		this.checkWord = checkWord;
	}
	
	public SplitAC(Vector<String> keywords){
		super(keywords);
	}
	
	public SplitAC(String[] keywords, boolean checkWord){
		super(keywords, checkWord);
		this.checkWord = checkWord;
	}
	
	public SplitAC(HashMap keywords, boolean checkWord){
		super(keywords, checkWord);
		this.checkWord = checkWord;
	}
	
	public SplitAC(Vector<String> keywords, boolean checkWord){
		super(keywords, checkWord);
		this.checkWord = checkWord;
	}
	
	public SplitAC(Vector<String> keywords, boolean checkWord, boolean makeCleanWord, boolean skipBlank, boolean makeRealKeyword, boolean skipEqStartWord){
		// Only checkWord is kept in this class; the other flags are handed to the superclass.
		super(keywords,  checkWord, makeCleanWord, skipBlank, makeRealKeyword, skipEqStartWord);
		this.checkWord = checkWord;
	}
	
	public SplitAC(Vector<String> keywords, boolean checkWord, boolean makeRealKeyword){
		super(keywords, checkWord, makeRealKeyword);
		this.checkWord = checkWord;
	}
	
	/**
	 * Adds the bundle's values, not its keys, to wordSuffix, so two keys with the same value yield
	 * one entry. A missing bundle makes getBundle throw MissingResourceException.
	 */
	public void loadSuffix(){
		ResourceBundle rb = ResourceBundle.getBundle(suffixData);
		Enumeration<String> en = rb.getKeys();
		while(en.hasMoreElements()){
			String key = en.nextElement();
			wordSuffix.add(rb.getString(key)); 
		}
	}
	
	public void setSkipBlank(boolean skipBlank) {
		this.skipBlank = skipBlank;
	}
	
	/**
	 * @param makeRealKeyword : if this value is true, making real keyword 
	 */		
	public void setMakeRealKeyword(boolean makeRealKeyword) {
		this.makeRealKeyword = makeRealKeyword;
	}

	public void setSkipLink(boolean skipLink) {
		this.skipLink = skipLink;
	}
	
	public boolean isMakeRealKeyword(){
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
	
//	make the Keyword Into Goto Data
	
	public void makeGo(String[] keywords){
		   // newstate is threaded through every enter call so that state numbers stay unique
		   // across keywords. Empty keywords are skipped because enter reads their first
		   // character.
		   int newstate = 0;
		   for ( int i = 0; i<keywords.length; i++){
			  if (keywords[i].length() > 0){
				 newstate = enter(keywords[i],newstate);
			  }
		   } 
	}
    
//	make the Keyword Into Goto Data
	
	public void makeGo(HashMap keywords){
		int newstate = 0;
		// Only the keys are used as keywords and the values are ignored. Iteration follows HashMap
		// order, which affects state numbering but not which matches are found.
		Iterator<String> it = keywords.keySet().iterator();
		while (it.hasNext()) {
			String keyword = it.next();
			if (keyword.length() > 0) {
				newstate = enter(keyword, newstate);												 
			}
		}
	}
	
	//	make the Keyword Into Goto Data
	
		public void makeGo(Vector<String> keywords){
				   int newstate = 0;
				   for ( int i = 0; i<keywords.size(); i++){
					   String keyword = keywords.get(i);
					  if (keyword.length() > 0){
						 newstate = enter(keyword,newstate);
					  }
				   } 
		}

	
//	 add a keyword to the goto function and return the last state number used
	
	public int enter(String keyword, int newstate){
		   // Follows the existing trie along the longest prefix of keyword already present, then
		   // appends one new state per remaining character, numbered from newstate+1. Example:
		   // "ab" builds 0-a-1-b-2 and returns 2; then "ac" walks to state 1, adds 1-c-3 and
		   // returns 3. A keyword that is already a prefix, such as "a", adds no state and only
		   // sets hashOut for state 1.
		   int state = 0;
		   int j = 0;
		   
		   // goto_s answers 0 for a miss at the root and -1 for a miss elsewhere, so both end the
		   // walk. The break stops charAt from running past the last character.
		   while (goto_s(state,keyword.charAt(j)) != -1 && goto_s(state,keyword.charAt(j)) != 0){
		      state = goto_s(state,keyword.charAt(j));
		      j++;
		  
			  if (j > keyword.length() - 1){
				 break;
			  }
		   }
		   for ( int p = j; p<keyword.length(); p++){
			  // The state's transition map is copied and then put back with the new character
			  // added, so existing transitions are kept.
			  HashMap<Character,Integer> map = new HashMap<Character,Integer>();    
			  if (hashGoto.get(state) != null){
				 map.putAll(hashGoto.get(state));
			  }    
			  newstate = newstate + 1;
			  map.put(keyword.charAt(p), newstate);	  
			  hashGoto.put(state,map);
			  state = newstate;
		   }
		   // A duplicate keyword overwrites the same entry with itself.
		   hashOut.put(state,keyword);
		   return newstate;   
	}
	
//	build the failure and output functions
	
	public void makeFailure(){
		// Breadth-first pass: depth-one states fail to the root, and each deeper state s reached
		// from r by character a fails to the first state on r's failure chain that has a
		// transition on a. A state is queued only after its own failure link is stored, which lets
		// failure(r) and failure(s) below succeed. The root needs at least one transition, since
		// hashGoto.get(0) would otherwise be null.
		int state = 0;
		ArrayList<Integer> queue = new ArrayList<Integer>();  	
		HashMap<Character,Integer> map = new HashMap<Character,Integer>();
		map = hashGoto.get(state);
		Iterator<Integer> it = map.values().iterator();
		Iterator<Character> it2 = null;
		char a = '\0';
		
		while (it.hasNext()){
			int k = it.next();
			if (k != 0){
				queue.add(k);
				hashF.put(k,0);
			}
		}
		while (!queue.isEmpty()){
			int r = queue.get(0);
			queue.remove(0);
			map = hashGoto.get(r);
			
			if (map != null){
			   it2 = map.keySet().iterator();
			   while (it2.hasNext()){
			      a = it2.next();
			      int s = goto_s(r,a);
			      queue.add(s);
			      state = failure(r);
			      int debug = 0;
			      // The walk ends at the root at the latest, because goto_s returns 0 there for
			      // any missing character.
			      while (goto_s(state,a) == -1){	   
				     state = failure(state);
				     if (++debug > 10000){
				    	 System.out.println("debug");
				     }
			      }
			      hashF.put(s,goto_s(state,a));
			      // inherit the output of the failure state
			      if (output(s) == null && output(failure(s)) != null){
				     hashOut.put(s,output(failure(s)));       
				  }
			   }
			}
		}
	}
	
	/**
	 * find keywords in string
	 * @param : String target
	 * @return : Vector keywords searched in target
	 */		
	public Vector<Keyword> find(String str){
		// Tag stripping takes precedence, and link stripping applies only when skipTag is false.
		// Both change the text, so reported positions refer to the stripped string.
		if (isSkipTag()) {
			str = deleteTag(str); 
		}else if(isSkipLink()){
			str = deleteATag(str);
		}
			
		int s = 0;
		Vector<Keyword> retval = new Vector<Keyword>();
		Keyword keyword = null;
		// Placeholder for the last accepted match; only its start is compared below.
		Keyword beforeKeyword = new Keyword("", -10); 
		char text = '\n';
		int str_length = str.length();
		for (int i=0; i<str_length; i++) {
			keyword = null;
			text = str.charAt(i);
			int debug = 0;
	        // Never loops at the root: with a non-empty root map, goto_s(0, c) returns a state or
	        // 0, so every failure chain ends there.
	        while(goto_s(s,text) == -1) { 
	        	s = failure(s);
	        	if (++debug > 10000){
		    	 	System.out.println("debug");
	        	}
	        }
	        s =  goto_s(s,text);               
			if (output(s) != null) {		
				// The end passed is exclusive (i+1), and realStart subtracts the keyword length
				// from it. For example, "갈색 머리" ending at index 4 gives end 5 and start 0.
				keyword = new Keyword(output(s), i+1);
				keyword.setRealKeyword(str.substring(realStart(str, output(s), i+1), i+1));
				// Matches arrive in order of end, so a later match with the same start is longer
				// and replaces the last entry instead of being added. Under checkWord it replaces
				// only if it passes properWord; otherwise the shorter match stays.
				if(keyword.getRealStart() == beforeKeyword.getRealStart()){
					if(checkWord){
						if(properWord(str, keyword)){
							retval.remove(retval.size()-1);
							beforeKeyword = keyword;
							retval.add(keyword);
						}
					}else{
						retval.remove(retval.size()-1);
						beforeKeyword = keyword;
						retval.add(keyword);
					}
				}else{
					if(checkWord){
						if(properWord(str, keyword)){
							beforeKeyword = keyword;
							retval.add(keyword);
						}
					}else{
						beforeKeyword = keyword;
						retval.add(keyword);
					}
				}
			}			
		}	
		return retval;
	}

	
//	return a new state from the transition function
	
	public int goto_s(int s, char k)
	{
		// Returns the next state, or 0 when the root has no transition for k, since the root loops
		// on itself. Returns -1 for a miss at any other state, or when s has no transitions at
		// all, including an empty root.
		int state = -1;
		if ( hashGoto.get(s) != null)
		{
			if ( hashGoto.get(s).get(k) != null){
				state = hashGoto.get(s).get(k);
			}else{
	    		state = 0;
	   		}	   
		}
		if (state == 0){
			if (s == 0){
				return 0;
			}else{
		    	return -1;
			}	 
		}
		return state;
	}
	
	
//	 the failure function
	
	public int failure(int i)
	{	
		// Unboxing throws NullPointerException for a state without a link, such as the root or any
		// state before makeFailure has run.
		return hashF.get(i).intValue();
	}
	
//	 the output function
	
	public String output(int i)
	{
	    return hashOut.get(i);
	}
	
	/**
	 * make Real Keyword
	 * @param kwd	 : aho-corasick machine가 찾은 키워드
	 * @param end_point: policy, buffer의 마지막 글자 위치
	 * @return : 실제 키워드
	 */
	public String makeRealKeyword(String str, String kwd, int end_point){
		// Copies kwd.length() characters ending at end_point inclusive, unlike realStart, whose
		// end is exclusive. For example, a kwd of length 5 with end_point 4 gives str.substring(0,
		// 5); an index below 0 throws StringIndexOutOfBoundsException.
		int end = end_point;
		String realKeyword = "";
		int keyword_length = kwd.length();
		int k = keyword_length;
		int i = 0, j = 0;
		Character kk = null;
		while(k != 0) {
			j = (end - i);
			kk = new Character(str.charAt(j));
			realKeyword = kk + realKeyword;
			k--; 
			i++;		
		}	
		return realKeyword;
	}
	
	/**
	 * realStart
	 * @param kwd	 : aho-corasick machine가 찾은 키워드
	 * @param end_point: policy, buffer의 마지막 글자 위치
	 * @return : 실제 키워드의 시작 번호
	 */
	public int realStart(String str, String kwd, int end_point){
		// Returns end_point minus kwd.length(), since each of the k steps sets j to end_point - i
		// for i = 1..k. The loop stops after 999 steps, so longer keywords get end_point - 999,
		// and an empty kwd returns 0. Reading each character throws if the start would fall below
		// 0.
		int k = kwd.length();
		int i = 1, j = 0;
		char kk = '\0';
		while(k > 0 && i < 1000) {
			j = (end_point - i);
			kk = str.charAt(j);
			k--; 
			i++;		
		}	
		return j;
	}
	
	public void printGo(){
			// Debug dump of the goto table. The key and value iterators of the same unmodified
			// HashMap run in the same order, so each printed pair matches.
			Iterator<Integer> it = hashGoto.keySet().iterator();
			while (it.hasNext()){
				HashMap map = new HashMap();
				Integer s = it.next();
				System.out.println(s.toString());
				map = hashGoto.get(s);
				Iterator it2 = map.keySet().iterator();
				Iterator it3 = map.values().iterator();
				while (it2.hasNext()){ 
					System.out.println("(" + s.toString() + " :" + it2.next().toString() + ")= " + it3.next().toString());
				}
			}
	}
	
	public void printFailure(){
		System.out.println("_______________________");
		Iterator<Integer> it = hashF.keySet().iterator();
		while (it.hasNext()){
			Integer f = it.next();
			Integer s = hashF.get(f);
			System.out.println("f("+f+")=" + s);
		}
	}
	
	public void printOut(){
		System.out.println("_______________________");
		Iterator<Integer> it = hashOut.keySet().iterator();
		while (it.hasNext()){
			Integer f = it.next();
			String s = hashOut.get(f);
			System.out.println("output("+f+")=" + s);
		}
	}

	/**
	 * 해당문자가 한글,영문,숫자가 아니면 true
	 * @param char ch
	 * @return : true, false
	 */
	public boolean checkStartWord(char ch){
		// Word characters are ASCII letters, digits and precomposed Hangul syllables U+AC00 to
		// U+D7A3. Anything else, including spaces and punctuation, counts as a boundary.
		if ( (ch >= 'A' && ch <= 'Z') ||  (ch >= 'a' && ch <= 'z') || (ch >= '0' && ch <= '9') || (ch >= 0xAC00 && ch <= 0xD7A3)){
        	return false;
		}
		return true;
	}
	
	//해당 문자가 한글인지 확인하는 메소드
	public boolean checkHangul(char ch){
		boolean check = false;
		if((ch >= 0xAC00 && ch <= 0xD7A3)){
        	check = true;
		}
		return check;
	}
	
	// 바른 키워드 (한글,영문,)인지 검사
	public boolean checkProperEndWord(char ch){
		boolean check = false;
		// Unlike checkStartWord, digits do not count here.
		if((ch >= 'A' && ch <= 'Z') ||  (ch >= 'a' && ch <= 'z') || (ch >= 0xAC00 && ch <= 0xD7A3)){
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
	
	public boolean properWord(String str, Keyword keyword){
		// A match is rejected when a word character touches its start. It is also rejected when a
		// word character follows its end and the text from the end up to the next space, or to the
		// end of str, is not in wordSuffix. For example, in "단발 머리가 맘에", "단발 머리" is followed by
		// "가", so it survives only if "가" is a loaded suffix. Only ' ' ends the suffix, so a
		// newline does not.
		boolean return_value = true;
		try{
			int start = keyword.getRealStart();
			int end = keyword.getEnd();
			int length = str.length();
			
			if(end < length){
				if(!checkStartWord(str.charAt(end))){
					int finish = str.indexOf(' ', end);
					if (finish == -1) {
						finish = length;
					}
					if(!wordSuffix(str.substring(end, finish)))
						return_value =  false; 
				}
			}

			if(start > 0){
				if(!checkStartWord(str.charAt(start-1)))
					return_value =  false; 
			}
		}catch(Exception ex){
			// Any exception is printed and the verdict reached so far is returned, which is true
			// unless a check had already failed.
			ex.printStackTrace();
		}
		return return_value;
	}

	public boolean wordSuffix(String str){
		if(wordSuffix.contains(str)){
			return true;
		}
		return false;
	}
	
	/**
	 * html tag 삭제
	 * @param str
	 * @return
	 */
	public String deleteTag(String str) {
		// Replaces each span from '<' to the next '>' with one space, so "a<b>c" gives "a c". An
		// unclosed '<' drops everything from it on, because e is then -1 and the tail is not
		// appended. With no '<' at all, the text is copied whole.
		StringBuffer ret = new StringBuffer();
		int index = str.indexOf('<');
		int start = 0, len = str.length(), e = len;
		if(index > -1) {
			while( (index = str.indexOf('<', start)) > -1) {  
				ret.append(str.substring(start, index));
				ret.append(' ');
				e = str.indexOf('>', index);   
				if(e > -1) { 
					start = e + 1;
				}else{             
					break;
				}
			}
		} else {
			ret.append(str);
		}
		if(e < len && e > -1) {  
			ret.append(str.substring(start, len));
		} 
		return ret.toString(); 
	}
	
	/**
	 * html a tag 삭제
	 * @param str
	 * @return
	 */
	public String deleteATag(String str) {
		// Replaces each span from "<a" to four characters past the next "</a", link text included,
		// with one space, so "x<a href>y</a>z" gives "x z". The end is capped at the length, and
		// an unclosed "<a" drops the rest.
		StringBuffer ret = new StringBuffer();
		int index = str.indexOf("<a");
		int start = 0, len = str.length(), e = len;
		if(index > -1) {
			while( (index = str.indexOf("<a", start)) > -1) {  
				ret.append(str.substring(start, index));
				ret.append(' ');
				e = str.indexOf("</a", index);   
				if(e > -1) { 
					start = Math.min(e + 4, len);
				}else{             
					break;
				}
			}
		} else {
			ret.append(str);
		}
		if(e < len && e > -1) {  
			ret.append(str.substring(start, len));
		} 
		return ret.toString(); 
	}
	 
}
