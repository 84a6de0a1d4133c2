/*
 * Finds keywords in a sentence with an Aho-Corasick automaton held in three maps: the goto table
 * (state to character to next state), the failure table and the output table. After init creates
 * the maps, makeGo calls enter once per keyword to build the goto trie, and makeFailure then fills
 * the failure and output tables breadth first. find has to come after both. It runs the automaton
 * over the sentence and skips every ' ', so a keyword also matches when spaces split it. Each hit
 * records the span of the sentence it covers, and checkWord can filter hits to whole words or
 * words with an allowed suffix.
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
 * <p>Description: Common class that support concat aho_corasick algorithm</p>
 */
public class ConcatAC extends AC {
    /**
     * Failure function: state to the state that find falls back to when goto fails. State 0 has no
     * entry, and nothing asks for it because goto never fails at the root.
     */
    private HashMap<Integer, Integer> hashF;
    /**
     * Accepting state to the one keyword it reports. A state holds only one string, so it keeps
     * its own keyword over one inherited through failure.
     */
    private HashMap<Integer, String> hashOut;
    /**
     * Trie edges: state to character to child state. Child states are numbered from 1, so a stored
     * child is never 0.
     */
    private HashMap<Integer, HashMap<Character, Integer>> hashGoto;

    /**
     * Created in init() and filled from the bundle values in loadSuffix; properWord accepts a
     * trailing run of word characters only if it is in this set.
     */
    private HashSet<String> wordSuffix;

    /**
     * The superclass constructor sets flags through the setters, so these have no initializer that
     * would reset them afterwards. skipTag keeps its initializer, which resets the superclass's
     * setSkipTag(true): find reads the text as given.
     */
    private boolean skipBlank;
    private boolean makeRealKeyword;
    private boolean skipLink = false;
    private boolean skipEqStartWord;
    /**
     * Set only by the constructors that take a checkWord argument; the others leave it false, so
     * find keeps every hit.
     */
    private boolean checkWord;
    private boolean skipTag = false;


    /** Word Suffix Properties name */
    private final static String suffixData = "net.norvavik.kma.util.ac.Suffix";

    /**
     * 초기화 메소드
     */
    @Override
    public void init(){
        // Must run before enter, makeFailure or loadSuffix, which all use these maps without
        // checking for null.
        hashF = new HashMap<Integer, Integer >();
        hashOut = new HashMap< Integer, String >();
        hashGoto = new HashMap< Integer, HashMap< Character, Integer > >();
        wordSuffix = new HashSet<String>();
    }

    /**
     * 생성자
     * @param keywords (String[]) keywords
     **/
    public ConcatAC(String[] keywords){
        super(keywords);
    }

    public ConcatAC(Map keywords){
        super(keywords);
    }

    public ConcatAC(Map keywords, boolean checkWord, boolean makeRealKeyword) {
        super(keywords, checkWord, makeRealKeyword);
        this.checkWord = checkWord;
    }

    public ConcatAC(Map keywords, boolean checkWord, boolean makeCleanWord, boolean skipBlank, boolean makeRealKeyword, boolean skipEqStartWord) {
        super(keywords, checkWord, makeCleanWord, skipBlank, makeRealKeyword, skipEqStartWord);
        this.checkWord = checkWord;
    }

    public ConcatAC(Vector<String> keywords) {
        super(keywords);
    }

    public ConcatAC(String[] keywords, boolean checkWord){
        super(keywords, checkWord);
        this.checkWord = checkWord;
    }

    public ConcatAC(HashMap keywords, boolean checkWord){
        super(keywords, checkWord);
        this.checkWord = checkWord;
    }

    public ConcatAC(Vector<String> keywords, boolean checkWord) {
        super(keywords, checkWord);
        this.checkWord = checkWord;
    }

    public ConcatAC(Vector<String> keywords, boolean checkWord, boolean makeRealKeyword) {
        super(keywords, checkWord, makeRealKeyword);
        this.checkWord = checkWord;
    }

    public ConcatAC(Vector<String> keywords, boolean checkWord, boolean makeCleanWord, boolean skipBlank, boolean makeRealKeyword, boolean skipEqStartWord) {
        super(keywords, checkWord, makeCleanWord, skipBlank, makeRealKeyword, skipEqStartWord);
        this.checkWord = checkWord;
    }

    @Override
    public void loadSuffix() {
        // Only the bundle's values go into the set; the keys are ignored, and duplicate values
        // collapse. If the bundle is missing, getBundle throws MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(suffixData);
        Enumeration<String> en = rb.getKeys();
        while (en.hasMoreElements()) {
            String num = en.nextElement();
            wordSuffix.add(rb.getString(num));
        }
    }

    /**
     * skipBlank 플래그 setter
     * @param skipBlank (boolean)
     */
    @Override
    public void setSkipBlank(boolean skipBlank) {
        this.skipBlank = skipBlank;
    }

    /**
     * makeRealKeyword 플래그 setter
     * @param makeRealKeyword (boolean)
     */
    @Override
    public void setMakeRealKeyword(boolean makeRealKeyword) {
        this.makeRealKeyword = makeRealKeyword;
    }

    @Override
    public void setSkipLink(boolean skipLink) {
        this.skipLink = skipLink;
    }


    @Override
    public boolean isMakeRealKeyword() {
        return makeRealKeyword;
    }

    @Override
    public boolean isSkipBlank() {
        return skipBlank;
    }

    @Override
    public boolean isSkipLink() {
        return skipLink;
    }

    @Override
    public boolean isSkipEqStartWord() {
        return skipEqStartWord;
    }

    @Override
    public void setSkipEqStartWord(boolean skipEqStartWord) {
        this.skipEqStartWord = skipEqStartWord;
    }

    /**
     * pattern을 생성한다.
     * @param keywords (String[]) keywords
     */
    @Override
    public void makeGo( String[] keywords ){
        // The last assigned state number is carried through every enter call, so states stay
        // unique across all keywords. Empty keywords are skipped because enter reads charAt(0).
        int newstate = 0;

        for (int i = 0; i < keywords.length; i++) {
            if( keywords[i].length() > 0 ){
                newstate = enter(keywords[i],newstate);
            }
        }
    }

    public void makeGo( HashMap keywords ){
        int newstate = 0;
        // Only the map's keys are used, and each is taken as a String, so a non-String key throws
        // ClassCastException. State numbering follows HashMap iteration order.
        Iterator<String> it = keywords.keySet().iterator();
        String keyword;

        while (it.hasNext()) {
            keyword = it.next();
            if( keyword.length() > 0 ){
                newstate = enter(keyword,newstate);
            }
        }
    }

    @Override
    public void makeGo(Vector<String> keywords) {
        int newstate = 0;
        String keyword;

        for (int i = 0; i < keywords.size(); i++) {
            keyword = keywords.get(i);

            if( keyword.length() > 0 ){
                newstate = enter(keyword, newstate);
            }
        }
    }

    /**
     * 키워드를 상태전이 테이블에 추가한다.
     * @param keyword (String) 추가할 키워드
     * @param newstate (int) 마지막으로 할당된 상태 번호
     * @return (int) 새로 할당된 마지막 상태 번호
     */
    @Override
    public int enter(String keyword, int newstate){
        int state = 0;
        int j = 0 ;
        // Walks down the existing trie as far as the keyword allows. At the root goto_s gives 0
        // for a missing child, elsewhere -1, so both values end the walk. A keyword that is a
        // prefix of one already entered reaches its last character, breaks out, and adds no
        // states.
        while ((goto_s(state, keyword.charAt(j))) != -1
               && (goto_s(state, keyword.charAt(j))) != 0) {
            state = goto_s (state, keyword.charAt (j));
            j = j + 1;
            if (j > keyword.length()-1) break;
        }
        // Adds one new state per remaining character. For example, with "ab" stored as 0-a-1-b-2
        // and newstate 2, entering "ac" walks to state 1, adds 1-c-3 and returns 3.
        for (int p = j; p< keyword.length(); p++) {
            HashMap<Character, Integer> map = new HashMap<Character, Integer> ();
            if( hashGoto.get(state) != null ) map.putAll(hashGoto.get(state));

            newstate = newstate + 1;

            map.put (keyword.charAt (p), newstate) ;
            hashGoto.put(state,map);

            state = newstate;
        }
        // A duplicate keyword ends on the same state and writes the same string again.
        hashOut.put (state, keyword) ;

        return newstate;
    }

    @Override
    public void makeFailure() {
        int state = 0;
        ArrayList<Integer> queue = new ArrayList<Integer>();

        HashMap<Character, Integer> map = new HashMap<Character, Integer> ();
        // The root's children are depth 1. Their failure is the root, and they seed the queue.
        map = hashGoto.get(state);

        Iterator<Integer> it = map.values().iterator() ;
        Iterator<Character> it2 = null;

        char ch = 0 ;
        while(it.hasNext()){

            int k =  it.next() ;
            if( k != 0 ){
                queue.add( k );
                hashF.put (k, 0);
            }
        }
        // Breadth-first order means the failure target of s, which is shallower, already has its
        // final failure value and inherited output when s is handled.
        while (!queue.isEmpty() ) {
            int r =  queue.get (0);
            queue.remove (0);
            map = hashGoto.get(r);
            if (map != null ) {
                it2 = map.keySet().iterator();
                while (it2.hasNext()) {
                    ch = it2.next();
                    int s = goto_s (r, ch);
                    queue.add (s);

                    state = failure (r);
                    // 전이가 실패(-1)하지 않는 상태가 나올 때까지 실패 함수를 따라간다.
                    int debug = 0;
                    // Follows failure links from the parent's failure until some state has a
                    // ch-edge. This always ends, at the root at the latest, because goto_s never
                    // returns -1 for state 0.
                    while ((goto_s (state, ch) == -1)) {
                        state = failure(state);
                        if (++debug > 10000) System.out.println("debug");
                    }

                    hashF.put (s, goto_s (state, ch));

                    // Output is inherited only when s reports nothing itself. With keywords "abc"
                    // and "bc", the "abc" state reports only "abc".
                    if (output (s) == null) {
                        if (output (failure (s)) != null){
                            hashOut.put (s, output (failure (s)));
                        }
                    }
                }
            }
        }
    }

    public Vector<Keyword> find(String sentence){
        // Tag removal comes before matching. When both flags are on, skipTag wins, and only
        // deleteTag runs.
        if( isSkipTag() ) sentence = this.deleteTag(sentence);
        else if( isSkipLink() ) sentence = this.deleteATag(sentence);
        int s = 0;
        Vector<Keyword> retval = new Vector<Keyword>();
        Keyword keyword = null;
        // Its realStart of -10 can never equal a real start, so the first hit is never treated as
        // a replacement.
        Keyword beforeKeyword = new Keyword("", -10);

        char text = '\n';
        int str_length = sentence.length();

        for (int i = 0; i < str_length; i++) {
            keyword = null;
            text = sentence.charAt(i);
            // Only the ' ' character is skipped, and the state is kept, so "a b" matches keyword
            // "ab". Tabs and newlines go through the automaton.
            if( text == ' ' ){
                continue;
            }
            int debug = 0;
            while (goto_s (s, text) == -1) {
                s = failure (s);
                if (++debug > 10000) System.out.println("debug");
            }
            s = goto_s (s, text);
            if (output (s) != null) {
                // i + 1 is the exclusive end index. realStart walks back over spaces, so for
                // sentence "x a b" and keyword "ab" the real keyword is substring(2,5) = "a b",
                // with realStart 2.
                keyword = new Keyword (output (s), (i + 1));
                keyword.setRealKeyword( sentence.substring( realStart( sentence, output( s ), i + 1 ), ( i + 1 ) ) );

                // beforeKeyword is always the last element of retval. A hit that starts where the
                // kept one starts but ends later replaces it: on "abc" with "ab" and "abc", "abc"
                // replaces "ab". A rejected hit leaves both beforeKeyword and retval unchanged.
                if( (keyword.getRealStart() == beforeKeyword.getRealStart()) ){
                    // 이전 키워드와 시작 위치가 같으면 더 긴 키워드로 교체 && 실존하는 단어인지 확인
                    if( checkWord ){
                        if( properWord( sentence, keyword ) ){
                            retval.remove( retval.size() - 1 );
                            beforeKeyword = keyword;
                            retval.add( keyword );
                        }
                    }else{
                        retval.remove( retval.size() - 1 );
                        beforeKeyword = keyword;
                        retval.add( keyword );
                    }
                }else{
                    if( checkWord ){
                        if( properWord( sentence, keyword ) ){
                            beforeKeyword = keyword;
                            retval.add( keyword );
                        }
                    }else{
                        beforeKeyword = keyword;
                        retval.add( keyword );
                    }
                }
            }
        }
        return retval;
    }

    /**
     * 상태 전이 결과를 반환한다.(goto, next)
     *
     * @param s 시작 상태노드
     * @param k 상태전이 하는 데 사용한 기호
     * @return 상태전이 결과 상태
     */
    @Override
    public int goto_s(int s, char k){
        // -1 means no transition. A missing edge at the root becomes 0, so the root loops to
        // itself, and find and makeFailure depend on that to stop their failure walks.
        int state = -1;

        if( hashGoto.get(s) != null ) {
            if( hashGoto.get(s).get(k) != null )
                state = hashGoto.get(s).get(k);
            else
                state = 0;
        }
        if( state == 0 ) {
            if( s == 0 )
                return 0;
            else
                return - 1;
        }
        else
            return state;
    }

    /**
     * 실패 함수 값을 반환한다.
     *
     * @param i 상태 노드
     * @return 실패 함수 값
     */
    @Override
    public int failure(int i){
        // Unboxing throws NullPointerException for a state with no entry, such as the root.
        // Callers only reach it from non-root states.
        return hashF.get (i);
    }
    /**
     * 패턴의 발견여부를 확인한다.
     *
     * @param i 상태 노드
     * @return 일치하는 패턴 없으면 null
     */
    @Override
    public String output(int i){
        // Null when state i accepts no keyword.
        return hashOut.get(i);
    }

    /**
     * 문장에서 end_point부터 거꾸로 읽어 공백을 포함한 실제 키워드 문자열을 만든다.
     * @param sentence (문장)
     * @param keyword (키워드)
     * @param end_point (인덱스 포지션)
     * @return (실 키워드)
     */
    public String makeRealKeyword(String sentence, String keyword, int end_point){
        // Here end_point is the inclusive index of the last character, unlike the exclusive end in
        // realStart. Each space raises k again, so spaces are copied but not counted: "a b", "ab",
        // 2 gives "a b".
        int end = end_point;
        String realKeyword = "";
        int keyword_length = keyword.length();
        int k = keyword_length;
        int i = 0;
        int j = 0;

        Character ch = null;

        while( k != 0 ){
            j = end - i;
            ch = new Character(sentence.charAt(j));
            if( ch.equals( new Character(' ') ) ){
                k = k + 1;
            }

            realKeyword = ch+realKeyword;
            k = k - 1;
            i = i + 1;
        }

        return realKeyword;
    }

    /**
     * 추출한 키워드의 문장내 시작 index
     * @param sentence (문장)
     * @param keyword (키워드)
     * @param end_point (끝 idx)
     * @return (공백을 건너뛴 키워드의 시작 idx)
     */
    public int realStart(String sentence, String keyword, int end_point){
        int k = keyword.length();
        int j = 0;
        char ch = 0;

        // end_point is exclusive. The loop counts back non-space characters until all of the
        // keyword is consumed and returns the index of its first character. The i < 1000 bound
        // caps the walk at 999 characters back.
        for (int i = 1; k > 0 && i < 1000; i = i + 1) {
            j = end_point - i;
            ch = sentence.charAt (j);
            if (!(ch == ' ')) k = k - 1;
        }
        return j;
    }

    /**
     * 상태전이함수의 패턴을 출력한다.
     */
    @Override
    public void printGo() {
        Iterator<Integer> it = hashGoto.keySet().iterator();
        Integer s;
        while(it.hasNext()){
            HashMap map = new HashMap<Integer,Integer>();
            s = it.next();
            System.out.println(s.toString());
            map = hashGoto.get(s);
            // keySet and values of the same unmodified HashMap iterate in matching order, so it2
            // and it3 pair each character with its target state.
            Iterator it2 = map.keySet().iterator();
            Iterator it3 = map.values().iterator() ;
            while(it2.hasNext()){
                System.out.println("("+s.toString()+" :"+it2.next().toString()+")= "+it3.next().toString());
            }
        }
    }

    /**
     * 실패함수 테이블 출력
     */
    @Override
    public void printFailure() {
        System.out.println("_______________________");
        Iterator<Integer> it = hashF.keySet().iterator();
        Integer f,s;
        while(it.hasNext()){
            f = it.next();
            s = hashF.get(f);
            System.out.println("f("+f+")="+s);
        }
    }
    /**
     * 결과 함수 테이블 출력
     */
    @Override
    public void printOut() {
        System.out.println("_______________________");
        Iterator<Integer> it = hashOut.keySet().iterator();
        Integer f;
        String s;
        while(it.hasNext()){
            f = it.next();
            s = hashOut.get(f);
            System.out.println("output("+f+")="+s);
        }
    }

    @Override
    public boolean checkStartWord(char ch) {
        // True means ch is a word boundary: anything other than an ASCII letter, an ASCII digit or
        // a Hangul syllable (U+AC00 to U+D7A3).
        if (((ch >= 'A') && (ch <= 'Z')) || ((ch >= 'a') && (ch <= 'z')) || ((ch >= '0') && (ch <= '9')) || ((ch >= 0xac00) && (ch <= 0xd7a3))) return false;
        return true;
    }

    @Override
    public boolean checkHangul(char ch){
        boolean check = false;
        if ( (ch >= 0xac00) && (ch <= 0xd7a3) ){
            check = true;
        }
        return check;

    }

    @Override
    public boolean checkProperEndWord(char ch){
        boolean check = false;
        // Unlike checkStartWord, digits are not counted here.
        if ( ((ch >= 'A') && (ch <= 'Z')) || ((ch >= 'a') && (ch <= 'z')) || ((ch >= 0xac00) && (ch <= 0xd7a3))) {
            check = true;
        }
        return check;
    }


    /**
     * checks if flag is set to skip &lt;tag&gt;sentence&lt;/tag&gt;.
     */
    @Override
    public boolean isSkipTag() {
        return skipTag;
    }

    /**
     * @param skipTag Sets skipTag to <code>skipTag</code>
     */
    @Override
    public void setSkipTag(boolean skipTag) {
        this.skipTag = skipTag;
    }

    /**
     * 발견된 패턴이 한 단어를 지칭하는지와 허용된 접미사가 붙었는지 확인한다.
     */
    @Override
    public boolean properWord( String sentence, Keyword keyword ) {
        boolean return_value = true;

        try {
            int start = keyword.getRealStart();
            int end = keyword.getEnd();
            int length = sentence.length();

            // end is exclusive, so charAt(end) is the character just after the match. If it
            // continues the word, the run up to the next space (or the end) must be in the suffix
            // set. On "abxy z" with keyword "ab", "xy" must be listed.
            if ((end < length) && !checkStartWord(sentence.charAt
                    (end))) {
                int finish = sentence.indexOf(' ', end);

                if (finish == -1) {
                    finish = length;
                }

                if (!wordSuffix(sentence.substring(end, finish))) {
                    return_value = false;
                }
            }

            // The character before the real start must be a boundary, otherwise the match sits
            // inside another word.
            if ((start > 0) && !checkStartWord(sentence.charAt(start - 1))) {
                return_value = false;
            }
        } catch (Exception ex) {
            // An exception is printed and not rethrown. The result keeps whatever value it had,
            // true unless the suffix check had already failed.
            ex.printStackTrace();
        }
        return return_value;
    }

    /**
     * 해당단어의 접미사가 존재하는지
     */
    @Override
    public boolean wordSuffix(String string) {
        // Exact string match only; an empty run never occurs because the character at end is a
        // word character.
        if (wordSuffix.contains(string)) {
            return true;
        }

        return false;
    }

    /**
     * &lt;.*?&gt; pattern을 반복적으로 삭제한다.
     * &lt;tag&gt; 없이 문장이 끝날 경우 뒤에 &lt;tag&gt;는 무시한다.
     * 문장에 &lt;tag&gt;가 없는경우 문장을 반환한다.
     */
    @Override
    public String deleteTag(String sentence){
        StringBuffer ret = new StringBuffer();
        int index = sentence.indexOf('<');
        int start = 0;
        int len = sentence.length();
        int e = len;

        if(index > -1){
            // Each <...> becomes one space, and find skips spaces, so "a<b>c" turns into "a c" and
            // still matches keyword "ac". A '<' with no closing '>' ends the loop, and the text
            // from it on is dropped.
            while( true ){
                index = sentence.indexOf('<', start );
                if( index > -1 ){
                    ret.append(sentence.substring(start, index));
                    ret.append(' ');
                    e = sentence.indexOf('>', index );
                    if( e > -1 ){
                        start = e+1;
                    }else break;
                }else break;
            }
        }else{
            ret.append(sentence);
        }

        // Appends the text after the last closed tag. e stays len when the sentence has no '<',
        // and that branch already appended everything.
        if( e < len && e > -1 ){
            ret.append(sentence.substring(start, len));
        }

        return ret.toString();
    }

    /**
     * &lt;a.*?&gt; pattern을 반복적으로 삭제한다.
     * &lt;/a&gt; 없이 문장이 끝날 경우 뒤에 &lt;/a&gt;는 무시한다.
     * 문장에 &lt;a&gt;가 없는경우 문장을 반환한다.
     */
    @Override
    public String deleteATag(String sentence){
        StringBuffer ret = new StringBuffer();
        int index = sentence.indexOf("<a");
        int start = 0;
        int len = sentence.length();
        int e = len;

        if(index > -1){
            while( true ){
                index = sentence.indexOf("<a", start );
                if( index > -1 ){
                    ret.append(sentence.substring(start, index));
                    ret.append(' ');
                    e = sentence.indexOf("</a", index );
                    if( e > -1 ){
                        // Removes from "<a" through "</a" plus 4 characters (the length of
                        // "</a>"), so the link text goes as well. Math.min keeps start within the
                        // string: "x<a href>y</a>z" becomes "x z".
                        start = Math.min(e+4, len);
                    }else break;
                }else break;
            }
        }else{
            ret.append(sentence);
        }

        if( e < len && e > -1 ){
            ret.append(sentence.substring(start, len));
        }

        return ret.toString();
    }

}
