/*
 * Keeps a per-tag table as three parallel lists (tags, counts, probabilities) that share one
 * position per tag, with mapTag giving each tag's position. Counts are recorded with addCount or
 * add, and setProb then turns them into relative frequencies. Every removal goes through
 * remove(int), which shifts the stored positions so that the map and the lists stay in step.
 */
package net.norvavik.kma.learner.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.norvavik.kma.model.TAG;

public class MorphList implements Serializable{
	private static final long serialVersionUID = 4L;
	
	/**
	 * Maps each tag to its index in vecTag, vecCount and vecProb.
	 */
	Map<TAG, Integer> mapTag = new HashMap<TAG, Integer>();	
	List<TAG> vecTag = new ArrayList<TAG>();
	List<Integer> vecCount = new ArrayList<Integer>();
	List<Double> vecProb = new ArrayList<Double>();

	public void clear(){
		
		mapTag.clear();
		vecTag.clear();
		vecCount.clear();
		vecProb.clear();
	}
	
	/**
	 * The loop index is stored as the position, so this list must start empty for mapTag to line
	 * up with the lists.
	 */
	public void set(MorphList mResultList){
		List<TAG> v = mResultList.getTags();
		
		for(int i = 0; i < v.size(); i++){
			mapTag.put(v.get(i), i);
			vecTag.add(v.get(i));
			vecCount.add(mResultList.getCount(v.get(i)));
			vecProb.add(mResultList.getProb(v.get(i)));
		}
		
		return;		
	}
	
	/**
	 * Stores the tag at index 0 with count 1 and probability 1.0, so it assumes an empty list.
	 */
	public void set(Morph morph){
		mapTag.put(morph.getTag(), 0);
		vecTag.add(morph.getTag());
		vecCount.add(1);
		vecProb.add(1.0);		
		
		return;		
	}	
	
	public String toString(){
		StringBuffer sbTemp = new StringBuffer();
		
		for(int i = 0; i < vecTag.size(); i++){
			if(i > 0){
				sbTemp.append("\t");
			}
			sbTemp.append(vecTag.get(i));
			sbTemp.append("/");	
			sbTemp.append(vecCount.get(i));	
			sbTemp.append("/");	
			sbTemp.append(vecProb.get(i));	
		}
			
		return sbTemp.toString();
	}		
	
	/**
	 * A known tag has its count replaced, not incremented; both branches return 1.
	 */
	public int addCount(TAG tag, int nCount){
			
		if(mapTag.containsKey(tag)){
			int idx = mapTag.get(tag);
			if(idx < vecCount.size()){
				vecCount.set(idx, nCount);
			}
			else{
				vecCount.add(nCount);
			}
				
			return 1;
		}
		
		// A new tag gets probability 0.0 until setProb or addProb sets it.
		mapTag.put(tag, vecTag.size());
		vecTag.add(tag);	
		vecCount.add(nCount);	
		vecProb.add(0.0);	
		
		return 1;		
	}	
	
	public int addProb(TAG tag, double dProb){
		
		// A known tag has its probability overwritten at its stored index.
		if(mapTag.containsKey(tag)){
			int idx = mapTag.get(tag);
			if(idx < vecProb.size()){
				vecProb.set(idx, dProb);
			}
			else{
				vecProb.add(dProb);
			}
				
			return 1;
		}
		
		mapTag.put(tag, vecTag.size());
		vecTag.add(tag);	

		vecProb.add(dProb);	
		
		return 1;		
	}		
		
	public int add(TAG tag, int nCount, double dProb){
		
		// A duplicate tag is rejected with -1 and its existing values are kept.
		if(mapTag.containsKey(tag))
			return -1;

		mapTag.put(tag, vecTag.size());
		vecTag.add(tag);	
		vecCount.add(nCount);	
		vecProb.add(dProb);	
		
		return 1;
	}

	public boolean containsKey(String strTag){
		
		// A one-character key matches on the first character of a tag's name, so "N" matches any
		// tag whose name starts with N; longer keys need the exact name.
		if (strTag.length() == 1){
			for(int i = 0; i < vecTag.size(); i++){
				if(vecTag.get(i).toString().substring(0, 1).equals(strTag)){
					return true;				
				}
			}	
			
			return false;
		}
		
		for(int i = 0; i < vecTag.size(); i++){
			if(vecTag.get(i).toString().equals(strTag)){
				return true;				
			}
		}
		
		return false;		
	}
	
	public int getCount(TAG tag){
		
		if(!mapTag.containsKey(tag))
			return 0;
		
		return vecCount.get(mapTag.get(tag));
	}
	
	public double getProb(TAG tag){
		
		if(!mapTag.containsKey(tag))
			return 0.0;
		
		return vecProb.get(mapTag.get(tag));
	}
	
	private int getTotalCount(){

		int nTotal = 0;
		for(int i = 0; i < vecCount.size(); i++){

			nTotal += vecCount.get(i);
		}
		
		return nTotal;
	}
	
	public void setProb(){
		
		// Each count is divided by the sum of all counts: counts 3 and 1 give 0.75 and 0.25. A
		// zero total gives NaN for each tag.
		int nTotal = getTotalCount();
		for(int i = 0; i < vecTag.size(); i++){
			
			addProb(vecTag.get(i),  ((double)vecCount.get(i)/(double)nTotal));
		}		
		
	}
	
	public List<TAG> getTags(){
		
		// Returns the internal list itself, so changes made by the caller change this object.
		return vecTag;
	}
			
	
	public TAG getTag(int idx) {

		// An out-of-range index gives null instead of throwing.
		if (!(vecTag != null && idx >= 0 && idx < vecTag.size())) {
			return null;
		}
		return vecTag.get(idx);
	}
	
	public void removeTag(String strKey){
		
		for(int i = 0; i < vecTag.size(); i++){
			
			if(vecTag.get(i).toString().equals(strKey)){
				
				this.remove(i);
			}
		}
	}
	
	public void removeFirstTag(String strKey){
		
		for(int i = 0; i < vecTag.size(); i++){
			
			if(vecTag.get(i).toString().substring(0, 1).equals(strKey)){
				
				// The post-decrement makes the loop revisit the slot that the next tag shifted
				// into.
				this.remove(i--);
			}
		}		
	}

	/**
	 * 한 요소를 제거하고 뒤쪽 요소의 인덱스를 하나씩 당김
	 * 
	 * @param idx
	 */
	public void remove(int idx) {

		// Drops the tag's map entry, then lowers every stored index above idx by one: removing
		// index 1 from A,B,C moves C's index from 2 to 1.
		mapTag.remove(vecTag.get(idx));

		Iterator<TAG> itr = mapTag.keySet().iterator();

		while (itr.hasNext()) {
			TAG tag = itr.next();
			if (mapTag.get(tag) > idx) {
				// Replacing the value of an existing key is not a structural change to the
				// HashMap, so iterating its key set while doing this does not throw.
				mapTag.put(tag, mapTag.get(tag) - 1);
			}
		}

		vecTag.remove(idx);
		vecCount.remove(idx);
		// vecProb can be shorter than the other lists, so it is trimmed only when it has an entry
		// at idx.
		if(idx < vecProb.size())
			vecProb.remove(idx);
	}

	public boolean isTag(String s) {

		// True only when the list holds exactly one tag whose name equals s.
		if (vecTag.size() == 1 && vecTag.get(0).toString().equals(s)) {
			return true;
		}
		return false;
	}

	public int size() {

		return vecTag.size();
	}
	
}
