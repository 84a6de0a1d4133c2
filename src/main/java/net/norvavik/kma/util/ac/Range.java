package net.norvavik.kma.util.ac;

/**
 * <p>시작/끝 index 범위</p>
 */
public class Range {
    /**
     * Plain holder of a start and an end index, both 0 until assigned.
     */
    int start;
    int end;
}
