/*
 * Replaces dictionary keywords in text with numbered placeholders of the form ^[concat:N]^ and
 * later puts them back. read loads keyword/value pairs into a map and builds a ConcatAC matcher
 * over them; every other method returns a neutral result while that matcher is null. apply resets
 * the list of matched keywords and numbers placeholders by match order. getStr and restore index
 * that list, so they must follow the apply call on the same text.
 */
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

import net.norvavik.kma.util.ac.ConcatAC;
import net.norvavik.kma.util.ac.Keyword;

public class ConcatAnalyzer 
{	
	public static String ConcatStartTag = "^[concat:";
	public static String ConcatEndTag = "]^";
	ConcatAC concatAC = null;
	List<String> listPattern = new ArrayList<String>();
	Map<String, String> mapKeywords  = null;
	
	public ConcatAnalyzer()
	{
	}
	
	public ConcatAnalyzer(String concatFile)
	{
		read(concatFile);
			
	}

	public void read(String concatFile)
	{
		File file = new File(concatFile);
		if(file.exists())
		{
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(concatFile),"UTF-8")))
			{
				// 사용자 사전 
				mapKeywords = new HashMap<String, String>();
				String line;
				boolean first = true;

				while ((line = in.readLine()) != null)
				{
					if(first && line.startsWith("\uFEFF"))
						line = line.substring(1);
					
					// Only lines with exactly one tab are kept; other lines are skipped, and a
					// repeated keyword keeps its last value.
					String[] arr = line.split("\t");
					if(arr.length == 2)
					{
						mapKeywords.put(arr[0], arr[1]);
					}
					
					first = false;
				}				
				// Built only after the whole file is read, so an IOException while reading leaves
				// the matcher null and the analyzer inert.
				concatAC = new ConcatAC(mapKeywords, false, false);
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public Vector<Keyword> find(String str)
	{
		if(concatAC == null)
			return null;
		
		Vector<Keyword> vec = concatAC.find(str);
		
		for(int i = 0;i < vec.size(); i++)
		{
			// Unlike apply, this adds entries after those left by the last apply without clearing
			// them.
			listPattern.add(vec.get(i).getRealKeyword());
		}	
		return vec;
	}
	
	public String apply(String str)
	{
		if(concatAC == null)
			return str;
		
		listPattern = null;
		listPattern = new ArrayList<String>();
		
		Vector<Keyword> vec = concatAC.find(str);
		
		for(int i = 0;i < vec.size(); i++)
		{
			// Match i becomes number i+1, and every plain-text occurrence of that keyword gets the
			// same number, e.g. the second match becomes ^[concat:2]^.
			str = str.replace(vec.get(i).getKeyword(), ConcatStartTag+String.valueOf(i+1)+ConcatEndTag);
			listPattern.add(vec.get(i).getRealKeyword());
		}		
	
		return str;
	}
	
	public String getStr(String str)
	{
		if(concatAC == null)
			return "";
		
		if(hasPattern(str))
		{
			// Only the first placeholder in str is read; its number minus one indexes listPattern,
			// and that entry is then looked up in the map.
			int sPos =str.indexOf(ConcatStartTag)+ ConcatStartTag.length();
			int ePos =str.indexOf(ConcatEndTag);			
			return mapKeywords.get(listPattern.get(Integer.parseInt(str.substring(sPos, ePos))-1));
		}
		
		return "";
	}
	
	public boolean hasPattern(String str)
	{
		if(concatAC == null)
			return false;
		
		Pattern p = Pattern.compile("\\^\\[concat:[0-9]{1,}\\]\\^"); // RE형식 
		Matcher m = p.matcher(str);
		
		return m.find();
	}
	
	public String restore(String str)
	{
		if(concatAC == null)
			return str;
		
		for(int i = 0;i < listPattern.size(); i++)
		{			
			// quoteReplacement stops a $ or \ in the restored text from being read as a group
			// reference.
			str = str.replaceAll("\\^\\[concat:"+String.valueOf(i+1)+"\\]\\^", Matcher.quoteReplacement(listPattern.get(i)));
		}
		
		return str;
	}
}
