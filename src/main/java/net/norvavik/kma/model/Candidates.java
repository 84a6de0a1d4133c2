/*
 * Holds the analysis candidates for one expression str and refuses null and duplicate candidates.
 * join(Candidates, String) pairs every candidate with every candidate of the following expression,
 * keeps the pairs that pass PairLearner.isValidate and canUnion, and prunes the result. prune
 * sorts with sort() and trims the list. postProcess drops candidates that contain UNK and orders
 * the rest with sortByProb, so getBest returns the top choice.
 */
package net.norvavik.kma.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.norvavik.kma.learner.PairLearner;

public class Candidates extends ArrayList<Candidate> implements Comparable<Candidates> {
	private static final long serialVersionUID = 1L;
	
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
	/**
	 * The surface expression the candidates analyse; join concatenates this with the tail's str.
	 */
	String str = null;

	public Candidates() {
		super();
	}
	
	public Candidates(String expression) {
		this();
		str = expression;
	}
	
	public Candidates(String expression, Candidate morphCandidate) throws Exception {
		this(expression);
		add(morphCandidate);
	}
	
	public Candidates(Candidate morphCandidate) throws Exception {
		this(morphCandidate.getStr());
		add(morphCandidate);
	}
	
	public boolean add(Candidate e) {
		
		// contains scans the whole list with equals, so a null or an equal candidate is rejected
		// and add returns false.
		if (e == null || contains(e)) {
			return false;
		} 
		
		return super.add(e);
	}
	
	public String getStr() {
		return this.str;
	}
	
	/**
	 * set candidate index
	 * 
	 * @param index
	 */
	public void setIndex(int index) {
		int size = size();
		
		// Every candidate gets the same index.
		for (int i=0; i < size; i++) {
			get(i).setIndex(index);
		}
	}
		
	public String toString() {
		StringBuffer strbuf = new StringBuffer(str + LINE_SEPARATOR);
		
		strbuf.append(LINE_SEPARATOR);
		
		int size = size();
		for (int i=0; i < size; i++) {
			strbuf.append("\t{").append(get(i)).append("};").append(LINE_SEPARATOR);
		}
		
		return strbuf.toString();
	}
	
	public String toSmplStr() {
		StringBuffer strbuf = new StringBuffer(str + LINE_SEPARATOR);
		
		int size = size();
		for (int i=0; i < size; i++) {
			strbuf.append("\t{").append(get(i).toSimpleStr()).append("};").append(LINE_SEPARATOR);
		}
		
		return strbuf.toString();
	}
	
	/**
	 * "어절:후보1;후보2;..." 형식의 문자열
	 * 
	 * @return
	 */
	String getEncStr() {
		// For str "ab" with two candidates this gives "ab:" and the two candidate strings joined
		// by ";".
		StringBuffer strbuf = new StringBuffer(str + ":");
		
		for (int i = 0; i < size(); i++) {
			if (i > 0) {	
				strbuf.append(";");
			}
			strbuf.append(get(i).getStr());
		}
		
		return strbuf.toString();
	}
	
	public void postProcess() {
	
		//UNK 품사를 포함한 후보 제거
		for (int i = 0; i < size(); i++) {
			Candidate ct = get(i);
			
			for (int j = 0; j < ct.size(); j++) {	
				if (get(i).get(j).getPosTag() == TAG.UNK) {
					// The decrement makes the loop revisit the slot the next candidate shifted
					// into, and break stops the scan of a candidate that is already gone.
					remove(i--);
					break;
				}					
			}
		}
		
		sortByProb();
	}
	
	/**
	 * 합칠 수 없는 품사 체계 검사 
	 * 
	 * 전달할/V 수/MD 있다// -> 전달/V+수/M+있다
	 * @param first
	 * @param second
	 * @return
	 */
	public boolean canUnion(Candidate first, Candidate second) {
		
		// Only a V candidate followed by an M candidate is refused; every other pairing is
		// allowed.
		if (first.isTag(TAG.V) && second.isTag(TAG.M)) {
			return false;
		}
		
		return true;
	}
	
	public Candidates join(Candidates morphExpressionTail, String nextExpression) {
		Candidates morphExpression = null;
		
		// When the tail has no str, the new list keeps only this list's str.
		if (morphExpressionTail.str != null)
			 morphExpression = new Candidates(str + morphExpressionTail.str);
		else morphExpression = new Candidates(str);
		
		Candidate mcThis = null;
		Candidate mcToAppend = null; 
		
		for (int i = 0; i < size(); i++) {
			mcThis = get(i);
			
			for (int j = 0; j < morphExpressionTail.size(); j++) {
				mcToAppend = morphExpressionTail.get(j);
				
				// Each pair from this list and the tail is tried, so before pruning the result can
				// hold up to size() times tail.size() candidates.
				if (PairLearner.isValidate(mcThis, mcToAppend) && canUnion(mcThis, mcToAppend)) {
					//default join
					Candidate newMC = mcThis.join(mcToAppend, nextExpression);
					
					// Candidate.join can return null, and that pair then adds nothing.
					if (newMC != null)
						morphExpression.add(newMC);
					
					//다 파생
					Morpheme firstMph = mcThis.getFirstMorpheme();
					// When this candidate starts with an N morpheme and the tail starts with "다"
					// tagged EF, deriveAgain adds a second joined form alongside the default one.
					if ( firstMph.isTag(TAG.N) &&
						(mcToAppend.getFirstMorpheme().getStr().equals("다")) &&
						mcToAppend.getFirstMorpheme().isTag(TAG.EF)) {
					
						morphExpression.add(mcThis.deriveAgain(mcToAppend, nextExpression));
					}
					
				} // if-I
				
			} // for-j
			
		} // for-i
		
		morphExpression.prune();
		
		return morphExpression;
	} // join()
	
	
	/**
	 * 대안을 감축
	 */
	public void prune() {	
		//1개는 그대로
		if (size() < 2) 
			return;
		
		//정렬 부터
		sort();
		
		//맨 앞에것은 비길 수 없어
		 for (int i = 4; i < size();i++) {
			 // After sorting, indices 0 to 3 are never dropped here; from index 4 on, candidates
			 // that contain UNK are removed.
			 Candidate mco = get(i);
			 
			 // The scan stops at the first single-morpheme candidate, so it and everything after
			 // it are kept.
			 if (mco.size() == 1) break;// 각개전진이라면 끝까지 둬
			 
			 boolean hasUnk = false;
			 for (int j = 0; j < mco.size(); j++)
				 if (mco.get(j).getPosTag() == TAG.UNK) {
					 hasUnk = true;
					 break;
				 }
			 
			 if (hasUnk) remove(i--);
		  }		
		
		 // The list is then capped at 30 candidates, removing from the end.
		 if (size() > 30) {
			 for (int i = size()-1; i >= 30; i--) 
				 remove(i);
		 }
		 
	}
	
	/**
	 * 어절 전체 후보열을 헤드 열과 테일 열로 나눔.
	 * 
	 * 이전 어절의 헤더 열과 테일 열을 얻음.
	 * 
	 * @param headExp
	 * @param tailExp
	 * @param headIdx
	 * @param tailIdx
	 * @return
	 * @throws Exception
	 */
	public Candidates[] joinAt(String headExp, int headIdx, String tailExp, int tailIdx) throws Exception {
		Candidates[] ret = new Candidates[2];
		
		ret[0] = new Candidates(headExp); 
		ret[1] = new Candidates(tailExp); 
		
		Candidates obHeadExp = ret[0];
		Candidates obTailExp = ret[1];
		
		int size = size();
		for (int j=0;j < size; j++) {
			// A candidate whose divideHeadTailAt returns null is dropped, and because add refuses
			// duplicates the head and tail lists can end with different lengths.
			Candidate[] mcList = get(j).divideHeadTailAt(headExp, headIdx, tailExp, tailIdx);
			
			if (mcList != null) {
				obHeadExp.add(mcList[0]);
				obTailExp.add(mcList[1]);
			}
		}

		return ret;
	}	
	
	public void join(Candidates morphExpression) {
		
		int morphExpressionSize = morphExpression.size();

		// A list whose only candidate is one UNK morpheme is ignored entirely.
		if (morphExpressionSize == 1 && morphExpression.get(0).size() == 1
				&& morphExpression.get(0).get(0).isTag(TAG.UNK))
			return;
		
		// The merged candidates pass through add's duplicate filter before pruning.
		for (int i = 0; i < morphExpressionSize; i++)
			add(morphExpression.get(i));

		prune();
	}	
	
	/**
	 * 어절을 형태소/품사로 나눈다
	 * 
	 * @return
	 * @throws Exception
	 */
	List<Candidates> split() throws Exception {
		int size = size();
		//하나에했던 것만 두개 리스트에 포함시키면 됨.
		if( size == 0 ) return null;
		
		ArrayList<Candidates> ret = new ArrayList<Candidates>();
		//맨처음
		Candidate candidate = get(0);
		// The first candidate's split fixes the number of returned positions; each part becomes
		// its own Candidates.
		List<Candidate> newList = candidate.split();

		int newSize = newList.size();
		for (int i = 0; i < newSize; i++) 
			ret.add(new Candidates(newList.get(i)));
		
		
		//두번째부터 앞과 같으면 합침.
		if (size > 1) {
			String preExpWithSpace, curExpWithSpace;
			preExpWithSpace = candidate.geExpStrWithSpace();
			
			for (int i = 1; i < size; i++) {
				candidate = get(i);
				curExpWithSpace = candidate.geExpStrWithSpace();
	
				// Later candidates contribute only when their spaced expression matches the first
				// one's, and each must split into at least newSize parts.
				if (preExpWithSpace.equals(curExpWithSpace)) {
					newList = candidate.split();
					
					for (int j = 0; j < newSize; j++) 
						ret.get(j).add(newList.get(j));
				}	
			}
		}	
		
		return ret;
	}

	boolean isOneEojeol() {

		// True when the first candidate has no spaces.
		if (size() > 0 && get(0).getSpaceCnt() == 0) {
			return true;
		}
		
		return false;
	}

	@Override
	public int compareTo(Candidates other) {
		// Ordering is by expression text alone.
		return str.compareTo(other.str);
	}

	/**
	 * 길이가 짧은 순서대로 나열
	 * 길이가 같다면 확률로 비교
	 */
	public void sort() {

		// Candidates with no UNK or UNA morpheme come first. Among those, fewer morphemes win,
		// then a longer morpheme at the first position where the lengths differ, then higher
		// probability. Among candidates with unknowns, higher probability wins, then fewer
		// morphemes, then a longer unknown morpheme. For example, two known candidates of sizes 2
		// and 3 sort the size-2 one first.
		Collections.sort(this, new Comparator<Object>() {
			public int compare(Object mco_a, Object mco_b) {
				int size_a = ((Candidate) mco_a).size();
				int size_b = ((Candidate) mco_b).size();
				
				// These end up holding the last unknown position, because later matches overwrite
				// earlier ones.
				int pos_unk_a = -1;
				int pos_unk_b = -1;

				for (int i = 0; i < size_a; i++)
					if (((Candidate) mco_a).get(i).getPosTag() == TAG.UNK
							|| ((Candidate) mco_a).get(i).getPosTag() == TAG.UNA)
						pos_unk_a = i;

				for (int i = 0; i < size_b; i++)
					if (((Candidate) mco_b).get(i).getPosTag() == TAG.UNK
							|| ((Candidate) mco_b).get(i).getPosTag() == TAG.UNA)
						pos_unk_b = i;

				if (pos_unk_a == -1 && pos_unk_b == -1) {
					if (size_a < size_b)
						return -1;
					else if (size_a > size_b)
						return 1;
					else {
						for (int i = 0; i < size_a; i++) {
							if (((Candidate) mco_a).get(i).getStr().length() > ((Candidate) mco_b)
									.get(i).getStr().length())
								return -1;
							else if (((Candidate) mco_a).get(i).getStr().length() < ((Candidate) mco_b)
									.get(i).getStr().length())
								return 1;
						}

						if (((Candidate) mco_a).getProb() > ((Candidate) mco_b).getProb())
							return -1;
						else if (((Candidate) mco_a).getProb() < ((Candidate) mco_b).getProb())
							return 1;
						else
							return 0;
					}
				} else if (pos_unk_a == -1 && pos_unk_b > -1)
					return -1;
				else if (pos_unk_a > -1 && pos_unk_b == -1)
					return 1;
				else {
					if (((Candidate) mco_a).getProb() > ((Candidate) mco_b)
							.getProb())
						return -1;
					else if (((Candidate) mco_a).getProb() < ((Candidate) mco_b)
							.getProb())
						return 1;

					else {
						if (size_a < size_b)
							return -1;
						else if (size_a > size_b)
							return 1;
						else {
							if (((Candidate) mco_a).get(pos_unk_a).getStr()
									.length() > ((Candidate) mco_b).get(
									pos_unk_b).getStr().length())
								return -1;
							else if (((Candidate) mco_a).get(pos_unk_a)
									.getStr().length() < ((Candidate) mco_b)
									.get(pos_unk_b).getStr().length())
								return 1;

							return 0;
						}
					}
				}
			}
		});
	}

	/**
	 * sort by probability
	 */
	public void sortByProb() {
		// Candidates without UNK come first and each group is ordered by descending probability;
		// unlike sort, UNA is not treated as unknown. Collections.sort is stable, so ties keep
		// their prior order.
		Collections.sort(this, new Comparator<Object>() {
			public int compare(Object mco_a, Object mco_b) {
				int size_a = ((Candidate) mco_a).size();
				int size_b = ((Candidate) mco_b).size();
				
				int pos_unk_a = -1;
				int pos_unk_b = -1;

				for (int i = 0; i < size_a; i++)
					if (((Candidate) mco_a).get(i).getPosTag() == TAG.UNK)
						pos_unk_a = i;

				for (int i = 0; i < size_b; i++)
					if (((Candidate) mco_b).get(i).getPosTag() == TAG.UNK)
						pos_unk_b = i;

				if (pos_unk_a == -1 && pos_unk_b == -1) {
					if (((Candidate) mco_a).getProb() > ((Candidate) mco_b).getProb())
						return -1;
					else if (((Candidate) mco_a).getProb() < ((Candidate) mco_b)
							.getProb())
						return 1;
					else
						return 0;
				} else if (pos_unk_a == -1 && pos_unk_b != -1)
					return -1;
				else if (pos_unk_a != -1 && pos_unk_b == -1)
					return 1;
				else {
					if (((Candidate) mco_a).getProb() > ((Candidate) mco_b).getProb())
						return -1;
					else if (((Candidate) mco_a).getProb() < ((Candidate) mco_b)
							.getProb())
						return 1;

					return 0;
				}
			}
		});
	}

	/**
	 * 예) 2002년WORDCUP, 의미역한 생두,BIOMASS ENERGY
	 * 
	 * @return
	 */
	public String getCommonHead() {
		int pivot = -1;

		// The pivot is the first candidate whose first morpheme is not UNK; there is no result if
		// none exists or if it has no spaces.
		for (int i = 0; i < size(); i++) {
			if ((get(i)).get(0).getPosTag() != TAG.UNK) {
				pivot = i;
				break;
			}
		}

		if (pivot == -1) return null;
		
		Candidate mc = get(pivot);

		int spaceCnt = mc.getSpaceCnt();
		if (spaceCnt < 1) return null;
		
		int size = size();

		// Strings from mc.getStr(k) are tried from the highest k down, and the first acceptable
		// one is returned.
		for (int k = spaceCnt-1; k >= 0; k--) {
			String maxCommonHead = mc.getStr(k);

			// The whole expression must be at least two characters longer than the head.
			if ((this.getStr().length() - maxCommonHead.length()) >= 2) {
				// Checking starts at index 1, and any candidate whose getHead gives null rejects
				// this head.
				for (int i = 1; i < size; i++) {
					if ((get(i)).getHead(maxCommonHead) == null) {
						maxCommonHead = null;
						break;
					}
				}

				if (maxCommonHead != null && maxCommonHead.length() > 1) {
					return maxCommonHead;
				}
			}
		}

		return null;
	}
	
	boolean isOneEojeolCheckable() {
		
		if (size() == 1) {
			Candidate candidate = get(0);
			Morpheme firstMorpheme = candidate.firstMorpheme;
			
			// True only for a single candidate made of one morpheme whose token type is NUMBER or
			// ENGLISH.
			if (candidate.size() == 1 && (firstMorpheme.isTokenType(TokenType.NUMBER) || firstMorpheme.isTokenType(TokenType.ENGLISH))) {
				return true;
			}
		}
		
		return false;
	}
	

	/**
	 * 후보 목록을 복사
	 */
	public Candidates copy() {
		Candidates re = new Candidates(str);
		
		int stop = size();
		// Each candidate is copied with Candidate.copy, and add's duplicate filter still applies
		// to the copies.
		for (int i=0; i < stop; i++)
			re.add((get(i)).copy());
		
		return re;
	}	
	

	public void leaveJustBest() {	
		// Removes from the end down to index 1, leaving only the first candidate; an empty list is
		// left unchanged.
		for(int i=size()-1;i>0;i--)
			remove(i);
	}
	
	public boolean isComplete() throws Exception {
		if(size()>0 && (get(0)).isComplete()) return true;
		else return false;
	}

	public boolean isNotHangul() {
		if(size()==1 && (get(0)).isNotHangul()) 
			return true;
		else 
			return false;
	}

	/**
	 * 첫 번째 후보를 반환
	 * 
	 * @return
	 */
	public Candidate getBest() {
		// Relies on the list already being sorted; an empty list throws IndexOutOfBoundsException.
		return get(0);
	}


	/**
	 * 첫 번째 후보에 U 품사가 없으면 U 품사를 포함한 나머지 후보를 제거
	 * 
	 * @param pCandidateMorphList
	 * @return
	 */
	public boolean checkAbnormalTag(Candidates pCandidateMorphList) {
		boolean bUnknown = false;

		// Checks whether the first candidate contains any U morpheme; an empty list throws here.
		for(int j=0;j < get(0).size();j++){
			if(get(0).get(j).isTag(TAG.U)){
				bUnknown=true;
			}			
		}

		if(!bUnknown){
			// When it does not, every later candidate with a U morpheme is removed, scanning from
			// the end so that removals do not shift indices that are still to be visited.
			for(int i=size()-1;i>0;i--){
				for(int j=0;j < get(i).size();j++){
					if(get(i).get(j).isTag(TAG.U)){
						remove(i);
						break;
					}			
				}
			}
			return false;
		}
		else return false;
	}	
	

}
