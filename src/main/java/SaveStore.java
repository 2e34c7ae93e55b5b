/*
 * Keeps game settings, the player name, high scores and int arrays in MIDP record stores, one
 * record per store, keyed by a base name with GameScreens.saveSlot appended. A save method puts
 * its bytes in the shared pendingData field and then calls writeStore, which overwrites the first
 * record or adds one. Load methods call readStore, which returns the first record or null. Any
 * error other than a missing store deletes that store. The class also keeps a rolling in-memory
 * log and a shuffle helper.
 */
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class SaveStore {

    /**
     * This is the capacity of the rolling log that log fills.
     */
    public static int logSize = 200;
    public static String[] logLines = new String[logSize];
    public static int logCount = 0;
    public static boolean dirty = false;
    public static boolean logEnabled = true;

    /**
     * Holds the bytes staged for the next writeStore call, which sets it to null after writing, so
     * each save must set it again right before writing.
     */
    public static byte[] pendingData;

    /**
     * This is a shared handle that every RMS operation sets to null and then reopens, so these
     * operations must not overlap.
     */
    private static RecordStore store = null;


    public static void log(String msg) {
        if (logEnabled) {
            System.out.println(msg);
            // Messages are appended until logCount reaches logSize - 1, which is 199 with the
            // default. After that, each message shifts the entries one slot toward index 0,
            // dropping the oldest, and goes in the last slot.
            if (logCount < logSize - 1) {
                logLines[logCount] = msg;
                logCount++;
            } else {
                for (int i = 0; i < logSize - 1; i++)
                    logLines[i] = logLines[i + 1];
                logLines[logSize - 1] = msg;
            }
        }
    }

    // ===== Low-level helpers =====

    // Reads a big-endian int
    private static int readInt(byte[] data, int offset) {
        // Joins four bytes with the most significant first, masking each with 0xFF so a negative
        // byte adds as 0..255. For example, bytes 00 00 01 02 give 258.
        return (((char) data[offset] & 0xFF) << 24)
                + (((char) data[offset + 1] & 0xFF) << 16)
                + (((char) data[offset + 2] & 0xFF) << 8)
                + ((char) data[offset + 3] & 0xFF);
    }

    /**
     * Returns the number of bytes written, which writeByteValue passes to writeStore as the record
     * length.
     */
    private static int writeByte(byte value, byte[] out, int offset) {
        out[offset] = value;
        return 1;
    }

    // ===== RMS operations =====

    private static boolean deleteStore(String name) {
        store = null;
        try {
            // Opening with create set to true means a missing store is created only to be deleted.
            store = RecordStore.openRecordStore(name, true);
            if (store != null) {
                // An open store cannot be deleted, so it is closed first.
                store.closeRecordStore();
                store = null;
                RecordStore.deleteRecordStore(name);
            }
            return true;
        } catch (RecordStoreException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] readStore(String name) {
        String key = name + GameScreens.saveSlot;
        store = null;
        byte[] data = null;

        try {
            store = RecordStore.openRecordStore(key, false);
            // An empty store returns null, the same as a missing one.
            if (store.getNumRecords() == 0) return null;

            // Only the first record is read, which matches writeStore keeping a single record per
            // store.
            RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
            data = store.getRecord(enumeration.nextRecordId());
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException e) {
            return null;
        } catch (Exception e) {
            // Any other failure deletes the store, so the next save recreates it.
            deleteStore(key);
            return null;
        }

        System.gc();
        return data;
    }

    private static void writeStore(String name, int capacity) {
        String key = name + GameScreens.saveSlot;
        store = null;

        try {
            store = RecordStore.openRecordStore(key, true);
            // Nothing is written if the store has less room than capacity bytes.
            if (capacity > store.getSizeAvailable()) return;

            // An existing first record is overwritten in place, and only the first capacity bytes
            // of pendingData are stored.
            if (store.getNumRecords() > 0) {
                RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
                store.setRecord(enumeration.nextRecordId(), pendingData, 0, capacity);
            } else {
                store.addRecord(pendingData, 0, capacity);
            }

            store.closeRecordStore();
        } catch (Exception e) {
            deleteStore(key);
        }

        // Clears the staged bytes after both success and failure.
        pendingData = null;
        System.gc();
    }

    // ===== Vibration =====

    public static void saveVibration() {
        byte[] data = new byte[1];
        // Stored as 1 for on and 0 otherwise.
        if (GameScreens.optionB) data[0] = 1;
        pendingData = data;
        writeStore("DOND2VIB", data.length);
    }

    public static void loadVibration() {
        byte[] data = readStore("DOND2VIB");
        // A missing store counts as on, so vibration defaults to enabled.
        if (data == null || data[0] == 1) {
            GameScreens.optionB = true;
        } else {
            GameScreens.optionB = false;
        }
    }

    // ===== Player name + cell index =====

    public static void saveName(String name) {
        pendingData = name.getBytes();
        writeStore("DOND2NM", name.length());

        // The two values go in this order to a separate two-byte store, and loadName reads them
        // back as data[0] and data[1].
        pendingData = new byte[]{GameScreens.cellIndex, GameScreens.caseScroll};
        writeStore("DOND2CC", pendingData.length);
    }

    public static void writeString(String key, String value) {
        pendingData = value.getBytes();
        writeStore(key, value.length());
    }

    public static void writeByteValue(String key, byte value) {
        pendingData = new byte[1];
        // writeByte returns 1, which gives a one-byte record.
        writeStore(key, writeByte(value, pendingData, 0));
    }

    /**
     * Returns an empty string when no name was saved; the cell store is then not read at all. A
     * missing cell store leaves cellIndex and caseScroll as they are.
     */
    public static String loadName() {
        String name = "";
        byte[] data = readStore("DOND2NM");
        if (data == null) return name;
        name = new String(data);

        data = readStore("DOND2CC");
        if (data == null) return name;
        GameScreens.cellIndex = data[0];
        GameScreens.caseScroll = data[1];
        return name;
    }

    public static String readString(String key) {
        String value = "";
        byte[] data = readStore(key);
        if (data == null) return value;
        value = new String(data);
        return value;
    }

    public static int readByte(String key) {
        byte[] data = readStore(key);
        // Returns -1 when nothing is stored; otherwise it returns the first byte sign-extended to
        // int.
        if (data == null) return -1;
        return data[0];
    }

    // Read int array from RMS
    public static int[] readInts(String key) {
        int[] result;
        byte[] data;

        if ((data = readStore(key)) == null) return null;

        // Each int takes four bytes, and leftover bytes are ignored, so 10 bytes give 2 ints.
        result = new int[data.length / 4];
        if (data == null) return result;

        for (int i = 0; i < result.length; i++)
            result[i] = readInt(data, i * 4);

        return result;
    }

    // ===== High scores =====

    public static void loadHighScores() {
        byte[] data = readStore("DOND2HIS");
        // A missing store leaves the current table unchanged.
        if (data != null) ScoreTable.highScores = data;
    }

    public static void saveHighScores() {
        pendingData = ScoreTable.highScores;
        writeStore("DOND2HIS", ScoreTable.highScores.length);
    }


    // Shuffle array of ints by repeatedly taking a random element from the remaining pool
    public static int[] shuffle(int[] arr) {
        // Each pass takes a random index from the pool and rebuilds the pool without that element,
        // so each input element appears once. For example, [5,6,7] with index 1 yields 6 and
        // leaves the pool as [5,7]. The pool is rebuilt as new arrays, so arr itself is not
        // changed.
        int[] shuffled = new int[arr.length];
        int[] pool = arr;

        for (int i = 0; i < arr.length; i++) {
            // With one element left, the copy keeps length 1 instead of 0; it is not read after
            // the last pass.
            int[] copy = new int[pool.length == 1 ? pool.length : pool.length - 1];
            int idx = RandomUtil.randomIndex(pool.length);
            shuffled[i] = pool[idx];

            int j = 0;
            for (int k = 0; k < pool.length; k++) {
                // Drops the element that was just taken.
                if (k != idx) {
                    copy[j] = pool[k];
                    j++;
                }
            }
            pool = copy;
        }

        return shuffled;
    }

}
