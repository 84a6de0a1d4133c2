package net.norvavik.kma.util.ac;

import java.util.Comparator;

/**
 * <p>Description: 키워드 위치를 비교하여 순위를 지정하는 클래스</p>
 */
public class KeywordComparator implements Comparator {
    public KeywordComparator() {}
    @Override
    public int compare(Object o1, Object o2) {
        // Sorts by realStart, then the longer match first, as long as two ends differ by less than
        // 100. Example: start 2 and end 5 give 195; end 7 gives 193.
        int c1 = (((Keyword)o1).getRealStart()*100 - ((Keyword)o1).getEnd());
        int c2 = (((Keyword)o2).getRealStart()*100 - ((Keyword)o2).getEnd());

        int ret = 0;

        if( c2 < c1 ) ret = 1;
        else if( c1 < c2 ) ret = -1;

        // Equal keys are ordered by the keyword, so only the same keyword at the same place is 0.
        if( !o1.equals( o2 ) && ret == 0 ) ret = ((Keyword)o1).getKeyword().compareTo(((Keyword)o2).getKeyword());
        return ret;
    }
}
