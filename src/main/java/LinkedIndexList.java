/**
 * Keeps two singly linked chains of indices inside one short array: createList threads slots 0 to
 * size-1 onto the head chain, removeHead moves the first head entry onto the terminal chain, and
 * moveToFront moves an entry back onto the head chain. A separate 16-slot stack hands out reusable
 * two-int frames.
 */
public final class LinkedIndexList {

    private static int[][] stack = new int[16][2];
    private static byte top = 0;

    /**
     * Each call advances top, so it must be paired with discardFrame; more than 16 outstanding
     * frames throws.
     */
    static final int[] popFrame() {
        ResourceLoader.prepare(stack[top]);
        return stack[top++];
    }

    static final void discardFrame() {
        top--;
    }


    static short[] createList(int size) {
        short[] arr = new short[size + 2];
        int head = arr.length - 2;
        int tail = arr.length - 3;
        int terminal = arr.length - 1;

        for (int i = 0; i < arr.length - 3; i++) {
            arr[i] = (short)(i + 1);
        }

        arr[terminal] = -1;
        arr[head] = 0;
        arr[tail] = -1;
        return arr;
    }

    /**
     * Call only when hasLinks is true, because an empty head chain makes this index -1.
     */
    static int removeHead(short[] list) {
        int terminal = list.length - 1;
        int head = list.length - 2;
        short original = list[terminal];
        list[terminal] = list[head];
        list[head] = list[list[head]];
        list[list[terminal]] = original;
        return list[terminal];
    }

    static void moveToFront(short[] list, int index) {
        int head = list.length - 2;
        short original = list[head];
        list[head] = list[index];
        list[index] = list[list[index]];
        list[list[head]] = original;
    }

    static final int getTerminal(short[] arr) {
        return arr.length - 1;
    }

    static final boolean hasLinks(short[] list) {
        return list[list.length - 2] != -1;
    }
}
