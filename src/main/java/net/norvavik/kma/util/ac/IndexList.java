package net.norvavik.kma.util.ac;

/**
 * <p>Description: map의 keyword index, integer 를 저장해 놓기위한 자료구조.</p>
 */

public class IndexList<E> {
    /**
     * The array buffer into which the elements of the IndexList are stored.
     * The capacity of the IndexList is the length of this array buffer.
     */
    private transient E[] elementData;

    /**
     * 배열을 늘릴 때의 최소 크기
     */
    private final static int minCapacity = 10;

    public IndexList(int initialCapacity) {
        super();
        if (initialCapacity < 0)
            throw new IllegalArgumentException("Illegal Capacity: "+
                                               initialCapacity);
        this.elementData = (E[]) new Object[initialCapacity];
    }

    public IndexList() {
        this(minCapacity);
    }

    /**
     * 현재 배열의 크기를 반환한다.
     * @return (int) 현재 배열의 크기
     */
    public int size() {
       // Returns the array capacity, not the number of stored elements.
       return elementData.length;
    }

    /**
     * E 객체를 offset값을 가지고 저장한다.
     * @param index
     * @param o
     */
    public void add(int index, E o) {
        // Grows the array if needed. A negative index throws ArrayIndexOutOfBoundsException on the
        // next line.
        RangeCheck(index);
        elementData[index] = o;
    }

    /**
     * Grows the array buffer if the given index is beyond its length.
     * This method does *not* check if the index is negative.
     */
    private void RangeCheck(int index) {
        if (index >= elementData.length){
            Object[] oldData = elementData;
            int oldCapacity = elementData.length;
            // Grows by half plus one, to at least 10 and at least index + 1. Example: capacity 10
            // and index 12 give 16; index 30 gives 31.
            int newCapacity = (oldCapacity * 3)/2 + 1;
            if (newCapacity < minCapacity)
                newCapacity = minCapacity;
            if (newCapacity <= index)
                newCapacity = index + 1;
            elementData = (E[]) new Object[newCapacity];
            System.arraycopy(oldData, 0, elementData, 0, oldData.length);
        }
    }

    /**
     * offset을 가지는 E객체를 반환한다.
     * @param index (int)
     * @return E
     */
    public E get(int index) {
        // Reading past the end also grows the array and returns null.
        RangeCheck(index);
        return elementData[index];
    }
}
