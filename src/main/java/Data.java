import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Data 
{
    private static DataInputStream s_in;
    private static  String s_path;

    /**
     * Opens a resource relative to the MIDlet's class, so ms_vDOND must be set first. The path is
     * kept so resetFile can reopen it.
     */
    static DataInputStream openFile(String a_path) throws IOException 
    {
		System.out.println("333333333----->");
        s_path = a_path;
					InputStream is = DealOrNoDeal.ms_vDOND.getClass().getResourceAsStream( s_path );
          s_in = new DataInputStream(is);
    	return s_in;
    }

    /**
     * The stream cannot rewind, so going back means reopening from the start.
     */
    static void resetFile() throws IOException
    {
        if (s_in != null) s_in.close();
        openFile( s_path );
    }

    static void skipFile(long distance ) throws IOException
    {
        long skip;
        // skip may move fewer bytes than asked, so it repeats until the whole distance is covered or the end is reached.
        for( ; distance > 0; distance -= skip)
        {
            skip = s_in.skip( distance );
            if (skip <= 0) break;
        }
    }

    /**
     * Positions count from the start of the resource: reopen, then skip forward.
     */
    static void seekFile(long a_absPosition) throws IOException
    {
        resetFile();
        skipFile(a_absPosition);
    }
    
///////////////// Vector stack handling ////////////////////

    private static final int VEC_MAX_STACK = 16;
    /**
     * At most 16 pooled vectors may be pushed at once, and each push needs a matching pop, since
     * the returned arrays are reused.
     */
    private static int[][] vec_stack = new int[VEC_MAX_STACK][2];
    private static byte vec_pointer = 0;

    static final void vec_resetStack() 
    {
        vec_pointer = 0;
    }

    static final int[] vec_push() 
    {
        FMath.vecReset(vec_stack[vec_pointer]);
        return vec_stack[vec_pointer++];
    }

    static final int[] vec_push(int[] a_src) 
    {
        FMath.vecCopy(a_src, vec_stack[vec_pointer]);
        return vec_stack[vec_pointer++];
    }

    static final void vec_pop() 
    {
        vec_pointer--;
    }

    static final void vec_pop(int a_num) 
    {
        vec_pointer -= a_num;
    }

/////////////////// Superlist handling ////////////////////       

    private static final int SL_LIST_OFFS = 1;
    private static final int SL_FREE_OFFS = 2;
    private static final int SL_LAST_OFFS = 3;
    private static final int SL_CONTROL_SIZE = 2; // list head & free head are control values

    /**
     * Nodes 0..capacity-1 each hold the index of the next node, with -1 ending a chain. The next
     * slot holds the free head and the last slot holds the list head. Capacity 3 gives
     * [1,2,-1,0,-1].
     */
    static short[] sl_create(int a_capacity) 
    {
        return sl_clear(new short[a_capacity + SL_CONTROL_SIZE]);
    }

    static short[] sl_clear(short[] a_list) 
    {
        int LIST = (a_list.length - SL_LIST_OFFS);
        int FREE = (a_list.length - SL_FREE_OFFS);
        int TAIL = (a_list.length - SL_LAST_OFFS);

        for (int i = 0; i < (a_list.length - SL_LAST_OFFS); i++) a_list[i] = (short)(i + 1);

        a_list[LIST] = -1;                // empty list
        a_list[FREE] = 0;                 // first free node
        a_list[TAIL] = -1;                // tail node

        return a_list;
    }

    static void sl_dump(short[] a_list)
    {
    }

////////////////////////////////////////////////////////////

    // takes an entry from the free list, links it at the front of the list and returns its index
    static int sl_push(short[] a_list) 
    {
        // Call only when sl_canPush is true, otherwise the -1 free head is used as an index.
        int LIST = (a_list.length - SL_LIST_OFFS);
        int FREE = (a_list.length - SL_FREE_OFFS);

         // get free entry and connect at front
        short tmp = a_list[LIST];
        a_list[LIST] = a_list[FREE];
        a_list[FREE] = a_list[a_list[FREE]];
        a_list[a_list[LIST]] = tmp;

        return a_list[LIST];
    }

    // unlinks the entry following a_idx and returns it to the free list
    static void sl_remove(short[] a_list, int a_idx) 
    {
        // a_idx may be the list head slot. An entry must follow it.
        int FREE = (a_list.length - SL_FREE_OFFS);
        short tmp = a_list[FREE];
        a_list[FREE] = a_list[a_idx];
        a_list[a_idx] = a_list[a_list[a_idx]];
        a_list[a_list[FREE]] = tmp;
    }

    static final void sl_pop(short[] a_list) 
    {
        // The head slot acts as a node whose next is the first entry.
        sl_remove(a_list, a_list.length - SL_LIST_OFFS);
    }

    static final int sl_first(short[] a_list) 
    {
        // Iterate by following a_list[i] from here until -1.
        return a_list.length - SL_LIST_OFFS;
    }

    static final boolean sl_canPush(short[] a_list) 
    {
        return (a_list[a_list.length - SL_FREE_OFFS] != -1);
    }

    static final boolean sl_isEmpty(short[] a_list) 
    {
        return (a_list[a_list.length - SL_LIST_OFFS] == -1);
    }

}
