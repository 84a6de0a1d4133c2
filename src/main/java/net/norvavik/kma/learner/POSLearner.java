/*
 * Trains and serves a tag model for morpheme analyses. learn reads a corpus of word-and-analysis
 * lines and groups them into sentences. It passes each sentence to process, which counts tags,
 * morphemes per tag, previous tags, and one- and two-tag histories in the instance maps. learn
 * then turns those counts into relative frequencies in the static probability maps, which the
 * five-file constructor can instead fill from text and the static getters read. Because those maps
 * are static, every instance and every static caller sees whichever model was loaded or learned
 * last, and writeToText saves them in the format the readers accept.
 */
package net.norvavik.kma.learner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import net.norvavik.kma.learner.model.Morph;
import net.norvavik.kma.model.TAG;
import net.norvavik.kma.model.Util;

public class POSLearner {
	/**
	 * Share of each tag among all counted morphemes, filled by learn or read1.
	 */
	static Map<String, Double> mapProbTi = new HashMap<String, Double>();
	/**
	 * Keyed by tag, then by morpheme: the share of that tag's occurrences that were this morpheme.
	 */
	static Map<String, Map<String, Double>> mapProbWiTi = new HashMap<String, Map<String, Double>>();
	/**
	 * Share of each tag as the previous tag, with FIR standing for the position before a sentence
	 * start.
	 */
	static Map<String, Double> mapProbPTi = new HashMap<String, Double>();
	/**
	 * Holds two kinds of history in one map, a single previous tag such as A and a slash-joined
	 * pair such as FIR/A; each maps the next tag to its share of that history's counts.
	 */
	static Map<String, Map<String, Double>> mapProbTi_1Ti = new HashMap<String, Map<String, Double>>();
	/**
	 * Holds raw start counts while learning but probabilities once read from a file, which is why
	 * writeToText divides only when nSentence is above 0.
	 */
	static Map<TAG, Double> mapStartProb = new HashMap<TAG, Double>();
	/**
	 * Raw counts that process adds to and learn normalizes; they persist across calls to learn, so
	 * a second corpus adds to the first.
	 */
	protected Map<String, Integer> mapTi = new HashMap<String, Integer>();
	protected Map<String, Map<String, Integer>> mapWiTi = new HashMap<String, Map<String, Integer>>();
	protected Map<String, Integer> mapPTi = new HashMap<String, Integer>();
	protected Map<String, Map<String, Integer>> mapTi_1Ti = new HashMap<String, Map<String, Integer>>();
	/**
	 * Sentences counted by learn on this instance; it stays 0 for a learner that only loaded a
	 * model.
	 */
	int nSentence = 0;
	
	public POSLearner() {
	
	}
	
	/**
	 * The static maps are recreated. An IOException is printed and leaves the maps holding
	 * whatever was read before the failure.
	 */
	public POSLearner(String probTiFile, String probWiTiFile, String probPTiFile, String probTi1TiFile, String startProbFile) {		
		try {
			mapProbTi = new HashMap<String, Double>();
			mapProbWiTi = new HashMap<String, Map<String, Double>>();
			mapProbPTi = new HashMap<String, Double>();
			mapProbTi_1Ti = new HashMap<String, Map<String, Double>>();						
			mapStartProb = new HashMap<TAG, Double>();

			// Each reader adds to its map rather than replacing it, so the maps must be recreated
			// first or old entries would mix in.
			read1(probTiFile);
			read2(probWiTiFile);
			read3(probPTiFile);
			read4(probTi1TiFile);
			read5(startProbFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads lines of tag, tab, probability. The byte-order mark is stripped from the first line
	 * only so the first key doesn't carry it. A line with no tab throws
	 * ArrayIndexOutOfBoundsException, which is not an IOException and so escapes the constructor's
	 * catch.
	 */
	void read1(String fileName) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		String line;
		boolean first = true;
		while((line = in.readLine()) != null) {
			if(first && line.startsWith("\uFEFF")){line = line.substring(1);}
			String[] arr = line.split("\t");
			mapProbTi.put(arr[0],Double.parseDouble(arr[1]));
			first = false;
		}
		
		in.close();
	}
	
	void read2(String fileName) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		String line;
		Map<String,Double> m;
		boolean first = true;
		int pos;
		while((line = in.readLine()) != null) {
			if(first && line.startsWith("\uFEFF")){line = line.substring(1);}			
			String[] arr = line.split("\t");
			// Splits at the first slash, so the tag cannot contain one but the morpheme can:
			// "SP//" gives tag SP and morpheme "/".
			pos = arr[0].indexOf("/");
			String tag = arr[0].substring(0,pos);
			String morph = arr[0].substring(pos+1);			
			if(mapProbWiTi.containsKey(tag))
				mapProbWiTi.get(tag).put(morph,Double.parseDouble(arr[1]));
			else {
				m = new HashMap<String, Double>();
				m.put(morph, Double.parseDouble(arr[1]));
				mapProbWiTi.put(tag, m);
			}
			first = false;
		}
		
		in.close();
	}
	
	void read3(String fileName) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		String line;
		boolean first = true;
		while((line = in.readLine()) != null) {
			if(first && line.startsWith("\uFEFF")){line = line.substring(1);}			
			String[] arr = line.split("\t");
			mapProbPTi.put(arr[0],Double.parseDouble(arr[1]));
			first = false;
		}
		
		in.close();
	}

	void read4(String fileName) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		String line, pTag, tag;
		Map<String,Double> m;
		boolean first = true;
		StringBuffer sb = new StringBuffer();
		while((line = in.readLine()) != null) {
			if(first && line.startsWith("\uFEFF")){line = line.substring(1);}			
			String[] arr = line.split("\t");
			// The last slash-separated piece is the next tag and everything before it, rejoined
			// with slashes, is the history: "FIR/A/B" gives history FIR/A and tag B, while "A/B"
			// gives history A.
			String[] arrTemp = arr[0].split("/");
			sb.setLength(0);
			sb.append(arrTemp[0]);
			for(int i=1; i<arrTemp.length-1;i++)
				sb.append("/").append(arrTemp[i]);
			
			pTag = sb.toString();
			tag = arrTemp[arrTemp.length-1];
			if(mapProbTi_1Ti.containsKey(pTag))
				mapProbTi_1Ti.get(pTag).put(tag,Double.parseDouble(arr[1]));
			else {
				m = new HashMap<String, Double>();
				m.put(tag, Double.parseDouble(arr[1]));
				mapProbTi_1Ti.put(pTag, m);
			}
			first = false;
		}
		
		in.close();
	}
	
	void read5(String fileName) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		String line;
		boolean first = true;
		StringBuffer sb = new StringBuffer();
		while((line = in.readLine()) != null) {
			if(first && line.startsWith("\uFEFF")){line = line.substring(1);}			
			String[] arr = line.split("\t");
			// The first column must be a name that TAG.valueOf accepts.
			mapStartProb.put(TAG.valueOf(arr[0]), Double.parseDouble(arr[1]));
			first = false;
		}
		
		in.close();
	}
	
	/**
	 * Each getter returns the stored probability, or Util.SPARSE when the key, or either key of a
	 * pair, has no entry.
	 */
	static public double getTag1(String tag) throws UnsupportedEncodingException {
		if(mapProbTi.containsKey(tag))
			return mapProbTi.get(tag).doubleValue();
		return Util.SPARSE;
	}
	
	static public double getTag1Word1(String tag, String morph) throws UnsupportedEncodingException {
		if(mapProbWiTi.containsKey(tag)) {
			if(mapProbWiTi.get(tag).containsKey(morph))
				return mapProbWiTi.get(tag).get(morph).doubleValue();
			else
				return Util.SPARSE;				
		}
		return Util.SPARSE;
	}
	
	static public double getPTag1(String tag) throws UnsupportedEncodingException {
		if(mapProbPTi.containsKey(tag))
			return mapProbPTi.get(tag).doubleValue();
		return Util.SPARSE;
	}
	
	/**
	 * pTag may be a single tag or a slash-joined pair, matching the two kinds of history in
	 * mapProbTi_1Ti.
	 */
	static public double getPTag1Tag1(String pTag, String tag) throws UnsupportedEncodingException {
		if(mapProbTi_1Ti.containsKey(pTag)) {
			if(mapProbTi_1Ti.get(pTag).containsKey(tag))
				return mapProbTi_1Ti.get(pTag).get(tag).doubleValue();
			else
				return Util.SPARSE;				
		}
		return Util.SPARSE;
	}	
	
	static public double getStartProb(TAG tag) throws UnsupportedEncodingException {
		if(mapStartProb.containsKey(tag))
			return mapStartProb.get(tag).doubleValue();
		return Util.SPARSE;
	}

	/**
	 * Counts one sentence given as tab-separated tokens, each a "+"-joined list of morph/tag
	 * pieces. The " /BLK" tokens that learn puts between words split into morpheme " " and tag
	 * BLK, so word gaps are counted like any morpheme.
	 */
	public void process(String sLine){
		if(sLine.equals("")) return;
		String[] arr = sLine.split("\t");
		Vector<Morph> vecMorph = new Vector<Morph>();
		for(int i=0;i<arr.length;i++) {
			String[] arrTemp = arr[i].split("\\+");
			for(int j=0;j<arrTemp.length;j++){
				String morph = "";
				String tag = "";
				Morph oMorph;
				String[] arrTemp1;
				arrTemp1 = arrTemp[j].split("/");
				// Pieces that split into other than two or three parts are dropped and take no
				// position in the histories.
				if(arrTemp1.length != 2 && arrTemp1.length != 3)				
					continue;
				
				// three parts means the morpheme itself is "/"
				if(arrTemp1.length == 3){
					morph = "/";
					tag = arrTemp1[2];					
				}else{
					morph = arrTemp1[0];
					tag = arrTemp1[1];
				}
				TAG postag = TAG.valueOf(tag.trim());
				oMorph = new Morph(morph,postag);
				vecMorph.add(oMorph);
			}
		}		
		
		String morph = "";
		String tag = "";
		String ptag = TAG.FIR.toString();
		String pptag = TAG.FIR.toString();
		
		String bbptag = TAG.LAST.toString();
		String bbpptag = TAG.LAST.toString();
		
		
		int size = vecMorph.size();
		for(int i=0;i<size;i++){
			tag = "";
			ptag = TAG.FIR.toString();
			pptag = TAG.FIR.toString();
			
			tag = vecMorph.get(i).getTag().toString();
			morph = vecMorph.get(i).getMorph();
			
			// Positions before the sentence start are filled with FIR. For morphemes x/A, y/B and
			// z/C, the histories are FIR and FIR/FIR for x, A and FIR/A for y, and B and A/B for
			// z.
			if(i == 0) {
				pptag = TAG.FIR.toString();
				ptag = TAG.FIR.toString();
			}else if(i == 1){
				pptag = TAG.FIR.toString();
				ptag = vecMorph.get(i-1).getTag().toString();
			}else {
				pptag = vecMorph.get(i-2).getTag().toString();
				ptag = vecMorph.get(i-1).getTag().toString();
			}

			if(mapTi.containsKey(tag)) {
				mapTi.put(tag, mapTi.get(tag)+1);
			}else{
				mapTi.put(tag, 1);	
			}
			
			if(mapWiTi.containsKey(tag)){
				Map<String, Integer> mapTemp = mapWiTi.get(tag);
				if(mapTemp.containsKey(morph)) {
					mapTemp.put(morph, mapTemp.get(morph)+1);
				}else{
					mapTemp.put(morph, 1);	
				}
			}else{
				Map<String, Integer> mapTemp = new HashMap<String, Integer>();
				mapTemp.put(morph, 1);
				mapWiTi.put(tag, mapTemp);
			}			

			// Counts the history tag rather than the current one, so FIR is counted once for each
			// non-empty sentence.
			if(mapPTi.containsKey(ptag)) {
				mapPTi.put(ptag, mapPTi.get(ptag)+1);
			} else{
				mapPTi.put(ptag, 1);
			}
			
			if(mapTi_1Ti.containsKey(ptag)) {
				Map<String, Integer> mapTemp = mapTi_1Ti.get(ptag);
				if(mapTemp.containsKey(tag)) {
					mapTemp.put(tag, mapTemp.get(tag)+1);
				}else{
					mapTemp.put(tag, 1);	
				}				
			}else{
				Map<String, Integer> mapTemp = new HashMap<String, Integer>();
				mapTemp.put(tag,1);
				mapTi_1Ti.put(ptag, mapTemp);
			}
			
			// The pair history goes into the same map as the single one; read4 tells them apart by
			// the slash in the key.
			if(mapTi_1Ti.containsKey(pptag+"/"+ptag)) {
				Map<String, Integer> mapTemp = mapTi_1Ti.get(pptag+"/"+ptag);
				if(mapTemp.containsKey(tag)) {
					mapTemp.put(tag, mapTemp.get(tag)+1);
				}else{
					mapTemp.put(tag, 1);	
				}				
			}else{
				Map<String, Integer> mapTemp = new HashMap<String, Integer>();
				mapTemp.put(tag,1);
				mapTi_1Ti.put(pptag+"/"+ptag, mapTemp);
			}		
			
		
		}			
		
	}
	
	/**
	 * Reads a corpus where each line is a word, a tab, and its analysis; an empty line, or one
	 * without exactly two tab fields, closes the current sentence. The words of a sentence are
	 * joined with " /BLK" tokens before process counts them. The tag of the first morpheme of each
	 * sentence is counted as a start tag.
	 */
	public void learn(String inFile) throws IOException {
		String[] arrTemp;
		StringBuffer sb = new StringBuffer();
		int cnt = 0;
		long start = System.currentTimeMillis();
		String sLine;
		boolean isSentence;
		TAG firstTag = TAG.UNK;
		boolean bFirstTag = true;
		BufferedReader in = new BufferedReader(new FileReader(inFile, StandardCharsets.UTF_8));
		String tag,ptag;
		// The start counts are this learner's own: a loaded model or another learner's counts go.
		if(nSentence == 0)
			mapStartProb.clear();
		while((sLine = in.readLine()) != null) {
			cnt = cnt + 1;
			// Every millionth line prints the seconds since the last report and the line count so
			// far.
			if(cnt % 1000000 == 0) {
				long end = System.currentTimeMillis();
				System.out.format("%f	%d are processed...\n", (end-start)/1000.0, cnt);
				start = System.currentTimeMillis();
			}
			isSentence = false; 
			if(sLine.equals(""))
				isSentence = true;
			arrTemp = sLine.split("\t");
			if(arrTemp.length != 2)
				isSentence = true;
			if(!isSentence){
				if(sb.toString().equals("")){
					sb.append(arrTemp[1]);
				}else
                    sb.append("\t").append(" /BLK").append("\t").append(arrTemp[1]);
				if(bFirstTag) {
					String[] arrTemp1 = arrTemp[1].split("\\+");
					String[] arrTemp2 = arrTemp1[0].split("/");
					// Parses the piece as process does, with three parts meaning the morpheme "/".
					// Any other count leaves firstTag at its earlier value, which is UNK for the
					// first sentence of this call.
					if(arrTemp2.length == 3){
						firstTag = TAG.valueOf(arrTemp2[2]);
					}else if(arrTemp2.length == 2){
						firstTag = TAG.valueOf(arrTemp2[1]);
					}
					if(mapStartProb.containsKey(firstTag))
						mapStartProb.put(firstTag, mapStartProb.get(firstTag) + 1);
					else
						mapStartProb.put(firstTag, 1.);
					bFirstTag = false;
				}
				continue;
			}
			// process returns at once on an empty buffer, so consecutive separators add nothing.
			process(sb.toString());
			// Only a separator that ends a sentence counts it, so a run of them counts once. This
			// is the divisor for the start counts.
			if(sb.length() > 0)
				nSentence++;
			sb.setLength(0);
			bFirstTag = true;
		}
		// This flushes a final sentence not followed by a separator.
		process(sb.toString());
		if(sb.length() > 0)
			nSentence++;
		in.close();
		long end = System.currentTimeMillis();
		System.out.format("%f	%d are processed...\n", (end-start)/1000.0, cnt);
		
		// Tag probabilities are counts over the sum of all tag counts: with A counted 3 times and
		// B once, A gets 0.75 and B gets 0.25.
		int total = 0;
		double prob = 0;
		Iterator it = mapTi.keySet().iterator();
		while(it.hasNext()){
			tag = (String)it.next();
			total += mapTi.get(tag);
		}
		it = mapTi.keySet().iterator();
		while(it.hasNext()){
			tag = (String)it.next();
			prob = (double)mapTi.get(tag)/total;
			// Entries are put into the existing static map, so keys found only in an earlier
			// loaded model keep their old values.
			mapProbTi.put(tag, prob);
		}
		
		// Morpheme probabilities are normalized per tag: if tag A was seen as x twice and as y
		// once, A maps x to 2/3 and y to 1/3.
		total = 0;
		Map<String, Integer> mapTotal = new HashMap<String, Integer>();
		it = mapWiTi.keySet().iterator();
		while(it.hasNext()){			
			total = 0;
			tag = (String)it.next();
			Map<String, Integer> mapTemp = mapWiTi.get(tag);
			Iterator it1 = mapTemp.keySet().iterator();
			while(it1.hasNext()){
				String morph = (String)it1.next();
				total += mapTemp.get(morph);
			}
			mapTotal.put(tag, total);
		}
		it = mapWiTi.keySet().iterator();
		while(it.hasNext()){
			tag = (String)it.next();
			Map<String, Integer> mapTemp = mapWiTi.get(tag);
			Map<String, Double> mapTemp1 = new HashMap<String, Double>();
			Iterator it1 = mapTemp.keySet().iterator();
			while(it1.hasNext()){
				String morph = (String)it1.next();
				prob = (double)mapTemp.get(morph)/mapTotal.get(tag);
				mapTemp1.put(morph, prob);
			}
			mapProbWiTi.put(tag, mapTemp1);
		}		

		// Previous-tag probabilities use the sum over all previous-tag counts, as mapProbTi does
		// for tags.
		total = 0;
		it = mapPTi.keySet().iterator();
		while(it.hasNext()){
			tag = (String)it.next();
			total += mapPTi.get(tag);
		}
		it = mapPTi.keySet().iterator();
		while(it.hasNext()){
			tag = (String)it.next();
			prob = (double)mapPTi.get(tag)/total;
			mapProbPTi.put(tag, prob);
		}		
		
		// Transitions are normalized per history key, so each single-tag history and each pair
		// history sums to 1 on its own.
		total = 0;
		mapTotal = new HashMap<String, Integer>();
		it = mapTi_1Ti.keySet().iterator();
		while(it.hasNext()){
			total = 0;
			ptag = (String)it.next();
			Map<String, Integer> mapTemp = mapTi_1Ti.get(ptag);
			Iterator it1 = mapTemp.keySet().iterator();
			while(it1.hasNext()){
				tag = (String)it1.next();
				total += mapTemp.get(tag);
			}
			mapTotal.put(ptag, total);
		}
		it = mapTi_1Ti.keySet().iterator();
		while(it.hasNext()){
			ptag = (String)it.next();
			Map<String, Integer> mapTemp = mapTi_1Ti.get(ptag);
			Map<String, Double> mapTemp1 = new HashMap<String, Double>();
			Iterator it1 = mapTemp.keySet().iterator();
			while(it1.hasNext()){
				tag = (String)it1.next();
				prob = (double)mapTemp.get(tag)/mapTotal.get(ptag);
				mapTemp1.put(tag, prob);
			}
			mapProbTi_1Ti.put(ptag, mapTemp1);
		}		
		
	}

	/**
	 * The output formats match read1 to read5, in the UTF-8 they decode. Start values are written
	 * as count / nSentence; a learner that only loaded a model writes its probabilities as read.
	 */
	public void writeToText(String probTiFile, String probWiTiFile, String probPTiFile, String probTi1TiFile, String startProbFile) throws IOException {
		BufferedWriter out = new BufferedWriter(new FileWriter(probTiFile, StandardCharsets.UTF_8));
		String tag;
		Iterator it = mapProbTi.keySet().iterator();
        while(it.hasNext()){
        	tag = (String)it.next();
            out.write(tag);
            out.write("\t");
            out.write(Double.toString(mapProbTi.get(tag).doubleValue()));
            out.write("\n");
        }
		out.close();				
		
		
		out = new BufferedWriter(new FileWriter(probWiTiFile, StandardCharsets.UTF_8));
        it = mapProbWiTi.keySet().iterator();
        while(it.hasNext()){
        	tag = (String)it.next();
			Map<String, Double> mapTemp = mapProbWiTi.get(tag);
			Iterator it1 = mapTemp.keySet().iterator();
			while(it1.hasNext()){
				String morph = (String)it1.next();
	            // Written as tag/morph so that read2, splitting at the first slash, recovers
	            // morphemes that contain slashes.
	            out.write(tag);
	            out.write("/");
	            out.write(morph);
	            out.write("\t");
	            out.write(Double.toString(mapTemp.get(morph).doubleValue()));
	            out.write("\n");
			}
        }				
        out.close();		
     
        out = new BufferedWriter(new FileWriter(probPTiFile, StandardCharsets.UTF_8));
        it = mapProbPTi.keySet().iterator();
        while(it.hasNext()){
        	tag = (String)it.next();
            out.write(tag);
            out.write("\t");
            out.write(Double.toString(mapProbPTi.get(tag).doubleValue()));
            out.write("\n");
        }
		out.close();				
        
        out = new BufferedWriter(new FileWriter(probTi1TiFile, StandardCharsets.UTF_8));
        it = mapProbTi_1Ti.keySet().iterator();
        while(it.hasNext()){
        	String ptag = (String)it.next();
			Map<String, Double> mapTemp = mapProbTi_1Ti.get(ptag);
			Iterator it1 = mapTemp.keySet().iterator();
			while(it1.hasNext()){
	        	tag = (String)it1.next();
	            // Written as history/tag so that read4, taking the last piece as the tag, recovers
	            // slash-joined pair histories.
	            out.write(ptag);
	            out.write("/");
	            out.write(tag);
	            out.write("\t");
	            out.write(Double.toString(mapTemp.get(tag).doubleValue()));
	            out.write("\n");
			}
        }				
        out.close();	
        
        out = new BufferedWriter(new FileWriter(startProbFile, StandardCharsets.UTF_8));        
        Iterator<TAG> it2 = mapStartProb.keySet().iterator();
        while(it2.hasNext()){
        	TAG tagTemp = it2.next();
            out.write(tagTemp.toString());
            out.write("\t");
            // For example, a start count of 40 over 100 sentences is written as 0.4.
            out.write(Double.toString(this.nSentence > 0 ? mapStartProb.get(tagTemp)/this.nSentence : mapStartProb.get(tagTemp)));
            out.write("\n");
        }
		out.close();				
        
	}
}
