/*
 * Prints keyword matches found in a fixed Korean sample text: test1 runs ConcatAC over a map of
 * keywords, and test2 runs SplitAC over keywords containing spaces. Each prints the keyword,
 * start, end, real keyword and the substring between start and end; main runs only test1.
 */
package net.norvavik.kma.util.ac;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * @describe	Aho Corasick 알고리즘을 통한 키워드 추출 테스트
 */
public class Test {
	
	/**
	 * Literal &nbsp; entities stay in the text, since neither deleteTag nor deleteATag touches
	 * them.
	 */
	String str = "갈색 머리 정회원되려고 갑니다.\n정회원 되려고요.. 왠지 갈색 단발 머리가 맘에 안드네요 ^^\n&nbsp;\n알바와 협의후.. 최대한 시간에 맞게 가도록 하겠습니다.\n협의가 힘들 경우라도 매우 늦게라도 필히 참석하겠습니다.\n&nbsp;\n닉넴 : 별~☆\n이 름 : 홍길동\n핸펀 : 010-0000-0000\n&nbsp;\n그 날 뵙겠습니다. 꾸벅~☆\n골프존비전. 꾸벅~☆\n\n";
	
	public void test1() {

//		create map
		Map<String, String> mapKeywords = new HashMap<String, String>();
		mapKeywords.put("골프존비전","골프존 비전");
		mapKeywords.put("이름","이 름");
		mapKeywords.put("알바와협의", "알바와 협의"); 
		ConcatAC concatAC = new ConcatAC(mapKeywords, false, false);
		Vector<Keyword> concatResult = concatAC.find(str);
		
		for (int i = 0 ; i<concatResult.size(); i++) {
			Keyword k = concatResult.get(i);
			System.out.println("keyword    : " + k.getKeyword());
			System.out.println("start      : " + k.getRealStart());
			System.out.println("end        : " + k.getEnd());
			System.out.println("realKeyword: " + k.getRealKeyword());
			System.out.println(str.substring(k.getRealStart(), k.getEnd()));
		}
	}
	
	public void test2() {
		Vector<String>  splitVecKeywords= new Vector<String>();
		splitVecKeywords.add("단발 머리");
		splitVecKeywords.add("최대한 시간");
		splitVecKeywords.add("갈색 머리");
		// With checkWord false every match is accepted, so only find's same-start rule filters
		// them. "갈색 머리" at the very start prints with start 0 and end 5.
		SplitAC splitAC = new SplitAC(splitVecKeywords, false, false);
		Vector<Keyword> splitResult = splitAC.find(str);
		
		for (int i = 0 ; i<splitResult.size(); i++) {
			Keyword k = splitResult.get(i);
			System.out.println("keyword    : " + k.getKeyword());
			System.out.println("start      : " + k.getRealStart());
			System.out.println("end        : " + k.getEnd());
			System.out.println("realKeyword: " + k.getRealKeyword());
			System.out.println(str.substring(k.getRealStart(), k.getEnd()));
		}
	}
	

	public static void main(String[] args){
		Test acTest = new Test();
		acTest.test1();
	}
}
