/*
 * Looks up data records by string key. A static initializer loads a table of name hashes and
 * record ids from record 0. findRecordId hashes a key and scans that table, and the load methods
 * turn the found id into a length, image, byte array or short array through RecordReader.
 * readRecord and writeRecord work directly on a record store named after an id, with each store
 * holding one record. The table is built once at class load and is not changed afterwards.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordCache 
{	
	static int[] hashTable;
	static int entryCount;
	
	static
	{
		// The name index is record 0: pairs of ints, the hash of a name and its record id.
		byte[] index = RecordReader.readAllBytes(0);
		// Each entry takes 8 bytes, so a 20-byte index gives 2 entries. A missing index gives
		// none, and the loop below then never touches the null array.
		entryCount = index == null ? 0 : index.length >> 3;
		hashTable = new int[entryCount << 1];
		for (int i = 0; i < hashTable.length; i++)
		{
			int at = i << 2;
			// Reassembles big-endian ints four bytes at a time, so even slots hold hashes and odd
			// slots hold the matching record ids.
			hashTable[i] = (index[at] << 24) | ((index[1 + at] & 0x00FF) << 16) | ((index[2 + at] & 0x00FF) << 8) | (index[3 + at] & 0x00FF);
		}
	}
	
	private static int readShortAt(String string, int index)
	{
		// Uses only the low byte of each char, read little-endian: "ab" gives 0x6261, so chars
		// that differ only in their high byte hash the same.
		return (string.charAt(index) & 0x00FF) | ((string.charAt(1 + index) & 0x00FF) << 8);
	}
	
	//Hashes a string, and then finds the record id matching the hash.
	static int findRecordId(String key)
	{
		try
		{
			int buffer = key.length();
			int value = buffer;
			// The key is consumed in blocks of four chars, and the one to three leftover chars are
			// mixed in by the switch below.
			int bytesRemaining = buffer & 3;
			int totalBlocks = buffer >>> 2;
			int i = 0;
			for (; totalBlocks > 0; totalBlocks--)
			{
				value += readShortAt(key, i);
				buffer = (readShortAt(key, 2 + i) << 11) ^ value;
				i += 4;
				value = (value << 16) ^ buffer;
				value += (value >>> 11) & 0x001FFFFF;
			}
			switch (bytesRemaining)
			{
				case 3:
					value += readShortAt(key, i);
					value ^= (value << 16);
					value ^= (key.charAt(2 + i) & 0x00FF) << 18;
					value += (value >>> 11) & 0x001FFFFF;
					break;
				case 2:
					value += readShortAt(key, i);
					value ^= (value << 11);
					value += (value >>> 17) & 0x00007FFF;
					break;
				case 1:
					value += key.charAt(i) & 0x00FF;
					value ^= (value << 10);
					value += (value >>> 1) & 0x7FFFFFFF;
					break;
				default:
					break;
			} 
			value ^= (value << 3);
			value += (value >>> 5) & 0x07FFFFFF;
			value ^= (value << 4);
			value += (value >>> 17) & 0x00007FFF;
			value ^= (value << 25);
			value += (value >>> 6) & 0x03FFFFFF;
			for (i = 0; i < entryCount; i++)
			{
				// A linear scan where the first matching hash wins and an absent hash falls
				// through to -1. Any exception, such as one from a null key, also yields -1.
				if (hashTable[i << 1] == value) {return hashTable[1 + (i << 1)];}
			}
		}
		catch (Exception e) {return -1;}
		return -1;
	}
	
	public static int getRecordLength(String key)
	{
		int recordID = findRecordId(key);
		if (recordID == -1) {return -1;}
		try {return (new RecordReader(recordID)).getLength();} catch (Exception e) {return -1;}
	}
	
	public static BitmapImage loadImage(String key)
	{
		BitmapImage image = null;
		int recordID = findRecordId(key);
		if (recordID == -1) {return null;}
		try {image = RecordReader.readImage(recordID);} catch (Exception e){}
		return image;
	}
	
	public static byte[] loadBytes(String key)
	{
		int recordID = findRecordId(key);
		if (recordID == -1) {return null;}
		return RecordReader.readAllBytes(recordID);
	}
	
	public static short[] loadShorts(String key)
	{
		short[] shorts = null;
		int recordID = findRecordId(key);
		if (recordID == -1) {return null;}
		try
		{
			RecordReader reader = new RecordReader(recordID);
			// A trailing odd byte is dropped. If reading fails partway, the partly filled array is
			// still returned.
			shorts = new short[reader.getLength() >> 1];
			for (int i = 0; i < shorts.length; i++)
			{
				shorts[i] = reader.readShort();
			}
		}
		catch (Exception e) {}
		return shorts;
	}
	
	public static byte[] readRecord(int id)
	{
		byte[] data = null;
		RecordStore store = null;
		String storeName = Integer.toString(id);
		try
		{
			store = RecordStore.openRecordStore(storeName, false);
			RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
			// Reads only the first record the enumeration yields. An empty or missing store leaves
			// data null, and the store is still closed below.
			int recordID = enumeration.nextRecordId();
			enumeration.destroy();
			data = store.getRecord(recordID);
		}
		catch (Exception e) {}
		if (store != null)
		{
			try {store.closeRecordStore();} catch (Exception e) {}
		}
		return data;
	}
	
	public static boolean writeRecord(int id, byte[] data, int length)
	{
		boolean success = true;
		RecordStore store = null;
		String storeName = Integer.toString(id);
		// Deleting first leaves the store with only the new record. A failure here, such as when
		// no store exists yet, is ignored.
		try {RecordStore.deleteRecordStore(storeName);} catch (Exception e) {}
		try {store = RecordStore.openRecordStore(storeName, true);
		store.addRecord(data, 0, length);
		} catch (Exception e) {success = false;}
		if (store != null)
		{
			try {store.closeRecordStore();} catch (Exception e) {success = false;}
		}
		return success;
	}
}
