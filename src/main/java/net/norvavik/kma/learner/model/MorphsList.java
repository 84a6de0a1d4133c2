/*
 * Collects distinct Morphs sequences: add scans the existing entries and skips any sequence equal
 * to one already stored, while get and remove ignore out-of-range indices.
 */
package net.norvavik.kma.learner.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MorphsList implements Serializable{
	private static final long serialVersionUID = 3L;
	
	List<Morphs> morphsList = null;
	int size = 0;
	
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		
		for(int i = 0; i < size(); i++) {
			if(i > 0) {
				sb.append("\t");
			}
			sb.append(morphsList.get(i));
		}
		return sb.toString();		
	}
	
	public void add(Morphs obj) {

		boolean isSame = false;
		Morphs tempMorphs;
		
		if(morphsList != null) {
			// The duplicate check is a linear scan using Morphs.equal, so each add costs time
			// proportional to the number of stored sequences.
			for(int i = 0; i < morphsList.size(); i++) {
				tempMorphs = morphsList.get(i);
				if(tempMorphs.equal(obj)) {
					isSame = true;
					break;
				}
			}
			if(!isSame) {
				morphsList.add(obj);
				// The size field counts only successful adds; size() is computed from the list
				// instead.
				size++;
			}
		} else {
			morphsList = new ArrayList<Morphs>();
			morphsList.add(obj);
			size++;
		}
	}
	
	public int size() {
		
		if (morphsList == null) return 0;
		return morphsList.size();
	}

	public Morphs get(int i) {
		
		if (morphsList == null) return null;
		if (i >= 0 && i < size()) return morphsList.get(i);
		else return null;
	}

	public void remove(int i){
		
		if (morphsList == null) return;
		// An index outside the list is ignored without error.
		if (i >= 0 && i < size())
			morphsList.remove(i);
		else 
			return;		
	}
}
