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
import net.norvavik.kma.util.ac.ConcatAC;
import net.norvavik.kma.util.ac.Keyword;

/**
 * Replaces dictionary keywords with numbered placeholders "^[clear:N]^" and puts them back. N is a
 * 1-based index into listPattern, so apply must run before getStr or restore.
 */
public class ClearAnalyzer 
{	
	public static String ClearStartTag = "^[clear:";
	public static String ClearEndTag = "]^";
	ConcatAC concatAC = null;
	List<String> listPattern = new ArrayList<String>();
	Map<String, TAG> mapKeywords  = null;

	public ClearAnalyzer()
	{
	}
	
	public ClearAnalyzer(String clearFile)
	{
		read(clearFile);
			
	}

	public void read(String clearFile)
	{
		File file = new File(clearFile);
		// A missing file leaves concatAC null. Every method then returns its input unchanged, "",
		// false or UNK.
		if(file.exists())
		{
			try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(clearFile),"UTF-8")))
			{
				// 사용자 사전 
				mapKeywords = new HashMap<String, TAG>();
				String line;
				boolean first = true;

				while ((line = in.readLine()) != null)
				{
					// A UTF-8 byte order mark is stripped, and only from the first line.
					if(first && line.startsWith("\uFEFF"))
						line = line.substring(1);
					
					String[] arr = line.split("/");
					// A line with exactly one "/" is keyword/TAG. A line without one is stored
					// whole as NNG. An unknown tag name makes TAG.valueOf throw, and this catch
					// does not handle that; the reader is closed all the same.
					if(arr.length == 2)
					{
						mapKeywords.put(arr[0], TAG.valueOf(arr[1]));
					}
					else
					{
						mapKeywords.put(arr[0], TAG.NNG);
					}
					first = false;
				}				
				// The matcher is built only after the whole file is read, so an IOException while
				// reading is printed and leaves concatAC null.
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
			vec.get(i).setPosTag(mapKeywords.get(vec.get(i).getKeyword()));			
			listPattern.add(vec.get(i).getRealKeyword());
		}	
		return vec;
	}
	
	public String apply(String str)
	{
		if(concatAC == null)
			return str;
		
		// A fresh list on each call means placeholder numbers always refer to the most recent
		// apply.
		listPattern = null;
		listPattern = new ArrayList<String>();
		
		Vector<Keyword> vec = concatAC.find(str);
		
		for(int i = 0;i < vec.size(); i++)
		{
			vec.get(i).setPosTag(mapKeywords.get(vec.get(i).getKeyword()));
			// Match i becomes number i+1, e.g. the third match becomes "^[clear:3]^". Every
			// occurrence of that keyword, taken as plain text, gets the same number.
			str = str.replace(vec.get(i).getKeyword(), ClearStartTag+String.valueOf(i+1)+ClearEndTag);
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
			// Only the first placeholder is read, e.g. "^[clear:12]^" yields "12" and list index
			// 11.
			int sPos =str.indexOf(ClearStartTag)+ ClearStartTag.length();
			int ePos =str.indexOf(ClearEndTag);			
			return listPattern.get(Integer.parseInt(str.substring(sPos, ePos))-1);
		}
		
		return "";
	}
	
	public TAG getPostag(String str)
	{
		if(concatAC == null)
			return TAG.UNK;
		
		if(mapKeywords.containsKey(str))
			return mapKeywords.get(str);
		else
			return TAG.UNK;
	}
	
	public boolean hasPattern(String str)
	{
		if(concatAC == null)
			return false;
		
		Pattern p = Pattern.compile("\\^\\[clear:[0-9]{1,}\\]\\^"); // RE형식 
		Matcher m = p.matcher(str);
		
		return m.find();
	}
	
	public String restore(String str)
	{
		if(concatAC == null)
			return str;
		
		for(int i = 0;i < listPattern.size(); i++)
		{			
			str = str.replaceAll("\\^\\[clear:"+String.valueOf(i+1)+"\\]\\^", Matcher.quoteReplacement(listPattern.get(i)));
		}
		
		return str;
	}

	public static void main(String[] args) 
	{
		String clearFile  = "../Resources/kma/user/clear.dic";
		String str = "\ub098\ub294\uace8\ud504\uc874\uc5d0 \uac0434\ub2e4.";
		
		ClearAnalyzer clearAnalyzer = new ClearAnalyzer(clearFile); 
		str = clearAnalyzer.apply(str);		
		System.out.println(str);
		
		if(clearAnalyzer.hasPattern(str))
		{
			str = clearAnalyzer.restore(str);
			System.out.println(str);
		}
	}
}
