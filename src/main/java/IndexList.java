/**
 * Keeps two singly linked lists of item indices in one short array, a free list headed at the
 * second-last slot and a used list at the last, moved between by takeHead and relink; also lends
 * out 16 reused two-int scratch arrays.
 */
public final class IndexList
{
    private static int[][] pool;
    private static byte depth;
    
    static {
        IndexList.pool = new int[16][2];
        IndexList.depth = 0;
    }
    
    /**
     * Returns a zeroed scratch array; calls must pair with release in reverse order, and over 16
     * outstanding overflow the pool.
     */
    public static final int[] acquire() {
        ArrayUtil.clear(IndexList.pool[IndexList.depth]);
        return IndexList.pool[IndexList.depth++];
    }
    
    public static final void release() {
        --IndexList.depth;
    }
    
    public static short[] createList(final int n) {
        return initList(new short[n + 2]);
    }
    
    // Items are chained through their slots; the last two slots hold the list heads
    private static short[] initList(final short[] array) {
        final int n = array.length - 1;
        final int n2 = array.length - 2;
        final int n3 = array.length - 3;
        for (int i = 0; i < array.length - 3; ++i) {
            array[i] = (short)(i + 1);
        }
        // For n=3 this gives [1,2,-1,0,-1]: items 0 to 2 chained, free head 0, used list empty.
        array[n] = -1;
        array[n2] = 0;
        array[n3] = -1;
        return array;
    }
    
    /**
     * Moves the first free item to the used-list front and returns it; hasItems must be true
     * first.
     */
    public static int takeHead(final short[] array) {
        final int n = array.length - 1;
        final int n2 = array.length - 2;
        final short n3 = array[n];
        array[n] = array[n2];
        array[n2] = array[array[n2]];
        array[array[n]] = n3;
        return array[n];
    }
    
    /**
     * Moves the item after slot n onto the free list; after one takeHead, relink at slot 4
     * restores [1,2,-1,0,-1].
     */
    public static void relink(final short[] array, final int n) {
        final int n2 = array.length - 2;
        final short n3 = array[n2];
        array[n2] = array[n];
        array[n] = array[array[n]];
        array[array[n2]] = n3;
    }
    
    public static final int getHeadSlot(final short[] array) {
        return array.length - 1;
    }
    
    public static final boolean hasItems(final short[] array) {
        final short n = array[array.length - 2];
        boolean b = false;
        if (n != -1) {
            b = true;
        }
        return b;
    }
}
