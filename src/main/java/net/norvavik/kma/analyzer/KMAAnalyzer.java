/*
 * Turns query text into sentences of morpheme-tagged words. analyze rewrites the text through the
 * split, concat and clear user dictionaries, tokenizes it, and builds Candidates for each token:
 * Korean tokens are segmented prefix by prefix, each piece looked up in the basic and
 * irregular/replace dictionaries and joined to the analyses before it, while user-dictionary
 * tokens take their string and tags from those dictionaries. postProcess prunes odd analyses and
 * runs a Viterbi search (classify, scored by getProb from the POS learner's start, move and occur
 * values) over runs of positions, leaving one Candidate per position. analyzeSentence then glues
 * touching positions into words and closes a sentence after an ending word followed by
 * punctuation.
 */
package net.norvavik.kma.analyzer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.norvavik.kma.learner.KeywordLearner;
import net.norvavik.kma.learner.MorphBasicLearner;
import net.norvavik.kma.learner.MorphListLearner;
import net.norvavik.kma.learner.POSLearner;
import net.norvavik.kma.learner.PairLearner;
import net.norvavik.kma.learner.model.Morph;
import net.norvavik.kma.learner.model.MorphList;
import net.norvavik.kma.learner.model.Morphs;
import net.norvavik.kma.learner.model.MorphsList;
import net.norvavik.kma.model.Candidate;
import net.norvavik.kma.model.Candidates;
import net.norvavik.kma.model.Morpheme;
import net.norvavik.kma.model.Sentence;
import net.norvavik.kma.model.Sentences;
import net.norvavik.kma.model.TAG;
import net.norvavik.kma.model.Token;
import net.norvavik.kma.model.TokenType;
import net.norvavik.kma.model.Util;
import net.norvavik.kma.model.Word;

/**
 * Holds the learners and user-dictionary analyzers built in the constructor; the dictionary and
 * probability lookups themselves go through static methods of MorphBasicLearner, MorphListLearner
 * and POSLearner.
 */
public class KMAAnalyzer
{
    MorphListLearner    morphListLearner;
    MorphBasicLearner   morphBasicLearner;
    POSLearner          pOSLearner;
    KeywordLearner      keywordLearner;
    PairLearner         pairLearner;
    
    /**
     * analyze passes these three to the tokenizer, and getCandidates asks them for the stored
     * string and tags of tokens the tokenizer marked with their type.
     */
    SplitAnalyzer       splitAnalyzer;
    ConcatAnalyzer      concatAnalyzer;
    ClearAnalyzer       clearAnalyzer;
 
    /**
      * KMAAnalyzer constructor
      */
    public KMAAnalyzer(String resourcesHome)
    {
        // System dictionaries sit under resourcesHome/system and the three user dictionaries under
        // resourcesHome/user, joined with a plain '/'.
        String morphbasicFile = resourcesHome + "/system/morphbasic.dic";
        
        String posmle1File = resourcesHome + "/system/posmle1.dic";
        String posmle2File = resourcesHome + "/system/posmle2.dic";
        String posmle3File = resourcesHome + "/system/posmle3.dic";
        String posmle4File = resourcesHome + "/system/posmle4.dic";
        String startprobFile = resourcesHome + "/system/startprob.dic";
        
        String morphlistFile = resourcesHome + "/system/morphlist.dic";
        
        String vPairFile = resourcesHome + "/system/vpair.dic";
        String pairFile = resourcesHome + "/system/pair.dic";
        
        String splitFile = resourcesHome + "/user/split.dic";
        String concatFile = resourcesHome + "/user/concat.dic";
        String clearFile = resourcesHome + "/user/clear.dic";
        
        // The morph list learner is given the basic morph dictionary as well as its own list.
        morphListLearner = new MorphListLearner(morphlistFile, morphbasicFile);
        morphBasicLearner = new MorphBasicLearner(morphbasicFile);
        
        // Four POS model dictionaries plus the start-probability dictionary supply the start,
        // tag-to-tag (move) and tag-to-word (occur) values that getProb and classify read.
        pOSLearner = new POSLearner(posmle1File, posmle2File, posmle3File, posmle4File, startprobFile);
        pairLearner = new PairLearner(vPairFile, pairFile);

        splitAnalyzer = new SplitAnalyzer(splitFile);
        concatAnalyzer = new ConcatAnalyzer(concatFile);
        clearAnalyzer = new ClearAnalyzer(clearFile);
    }
    
    /**
      * Hangul morph analyze by AnalyzeMatrix Dictionary
      *
      * @param text string which will be looked up
      * @return Candidates   AnalyzeMatrix table searched by token
      * @see Candidates
      */
    public Candidates getMDictionary(String text) throws Exception
    {
        Candidates candidates;
        
        candidates = new Candidates(text);
        // The whole text is looked up as one unit; each tag listed for it yields one Candidate
        // spanning the full text, so an entry with two tags gives two Candidates.
        MorphList morphList = MorphBasicLearner.get(text);
        
        if(morphList != null)
        {
            // 매트릭스 후보가 있음.
            int size = morphList.size();
            for(int i = 0; i < size; i++)
            {
                candidates.add(new Candidate(text, morphList.getTag(i)));
            }
            
            return candidates;
        }
        
        // Without an entry the set still holds one Candidate of the bare text, so callers never
        // receive null or an empty set from here.
        candidates.add(new Candidate(text));
        return candidates;
        
    } // getMDictionary
    
    
    /**
      * Hangul morph analyze by InfReaplceDics matrix dictionary
      *
      * @param text Query Text which will be analyzed
      * @return List Irregular conjuction/Replace table
      */
    public List<Candidates> getIRDictionary(String text, String nextStr) throws Exception
    {
        int i, j;
        
        List<Candidates> candidatesList = new ArrayList<Candidates>();
        
        // Each Morphs entry is one way to split the text into tagged morphemes and becomes its own
        // Candidates element in the returned list.
        MorphsList morphsList = MorphListLearner.get(text);
        
        if(morphsList != null)
        {
            // 매트릭스 후보가 있음.
            int size = morphsList.size();
        
            for(i = 0; i < size; i++)
            {
                Candidates candidates = new Candidates(text);

                Morphs morphs = morphsList.get(i);
                
                for(j = 0; j < morphs.size(); j++)
                {
                    Morph morph = morphs.get(j);
                    
                    // The first morpheme seeds the chain; each later morpheme is wrapped alone and
                    // joined on, passing the character that follows it so join can judge the
                    // boundary.
                    if(j == 0)
                    {
                        candidates.add(new Candidate(morph.getMorph(), morph.getTag()));
                    }
                    else
                    {
                        Candidates tempCandidates = new Candidates();
                        tempCandidates.add(new Candidate(morph.getMorph(), morph.getTag()));
                        
                        String next = null;
                        // Lookahead is the first character of the next morpheme, or for the last
                        // morpheme the caller's nextStr, the character after the text; for
                        // morphemes a, b, c the joins see b's and c's first characters, then
                        // nextStr.
                        if(j < morphs.size() - 1)
                        {
                            next = morphs.get(j + 1).getMorph().substring(0, 1);
                        }
                        else
                        {
                            next = nextStr;
                        }
                        
                        candidates = candidates.join(tempCandidates, next);
                    }
                }
                
                // Each analysis covers the whole text, not its morphemes strung together.
                for(Candidate candidate : candidates) candidate.setStr(text);
                candidatesList.add(candidates);
            }
        }
        
        // The verb-pattern entry, or a bare Candidate of the text when there is none, is always
        // appended last, so the list holds one element more than the number of Morphs entries.
        Morphs morphs = MorphListLearner.getVPattern(text);
        
        if(morphs != null)
        {
            candidatesList.add(new Candidates(new Candidate(text, morphs)));
        }
        else
        {
            candidatesList.add(new Candidates(new Candidate(text)));
        }
        
        return candidatesList;
        
    } // getIRDictionary
        
    
    /**
     * Builds the Candidates for one token: Korean tokens merge the basic-dictionary tags with
     * every irregular/replace analysis and take the token's index, tokens of a user-dictionary
     * type get the string and tags that dictionary stores, and any other token becomes one
     * Candidate of itself.
     */
    private Candidates getCandidates(Token token, String nextStr) throws Exception
    {
        Candidates candidates;
        
        if(token.getTokenType() == TokenType.KOREAN)
        {
            candidates = getMDictionary(token.getStr());
            // Every Candidates from getIRDictionary, including its trailing verb-pattern or bare
            // entry, is joined into the dictionary result.
            List<Candidates> verbCandidates = getIRDictionary(token.getStr(), nextStr);

            for(int i = 0; i < verbCandidates.size(); i++)
            {
                candidates.join(verbCandidates.get(i));
            }

            if(candidates == null)
            {
                Candidate candidate = new Candidate(token);
                candidates = new Candidates(token.getStr(), candidate);
                return candidates;
            }
            
            candidates.setIndex(token.getIndex());
        }
        else
        {
            // 사용자사전에서 후보 설정
            // 분리 사전, 접합 사전, 전용 사전

            candidates = null;
            String text;
            
            if(token.getTokenType() == TokenType.SPLITUSERDIC)
            {
                // The split and clear dictionaries map the token to their stored string and POS
                // tags, giving one Candidate.
                text = splitAnalyzer.getStr(token.getStr());
                candidates = new Candidates(text, new Candidate(text, splitAnalyzer.getPostag(text)));
            }

            else if(token.getTokenType() == TokenType.CONCATUSERDIC)
            {
                Morphs morphs = new Morphs();
                // The concat entry is a space-separated list of items such as surface/TAG,
                // surface/TAG+surface/TAG or a bare surface; every item adds its morphemes in
                // order to one Morphs, and a missing tag defaults to NNG.
                text = concatAnalyzer.getStr(token.getStr());
                String[] arr = text.split(" ");
                String[] arrTemp;
                boolean all;
                
                for(int i = 0; i < arr.length; i++)
                {
                    all = true;
                    // '+'가 있으면 여러 형태소를 가진 놈임

                    if(arr[i].indexOf("+") >= 0)
                    {
                        arrTemp = arr[i].split("\\+");
                        all = true;

                        for(int j = 0; j < arrTemp.length; j++)
                        {
                            // indexOf("/") <= 0 holds when a part has no slash or starts with one;
                            // then the item is not split on '+' and is read as one surface/TAG
                            // pair.
                            if(arrTemp[j].indexOf("/") <= 0) all = false;
                        }

                        // Example: "A/NNP+B/JKS" gives morphemes A/NNP and B/JKS, while "A+B/JKS"
                        // fails the check and is split only on '/', giving the surface A+B tagged
                        // JKS.
                        if(all == true)
                        {
                            for(int p = 0; p < arrTemp.length; p++)
                            {
                                String[] arrTempTemp = arrTemp[p].split("/");
                                
                                // A part with a single piece after splitting on '/' is tagged NNG;
                                // pieces past the second are ignored, so "A/NNP/X" reads as A/NNP.
                                if(arrTempTemp.length == 1)
                                {
                                    morphs.add(new Morph(arrTempTemp[0], TAG.NNG));
                                }
                                else
                                {
                                    morphs.add(new Morph(arrTempTemp[0], TAG.valueOf(arrTempTemp[1])));
                                }
                            }
                        }
                        else
                        {
                            String[] arrTemp2 = arr[i].split("/");
                            if(arrTemp2.length == 1)
                            {
                                morphs.add(new Morph(arrTemp2[0], TAG.NNG));
                            }
                            else
                            {
                                morphs.add(new Morph(arrTemp2[0], TAG.valueOf(arrTemp2[1])));
                            }
                        }
                    }
                    else
                    {
                        String[] arrTemp2 = arr[i].split("/");
                        if(arrTemp2.length == 1)
                        {
                            morphs.add(new Morph(arrTemp2[0], TAG.NNG));
                        }
                        else
                        {
                            morphs.add(new Morph(arrTemp2[0], TAG.valueOf(arrTemp2[1])));
                        }
                    }
                }

                // The whole Morphs becomes one Candidate for the entry's text, returned at once.
                candidates = new Candidates(text, new Candidate(text, morphs));
                return candidates;
            }
            else if(token.getTokenType() == TokenType.CLEARUSERDIC)
            {
                text = clearAnalyzer.getStr(token.getStr());
                candidates = new Candidates(text, new Candidate(text, clearAnalyzer.getPostag(text)));
            }
            else
            {
                // Tokens of any other type become one Candidate built from the token itself.
                candidates = new Candidates(token.getStr(), new Candidate(token));
            }
        }
        
        return candidates;
    }
    
      /**
      * 매트릭스를 탐색에 따른 확률 계산 함수
      * @param pMorpheme 전 은닉 상태
      * @param candidate 후보가 될 은닉 상태
      * @param preProb 전체 확률
      */
    private void getProb(Morpheme pMorpheme, Candidate candidate, double preProb) throws UnsupportedEncodingException
    {
        // Fills in each morpheme's move and occur values and sets the Candidate's score to preProb
        // times the normalized values, chaining each morpheme's move value from the tag of the
        // morpheme to its left (pMorpheme for the first).
        double moveProb;    // POSLearner.getPTag1Tag1
        double occurProb;   // POSLearner.getTagWord
        
        TAG pTag = TAG.FIR;
        if(pMorpheme != null) pTag = pMorpheme.getPosTag();
        
        // UNK인 경우 확률값은 0에 가깝게
        if(candidate.get(0).isTag(TAG.U))
        {
            // U인 음소임, U가 오면 0에 가까운 값을 넣는다.
            moveProb = Util.SPARSE;
            // A first morpheme tagged U gets the SPARSE constant for both values and is scored
            // without any lookup, pulling the score close to zero.
            candidate.get(0).setMoveProb(moveProb);
            occurProb = Util.SPARSE;
            candidate.get(0).setOccurProb(occurProb);
            candidate.setProb(preProb * Util.normalizeProb(moveProb) * Util.normalizeProb(occurProb));
        }
        else if(pMorpheme == null)
        {
            // With no previous morpheme, preProb is the start value from classify; it is stored as
            // the move value rather than multiplied in again, so the score is preProb times the
            // normalized occur value.
            candidate.get(0).setMoveProb(preProb);
            occurProb = POSLearner.getTag1Word1(candidate.get(0).getPosTag().toString(), candidate.get(0).getStr());
            candidate.get(0).setOccurProb(occurProb);
            candidate.setProb(preProb * Util.normalizeProb(occurProb));
        }
        else
        {
            // Otherwise the move value comes from the previous morpheme's tag into this one's tag.
            moveProb = POSLearner.getPTag1Tag1(pMorpheme.getPosTag().toString(), candidate.get(0).getPosTag().toString());
            candidate.get(0).setMoveProb(moveProb);
            occurProb = POSLearner.getTag1Word1(candidate.get(0).getPosTag().toString(), candidate.get(0).getStr());
            candidate.get(0).setOccurProb(occurProb);
            candidate.setProb(preProb * Util.normalizeProb(moveProb) * Util.normalizeProb(occurProb));
        }
        
        // From here pMorpheme tracks the morpheme just scored inside this Candidate, so each later
        // morpheme is chained to its left neighbour.
        pMorpheme = candidate.get(0);
        
        for(int i = 1; i < candidate.size(); i++)
        {
            // 체언 뒤의 VX는 확률 계산 동안 VV로 취급
            if(candidate.get(i - 1) != null && candidate.get(i - 1).isTag(TAG.N) && candidate.get(i).isTag(TAG.VX))
                candidate.get(i).setPosTag(TAG.VV);
            
            // UNK인 경우 확률값은 0에 가깝게
            if(candidate.get(i).isTag(TAG.U))
            {
                // U인 음소임, U가 오면 0에 가까운 값을 넣는다.
                moveProb = Util.SPARSE;
                // A later morpheme tagged U gets SPARSE as its move value.
                candidate.get(i).setMoveProb(moveProb);
                occurProb = Util.SPARSE;
            }
            else
            {
                // Move value from the left neighbour's tag into this one, looked up while a VX
                // after N is still posing as VV.
                moveProb = POSLearner.getPTag1Tag1(pMorpheme.getPosTag().toString(), candidate.get(i).getPosTag().toString());
                candidate.get(i).setMoveProb(moveProb);

                // When the Candidate's first morpheme has a tag starting with N, a later "한"
                // tagged NNG has its move value scaled by SPARSE, making that reading nearly
                // impossible.
                pTag = candidate.get(0).getPosTag();
                if(pTag.toString().charAt(0) == 'N')
                {
                    // 체언으로 시작하는 후보의 "한"/NNG는 거의 배제
                    if(candidate.get(i).getStr().equals("한") && candidate.get(i).isTag(TAG.NNG))
                    {
                        moveProb *= Util.SPARSE;
                    }
                }
            }
            
            // Occur value of this morpheme's tag with its surface string, looked up with any
            // temporary VV still in place.
            occurProb = POSLearner.getTag1Word1(candidate.get(i).getPosTag().toString(), candidate.get(i).getStr());
            candidate.get(i).setOccurProb(occurProb);
            
            // The score accumulates multiplicatively, so a single near-zero factor sinks the whole
            // Candidate.
            candidate.setProb(candidate.getProb() * Util.normalizeProb(moveProb) * Util.normalizeProb(occurProb));
            
            // 위에서 VV로 바꾼 태그를 VX로 되돌림
            if(candidate.get(i - 1) != null && candidate.get(i - 1).isTag(TAG.N) && candidate.get(i).isTag(TAG.VV))
                candidate.get(i).setPosTag(TAG.VX);
            
            pMorpheme = candidate.get(i);
        }
        
        candidate.setProb(candidate.getProb() * Math.pow(1.0, candidate.size() - candidate.getBlankcount() - 1));
        
    } // getProb
    
    
      /**
       * Viterbi search over positions: delta_now[j] is the best score of any path ending in
       * Candidate j of the current position, and back_track[i][j] records which Candidate of
       * position i-1 produced it. Returns, for each position, the index of the Candidate on the
       * best path. The list must be non-empty and no Candidates may hold more than MaxCandidate
       * entries, since j indexes arrays of that length.
       */
      public int[] classify(List<Candidates> candidatesList, int MaxCandidate) throws UnsupportedEncodingException
      {
        int[][] back_track = new int[candidatesList.size()][MaxCandidate];
        double[] delta_prev = new double[MaxCandidate];
        double[] delta_now = new double[MaxCandidate];
        double max_value = 1.0;
        int index_of_end_back = -1; // 후진 추적의 처음, 즉 back_track_index
        int[] induct_result = new int[candidatesList.size()];
        
        double startProb;
        Candidates candidates;
        
        // 초기화
        candidates = candidatesList.get(0);
        // Position 0 is scored from the start value of each Candidate's first tag, with no
        // previous morpheme.
        for(int i = 0; i < candidates.size() && i < MaxCandidate; i++)
        {
            Candidate candidate = candidates.get(i);
            Morpheme pMorpheme = null;
            startProb = Util.normalizeProb(POSLearner.getStartProb(candidate.getFirstMorpheme().getPosTag()));
            getProb(pMorpheme, candidate, startProb);
            delta_now[i] = candidate.getProb();
            // Row 0 has no predecessor; the backtrace reads only rows 1 and up, so these markers
            // are never used.
            back_track[0][i] = Integer.MIN_VALUE;
        }
        
        // With one position there is nothing to chain: its Candidates are sorted by score and
        // index 0, now the best, is returned.
        if(candidatesList.size() == 1)
        {
            candidatesList.get(0).sortByProb();
            induct_result[0] = 0;
            return induct_result;
        }
        
        Candidate pCandidate;
        for(int i = 1; i < candidatesList.size(); i++)
        {
            for(int idx = 0; idx < MaxCandidate; idx++)
            {
                // Slots are reset to Integer.MIN_VALUE so a position with fewer Candidates than
                // the last cannot win through stale scores in unused slots.
                delta_prev[idx] = delta_now[idx];
                delta_now[idx] = Integer.MIN_VALUE;
            }
            
            candidates = candidatesList.get(i);
            
            for(int j = 0; j < candidates.size(); j++)
            {
                Candidate candidate = candidates.get(j);
                // Each predecessor's result is compared with log(Double.MIN_VALUE), about -744; if
                // none exceeds it, back_track keeps its default 0 for this Candidate.
                max_value = Math.log(Double.MIN_VALUE);
                
                for(int idx = 0; idx < candidatesList.get(i - 1).size() && idx < MaxCandidate; idx++)
                {
                    pCandidate = candidatesList.get(i - 1).get(idx);
                    Morpheme pMorpheme = pCandidate.getLastMorpheme();
                    // getProb rescores the Candidate from this predecessor's last morpheme and
                    // accumulated score, overwriting its stored prob, so after the loop that prob
                    // reflects the last predecessor tried while max_value holds the best.
                    getProb(pMorpheme, candidate, delta_prev[idx]);                   
             
                    if(max_value < candidate.getProb())
                    {
                        max_value = candidate.getProb();
                        back_track[i][j] = idx;
                    }
                }
                
                delta_now[j] = max_value;
            }
        }
        
        // The end point is the slot with the highest final score; ties keep the lower index, and
        // when slot 0 wins the last result stays at its default 0.
        double best_score = delta_now[0];
        index_of_end_back = 0;
        
        for(int idx = 1; idx < MaxCandidate; idx++)
        {
            if(best_score < delta_now[idx])
            {
                best_score = delta_now[idx];
                index_of_end_back = idx;
                induct_result[candidatesList.size() - 1] = idx;
            }
        }
        
        // Walks back: each position's choice is the predecessor recorded for the choice after it,
        // e.g. with three positions, end slot 2, back_track[2][2] = 1 and back_track[1][1] = 0
        // give {0, 1, 2}.
        for(int t = candidatesList.size() - 2; t >= 0; t--)
        {
            induct_result[t] = back_track[t + 1][index_of_end_back];
            index_of_end_back = induct_result[t];
        }
        
        return induct_result;
    } // classify
    
    
    /**
     * Rewrites the text through the split, concat and clear dictionaries in that order, each
     * seeing the previous one's output; analyze calls it before tokenizing.
     */
    public String applyUserDic(String text)
    {
        text = splitAnalyzer.apply(text);
        text = concatAnalyzer.apply(text);
        text = clearAnalyzer.apply(text);

        return text;
    }
    
    /**
     * Runs the restore step of the same three dictionaries, in the same split, concat, clear order
     * as applyUserDic.
     */
    public String restoreUserDic(String text)
    {
        text = splitAnalyzer.restore(text);
        text = concatAnalyzer.restore(text);
        text = clearAnalyzer.restore(text);
        
        return text;
    }

    /**
      * 사용자 질의어를 분석 공통부분 메소드
      */
    public Sentences analyze(String text) throws Exception
    {
        text = text.trim();
        // Blank input yields null rather than an empty Sentences.
        if(text == null || text.equals(""))
        {
            return null;
        }
        
        List<Candidates> candidatesList = new ArrayList<Candidates>();
        List<Candidates> tempCandidates;
        
        // The text is rewritten before tokenizing, and the tokenizer receives the same three
        // analyzers so it can type the tokens they produced.
        text = applyUserDic(text);
        
        // 토크나이저를 이용하여 TokenList 작성
        List<Token> tokenList = Tokenizer.tokenize(text, splitAnalyzer, concatAnalyzer, clearAnalyzer);
        
        // 각 토큰에 대해 analyze 수행
        Token token;
        Token nextToken = null;

        int size = tokenList.size();
        // Each token is analyzed with its successor so its last character can be judged against
        // the next token's first character; the last token gets null.
        for(int i = 0; i < size; i++)
        {
            token = tokenList.get(i);
            
            if(i < size - 1)
            {
                nextToken = tokenList.get(i + 1);
            }
            else
            {
                nextToken = null;
            }
            
            // One token may yield several position entries when a long Korean token is cut into
            // pieces; all are appended in order.
            tempCandidates = analyze(token, nextToken);
            for(int j = 0, listSize = tempCandidates.size(); j < listSize; j++)
            {
                candidatesList.add(tempCandidates.get(j));
            }
        }
        
        // postProcess로 리스트 길이가 2이상인 것중 아닌 것을 정리 (길이 1인 것만 남김)
        postProcess(candidatesList);
        
        // 비터비에 결과 1-best라면 0번이고 언어모델링 한다면 다른 숫자, 1-of(2에서의의 1of)은 1 1-of(3에서의의 의)라면 2
        Sentences sentences = analyzeSentence(candidatesList, 0);
        return sentences;
    }
    
    
    /**
      * 사용자 질의어를 분석 공통부분 메소드
      */
    public Sentences analyzeSentence(List<Candidates> candidatesList, int idx) throws Exception
    {
        // A missing or empty list yields null.
        if(candidatesList == null || candidatesList.size() < 1)
        {
            return null;
        }
        
        Sentences sentences = new Sentences();
        Candidates current = null;
        Word word = null;   // lastWord가 아니라, 바로 전에 add된 것, 컴바인이 아닌 것에 대해서도 적용되어야 하므로 변수로 놔두어야 한다.
        Word pWord = null;   // lastWord가 아니라, 바로 전에 add된 것, 컴바인이 아닌 것에 대해서도 적용되어야 하므로 변수로 놔두어야 한다.
        Sentence sentence = null;
        
        for(int i = 0; i < candidatesList.size(); i++)
        {
            current = candidatesList.get(i);
            
            // 해당 인덱스가 없으면~
            if(current.size() < idx)
            {
                // The whole call yields null when a position holds fewer Candidates than idx; with
                // idx 0 this never triggers.
                return null;
            }
            // 단어가 없는거면 (공백)
            else if(current.get(idx).get(0).getStr().trim().equals("") &&
            (current.get(idx).get(0).getPosTag() == TAG.UNK || current.get(idx).get(0).getPosTag() == TAG.BLK))
            {
                // Positions whose chosen first morpheme is whitespace tagged UNK or BLK add
                // nothing and do not break adjacency bookkeeping.
                continue;
            }
            else
            {
                if(sentence == null)
                {
                    // A sentence is opened at the first non-blank position after the previous one
                    // closed.
                    sentence = new Sentence();
                }
                
                // 형태소 분석 결과를 토대로 문장과 단어를 자르고 붙이는 루틴
                if(pWord != null && (pWord.getFirstIndex() + pWord.getStr().length()) == current.get(idx).getFirstIndex())
                {
                    // Touching test: the previous word's start index plus its length equals this
                    // analysis's start, e.g. a word at index 3 of length 2 absorbs an analysis
                    // starting at 5, and its text is added to the sentence with false.
                    word.addAll(current.get(idx));
                    word.setLastMorpheme(current.get(idx));
                    word.setStr(word.getStr() + current.getStr());
                    sentence.addSentence(current.getStr(), false);
                }
                else
                {
                    // Otherwise a new word starts and becomes pWord for the next touching test.
                    word = new Word(current.getStr(), current.get(idx));
                    sentence.add(word);
                    sentence.addSentence(current.getStr());
                    pWord = word;
                }
                
                // After a word that isEnding reports, following positions starting with '.', '!'
                // or '?' are taken in and the sentence is closed after each; the first other
                // position stops the scan without closing the sentence.
                if(word.isEnding())
                {
                    if(i < (candidatesList.size() - 1))
                    {
                        while(true)
                        {
                            if(i >= candidatesList.size() - 1) break;
                            
                            current = candidatesList.get(i + 1);

                            // 문장부호로 시작하지 않으면 종료
                            if(!current.getStr().startsWith(".") && !current.getStr().startsWith("!") && !current.getStr().startsWith("?"))
                            {
                                break;
                            }
                            
                            // Punctuation touching the word is merged into it; detached
                            // punctuation becomes a word of its own.
                            if((word.getFirstIndex() + word.getStr().length()) == current.get(0).getFirstIndex())
                            {
                                word.addAll(current.get(0));
                                word.setStr(word.getStr() + current.getStr());
                                
                                // After one pass through this loop sentence is null, so touching
                                // punctuation is appended to the sentence just stored.
                                if(sentence == null)
                                {
                                    sentences.get(sentences.size() - 1).addSentence(current.getStr());
                                }
                                else
                                {
                                    sentence.addSentence(current.getStr(), false);
                                }
                            }
                            else
                            {
                                sentence.addSentence(current.getStr());
                                sentence.add(new Word(current.getStr(), current.get(0)));
                            }
                            // Moves the outer loop past the punctuation just consumed.
                            i++;
                            
                            // The sentence is stored and both sentence and pWord reset, so the
                            // next non-blank position starts a new sentence and word.
                            if(sentence != null)
                            {
                                sentences.add(sentence);
                            }
                            sentence = null;
                            pWord = null;
                        }
                    }
                }
            }
        }
        
        // 마지막 짜투리라면 포함시킨다.
        if(sentence != null && sentence.size() > 0)
        {
            // Text after the last closed sentence is kept as a final sentence when it holds any
            // words.
            sentences.add(sentence);
        }
        
        return sentences;
    }
    
    
    /**
     * Narrows candidatesList in place to one Candidate per position and returns it: first it drops
     * whole positions and multi-morpheme Candidates rejected by the abnormal-tag checks, then runs
     * classify over runs of positions and keeps only the chosen Candidate at each.
     */
    public List<Candidates> postProcess(List<Candidates> candidatesList) throws Exception
    {
        int MaxCandidate = 0;
        int ujulcount;
        int start;
        Candidates prevCandidates = null;
        
        if(candidatesList == null || candidatesList.size() < 1)
        {
            return null;
        }
        
        // size is the list length before any removal and gates the per-Candidate check, so a
        // one-position list keeps all its Candidates.
        int size = candidatesList.size();
        for(int i = 0; i < candidatesList.size(); i++)
        {   
            Candidates candidates = candidatesList.get(i);
            
            if(MaxCandidate < candidates.size())
            {
                // MaxCandidate is taken before this position is pruned, and sizes only shrink
                // afterwards, so it bounds every size classify later sees.
                MaxCandidate = candidates.size();
            }
            
            // 이상해 보이는 결과 삭제 체크
            if(candidates.checkAbnormalTag(prevCandidates))
            {
                // After a removal i points at the preceding position, which becomes
                // prevCandidates, and the loop resumes at the same index, now holding the next
                // position.
                candidatesList.remove(i);
                i--;
            }
            
            prevCandidates = candidatesList.get(i);
            
            for(int j = 0; j < candidates.size(); j++)
            {
                // Only Candidates of more than one morpheme are tested for an odd last tag;
                // removal steps j back so no entry is skipped.
                if(size != 1 && candidates.get(j).size() != 1)
                {                    
                    // 이상해 보이는 결과 삭제 체크
                    if(candidates.get(j).checkAbnormalLastTag())
                    {
                        candidates.remove(j);
                        j--;
                    }
                }
            }
        }
        
        boolean finishSentence = false;
        List<Candidates> tempCandidateMorphList = new ArrayList<Candidates>();
        
        ujulcount = 0;
        start = 0;
        for(int i = 0; i < candidatesList.size(); i++)
        {
            // Runs are cut at a position whose first Candidate is a single "." tagged SF, or when
            // ujulcount reaches 100; since it resets whenever i is a multiple of 100, forced cuts
            // fall at i = 99, 199 and so on, e.g. a period at 10 gives runs 0 to 10 and 11 to 99.
            if((i % 100) == 0) ujulcount = 0;

            ujulcount++;
            
            Candidates candidateMorphList = candidatesList.get(i);
            
            if(ujulcount == 100 || (candidateMorphList.get(0).size() == 1
            && candidateMorphList.get(0).getFirstMorpheme().getStr().equals(".") && candidateMorphList.get(0).getFirstMorpheme().isTag(TAG.SF)))
            {
                // The cutting position belongs to the run it ends.
                tempCandidateMorphList.add(candidateMorphList);

                // classify 및 트리거 밑의 리스트 처리
                int [] reduction = classify(tempCandidateMorphList, MaxCandidate);

                for(int j = start; j < (start + reduction.length); j++)
                {
                    int idx = reduction[j - start];

                    size = candidatesList.get(j).size();
                    
                    // Positions with one Candidate are left alone; an index past the end falls
                    // back to 0, and removal runs from the back so the kept index stays valid.
                    if(size != 1)
                    {
                        if(idx >= size)
                        {
                            idx = 0;
                        }
                        
                        for(int k = size - 1; k >= 0; k--) if(idx != k) candidatesList.get(j).remove(k);
                    }
                }
                
                // 길이가 2이상인 것중 1개만 남기고 삭제 DEFAULT: 갯수가 많은 과거 형태로
                start = start + reduction.length;
                reduction = null;
                // start already points at the first position of the next run; a fresh list
                // collects it.
                tempCandidateMorphList.clear();
                tempCandidateMorphList = null;
                tempCandidateMorphList = new ArrayList<Candidates>();

                // Marks that the last position closed a run, so no trailing run is left.
                finishSentence = true;
            }
            else
            {
                finishSentence = false;
                tempCandidateMorphList.add(candidatesList.get(i));
            }
        }

        if(finishSentence == false)
        {
            // A trailing run not ended by a cut is classified the same way, position start + r
            // taking reduction[r].
            int [] reduction = classify(tempCandidateMorphList, MaxCandidate);
            
            for(int r = 0; r < reduction.length; r++)
            {
                int idx = reduction[r];
            
                size = candidatesList.get(start + r).size();
                
                // DEFAULT: 갯수가 많은 과거 형태로
                if(size != 1)
                {
                    if(idx >= size)   idx = 0;
                    
                    for(int j = size - 1; j >= 0; j--)
                    {
                        if(idx != j) candidatesList.get(start + r).remove(j);
                    }
                }
            }
        }
        
        return candidatesList;
    }
    

    /**
      * 사용자 질의어를 분석하는 공통부분 메소드
      */
    List<Candidates> analyze(Token token) throws Exception
    {
        // No next token, so no lookahead past the token's end.
        return analyze(token, null);
    }
    
    /**
     * Analyzes one token into one or more position entries. Non-Korean tokens go straight to
     * getCandidates. Korean tokens are segmented by dynamic programming over prefixes:
     * tempCandidates[e-1] holds the analyses of the first e characters, built from the whole
     * prefix looked up directly plus every split into an already analyzed shorter prefix and a
     * looked-up tail.
     */
    List<Candidates> analyze(Token token, Token nextToken) throws Exception
    {
        List<Candidates> candidatesList = new ArrayList<Candidates>();
        String nextStr = "";
        
        if(!token.isTokenType(TokenType.KOREAN))
        {
            // The lookahead for a non-Korean token is the first character of the next token, or
            // empty at the end.
            if(nextToken != null)
            {
                nextStr = nextToken.getStr().substring(0, 1);
            }
            // 한글이 아닌 경우
            Candidates candidates = getCandidates(token, nextStr);
            candidatesList.add(candidates);
            return candidatesList;
        }
        
        String string = token.getStr();
        int strlen = string.length();
        int position;
        
        Candidates pCandidates;
        Candidates nCandidates;
        Candidates candidates = null;
        Candidates[] newExps;
        Candidates[] tempCandidates = new Candidates[strlen];
        
        String substr = null;
        String tail = null;
        
        // endposition is the length of the prefix being analyzed; position is the text index of
        // the string's first character, moved forward whenever a head is cut off.
        int endposition = 1;
        position = token.getIndex();
        
        while(endposition <= strlen)
        {
            substr = string.substring(0, endposition);
            
            if(endposition < strlen)
            {
                // Inside the token the lookahead is the character right after the prefix.
                nextStr = string.substring(endposition, endposition + 1);
            }
            else
            {
                // At the token's end it is the first character of the next token, if any.
                nextStr = (nextToken != null) ? nextToken.getStr().substring(0, 1) : "";
            }

            // The whole prefix is looked up as one unit.
            token = new Token(substr, TokenType.KOREAN, position); // head
            tempCandidates[endposition - 1] = getCandidates(token, nextStr);
            Candidates thisCandidates = tempCandidates[endposition - 1];
            
            // For a prefix "abc", besides "abc" itself the analyses of "a" are joined with "bc"
            // and those of "ab" with "c", all merged into tempCandidates[2]; each tail token's
            // index is position plus the cut point.
            for(int idx = 1; idx < endposition; idx++)
            {                
                tail = substr.substring(idx, endposition);
                
                token = new Token(tail, TokenType.KOREAN, position + idx); // tail
                nCandidates = getCandidates(token, nextStr);
                
                pCandidates = tempCandidates[idx - 1];
                
                candidates = pCandidates.join(nCandidates, nextStr);
                
                thisCandidates.join(candidates);
            }

            // Since endposition < strlen here, the length tests reduce to a prefix of at least 11
            // characters that isComplete reports; its common head is then cut off and emitted as a
            // finished position.
            if(endposition != strlen && thisCandidates.isComplete())
            {
                if(endposition >= 11 && strlen > 5 && endposition > 4)
                {    
                    String strHead = thisCandidates.getCommonHead();

                    if(strHead != null)
                    {
                        // 전체 질의어가 6 이상이고, tempCandidates[endposition - 1] 단독항목으로 완결된 문자열을 만났을 경우 이전 것을 자동으로 복사해 둠.
                        int headLen = strHead.length();
                        String tailStr = thisCandidates.getStr().substring(headLen);

                        // joinAt splits the Candidates at the head: element 0 covers the head,
                        // element 1 the rest.
                        Candidates[] meHeadTail = thisCandidates.joinAt(strHead, position, tailStr, position + headLen);
                        
                        // headME는 나(Main)를 포함하는 앞부분(Head)이므로 리스트에 먼저 추가하고
                        // headTail은 그 나머지(Tail) 부분
                        Candidates headME = meHeadTail[0];
                        candidatesList.add(headME);
                        
                        newExps = new Candidates[endposition - headLen];

                        Candidates headTail;
                        // Rebuilds the tail analyses: for each k from headLen, the tail half of
                        // tempCandidates[k] covers the first l + 1 characters after the head, e.g.
                        // a 12-character prefix with a 5-character head yields 7 entries for tails
                        // of length 1 to 7.
                        for(int k = headLen, l = 0; k < endposition; k++, l++)
                        {
                            meHeadTail = tempCandidates[k].joinAt(strHead, position, tailStr.substring(0, l + 1), position + headLen);
                            headTail = meHeadTail[1];
                            newExps[l] = headTail;
                        }

                        // 나머지 문자열에 남은 것에 대해서도 나(Main)를 포함하는 단어가 또 나올 수 있음.
                        position += strHead.length(); 
                        // The rest of the token becomes the new string whose first entries are the
                        // rebuilt tails, so segmentation resumes at the first unseen character
                        // instead of starting over.
                        string = string.substring(strHead.length());
                        strlen = string.length();
                        tempCandidates = new Candidates[strlen];
                        endposition = 0;
                        
                        int size = newExps.length;
                        for(int j = 0; j < size; j++)
                        {
                            tempCandidates[j] = newExps[j];
                        }
                        
                        // With endposition at the tail length, the increment below continues with
                        // the first prefix not yet analyzed, e.g. length 8 after 7 rebuilt tails.
                        endposition = tailStr.length();
                    }
                }
            }
            endposition++;
        }
        
        // The analysis of the whole remaining string is the last entry; an empty token skips the
        // loop, leaves endposition at 1 and adds nothing.
        if(endposition > 1)
        {
            // 리스트에 후보 추가
            candidatesList.add(tempCandidates[tempCandidates.length - 1]);
        }
        
        // 이상해 보이는 결과를 정리하고, 후보가 없으면 토큰 자체를 후보로 둠
        int size = candidatesList.size();
        // size counts this token's entries; multi-morpheme Candidates are tested for abnormal tags
        // only when the token was cut into more than one entry.
        for(int i = 0; i < size; i++)
        {
            Candidates tmpCandidates = candidatesList.get(i);
            
            if(tmpCandidates.size() != 0)
            {
                for(int j = 0; j < tmpCandidates.size(); j++)
                {
                    if(size != 1 && tmpCandidates.get(j).size() != 1)
                    {
                        // 이상해 보이는 결과 삭제 체크
                        if(tmpCandidates.get(j).checkAbnormalTag())
                        {
                            tmpCandidates.remove(j);
                            j--;
                        }
                    }
                }
            }
            else
            {
                // An emptied entry gets one Candidate of its own string, indexed by token, which
                // here is the last sub-token built in the loop.
                tmpCandidates.add(new Candidate(new Token(tmpCandidates.getStr(), token.getIndex())));
            }
        }
        
        return candidatesList;
    }

}
