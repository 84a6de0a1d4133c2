/*
 * Learns the surface forms of Korean predicate stems and maps each form to its candidate morph
 * analyses. read loads a surface-to-analyses list and a stem-to-tag map. learn scans a tagged
 * corpus, calls getIRE on each VV morph to generate conjugated forms through pushMorphList, and
 * records every stem+ending pair it sees. writeToText then keeps only the generated analyses that
 * match a recorded pair. getVPattern and getExactVPattern work in the other direction: they
 * rebuild an analysis from a surface form and confirm its stem with exists. All three maps are
 * static, so every instance and every static call shares them, and entries accumulate across
 * calls.
 */
package net.norvavik.kma.learner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.norvavik.kma.learner.model.Morph;
import net.norvavik.kma.learner.model.Morphs;
import net.norvavik.kma.learner.model.MorphsList;
import net.norvavik.kma.model.Hangul;
import net.norvavik.kma.model.StringSet;
import net.norvavik.kma.model.TAG;

/** <P>
 	MorphListLearner learns the verb inflection rules.
 	It generates the surface forms that appear when a verb stem
 	is conjugated and stores them with their morph analyses. <P>
 	
 	Usage: <P>
 	MorphListLearner obj = new MorphListLearner(); <BR>
 	obj.getIRE(morph); // irregular conjugation <BR>
	MorphListLearner.get(forma);
	
	Input: <BR>
	fileName1: forma \t morphs ... (morph list) <BR>
	fileName2: forma \t tag/... (verb list) 
	
	Output: <BR>
	forma \t morphs <BR>
	The forma+Morphs pairs are written by writeToText.
**/

public class MorphListLearner {
	/**
	 * Keys are analysis strings seen in the corpus, built by learn as a stem morph plus
	 * "+form/tag". The value is always true, so the map works as a set that writeToText filters
	 * against.
	 */
	protected static Map<String, Boolean> mapTotalMorphsList = new HashMap<String, Boolean>();
	/**
	 * Maps a surface form to its candidate analyses. read fills it from the morph file and getIRE
	 * adds to it through pushMorphList, so one form can hold entries from both sources.
	 */
	protected static Map<String, MorphsList> mapMorphsList = new HashMap<String, MorphsList>();
	/**
	 * Maps a stem form to every tag it was seen with. Tags come from the first morph of each
	 * analysis in the morph file and from V-tags in the verb file; exists consults this map.
	 */
	protected static Map<String, Set<TAG>> mapVerbMorph = new HashMap<String, Set<TAG>>();

	/**
	 * The final-less vowels ㅏ, ㅓ, ㅐ, ㅔ, which take ㅆ directly in getIRE, e.g. 가 -> 갔.
	 */
	static final StringSet MO_SET1 = new StringSet (new String[] {"\u314F", "\u3153", "\u3150", "\u3154"});
	/**
	 * ㅗ, ㅜ, ㅡ. The ㅡ branch in getIRE is tested first, so only ㅗ and ㅜ ever reach the branch that
	 * uses this set.
	 */
	static final StringSet MO_SET2 = new StringSet (new String[] {"\u3157", "\u315C", "\u3161"});
	
	
	public MorphListLearner(){};

	/**
	 * An IOException is only printed, so the maps keep whatever was read before the failure.
	 */
	public MorphListLearner(String morphFile, String passiveFile){		
		try {
			read(morphFile, passiveFile);		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each fileName1 line is surface\tanalysis\tanalysis..., where each analysis is form/tag
	 * morphs joined by +. Each fileName2 line is surface\ttag/... Both files are read as UTF-8.
	 */
	void read(String fileName1, String fileName2) throws IOException {	
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName1), "UTF-8"));
		boolean first = true;
		String line;
		while((line = in.readLine()) != null) {
			// A byte order mark can only lead a file, so it is stripped from the first line only.
			if(first && line.startsWith("\uFEFF"))
				line = line.substring(1);

			String [] arr = line.split("\t");			
			MorphsList morphsList = new MorphsList();

			// Fields from index 1 on are analyses. A line with no tab yields an empty MorphsList,
			// which still replaces any earlier entry for that surface.
			for (int i=1; i < arr.length; i++) {	
				Morphs morphs = new Morphs();
				String []  arr1 = arr[i].split("\\+");
				// Only the first morph of each analysis registers its form and tag in
				// mapVerbMorph. For example, 먹/VV+었/EP+다/EF records VV under 먹.
				String []  arr2 = arr1[0].split("/");
				
				if(mapVerbMorph.containsKey(arr2[0])) {
					Set<TAG> set = mapVerbMorph.get(arr2[0]);
					set.add(TAG.valueOf(arr2[1]));						
				}
				else {
					Set<TAG> set = new HashSet<TAG>();
					set.add(TAG.valueOf(arr2[1]));						
					mapVerbMorph.put(arr2[0], set);						
				}				
			
				// Every morph, the first one included, is passed to Morph(String) as its raw
				// form/tag text.
				for (int j=0; j<arr1.length; j++) {	
					Morph morph = new Morph(arr1[j]);
					morphs.add(morph);
				}
				morphsList.add(morphs);
			}
			// morphsList 구축 완료

			mapMorphsList.put(arr[0], morphsList);	
			first = false;			
		}
		in.close();

		in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName2), "UTF-8"));

		first = true;
		while((line = in.readLine()) != null) {
			if(first && line.startsWith("\uFEFF"))
				line = line.substring(1);

			String [] arr = line.split("\t");			
			
			// A field is recorded only if it starts with V, and it is keyed by the line's own
			// surface field arr[0]. For example, 먹\tVV/... adds VV to the set for 먹.
			for (int i=1; i < arr.length; i++) {
				String [] arr1 = arr[i].split("/");
				if (arr1[0].charAt(0) == 'V') { 
					if(mapVerbMorph.containsKey(arr[0])) {
						Set<TAG> set = mapVerbMorph.get(arr[0]);
						set.add(TAG.valueOf(arr1[0]));						
					}
					else {
						Set<TAG> set = new HashSet<TAG>();
						set.add(TAG.valueOf(arr1[0]));						
						mapVerbMorph.put(arr[0], set);						
					}
				}
			}
			first = false;
		}

		in.close();		
	}

	
  /**
	   morphsList as searched based on the input string
	  *
	  * @param str input string
 	  * @return morphsList for the input string
   */
	public static MorphsList get(String str) {
		// Exact-key lookup. It returns null for unknown forms, and also for every form before
		// anything is read or learned.
		if(mapMorphsList.containsKey(str)) return mapMorphsList.get(str);

		return null;
	}

	
	/**
	Returns the vowel that the last syllable's vowel turns into when an 아/어 ending is contracted onto it.
	@param lastHg Hangul object of last character 
	@param preLastHg Hangul object of second last character (previous letter)
	*/
	static char getMoeum(Hangul lastHg, Hangul preLastHg) {
 		// '\0' is returned when the last vowel is none of ㅗ, ㅜ, ㅡ.
 		char mo = '\0';
		
		char mo1 = lastHg.jung;
			
		if(mo1 == '\u3157')  {   // 오
			mo='\u3158'; // 와
		}
		else if(mo1 == '\u315C')  { // 우 
			// For one specific initial consonant, ㅜ gives ㅓ rather than ㅝ.
			if(lastHg.cho == '\u314D') {
				mo='\u3153';  // 어
			}
			else {						
				mo = '\u315D'; // 워
			}
		}
		else if(mo1 == '\u3161') { // 으
			// For ㅡ, the choice follows the preceding syllable's vowel. A vowel in
			// Hangul.MO_POSITIVE_SET gives ㅏ; any other vowel, or no preceding syllable, gives ㅓ.
			if((preLastHg !=null) && Hangul.MO_POSITIVE_SET.contains(preLastHg.jung))					
				mo='\u314F';  // 아
			else 
				mo='\u3153'; //어							
		}
								
		return mo;
	}


	/**
	Registers the conjugated surface forms of the given stem together with their morph analyses.
	@param morph the stem to be conjugated
	*/
	public void getIRE(Morph morph) {
		// The stem runs through two independent else-if chains plus two standalone checks, so one
		// stem can collect forms from several rules. For example, 가/VV gets 가 (with 아/EC and with
		// 았/EP), then 갔, then 간 (ㄴ/ETM), 갔 again and 감 (ㅁ/ETN).
		String str = morph.getMorph();
		int strLen = str.length();
		// preStem is the stem minus its last syllable, which is empty for a one-syllable stem.
		String preStem = str.substring(0, strLen - 1);
		char lastCh = str.charAt(strLen - 1);
		char preLastCh = '\0';
		char mo = '\0';

		Hangul lastHg = Hangul.split(lastCh),  preLastHg = null;
		String exp = null;
	
		// preLastHg stays null for one-syllable stems, and getMoeum treats null as a non-positive
		// vowel.
		if(strLen > 1) {
			preLastCh = str.charAt(strLen - 2);
			preLastHg = Hangul.split(preLastCh);
		}				
		
		// 한글자+ ㅏ (ex,   가 -> 가아, 가았)
		if(str.length() == 1 && !lastHg.hasJong() && lastHg.cho != '\u314E') {
			exp = str;
			
			if(lastHg.jung == '\u314F') { // ㅏ(가)

				Morphs morphs = new Morphs(); 
				morphs.add(morph);
				morphs.add(new Morph("아", TAG.EC)); //아
				pushMorphList(exp, morphs);

				morphs = new Morphs();
				morphs.add(morph);
				morphs.add(new Morph("았", TAG.EP)); // 았
				pushMorphList(exp, morphs);
			}
			else if (lastHg.jung == '\u3153') { //ㅓ
				Morphs morphs = new Morphs(); 
				morphs.add(morph);
				morphs.add(new Morph("어", TAG.EC));  // 어
				pushMorphList(exp, morphs);

				morphs = new Morphs();
				morphs.add(morph);
				morphs.add(new Morph("었", TAG.EP)); // 었
				pushMorphList(exp, morphs);
			}
		}		
				
		// 찮, 잖: the final ㄶ becomes ㄴ
		if((lastCh=='\uCC2E')||(lastCh=='\uC796')) {
			Morphs morphs = new Morphs(); 
			morphs.add(morph);

			exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, '\u3134');
			pushMorphList(exp, morphs);
		}	
		
		// 하 -> 했, 해
		if(lastCh == '\uD558') { //하
			
			// 했 gets 었/EP, while 해 gets two analyses: 어/EC and 어/EF.
			Morphs morphs = new Morphs(); 
			morphs.add(morph);
			exp = preStem + "\uD588"; 
			morphs.add(new Morph("었", TAG.EP));
			pushMorphList(exp, morphs);  //했

			morphs = new Morphs();
			morphs.add(morph);
			exp = preStem + "\uD574"; 
			morphs.add(new Morph("어", TAG.EC));
			pushMorphList(exp, morphs);
					

			morphs = new Morphs();
			morphs.add(morph);
			exp = preStem + "\uD574"; 
			morphs.add(new Morph("어", TAG.EF));
			pushMorphList(exp, morphs);
		}
		
		// ㅣ contracts to ㅕ
		else if( !lastHg.hasJong() && lastHg.jung == '\u3163'){ // ㅣ
			
			// For example, 마시 -> 마셨 with 었/EP and 마셔 with 어/EC. Passing ' ' as the final leaves
			// the syllable without one.
			Morphs morphs = new Morphs();
			morphs.add(morph);

			exp = preStem + Hangul.combine(lastHg.cho, '\u3155', '\u3146'); 
			morphs.add(new Morph("었", TAG.EP));	 
			pushMorphList(exp, morphs);
					
			morphs = new Morphs();
			morphs.add(morph);
			exp = preStem + Hangul.combine(lastHg.cho, '\u3155', ' ');
			morphs.add(new Morph("어", TAG.EC));
				
			pushMorphList(exp, morphs);
		}

		else if (!lastHg.hasJong() && MO_SET1.contains(lastHg.jung)) { 
			
			// These stems get only a past form: 가 -> 갔 with 았/EP, and 서 -> 섰 or 개 -> 갰 with 었/EP.
			Morphs morphs = new Morphs(); 
			morphs.add(morph);

			exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, '\u3146'); 
			morphs.add(new Morph(lastHg.jung == '\u314F' ? "았" : "었", TAG.EP));	 
			pushMorphList(exp, morphs);
		}

		//르 변격
		else if(lastCh == '\uB974'){ 

			// Apart from 따르 and 푸르, the syllable before 르 gains a ㄹ final and 르 takes the vowel
			// from getMoeum. For example, 부르 becomes 불 plus 러 or 라, adding ㅆ for the past; mo of ㅏ
			// selects 았/아.
			Morphs morphs = new Morphs(); 
			morphs.add(morph);
			// 랐/렀
			if(preLastCh == '\uB530') { //따르 -> 따랐
				exp = preStem + "\uB790"; 
				morphs.add(new Morph("았", TAG.EP));
			}
			else if(preLastCh == '\uD478') { // 푸르 + 렀 = 푸르렀
				exp = str + "\uB800";
				morphs.add(new Morph("었", TAG.EP));
			}
			else {
				// The past form is built only for stems of two or more syllables. Otherwise exp
				// keeps its earlier value.
				if(str.length() > 1) {
					mo = getMoeum(lastHg, preLastHg);		

					exp = (str.substring(0, strLen - 2)) + Hangul.combine(preLastHg.cho, preLastHg.jung, '\u3139')
							+ Hangul.combine(lastHg.cho, mo, '\u3146');
					if(mo=='\u314F')
						morphs.add(new Morph("았", TAG.EP)); // 랐
					else 
						morphs.add(new Morph("었", TAG.EP)); // 렀
				}
			}
			pushMorphList(exp, morphs);

			// 라/러
			morphs = new Morphs();
			morphs.add(morph);
			if(preLastCh == '\uB530') { //따르 -> 따라
				exp = preStem + "\uB77C"; 
				morphs.add(new Morph("아", TAG.EC));
			}
			else if(preLastCh == '\uD478') { // 푸르 -> 푸르러   
				exp = str + "\uB7EC";
				morphs.add(new Morph("어", TAG.EC));
			}
			else {
				mo = getMoeum(lastHg, preLastHg);		

				exp = (str.substring(0, strLen - 2)) + Hangul.combine(preLastHg.cho, preLastHg.jung, '\u3139')
						+ Hangul.combine(lastHg.cho, mo, ' ');
									
				if(mo=='\u314F')
					morphs.add(new Morph("아", TAG.EC)); // 라
				else 
					morphs.add(new Morph("어", TAG.EC)); // 러
			}
			pushMorphList(exp, morphs);
		}

		// ㅡ
		else if( !lastHg.hasJong() && lastHg.jung == '\u3161'){ // ㅡ

			// This branch is reached only by ㅡ stems other than 르. For example, 크 has no preceding
			// syllable, so it gives 컸 with 었/EP and 커 with 어/EC.
			Morphs morphs = new Morphs();
			morphs.add(morph);
			mo = getMoeum(lastHg, preLastHg);		
			exp = preStem + Hangul.combine(lastHg.cho, mo, '\u3146');
			if(mo=='\u314F')
				morphs.add(new Morph("았", TAG.EP));
			else
				morphs.add(new Morph("었", TAG.EP));
			pushMorphList(exp, morphs);
			
			morphs = new Morphs();
			morphs.add(morph);
			exp = preStem + Hangul.combine(lastHg.cho, mo, ' ');
			if(mo=='\u314F')
				morphs.add(new Morph("아", TAG.EC));
			else
				morphs.add(new Morph("어", TAG.EC));
			pushMorphList(exp, morphs);
		}

		else if( !lastHg.hasJong() && MO_SET2.contains(lastHg.jung)){ // ㅗ, ㅜ, ㅡ

			// For example, 보 -> 봤 and 봐 with 았 and 아, and 두 -> 뒀 and 둬 with 었 and 어. The
			// contracted vowel comes from getMoeum.
			Morphs morphs = new Morphs(); 
			morphs.add(morph);
			mo = getMoeum(lastHg, preLastHg);		
			exp = preStem + Hangul.combine(lastHg.cho, mo, '\u3146');

			if(lastHg.jung == '\u315C') {  // ㅜ
				morphs.add(new Morph("었", TAG.EP));
			}
			else {
				morphs.add(new Morph("았", TAG.EP));
			}	
			pushMorphList(exp, morphs);

			morphs = new Morphs();
			morphs.add(morph);
			exp = preStem + Hangul.combine(lastHg.cho, mo, ' ');
			if(lastHg.jung == '\u315C') { //워
				morphs.add(new Morph("어", TAG.EC));
			}
			else { 
				morphs.add(new Morph("아", TAG.EC));
			}
			pushMorphList(exp, morphs);
		}	
		
		// ㅚ contracts to ㅙ
		else if( !lastHg.hasJong() && lastHg.jung=='\u315A') {
		
			// For example, 되 -> 돼 with 어/EC and 됐 with 었/EP.
			Morphs morphs = new Morphs(); 
			morphs.add(morph);
			exp = preStem + Hangul.combine(lastHg.cho, '\u3159', ' '); 
			morphs.add(new Morph("어", TAG.EC));
			pushMorphList(exp, morphs);

			morphs = new Morphs(); 
			morphs.add(morph);
			exp = preStem + Hangul.combine(lastHg.cho, '\u3159', '\u3146'); 
			morphs.add(new Morph("었", TAG.EP));
			pushMorphList(exp, morphs);				
		}
	
		//irregular conjugation in ㅂ
		if("\uac11\uac81\uacb9\uacf1\uad7d\uae41\uae5d\uaecd\uaf3d\ub0a9\ub215\ub2f5\ub365\ub3d5\ub461\ub541\ub5b1\ub78d\ub7fd\ub835\ub86d\ub9bd\ub9d9\ub9f5\ubc09\ubccd\uc12d\uc27d\uc2b5\uc5fd\uc90d\ucb59\ucda5\ud0d1".
				indexOf(lastCh) > -1){
			
			// bChar drops the final. For ㅗ stems the forms are bChar plus a syllable with 와 (아/EC)
			// or 왔 (았/EP); other vowels use 워 and 웠 with 어/EC and 었/EP. bChar alone is then stored
			// four times: with the stem only, and with ㄴ, ㄹ and ㅁ.
			char bChar = Hangul.combine(lastHg.cho, lastHg.jung, ' '); // syllable without the final ㅂ
			Morphs morphs = new Morphs();
					
			// 럽 also gets 런 with ㄴ. morphs is then replaced, so the entries that follow start from
			// an empty list.
			if(lastCh == '\uB7FD') { // 럽
				morphs.add(morph);
    			exp = preStem + '\uB7F0'; // 런
    			if(morph.getTag().toString().charAt(0) == 'V')
    				morphs.add(new Morph("ㄴ", TAG.ETM));	   
    			else 
    				morphs.add(new Morph("ㄴ", TAG.JX));	   
				        			
    			pushMorphList(exp, morphs);
    			morphs = new Morphs();
			}
			
			morphs.add(morph);
			if(lastHg.jung == '\u3157') {
				mo = '\u3158';
				morphs.add(new Morph("아", TAG.EC));
			}
			else {
				mo = '\u315D';
				morphs.add(new Morph("어", TAG.EC));
			}
			
			exp = preStem + bChar + Hangul.combine('\u3147', mo, ' ');
			pushMorphList(exp, morphs);
				
			morphs = new Morphs();
			morphs.add(morph);
			if(lastHg.jung == '\u3157') {
				mo = '\u3158';
				morphs.add(new Morph("았", TAG.EP));
			}
			else {
				mo = '\u315D';
				morphs.add(new Morph("었", TAG.EP));
			}
			
			exp = preStem + bChar + Hangul.combine('\u3147', mo, '\u3146');
			pushMorphList(exp, morphs);
				
			morphs = new Morphs(); morphs.add(morph);
			exp = preStem + bChar;

			pushMorphList(exp, morphs);
						
			morphs = new Morphs(); morphs.add(morph);
			exp = preStem + bChar;
			
			// Only the first letter of the tag name is tested: V-tags get ETM or ETN, and every
			// other tag gets JX.
			if(morph.getTag().toString().charAt(0) == 'V')
				morphs.add(new Morph("ㄴ", TAG.ETM));	
			else 
				morphs.add(new Morph("ㄴ", TAG.JX));	
				
			pushMorphList(exp, morphs);
			
			morphs = new Morphs(); morphs.add(morph);
			exp = preStem + bChar;
			
			if(morph.getTag().toString().charAt(0) == 'V')
				morphs.add(new Morph("ㄹ", TAG.ETM));	
			else 
				morphs.add(new Morph("ㄹ", TAG.JX));	
				
			pushMorphList(exp, morphs);

			morphs = new Morphs(); morphs.add(morph);
			exp = preStem + bChar;
			
			if(morph.getTag().toString().charAt(0) == 'V')
				morphs.add(new Morph("ㅁ", TAG.ETN));	
			else 
				morphs.add(new Morph("ㅁ", TAG.JX));	    
				
			pushMorphList(exp, morphs);
			}
		
		//ㅅ 불규칙
		else if("젓짓긋낫붓잇".indexOf(lastCh) > -1){
			// The final is dropped, as in 짓 -> 지, and only the stem morph is stored.
			Morphs morphs = new Morphs();
			morphs.add(morph);

			exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' ');
			pushMorphList(exp, morphs);
		}

		//ㄷ 불규칙: ㄷ -> ㄹ
		else if(lastHg.jong == '\u3137'){
			// The ㄷ final is replaced by ㄹ, and only the stem morph is stored.
			Morphs morphs = new Morphs();
			morphs.add(morph);

			exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, '\u3139');
			pushMorphList(exp, morphs);
		}

		else if ( !lastHg.hasJong() || lastHg.jong == '\u3139' 
				|| lastHg.jong == '\u314E') {
			// Here the stored stem is preStem plus the last syllable without its final. So for
			// 살/VV: 산 gets 사/VV+ㄴ/ETM, 샀 gets 사/VV+았/EP, 삶 gets 사/VV+ㅁ/ETN, and 사 gets 사/VV alone.
			Morphs morphs = new Morphs();
			// Stems ending in 게 or 개 store preStem as the stem, and the whole ㅆ-final syllable (겠
			// or 갰) as one EP morph.
			if(lastHg.cho == '\u3131' && (lastHg.jung=='\u3154'|| lastHg.jung == '\u3150' )){  //게, 개
				morphs = new Morphs();
				morphs.add(new Morph(preStem, morph.getTag()));
				morphs.add(new Morph(Character.toString(Hangul.combine(lastHg.cho, lastHg.jung, '\u3146')) , TAG.valueOf("EP")));
				
				exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, '\u3146');
				pushMorphList(exp, morphs);
			}
			else {
				morphs	= new Morphs();
				morphs.add(new Morph(preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' '), morph.getTag()));
				exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, '\u3134');
					
			if(morph.getTag().toString().charAt(0) == 'V')
				morphs.add(new Morph("ㄴ", TAG.ETM));
			else 
				morphs.add(new Morph("ㄴ", TAG.JX));

				pushMorphList(exp, morphs);
				// V-tagged stems get the ㅆ-final syllable with 았 or 었 chosen by vowel. ㅗ and ㅜ
				// contract to ㅘ and ㅝ; other vowels store nothing.
				if(morph.getTag().toString().charAt(0) == 'V') {
					morphs	= new Morphs();
					morphs.add(new Morph(preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' '), morph.getTag()));
					exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, '\u3146');
					if(lastHg.jung == '\u314F')	{	// ㅏ
						morphs.add(new Morph("았", TAG.EP));
						pushMorphList(exp, morphs);
					}
					else if(lastHg.jung=='\u3153'){ //ㅓ
						morphs.add(new Morph("었", TAG.EP));
						pushMorphList(exp, morphs);
					}
					else if(lastHg.jung=='\u3157'){ //ㅗ
						exp = preStem + Hangul.combine(lastHg.cho, '\u3158', '\u3146');
						morphs.add(new Morph("았", TAG.EP));
						pushMorphList(exp, morphs);
					}
					else if(lastHg.jung=='\u315C') { //ㅜ
						exp = preStem + Hangul.combine(lastHg.cho, '\u315D', '\u3146');
						morphs.add(new Morph("었", TAG.EP));
						pushMorphList(exp, morphs);
					}
					else if (lastHg.jung == '\u3150' || lastHg.jung == '\u3154') { //ㅐ, ㅔ
						morphs.add(new Morph("었", TAG.EP));
						pushMorphList(exp, morphs);
					}
				}
				else {
					// Stems whose tag does not start with V get the ㅆ-final syllable with ㅆ/ETM.
					morphs	= new Morphs();
					morphs.add(new Morph(preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' '), morph.getTag()));
					exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, '\u3146');
					morphs.add(new Morph("ㅆ", TAG.ETM));
				
					pushMorphList(exp, morphs);
				}
			}

			// This step runs after either path above, including the 게/개 case.
			if(lastHg.jong == '\u3139') {

				morphs = new Morphs();
				morphs.add(new Morph(preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' '), morph.getTag()));
				exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, '\u313B');  // ㄻ
				morphs.add(new Morph("ㅁ", TAG.ETN));

				pushMorphList(exp, morphs);

				morphs = new Morphs();	
				morphs.add(new Morph(preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' '), morph.getTag()));
				exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' ');  
				pushMorphList(exp, morphs);


			}
			else if(lastHg.jong == '\u314E') {
				// For the third final accepted by the branch test, only the final-less syllable is
				// stored.
				morphs = new Morphs();
				morphs.add(new Morph(preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' '), morph.getTag()));
				exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' ');  
				pushMorphList(exp, morphs);
			}

			else {
				// With no final, the noun form adds ㅁ: 가 -> 감 with ㅁ/ETN.
				morphs = new Morphs();
				morphs.add(new Morph(preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' '), morph.getTag()));
				morphs.add(new Morph("ㅁ", TAG.ETN));

				exp = preStem + Hangul.combine(lastHg.cho, lastHg.jung, '\u3141');  
				pushMorphList(exp, morphs);
			}
			
		
		}
	}

	
  /**
	 It confirms if the first morph of the input morphs is in the loaded verb list with its tag.
	  *
	  * @param morphs the target morph to be searched
	  * @throws Exception
	  * @return the input morphs if found; null if not exist
   */
	public static Morphs exists(Morphs morphs) throws Exception {
		// Only the first morph is checked, on both form and tag. So 먹/VA fails when only VV was
		// loaded for 먹, and the later morphs are never verified.
		if (morphs == null) return null;

		String morph = morphs.get(0).getMorph();      
		TAG tag = morphs.get(0).getTag();
		if (mapVerbMorph.containsKey(morph)) {
			if (mapVerbMorph.get(morph).contains(tag)) {
				return morphs;
			}
		}	
		return null;
	}

	/**
	  got the exceptional morphs of the input word
	  @param str
	  @throws Exception
	  @return Morphs in the exceptional case
   */
	public static Morphs getExactVPattern(String str) throws Exception {
		// Yields 대하/VV+아/EC when 대하 is loaded as VV, and null otherwise.
		if (str.equals("대해")) {
			Morphs morphs = new Morphs();
			morphs.add(new Morph("대하", TAG.VV));
			morphs.add(new Morph(Character.toString('아'), TAG.EC));

			return exists(morphs);
		}
		return null;
	}

	
  /**
	   got the morphs pattern of the input word
	   @param str
	   @throws Exception
	   @return Morphs of the input string
   */
	public static Morphs getVPattern(String str) throws Exception {
		// Rules are tried in order and the first match returns: 대해, 놔, the syllable tested at 668,
		// the three-syllable rules, and finally a ㅁ, ㄹ or ㄴ final. Any other input leaves morphs
		// null, and exists returns null.
		if (str.equals("대해")) return getExactVPattern(str);

		int strLen = str.length();
		char lastCh = str.charAt(strLen - 1);
		char preLastCh = '\0';
		Hangul lastHg = Hangul.split(lastCh), preLastHg = null;
		String preStem = str.substring(0, strLen - 1);

		if(strLen > 1) {
			preLastCh = str.charAt(strLen - 2);
			preLastHg = Hangul.split(preLastCh);
			// From here on, preStem excludes the last two syllables, because later rules rebuild
			// the second-last syllable themselves. For example, 빨감 gives an empty preStem and the
			// stem 빨가.
			preStem = str.substring(0, strLen - 2);
		}
		
		Morphs morphs = null;
		// This return and the next one skip exists, so they do not depend on the verb list.
		if (lastCh == '\uB194') { // 놔 -> 놓아
			morphs = new Morphs();
			morphs.add(new Morph("놓", TAG.VV));	
			morphs.add(new Morph("아", TAG.EC));

			return morphs;
		}
		
		// preStem is reset to all but the last syllable, and 오 is appended as the stem's last
		// syllable.
		if (lastCh == '\uC640') {
			preStem = str.substring(0, strLen - 1);
			morphs = new Morphs();
			morphs.add(new Morph(preStem + "오", TAG.VV));	
			morphs.add(new Morph("아", TAG.EC));
			return morphs;
		}
		
		
		if(strLen > 2) {
			char lastCh1 = str.charAt(strLen - 1);
			Hangul lastHg1 = Hangul.split(lastCh);
			String preStem1 = "", lastStr1 = "";			
			// For example, 덜어주는 gives preStem1 덜 and lastStr1 주는.
			preStem1 = str.substring(0, strLen - 3);
			lastStr1 = str.substring(strLen - 2); 
			
			// This return also skips exists. The word is analysed as an NNG noun plus 하/XSV and
			// ㄴ/ETM.
			if (lastCh1 == '\uD55C') {
				preStem = str.substring(0, strLen - 1);

				morphs = new Morphs();					
				morphs.add(new Morph(preStem , TAG.NNG));	
				morphs.add(new Morph(Character.toString('하') , TAG.XSV));	
				morphs.add(new Morph(Character.toString('ㄴ') , TAG.ETM));	

				return morphs;
			}
				
			if (lastStr1.equals("졌다")) {
				morphs = new Morphs();
				
				lastCh1 = str.charAt(strLen - 3);
				lastHg1 = Hangul.split(lastCh1);

				// For example, 두드러졌다: 러 has ㅓ, giving 두드러/VV+어/EC+지/VX+었/EP+다/EF. If no vowel
				// group matches, the analysis starts with 지/VX.
				if (lastHg1.jung == '\u3150' || lastHg1.jung == '\u3151' ||
						lastHg1.jung == '\u314F' || lastHg1.jung == '\u3152')
				{
					morphs.add(new Morph(preStem1 + Hangul.combine(lastHg1.cho, '\u314F', ' ') , TAG.VV));		
					morphs.add(new Morph(Character.toString('아'), TAG.EC));
				}
				else if (lastHg1.jung == '\u3154' || lastHg1.jung == '\u3155' ||
						lastHg1.jung == '\u3153' || lastHg1.jung == '\u3156') 
				{
					morphs.add(new Morph(preStem1 + Hangul.combine(lastHg1.cho, '\u3153', ' ') , TAG.VV));		
					morphs.add(new Morph(Character.toString('어'), TAG.EC));
				}
				else if (lastHg1.jung == '\u315D') {
					morphs.add(new Morph(preStem1 + Hangul.combine(lastHg1.cho, '\u315C', ' ') , TAG.VV));		
					morphs.add(new Morph(Character.toString('어'), TAG.EC));
				}
				
				morphs.add(new Morph(Character.toString('지'), TAG.VX));	
				morphs.add(new Morph(Character.toString('었'), TAG.EP));	
				morphs.add(new Morph(Character.toString('다'), TAG.EF));	
				
				return exists(morphs);
			}
			else if (lastStr1.equals("주는")) {
				morphs = new Morphs();
				
				lastCh1 = str.charAt(strLen - 3);
				lastHg1 = Hangul.split(lastCh1);

				// For example, 덜어주는 -> 덜/VV+어/EC+주/VX+는/ETM, and 해주는 (ㅐ) -> 하/VV+아/EC+주/VX+는/ETM.
				if (lastHg1.jung == '\u314F' ) { //ㅏ
					morphs.add(new Morph(preStem1, TAG.VV));	
					morphs.add(new Morph(Character.toString('아'), TAG.EC));
				}

				else if (lastHg1.jung =='\u3153') { //ㅓ
					morphs.add(new Morph(preStem1, TAG.VV));	
					morphs.add(new Morph(Character.toString('어'), TAG.EC));
				}
				
				else if (lastHg1.jung =='\u3155') { //ㅕ
					morphs.add(new Morph(preStem1 + Hangul.combine(lastHg1.cho, '\u3163', ' ') , TAG.VV));		
					morphs.add(new Morph(Character.toString('어'), TAG.EC));
				}
				
				else if (lastHg1.jung == '\u3150') { //ㅐ
					morphs.add(new Morph(preStem1 + Hangul.combine(lastHg1.cho, '\u314F', ' '), TAG.VV));						
					morphs.add(new Morph(Character.toString('아'), TAG.EC));
				}
				else if (lastHg1.jung == '\u3154') { //ㅔ
					morphs.add(new Morph(preStem1 + Hangul.combine(lastHg1.cho, '\u3153', ' ') , TAG.VV));		
					morphs.add(new Morph(Character.toString('어'), TAG.EC));
				}
				
				morphs.add(new Morph(Character.toString('주'), TAG.VX));	
				morphs.add(new Morph(Character.toString('는'), TAG.ETM));	

				return exists(morphs);
			}

		}

		if( lastHg.hasJong()){
			// For example, 했음 -> 하/VV+앗/EP+음/ETN and 빨감 -> 빨가/VV+ㅁ/ETN.
			if(lastHg.jong == '\u3141') {	// 한글 종성이 ㅁ 일 때 korean ending character is ㅁ			
				if(preLastHg == null) { //한글자/ㅁ 
					morphs = new Morphs();
					morphs.add(new Morph(Character.toString(Hangul.combine(lastHg.cho, lastHg.jung, ' ')), TAG.VV));	
					morphs.add(new Morph(Character.toString('ㅁ'), TAG.ETN));	
				}
				else { //2자이상/ㅁ	
					if(preLastHg.jong == '\u3146') { //ㅆ
						if((preLastHg.jung == '\u3150') || (preLastHg.jung == '\u314F')) {
							morphs = new Morphs();
							morphs.add(new Morph(preStem + Hangul.combine(preLastHg.cho, '\u314F', ' '), TAG.VV));
							morphs.add(new Morph("앗", TAG.EP));
							morphs.add(new Morph(Character.toString(Hangul.combine(lastHg.cho, lastHg.jung, lastHg.jong)), TAG.ETN));	
						}
						else if(preLastHg.jung== '\u3154' || preLastHg.jung== '\u3153') {
							morphs = new Morphs();
							morphs.add(new Morph(preStem +  Hangul.combine(preLastHg.cho, preLastHg.jung, ' '), TAG.VV));
							morphs.add(new Morph("었", TAG.EP));
							morphs.add(new Morph(Character.toString(Hangul.combine(lastHg.cho, lastHg.jung, lastHg.jong)), TAG.ETN));	
						}		
					}

					// If the second-last syllable's final is neither ㅆ, ㄹ nor absent, morphs stays
					// null, as with 먹음.
					if(preLastHg.jong == '\u3139') { //ㄹ + ㅁ받침			
						morphs = new Morphs();			
						morphs.add(new Morph(preStem + Hangul.combine(preLastHg.cho, preLastHg.jung, preLastHg.jong) + Hangul.combine(lastHg.cho, lastHg.jung, ' '), TAG.VV));	
						morphs.add(new Morph(Character.toString('ㅁ') , TAG.ETN));
					}
					else if(preLastHg.jong == '\0') {
						morphs = new Morphs();		
						morphs.add(new Morph(preStem + Hangul.combine(preLastHg.cho, preLastHg.jung, preLastHg.jong) + Hangul.combine(lastHg.cho, lastHg.jung, ' '), TAG.VV));	
						morphs.add(new Morph(Character.toString('ㅁ') , TAG.ETN));
					}
				}
			
			} 
	
			else if(lastHg.jong == '\u3139') { // ㄹ
				// For example, 볼 -> 보/VV+ㄹ/ETM.
				if(preLastHg == null) { //한글자/ㄹ 		
					morphs = new Morphs();		
					morphs.add(new Morph(preStem + Hangul.combine(lastHg.cho, lastHg.jung, ' '), TAG.VV));				
					morphs.add(new Morph(Character.toString('ㄹ'), TAG.ETM));	
				}
				else {
						// With ㅣ, the last syllable loses its ㄹ: 즐길 -> 즐기/VV+ㄹ/ETM. With ㅡ, the
						// whole last syllable becomes the ending: 먹을 -> 먹/VV+을/ETM.
						if(lastHg.jung == '\u3163')	{ // ㅣ + ㄹ받침
							morphs = new Morphs();	
							morphs.add(new Morph(preStem + Hangul.combine(preLastHg.cho, preLastHg.jung, preLastHg.jong) + Hangul.combine(lastHg.cho, lastHg.jung, ' '), TAG.VV));					
							morphs.add(new Morph(Character.toString('ㄹ'), TAG.ETM));	
						}
						else if(lastHg.jung == '\u3161') { // ㅡ
							morphs = new Morphs();
							morphs.add(new Morph(preStem + Hangul.combine(preLastHg.cho, preLastHg.jung, preLastHg.jong), TAG.VV));
							morphs.add(new Morph(Character.toString(lastCh), TAG.ETM));
						}
				}
				}
			else if(lastHg.jong == '\u3134'){ // ㄴ/ETM
				// The final-less stem is tried first, with a fallback to a ㄹ-final stem. 간 gives
				// 가/VV+ㄴ/ETM if 가 is a loaded VV; otherwise it gives 갈/VV+ㄴ/ETM, which the final
				// exists then checks.
				if(preLastHg == null) { //ㄴ		
						morphs = new Morphs();
						morphs.add(new Morph(Character.toString(Hangul.combine(lastHg.cho, lastHg.jung,  ' ')), TAG.VV));	
						morphs.add(new Morph(Character.toString('ㄴ') , TAG.ETM));
						if (exists(morphs) != null) return morphs;

						morphs = new Morphs();
						morphs.add(new Morph(Character.toString(Hangul.combine(lastHg.cho, lastHg.jung, '\u3139')), TAG.VV));
						morphs.add(new Morph(Character.toString('ㄴ') , TAG.ETM));
					}
					else {  //2자이상/ㄴ		
						// For example, 먹은 -> 먹/VV+은/ETM. Other vowels leave morphs null.
						if(lastHg.jung == '\u3161') { //ㅡㄴ
							morphs = new Morphs();		
							morphs.add(new Morph(preStem + Hangul.combine(preLastHg.cho, preLastHg.jung, preLastHg.jong), TAG.VV));				
							morphs.add(new Morph(Character.toString(Hangul.combine(lastHg.cho, lastHg.jung, lastHg.jong)), TAG.ETM));	
						}	
					}
			}
		}
				
		// A null morphs also yields null here.
		return exists(morphs);	
	}
	
	
  /**
	 It reads the tagged file line by line, generates the conjugated forms of every VV morph
	 and records each VV morph followed by an ending (E*) as a pattern seen in the corpus.
	  
	  @param inFile
	  @throws IOException
  */
	public void learn(String inFile) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(inFile), "UTF-8"));

		String sLine; int cnt = 0;
		long start = System.currentTimeMillis();	
		
		while((sLine = in.readLine()) != null){ // read tagged file line by line
			cnt++;
			// Every millionth line, prints the seconds elapsed since the previous report.
			if(cnt % 1000000 == 0) {
				long end = System.currentTimeMillis();
				System.out.format("%f\t%d are processed...\n", (end-start)/1000.0, cnt);
				start = System.currentTimeMillis();
			}
			
			// Lines that are blank or have no tab are skipped, as are lines without exactly two
			// fields below.
			if(sLine.equals("")||(sLine.indexOf("\t")< 0)) {
				continue;
			}

			String [] arr = sLine.split("\t");
			if(arr.length != 2) continue;
					
			String list = arr[1];
															
			String [] arr1 = list.split("\\+"); // find verb morphs

			for(int i=0; i<arr1.length; i++){
				String [] arr2 = arr1[i].split("\\/");
				
				// A morph that is itself "/" splits into three parts, e.g. //tag gives "", "",
				// tag, so str is reset to "/".
				if (arr2.length == 2 || arr2.length == 3) {
					String str = arr2[0], tag = arr2[1];		
					if(arr2.length == 3) {
						str = "/";
						tag = arr2[2];
					}
					
					if(tag.equals("VV")) {
						TAG postag = TAG.valueOf(tag);
						Morph morph = new Morph(str, postag); 
						// getIRE runs on every VV occurrence, so a repeated stem adds its forms
						// again each time. pushMorphList does no duplicate check.
						getIRE(morph);	
						
						// Only an immediately following E-tagged morph counts. For 가/VV followed
						// by 아/EC, the key is 가/VV's toString followed by +아/EC.
						if (i < (arr1.length - 1)) { 
						String [] arr3 = arr1[i+1].split("\\/");
														
						if (arr3[1].charAt(0) == 'E') {
							String key = morph.toString() + "+" + arr3[0] + "/" + arr3[1]; 
	
							mapTotalMorphsList.put(key, true);
							}
						}
					}
				}				
			}
		}
	
		in.close();
	}

	
  /**
   insert morph into the morph list  
     
	  @param str 
	  @param morphs
  */
	public void pushMorphList(String str, Morphs morphs) {
		// Appends to the existing list for str, or creates one on first use.
		if(mapMorphsList.containsKey(str)) {	
			MorphsList morphsList = mapMorphsList.get(str);
			morphsList.add(morphs);
		}
		else {
			MorphsList morphsList = new MorphsList();
			morphsList.add(morphs);
			
			mapMorphsList.put(str, morphsList);
		}
	}

	
  /**
	  store the key+value pairs whose morphs were seen in the corpus to the output file
	  
	  @param outFile
  */
	public void writeToText(String outFile) throws Exception {
		// Output is UTF-8, one surface\tanalysis line per kept pair.
		BufferedWriter out = new BufferedWriter(new FileWriter(outFile, StandardCharsets.UTF_8));
		
		for(Iterator<String> iter = mapMorphsList.keySet().iterator(); iter.hasNext();) {
			String str = iter.next();			
			MorphsList morphslist = mapMorphsList.get(str);

			for(int i=0; i<morphslist.size(); i++) {
				Morphs morphs = morphslist.get(i);
								
				// An analysis is written only when its toString equals a key stored by learn, so
				// analyses never seen in the corpus are dropped. Output order follows HashMap
				// iteration and is unspecified.
				if(mapTotalMorphsList.containsKey(morphs.toString())) {
					out.write(str); 
					out.write("\t");
					out.write(morphs.toString());
					out.write("\n");
				}
			}
		}

		out.close();
	}



	/**
	  To test this class
	*/
	public static void main(String [] args){
		// This constructor reads no files, so mapVerbMorph is empty. Every getVPattern call below
		// that ends in exists prints null; only the paths that return before exists can print an
		// analysis.
		MorphListLearner obj = new MorphListLearner();
		Morph morph = new Morph("가", TAG.VV);
		
		obj.getIRE(morph);
		
		try {
			System.out.println(getVPattern("미사일은"));
			System.out.println(getVPattern("앉힜"));

			System.out.println(getVPattern("뭉게"));
			System.out.println(getVPattern("뭉겠"));
			
			System.out.println(getVPattern("덜어주는"));
			System.out.println(getVPattern("귀국한"));
			System.out.println(getVPattern("유치원"));
			System.out.println(getVPattern("두드러졌다"));
			System.out.println(getVPattern("볼"));
			System.out.println(getVPattern("해주는"));
			System.out.println(getVPattern("전해졌다"));

			System.out.println(getVPattern("간"));
			System.out.println(getVPattern("빨간"));
			System.out.println(getVPattern("뻘건"));
			System.out.println(getVPattern("빨감"));
			System.out.println(getVPattern("빨검"));

			System.out.println(getVPattern("하얌"));
			System.out.println(getVPattern("노란"));
			System.out.println(getVPattern("누런"));
			System.out.println(getVPattern("빨간"));
			System.out.println(getVPattern("배부름"));
			System.out.println(getVPattern("갈림"));
			System.out.println(getVPattern("떨림"));
			System.out.println(getVPattern("달림"));

			System.out.println(getVPattern("함"));
			System.out.println(getVPattern("했음"));
			System.out.println(getVPattern("갔음"));
			System.out.println(getVPattern("즐길"));
			System.out.println(getVPattern("먹을"));
			System.out.println(getVPattern("즐김"));
			System.out.println(getVPattern("먹음"));
			System.out.println(getVPattern("감"));

			} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
