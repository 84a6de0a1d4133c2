package net.norvavik.kma.analyzer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.norvavik.kma.model.TAG;
import net.norvavik.kma.util.ac.Keyword;
import net.norvavik.kma.util.ac.SplitAC;

/**
 * 쪼개서 분석할 것들의 AC 오토마타
 * ex)	2018년대선
 *  	2018년 대선  <- 2018년 + 대선 으로 쪼개기 위한 데이터셋.
 */
public class SplitAnalyzer {
	public static String SplitStartTag = "^[split:";
	public static String SplitEndTag = "]^";
	
	SplitAC splitAC = null;
	
	List<String> listPattern = new ArrayList<>();
	
	/** 각 키워드의 원 품사를 저장해두기 위함. */
	Map<String, TAG> mapKeywords = null;
	
	/**
	 * 생성자1
	 */
	public SplitAnalyzer() {
	}
	
	/**
	 * 생성자2
	 */
	public SplitAnalyzer(String splitFile) {
		read(splitFile);
	}
	
	/**
	 * 쪼개져야할 패턴들을 읽어온다.
	 */
	public void read(String splitFile) {

		File file = new File(splitFile);
		// Without the file, splitAC stays null and every method passes input through.
		if(file.exists() == false) return;
		
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(splitFile), "UTF-8"))) {
			mapKeywords = new HashMap<>();
			
			String line;
			
			boolean bFirstLine = true;
			while((line = in.readLine()) != null) {
				// Strips a UTF-8 byte order mark from the first line only.
				if (bFirstLine && line.startsWith("\uFEFF")) {
					line = line.substring(1);
				}

				String[] arr = line.split("\t");
				// Lines with more than two fields are skipped.
				if (arr.length == 1)
					mapKeywords.put(arr[0], TAG.NNG);
				else if (arr.length == 2) {
					// The tag is the text after the first '/' of the whole line, e.g. "...\tx/NNP"
					// gives NNP; an unknown name makes valueOf throw.
					if (arr[1].indexOf("/") > 0) {
						String[] arr1 = line.split("/");
						mapKeywords.put(arr[0], TAG.valueOf(arr1[1]));
					} else
						mapKeywords.put(arr[0], TAG.NNG);
				}
				bFirstLine = false;
			}
			splitAC = new SplitAC(mapKeywords, false, false);
		} catch(IOException e) { e.printStackTrace(); }
	}
	
	/**
	 * 문자열을 분석해서 쪼개야 할 키워드들을 모두 찾아서 반환한다.
	 */
	public Vector<Keyword> find(String str) {
		if(splitAC == null) return null;
		Vector<Keyword> vec = splitAC.find(str);
		for (int i=0; i<vec.size(); i++) {
			vec.get(i).setPosTag(mapKeywords.get(vec.get(i).getKeyword()));
			listPattern.add(vec.get(i).getRealKeyword());
		}
		return vec;
	}
	
	/**
	 * 문자열을 분석해서 토큰(쪼개야 할 키워드)들을 바꿔서 반환한다.
	 */
	public String apply(String str) {
		if(splitAC == null) return str;
		// A fresh list on each call, so getStr and restore see only the latest apply.
		listPattern = null;
		listPattern = new ArrayList<>();
		Vector<Keyword> vec = splitAC.find(str);
		for (int i=0; i<vec.size(); i++) {
			vec.get(i).setPosTag(mapKeywords.get(vec.get(i).getKeyword()));
			// Every occurrence of the keyword, taken as plain text, gets the same 1-based marker,
			// e.g. the third match becomes "^[split:3]^".
			str = str.replace(vec.get(i).getKeyword(), SplitStartTag + String.valueOf((i+1)) + SplitEndTag );
			listPattern.add(vec.get(i).getRealKeyword());
		}
		return str;
	}
	
	/**
	 * 스트링 내에 처리해야 할 토큰이 있으면 쪼개야 할 문자열을 반환한다.
	 */
	public String getStr(String str) {
		if(splitAC == null) return "";
		if(hasPattern(str)) {
			int sPos = str.indexOf(SplitStartTag) + SplitStartTag.length();
			int ePos = str.indexOf(SplitEndTag);
			// Only the first marker is read, and its number is 1-based, so "^[split:2]^" returns
			// listPattern entry 1.
			return listPattern.get(Integer.parseInt(str.substring(sPos, ePos)) - 1);

		}
		return "";
	}
		
	/**
	 * 원래 단어 품사를 반환
	 */
	public TAG getPostag(String str) {
		if (splitAC == null) return TAG.UNK;
		if(mapKeywords.containsKey(str) == true)
			return mapKeywords.get(str);
		return TAG.UNK;
	}

	/**
	 * 스트링내 처리해야 할 토큰이 있는 것을 검출한다.
	 */
	public boolean hasPattern(String str) {
		if(splitAC == null) return false;
		
		Pattern p = Pattern.compile("\\^\\[split:[0-9]{1,}\\]\\^");
	    Matcher m = p.matcher(str);
	    return m.find();
	}
	
	/**
	 * 분석한 결과를 복원한다.
	 */
	public String restore(String str) {
		if(splitAC == null) return str;
		for(int i=0; i<listPattern.size(); i++) {
			str = str.replaceAll("\\^\\[split:" + String.valueOf((i+1)) + "\\]\\^", Matcher.quoteReplacement(listPattern.get(i)));
		}
		return str;
	}
	
}
