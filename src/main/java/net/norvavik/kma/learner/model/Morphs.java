/*
 * Holds an ordered sequence of Morph objects and a separate list of occurrence probabilities; each
 * list is created lazily on its first add, and size() reports zero until then.
 */
package net.norvavik.kma.learner.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Morphs implements Serializable {
	private static final long serialVersionUID = 2L;
	
	int size = 0;
	List<Morph> morphList = null;
	List<Float> occurProbList = null;

	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		
		for(int i = 0; i < size(); i++) {
			if(i != 0) {
				// Odd positions are joined with "+" and even positions with a tab, so morphs print
				// in pairs as "m0+m1<tab>m2+m3".
				if(i % 2 == 0)
					sb.append("\t");
				else
					sb.append("+");
			}
			sb.append(morphList.get(i));
		}

		return sb.toString();		
	}
	
	public void add(Morph obj) {
		
		if(morphList == null)
			morphList = new ArrayList<Morph>();
		morphList.add(obj);
	}
	
	public Morph get(int i) {
		
		if (morphList == null) return null;
		if (i >= 0 && i < size()) return morphList.get(i);
		else return null;
	}
	
	public boolean equal(Morphs obj) {
		
		boolean rtn = true;
		
		// The size field is refreshed from the list here; size() itself always reads the list.
		size = size();
		if(size == obj.size()) {
			for(int i = 0; i < size; i++) {
				// Sequences of different lengths are unequal; otherwise each position is compared
				// with Morph.equal.
				if(!morphList.get(i).equal(obj.get(i))) {
					rtn = false;
					break;
				}
			}
		} else {
			rtn = false;
		}
		
		return rtn;
	}
	
	public void addOccurProb(float f) {
		
		if(occurProbList == null) {
			occurProbList = new ArrayList<Float>();
		}
		occurProbList.add(f);
	}
	
	public float getOccurProb(int i) {

		// A missing list or an out-of-range index gives 0.0.
		if(!(occurProbList != null && i >= 0 && i < occurProbList.size())) {
			return  (float) 0.0;
		}
		return occurProbList.get(i);
	}
	
	 public int size() {
	
		if(morphList == null) {
			return 0;
		}		 
		return morphList.size();
	 }
}
