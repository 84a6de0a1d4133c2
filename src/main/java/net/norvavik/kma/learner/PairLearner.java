/*
 * Records which morpheme pairs occur next to each other inside one word analysis and uses them to
 * check candidate sequences. learn fills two static sets from a corpus. mapVPair holds
 * "morph/tag+morph/tag" keys for pairs whose first tag starts with V or E, and mapPair holds
 * "tag/tag" keys for every adjacent pair. isValidate consults only mapVPair, so learn or the
 * two-file constructor must fill it first; writeToText saves both sets one key per line.
 */
package net.norvavik.kma.learner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import net.norvavik.kma.model.Candidate;
import net.norvavik.kma.model.TAG;

public class PairLearner {
	StringBuffer str = new StringBuffer();	
	
	/**
	 * Used as sets: only the keys matter, and every value stored is true.
	 */
	static Map<String, Boolean> mapVPair = new HashMap<String, Boolean>();
	static Map<String, Boolean> mapPair = new HashMap<String, Boolean>();
	
	public PairLearner () {		
	}
	
	public PairLearner (String vPairFile, String pairFile) {		
		try {
			readVPair(vPairFile);
			readPair(pairFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Each trimmed line becomes a key, so file lines must match the key format learn builds.
	 */
	void readVPair(String fileName) throws IOException{
		BufferedReader in = new BufferedReader(new FileReader(fileName, StandardCharsets.UTF_8));
		String line;		
		while((line = in.readLine()) != null) {
			line = line.trim();
			mapVPair.put(line, true);
		}
		
		in.close();
	}
	
	void readPair(String fileName) throws IOException{
		BufferedReader in = new BufferedReader(new FileReader(fileName, StandardCharsets.UTF_8));
		String line;		
		while((line = in.readLine()) != null) {
			line = line.trim();
			mapPair.put(line, true);
		}
		
		in.close();
	}
	
	/**
	 * When the previous candidate's first morpheme is not tagged V or E, the pair passes
	 * unchecked. Otherwise the previous candidate's last morpheme and this candidate's first
	 * morpheme are joined as "str/TAG+str/TAG", and the pair passes only if that exact key was
	 * recorded.
	 */
	static public boolean isValidate(Candidate pCandidate, Candidate candidate){
		if(!(pCandidate.getFirstMorpheme().isTag(TAG.V) || pCandidate.getFirstMorpheme().isTag(TAG.E)))
			return true;
		
		String key = pCandidate.getLastMorpheme().getStr()+"/"+pCandidate.getLastMorpheme().getPosTag().toString();
		key = key + "+" + candidate.getFirstMorpheme().getStr()+"/"+candidate.getFirstMorpheme().getPosTag().toString();
		if(mapVPair.containsKey(key))
			return true;
		return false;
	}
	
	public void learn(String fileName) throws IOException{
		String[] arr;
		String[] arrTemp;
		String[] arrTemp1;
		Vector<String> vecMorphs = new Vector<String>();
		Vector<String> vecTags = new Vector<String>();
		String sLine = "";
		String tag,nTag;
		String morph,nMorph;
		int cnt = 0;
		long start = System.currentTimeMillis();
		BufferedReader in = new BufferedReader(new FileReader(fileName, StandardCharsets.UTF_8));
		while((sLine = in.readLine()) != null) {			
			cnt = cnt + 1;
			if(cnt % 1000000 == 0) {
				long end = System.currentTimeMillis();
				System.out.format("%f	%d are processed...\n", (end-start)/1000.0, cnt);
				start = System.currentTimeMillis();
			}			
			sLine = sLine.trim();		
			// Lines starting with a slash or a hash are skipped along with blank ones.
			if(sLine.equals("") || sLine.charAt(0)=='/' || sLine.charAt(0)=='#') {
				continue;
			}
		
			arr = sLine.split("\t");
			if(arr.length != 2){continue;}
			arrTemp = arr[1].split("\\+");
			// Pieces split as in POSLearner.process, with three parts meaning the morpheme "/";
			// other counts are skipped.
			for(int i=0; i<arrTemp.length;i++){
				arrTemp1 = arrTemp[i].split("/");				
				if(arrTemp1.length == 3){
					vecMorphs.add("/");
					vecTags.add(arrTemp1[2]);
				}else if(arrTemp1.length == 2){
					vecMorphs.add(arrTemp1[0]);
					vecTags.add(arrTemp1[1]);
				}
			}
				
			if(vecTags.size()>=2){
				// Pairs are taken only within one line, since the vectors are cleared after it:
				// "x/VA+y/EB" records "x/VA+y/EB" in mapVPair and "VA/EB" in mapPair.
				for(int i=0;i<vecTags.size()-1;i++) {
					tag = vecTags.get(i);
					nTag = vecTags.get(i+1);
					morph = vecMorphs.get(i);
					nMorph = vecMorphs.get(i+1);
					if(tag.charAt(0) == 'V' || tag.charAt(0) == 'E'){
						mapVPair.put(morph+"/"+tag+"+"+nMorph+"/"+nTag, true);
					}
					
					mapPair.put(tag+"/"+nTag, true);
				}					
			}
			
			vecMorphs.clear();
			vecMorphs.setSize(0);
			vecTags.clear();
			vecTags.setSize(0);
		}
		in.close();
		long end = System.currentTimeMillis();
		System.out.format("%f	%d are processed...\n", (end-start)/1000.0, cnt);
	}
	
	/**
	 * Both files add into the same static sets, so a key seen in either file is kept once.
	 */
	public void learn(String firstFile, String secondFile) throws IOException{
		learn(firstFile);
		learn(secondFile);		
	}	
	
	public void writeToText(String vPairFile, String pairFile) throws IOException {
		BufferedWriter out = new BufferedWriter(new FileWriter(vPairFile, StandardCharsets.UTF_8));
		Iterator it = mapVPair.keySet().iterator();
        while(it.hasNext()){       	
            out.write((String)it.next());
            out.write("\n");
        }
		out.close();				
		
		out = new BufferedWriter(new FileWriter(pairFile, StandardCharsets.UTF_8));
		it = mapPair.keySet().iterator();
        while(it.hasNext()){       	
            out.write((String)it.next());
            out.write("\n");
        }
		out.close();				
	}
}
