import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class RecordStorage 
{
	private static int maxLogLines = 200;
	private static String[] logLines = new String[maxLogLines];
	private static int logCount = 0;
	private static boolean loggingEnabled = true;

	/**
	 * Keeps the newest log lines in memory; past the limit the oldest is dropped by shifting.
	 */
	static void log(String t)
	{				
		if (loggingEnabled)
		{
			System.out.println(t);
	
			// The fill phase stops one short of the array size; after that every new line lands in
			// the last slot.
			if ( logCount < (maxLogLines-1) )
			{
				logLines[logCount] = t;
				logCount++;
				return;
			}
			else
			{
				for (int i=0;i<maxLogLines-1;i++)
				{
					logLines[i] = logLines[i+1];
				}
	
				logLines[maxLogLines-1] = t;
			}
		}
	}

	static private byte[] pendingBytes;
    private static RecordStore store = null;
    
    /**
     * Returns false only for non-store exceptions; a RecordStoreException still counts as success.
     */
    private static boolean deleteStore( String storeName )
    {
		if ( store != null )
		{
			try
			{
				store.closeRecordStore();
			}
			catch (Exception ce)
			{
			}
		}
		store = null;
    	
    	try
    	{	
    		// Opening with create=true means a missing store is first created, then deleted.
    		if ( (store=RecordStore.openRecordStore(storeName,true) ) != null )
    		{
    			store.closeRecordStore();
    			store = null;
    			RecordStore.deleteRecordStore(storeName);
    		}
    	}
    	catch (RecordStoreException rf)
    	{
    		return true;
    	}
    	catch (Exception e)
    	{
    		return false;
    	}
    	
    	return true;
    }

    /**
     * Store names are suffixed with the player slot, so each slot keeps separate saves; only the
     * first enumerated record is read.
     */
    private static byte[] readRecord( String storeName ) 
	{	
    	storeName += GameScreen.playerSlot;
    	byte[] ret = null;
		store = null;

		try 
		{
			store = RecordStore.openRecordStore(storeName,false);
			
			if ( store.getNumRecords() == 0 )
			{	
				store.closeRecordStore();
				return null;
			}
			
			RecordEnumeration enumer = store.enumerateRecords(null,null,false);
			ret = store.getRecord(enumer.nextRecordId());
			store.closeRecordStore();
		} 
		catch (RecordStoreNotFoundException rsnfe) 
		{
			return null;
		}
		catch (Exception ioExc) 
		{
			// problem reading record store, dump it
			deleteStore(storeName);
			return null;
		}

		System.gc(); // we're done with it
		return ret;
	}
    
    /**
     * Writes the first length bytes of pendingBytes as the store's single record, replacing any
     * existing one.
     */
    private static void writeRecord( String storeName, int length )
    {
    	storeName += GameScreen.playerSlot;
    	store = null;
    	
    	try
    	{
    		store = RecordStore.openRecordStore(storeName,true);
    		// Silently skips the write when space is short; pendingBytes is not cleared on this path.
    		if ( length > store.getSizeAvailable() )
    		{
    			store.closeRecordStore();
    			return;
    		}
    		
    		if ( store.getNumRecords() > 0 )
    		{
    			RecordEnumeration enumer = store.enumerateRecords(null,null,false);
    			store.setRecord(enumer.nextRecordId(),pendingBytes,0,length);
    		}
    		else
    		{
    			store.addRecord(pendingBytes, 0, length);
    		}
    		
    		store.closeRecordStore();
    	}
    	catch (Exception e)
    	{
    		// problem storing record, dump it
    		deleteStore(storeName);
    	}
  	
		pendingBytes = null;
		System.gc(); // we're done with it
    }
    
    static void saveVibration()
    {
    	pendingBytes = new byte[1];
    	pendingBytes[0] = 0;
    	if ( GameScreen.sfxEnabled )
    	{
    		pendingBytes[0] = 1;
    	}
    	
    	writeRecord("DOND2VIB",pendingBytes.length);
    }
    
    static void loadVibration()
    {	
    	byte[] ret = readRecord("DOND2VIB");
		if ( ret != null )
		{
			if ( ret[0] != 1 )
			{
				GameScreen.sfxEnabled = false;
			}
			else
			{
				GameScreen.sfxEnabled = true;
			}
		}
		else
		{
			GameScreen.sfxEnabled = true;
		}
    }
    
    static void saveNames( String name )
    {
    	pendingBytes = name.getBytes();
    	// Length is the encoded byte count.
    	writeRecord("DOND2NM",pendingBytes.length);

    	pendingBytes = new byte[2];
    	// Character index and pendingState are saved in a second store, DOND2CC, read back by
    	// loadNames.
    	pendingBytes[0] = GameScreen.charIndex;
    	pendingBytes[1] = GameScreen.pendingState;
    	writeRecord("DOND2CC",pendingBytes.length);
    }

    static void saveString( String key, String value )
    {
    	pendingBytes = value.getBytes();
    	writeRecord(key,pendingBytes.length);
    }

    static void saveByte( String key, byte value )
    {
    	pendingBytes = new byte[1];
    	pendingBytes[0] = value;
    	writeRecord(key,1);
    }
    
    static void saveInts( String key, int[] value )
    {
       	// Four bytes per int, big-endian; e.g. 0x01020304 is stored as 01 02 03 04.
       	pendingBytes = new byte[value.length<<2];
    	
    	for (int i=0;i<value.length;i++)
    	{
    		pendingBytes[i<<2] = (byte)(value[i]>>24);
    		pendingBytes[(i<<2)+1] = (byte)(value[i]>>16);
    		pendingBytes[(i<<2)+2] = (byte)(value[i]>>8);
    		pendingBytes[(i<<2)+3] = (byte)value[i];
    	}
    	
    	writeRecord(key,pendingBytes.length);
    }
    
    static String loadNames()
	{	
		String ret = "";
		byte[] record = readRecord("DOND2NM");
		if ( record == null )
		{
			return ret;
		}
		
		ret = (new String(record));
		
		// DOND2CC may be missing; then charIndex and pendingState keep their current values.
		record = readRecord("DOND2CC");
		if ( record == null )
		{
			return ret;
		}
		
		GameScreen.charIndex = record[0];
		GameScreen.pendingState = record[1];
		
		return ret;
	}
    
    static String loadString( String key )
    {	
		String ret = "";
		byte[] record = readRecord(key);
		if ( record == null )
		{
			return ret;
		}

		ret = (new String(record));
		
		return ret;
    }

    /**
     * Returns -1 when nothing is stored, so callers must not store -1 as a real value.
     */
    static int loadByte( String key )
    {	
		byte[] record = readRecord(key);
		if ( record == null )
		{
			return -1;
		}
		
		return record[0];
    }
    
    static int[] loadInts( String key )
	{
		int ret[] = null;
		byte[] record = readRecord(key);
		if ( record == null )
		{
			return null;
		}
		
		// Trailing bytes beyond a multiple of four are ignored.
		ret = new int[record.length>>2];
		
		if ( record == null )
		{
			return ret;
		}
		
		for (int i=0;i<ret.length;i++)
		{
			// Each byte is masked with 0xff before shifting so sign extension does not corrupt
			// higher bytes.
			ret[i] = ((((int)record[i<<2])&0xff)<<24)
					+(((((int)record[(i<<2)+1])&0xff)<<16))
					+((((int)record[(i<<2)+2])&0xff)<<8)
					+(((int)record[(i<<2)+3])&0xff);
		}
		
		return ret;
	}
	
    static void loadHistory()
    {
    	byte[] ret = readRecord("DOND2HIS");
		if ( ret != null )
		{
			HistoryStore.history = ret;
		}
    }
    
    static void saveHistory()
    {
		pendingBytes = HistoryStore.history;
		writeRecord("DOND2HIS",pendingBytes.length);
    }
    
	/**
	 * Returns a new array; the input is never modified.
	 */
	public static int[] shuffle( int[] array )
	{
	    int numToShuffle = array.length;
	    int[] choiceExclusions = array;
	    int[] shuffledArray = new int[numToShuffle];
	
	    for( int i=0;i<numToShuffle;i++ )
	    {	    
			// A one-element list keeps length 1 so the last pick still has an array to write into.
			int[] newExclusions = new int[(choiceExclusions.length==1)?choiceExclusions.length:choiceExclusions.length-1];
			
			// choose the one
			int choice = GameCanvas.randomIndex(choiceExclusions.length);
			shuffledArray[i] = choiceExclusions[choice];
	
			int e = 0;
			for( int j=0;j<choiceExclusions.length;j++ )
			{
				if ( j != choice )
				{
					newExclusions[e] = choiceExclusions[j];
					e++;
				}
			}	
		
			choiceExclusions = newExclusions;
	    }
	
	    return shuffledArray;
	}
}
