/*
 * Stores small settings and player data in MIDP record stores, and also provides big-endian byte
 * packing, a bounded debug log and an array shuffle, all as static members. Saving takes two
 * steps: the caller first puts the bytes in ms_iSaveData, then calls SaveFILE. SaveFILE appends
 * ModeMenu.ms_iselectedProfile to the store name, keeps the store at one record and clears the
 * buffer. OpenSavedData reads that single record back from the same profile-suffixed name, so each
 * profile has its own set of stores. Open, save and delete all share the one m_RecordStore handle
 * and close it before returning.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class MiscUtils
{
	public MiscUtils()
	{
		System.out.println("9999999----->");
	}
	
	//=================================================================================================================
	static int MAX_DEBUGSTRINGS = 200;
	/**
	 * DebugMsg fills this buffer front to back. ms_iDebugMaxLine counts the filled slots and stops
	 * at MAX_DEBUGSTRINGS - 1; after that, each new message shifts the array left by one and drops
	 * slot 0.
	 */
	static String [] ms_zDebugString = new String[MAX_DEBUGSTRINGS];
	static int ms_iDebugLine = 0;
	static int ms_iDebugMsg_PosX = 0;
	static int ms_iDebugMaxLine =0;	
	static boolean ms_bShowDebug = false;
	/**
	 * Controls both the console output and the buffer in DebugMsg; when false, messages are
	 * discarded entirely.
	 */
	static boolean ms_bAllowLogging = true;
	final static String POSTMORTEM_NAME = "DOND2PM";
	/**
	 * Input to SaveFILE, which writes its first _iSize bytes. SaveFILE sets it to null after a
	 * write attempt, but leaves it set when the space check returns early.
	 */
	static byte [] ms_iSaveData;
	/**
	 * These are base store names; the profile value is appended when a store is opened or saved,
	 * so with a profile value of 2, STORE_VIB_OPTS becomes "DOND2VIB2".
	 */
	final static String STORE_NAME_NAME = "DOND2NM";
	final static String STORE_NAME_CHARNO_CHARM = "DOND2CC";
	final static String STORE_FROM = "DOND2FR";
	final static String STORE_JOB = "DOND2JB";
	final static String STORE_LUCKYNUMBER = "DOND2LN";
	final static String STORE_PIC = "DOND2PC";
	final static String STORE_PIC_OFFSET_X = "DOND2PCX";
	final static String STORE_PIC_OFFSET_Y = "DOND2PCY";
	final static String STORE_CHAR_INDEX = "DOND2CHAR";
	final static String STORE_VIB_OPTS = "DOND2VIB";
	final static String STORE_HISTORY = "DOND2HIS";
	//=================================================================================================================

	static void HandleDebugKeys()
	{
	}
	
	static void DebugMsg(String _zMensaje)
	{
		if ( ms_bAllowLogging)
		{
			System.out.println(_zMensaje);
			
			// With 200 slots, the buffer takes 199 messages directly. The 200th message triggers
			// the shift and lands in slot 199, and the count stays at 199 from then on.
			if ( ms_iDebugMaxLine < ( MAX_DEBUGSTRINGS -1 ))
			{
				ms_zDebugString[ms_iDebugMaxLine] = _zMensaje;
				ms_iDebugMaxLine++;
			}
			else
			{
				for ( int i=0; i < MAX_DEBUGSTRINGS -1; i++)
				{
					ms_zDebugString[i] = ms_zDebugString[i+1];
				}
				
				ms_zDebugString[ MAX_DEBUGSTRINGS -1] = _zMensaje;
			}				
		}
	}

	static void DrawDebug(Graphics _g)
	{
    
	}	
	
	
	
	private static RecordStore m_RecordStore = null;
	
	/**
	 * Reads four bytes at offset as a big-endian int, the inverse of asBytes(int). The offset is a
	 * copy, so the caller must advance it by 4 itself. Example: 00 00 01 02 gives 258, and FF FF
	 * FF FF gives -1 because the top byte's shift overflows into the sign bit.
	 */
	static int intFromBytes (byte [] data,int offset)
	{
		int iRet;
		
		iRet = (data[offset] & 0xff) <<24;
		offset++;
		iRet += (data[offset] & 0xff) << 16;
		offset++;
		iRet += (data[offset] & 0xff) << 8;
		offset++;
		iRet += (data[offset] & 0xff);
	
		return iRet;
	}
	
	/**
	 * Big-endian two-byte read; the cast keeps only the low 16 bits, so FF FE is 65534 before the
	 * cast and -2 after it.
	 */
	static short shortFromBytes (byte [] data,int offset)
	{
		int iRet;
		
		iRet = (data[offset] & 0xff) <<8;
		offset++;
		iRet += (data[offset] & 0xff);
	
		return (short) iRet;
	}
	
	/**
	 * Writes the most significant byte first, so 258 becomes 00 00 01 02. Each overload returns
	 * the number of bytes it wrote, so a caller can advance its offset.
	 */
	static int asBytes(int i,byte [] data,int offset)
	{
		data[offset++] = ((byte) ((i >> 24) & 0xff));
		data[offset++] = ((byte) ((i >> 16) & 0xff));
		data[offset++] = ((byte) ((i >> 8) & 0xff));
		data[offset] = ((byte) (i & 0xff));
		return 4;
	}
	
	static int asBytes(short i,byte [] data,int offset)
	{
		data[offset++] = ((byte) ((i >> 8) & 0xff));
		data[offset] = ((byte) (i & 0xff));
		return 2;
	}
	
	static int asBytes(byte i,byte [] data,int offset)
	{
		data[offset] = i;
		return 1;
	}
	
	static int asBytes(boolean i,byte [] data,int offset)
	{
		data[offset] = i ?(byte) 1 :(byte) 0;
		return 1;
	}
	
	/**
	 * Unlike intFromBytes, the offset is passed as a one-element array that acts as a cursor and
	 * is moved past the byte read.
	 */
	static byte byteFromBytes (byte [] data,int [] offset)
	{
		byte cRet;
		
		cRet = data[offset[0]];
		offset[0]++;
	
		return cRet;
	}
	
	static boolean booleanFromBytes (byte [] data,int [] offset)
	{
		boolean bRet;
		
		// Any nonzero byte reads as true, which matches asBytes(boolean) writing 1 or 0.
		bRet = data[offset[0]] != 0;
		offset[0]++;
	
		return bRet;
	}
	
	static void ReadPostmortemData()
	{
	}
	
	static void DebugPostmortemMsg(String _zMessage)
	{
	}

    /**
     * Uses the name exactly as given, without adding the profile suffix. MIDP refuses to delete an
     * open store, so the store is opened (with create set to true) and closed before
     * deleteRecordStore is called.
     */
    static boolean Delete(String _File)
	{
		if ( m_RecordStore != null )
		{
			try
			{
				m_RecordStore.closeRecordStore();
			}
			catch (Exception ce)
			{
			}
		}
        m_RecordStore = null;
       
		try
		{
			m_RecordStore  = RecordStore.openRecordStore(_File,true);
			if ( m_RecordStore != null)
			{
				m_RecordStore.closeRecordStore();
				m_RecordStore = null;	
				RecordStore.deleteRecordStore(_File);
			}
      return true;	
		}
		catch( RecordStoreException rse )
		{
     // Any RecordStoreException, whether from the open, the close or the delete, still reports
     // true; only other exception types return false.
     return true;
		}
    catch (Exception e)
    {
      return false;
    }		
	}
	
  static byte [] OpenSavedData(String _File)
	{
    // The profile suffix makes each profile read its own store; the Delete call in the catch below
    // receives this suffixed name.
    _File += ModeMenu.ms_iselectedProfile;
		byte [] vData = null;
		m_RecordStore = null;
    try
		{
			// create is false, so a store that was never saved throws RecordStoreNotFoundException
			// and the method returns null without creating anything.
			m_RecordStore  = RecordStore.openRecordStore(_File,false);
				
			int iNumRecords = m_RecordStore.getNumRecords();			
			// An empty store is closed and returns null, just like a missing one.
			if ( iNumRecords == 0)
      {
        m_RecordStore.closeRecordStore();
        return null;
      }
			
			// SaveFILE keeps at most one record per store, so the first ID of an unfiltered,
			// unsorted enumeration is that record.
			RecordEnumeration recEnum = m_RecordStore.enumerateRecords(null,null,false);
			
			vData = m_RecordStore.getRecord(recEnum.nextRecordId());	 		
			
			m_RecordStore.closeRecordStore();
				
        return vData;
		}
		catch( RecordStoreNotFoundException rse )
		{
			 return null;
		}
		catch (Exception e)
    {
			// Any other failure deletes the store and its contents, and the caller gets null just
			// as for a missing store.
			Delete(_File);  
      return null;
    }
	}
	
	static void SaveFILE(String _File, int _iSize) // ms_iSaveData
	{
		// Uses the same suffixing as OpenSavedData, so reads and writes use the same store name.
		_File += ModeMenu.ms_iselectedProfile;
		m_RecordStore = null;	
    try
		{
			m_RecordStore  = RecordStore.openRecordStore(_File,true);    

			//check if there is enough space on the phone
			if (_iSize > m_RecordStore.getSizeAvailable())		
			{
				// When _iSize exceeds the free space, nothing is written and the store stays as it
				// was, including when it was just created empty by the open above.
				m_RecordStore.closeRecordStore();
				return ; // not enough space available 	
			}

			// Overwriting the existing record instead of adding another keeps the store at one
			// record, which OpenSavedData relies on.
			if ( m_RecordStore.getNumRecords() > 0)
			{
				RecordEnumeration recEnum = m_RecordStore.enumerateRecords(null,null,false);
				m_RecordStore.setRecord(recEnum.nextRecordId(),ms_iSaveData,0,_iSize);
			}
			else
			{
				m_RecordStore.addRecord(ms_iSaveData,0,_iSize);
			}
			m_RecordStore.closeRecordStore();
		}
    catch (Exception e )
    {  	
			// A failed write deletes the whole store, so the previously saved value is lost too.
			Delete(_File);  
    }
	  ms_iSaveData = null;	
	}

	static void SaveVibrationOptionsToRecord()
	{
		// A new array starts zeroed, so the byte stays 0 unless vibration is on.
		final byte [] vibOpt = new byte[1]; 

		if(ModeMenu.ms_bVibrationOn)
		{
			vibOpt[0] = 0x01;
		}
		
		ms_iSaveData = vibOpt;
		
		MiscUtils.SaveFILE(STORE_VIB_OPTS, vibOpt.length);			
	}
	
	static void GetVibrationOptionsFromRecord()
	{
		byte [] iData = MiscUtils.OpenSavedData(STORE_VIB_OPTS);
		
		if ( iData != null) 
		{
			// Only the exact value 1 means on; any other byte means off, and a missing store falls
			// to the default below.
			if(iData[0] != 0x01)
			{
				ModeMenu.ms_bVibrationOn = false;
			}
			else
			{
				ModeMenu.ms_bVibrationOn = true;
			}				
		}
		else  // no data present, default to vibration on
		{
			ModeMenu.ms_bVibrationOn = true;		
		}
	}
	
	static void SavePlayerNameToRecord(String name)
	{
		// getBytes uses the platform default encoding, and GetPlayerNameFromRecord decodes with
		// new String using the same default.
		ms_iSaveData = name.getBytes();
		MiscUtils.SaveFILE(STORE_NAME_NAME,ms_iSaveData.length);	
		byte[] charNo = new byte[2];
		// Each value is narrowed to one byte, so only its low 8 bits survive: 300 is stored as 44.
		charNo[0] = (byte) ModeMenu.ms_iCurrentCHARAPlayer;
		charNo[1] = (byte) ModeMenu.ms_iCurrentCHARM;
		// The buffer must be set again because the first SaveFILE set it to null.
		ms_iSaveData = charNo;
		MiscUtils.SaveFILE(STORE_NAME_CHARNO_CHARM, charNo.length);
	}
	
	static void SavePlayerStringToRecord(String recordName, String str)
	{
		ms_iSaveData = str.getBytes();
		MiscUtils.SaveFILE(recordName,ms_iSaveData.length);	
	}
	
	static void SavePlayerIntToRecord(String recordName, byte number)
	{
		 ms_iSaveData = new byte[1];
		 int length = asBytes(number, ms_iSaveData,0);
		 MiscUtils.SaveFILE(recordName,length);

	}
	
	static void SavePlayerPicToRecord(String recordName, int[] rawData)
	{
		// Four big-endian bytes per int, so 100 ints give 400 bytes, which is the size passed to
		// SaveFILE.
		ms_iSaveData = new byte[rawData.length*4];

		for(int i = 0 ; i < rawData.length ; i++)
		{
			asBytes(rawData[i], ms_iSaveData,i*4);
		}
		MiscUtils.SaveFILE(recordName,rawData.length*4);						
	}
	
	static String GetPlayerNameFromRecord()
	{
		String name = "";
		byte [] iData = MiscUtils.OpenSavedData(STORE_NAME_NAME);
		if ( iData == null)
		{
			return name;
		}
		name = new String(iData);
		
		// The character store may be missing; then the character and charm keep their current
		// values.
		iData = MiscUtils.OpenSavedData(STORE_NAME_CHARNO_CHARM);
		if ( iData == null)
		{
			return name;
		}
		// Bytes are read back with sign extension, so an int 200 saved through the byte cast comes
		// back as -56.
		ModeMenu.ms_iCurrentCHARAPlayer = iData[0];
		ModeMenu.ms_iCurrentCHARM = iData[1];
		
		return name;
	}
	
	static String GetPlayerStringFromRecord(String recordName)
	{
		String str = "";
		byte [] iData = MiscUtils.OpenSavedData(recordName);
		if ( iData == null)
		{
			return str;
		}
		str = new String(iData);
		
		return str;
	}
	
	static int GetPlayerIntFromRecord(String recordName)
	{
		// A stored byte of -1 reads back the same as a missing store.
		int number = -1;
		byte [] iData = MiscUtils.OpenSavedData(recordName);
		if ( iData != null)
		{
			number = iData[0];
		}else
		{
			return number;
		}

		return number;
	}

	static int [] GetPlayerPicFromRecord(String recordName)
	{
		byte [] iData = MiscUtils.OpenSavedData(recordName);
		if ( iData != null)
		{
			// Integer division drops any trailing bytes: 402 bytes give 100 ints.
			int [] outputData = new int[iData.length/4];
			
			if ( iData == null)
			{
				return outputData;
			}	
			
			
			
			for(int i = 0 ; i < outputData.length ; i++) 
			{
				outputData[i] = intFromBytes(iData, i*4);
			}
				
			return outputData;
		}
		else
		{
			return null;
		}

	}
	
	static void LoadSavedData()
	{
		byte [] iData = MiscUtils.OpenSavedData(STORE_HISTORY);
		if ( iData != null)
		{
			// The stored array replaces the history as a whole, so its length becomes whatever was
			// saved; if there is no store, the current history is kept.
			ModeQuiz.ms_iHistory = iData;
		}	
	}
	
	static void SaveSavedData()
	{

		// The history array itself is handed over, not a copy, and SaveFILE clears only the
		// ms_iSaveData reference. ms_iHistory must be non-null, or reading its length throws.
		ms_iSaveData = ModeQuiz.ms_iHistory;
		MiscUtils.SaveFILE(STORE_HISTORY,ModeQuiz.ms_iHistory.length);						
	}
	
	/**
	 * Each round moves one element from the staging list to the output and copies the rest for the
	 * next round. Every input element therefore appears once, and listIn itself is only read. A
	 * random value r picks element r, so each remaining element is equally likely.
	 */
	public static int[] RandomizeArray(int[] listIn)
	{
		int[] destination = new int[listIn.length];			// Array of randomized exits.
	        // stagingList starts out pointing at listIn but is never written to; each round builds
	        // a new tempList.
	        int[] stagingList = listIn;								// Staging list that we pick from.

	        for (int i = 0; i < listIn.length; i++)
		{
			int [] tempList;
			// A one-element list gets a one-slot copy rather than an empty one. This only happens
			// in the final round, after which the loop ends, so the copy is never read.
			if(stagingList.length == 1)
			{
				tempList = new int[stagingList.length];         // Copy of the exit list that will be the source for the next round.
			}
			else
			{
				tempList = new int[stagingList.length-1];         // Copy of the exit list that will be the source for the next round.
			}
			// The index must lie in 0..length-1. Example: from [5,6,7], an index of 1 picks 6 and
			// leaves [5,7] for the next round.
			int randomNumber = Game.GetRandomInt(stagingList.length);
			destination [i] = stagingList[randomNumber];	// Add picked number to final list.

			int item = 0;
				
			// Copy list, skipping item that just got picked.
			for (int j = 0; j < stagingList.length; j++)
			{
				if (j != randomNumber)
				{
					tempList[item] = stagingList[j];
					item++;
				}
			}

			// Do it all over again.
			stagingList = tempList;
		}
		
		// An empty input skips the loop and returns an empty array.
		return destination;
	}
}
