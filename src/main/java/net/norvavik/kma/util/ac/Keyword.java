/*
 * Holds one match: the keyword, its exclusive end index in the text, the start derived from the
 * keyword's length, and the real text span, which can contain spaces, with its own start.
 * ConcatAC.find builds one per hit and orders and replaces hits by realStart.
 */
package net.norvavik.kma.util.ac;

import net.norvavik.kma.model.TAG;

/**
 * <p>Description: Common Class used Keywords </p>
 */
public class Keyword {
    private String keyword;      // keyword name
    private String realKeyword;  // 실제 검색대상이 되는 keyword
    private TAG posTag;          // 품사 태그

    private int end;             // keyword 출현 endIndex
    private int start;           // keyword 출현 startIndex
    private int realStart;       // 실제 검색대상이 되는 keyword startIndex

    /**
     * realKeyword and posTag stay null here.
     */
    public Keyword() {
        keyword = "";
        end = 0;
        this.realStart = 0;
        this.start = 0;
    }

    /**
     * start is derived from end, so ("ab", 5) gives start 3. realStart equals start until
     * setRealKeyword is called.
     */
    public Keyword(String keyword, int end) {
        this.keyword = keyword;
        this.realKeyword = keyword;
        this.end = end;
        start = this.end - keyword.length();
        this.realStart = this.start;
    }

    /**
     * realStart is not set here and stays 0, whatever start is.
     */
    public Keyword(String keyword, int start, int end, String realKeyword) {
        this.keyword = keyword;
        this.realKeyword = realKeyword;
        this.start = start;
        this.end = end;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Recomputes start but not realStart, so call setRealKeyword after changing end.
     */
    public void setEnd(int end) {
        this.end = end;
        start = this.end - keyword.length();
    }

    public void setPosTag(TAG posTag) {
        this.posTag = posTag;
    }

    public void setRealKeyword(String realKeyword) {
        // realStart is derived from the current end, so end must be set first: with end 5 and "a
        // b", realStart is 2.
        this.realStart = this.end - realKeyword.length();
        this.realKeyword = realKeyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRealKeyword() {
        return realKeyword;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public int getRealStart() {
        return realStart;
    }

    public TAG getPostag() {
        return posTag;
    }
}
