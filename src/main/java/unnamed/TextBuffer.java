package unnamed;

/**
This class is similar to String, but its instances can be mutable and can share their data.
Encoding 1 stores one byte per character, with characters above 0x7F mapped through the CharMapper.
Encoding 0 stores two bytes per character (Unicode).
It also supports a primitive format method with \0 to \Z parameter escapes.
*/

public final class TextBuffer
{
	
	private static String tag = null;
	byte[] data;
	int offset;
	short charCount;
	byte encoding;
	//To prevent a new array being created every time a number is appended.
	private byte[] digits;
	private static int copyChars(byte[] source, int sourceOffset, byte[] target, int targetOffset, short charCount, int sourceEncoding, int targetEncoding)
	{
		// Byte count for the target: 5 chars give 10 bytes in encoding 0 and 5 bytes in encoding
		// 1.
		int byteCount = targetEncoding == 0 ? charCount << 1 : charCount;
		
		// Same-encoding copies are raw byte copies; only single byte to Unicode is widened one
		// char at a time.
		if (sourceEncoding == targetEncoding || (sourceEncoding == 1 && targetEncoding != 0))
		{
			System.arraycopy(source, sourceOffset, target, targetOffset, byteCount);
		}
		else
		{
			for (int i = sourceOffset; i < sourceOffset + charCount; i++)
			{
				// Bytes above 0x7F are mapped to Unicode through the CharMapper, and each char is
				// written high byte first.
				short index = (short)(source[i] & 0x00FF);
				if (index > 0x007F) {index = CharMapper.decode(index);}
				target[targetOffset++] = (byte)(index >> 8);
				target[targetOffset++] = (byte)(index);
			}
		}
		
		return byteCount;
	}
	
	public TextBuffer() {}
	
	public TextBuffer(String str)
	{
		encoding = 1;//Single byte.
		offset = 0;
		charCount = (short)str.length();
		data = new byte[charCount];	
		for (int i = 0; i < charCount; i++)
		{
			// Only the low byte of each char is kept, so this constructor is meant for single byte
			// text.
			data[i] = (byte)str.charAt(i);
		}
	}
	
	public TextBuffer(char[] chars, int offset, int length)
	{
		encoding = 0; //Unicode.
		this.offset = 0;
		charCount = (short)length;
		data = new byte[length << 1];	
		for (int i = 0; i < length; i++)
		{
			data[i << 1] = (byte)(chars[offset + i] >> 8);
			data[1 + (i << 1)] = (byte)(chars[offset + i]);
		}
	}
	
	public TextBuffer(int bufferLength, int encoding)
	{
		// Bit 0x80 marks the buffer as mutable; the low bits hold the encoding, so every reader
		// masks with 0x7F.
		this.encoding = (byte)(0x80 | encoding);//Mutable.
		data = new byte[encoding == 0 ? bufferLength << 1 : bufferLength];
		offset = 0;
		charCount = 0;
	}

	private boolean isMutable() {return (encoding & 0x80) != 0;}
	
	public final TextBuffer append(TextBuffer buffer)
	{
		if (!isMutable()) {return this;}
		int encoding1 = encoding & 0x7F;
		int encoding2 = buffer.encoding & 0x7F;
		// Appending is skipped when a Unicode buffer would have to be narrowed into a single byte
		// one.
		if (encoding1 != encoding2 && encoding2 != 1 && encoding1 != 0) {return this;}
		int charLength = encoding1 == 0 ? charCount << 1 : charCount;
		// Nothing grows the array, so the buffer must have been created with room for the appended
		// chars.
		copyChars(buffer.data, buffer.offset, data, offset + charLength, buffer.charCount, encoding2, encoding1);
		charCount += buffer.charCount;
		return this;
	}
	
	public final TextBuffer append(String value)
	{
		if (!isMutable()) {return this;}
		short offset = charCount;
		// charCount is raised before the writes, and setCharAt writes at offset + index without
		// checking the length.
		charCount += value.length();
		for (int i = 0; i < value.length(); i++)
		{
			setCharAt(offset + i, value.charAt(i));
		}
		return this;
	}

	public final TextBuffer append(int value)
	{
		if (!isMutable()) {return this;}
		//Calc at most 10 digits (first char is a dummy to allow detecting minus signs).
		if (digits == null) {digits = new byte[11];}
		int start = 10;
		long longVal = value;
		// A long is used so that negating Integer.MIN_VALUE does not overflow.
		if (value < 0) {longVal = -longVal;}
		for (int i = 10; i >= 0; i--)
		{
			digits[i] = (byte)('0' | (longVal % 10));
			longVal /= 10;
			// start ends at the highest non-zero digit; for 0 it stays at 10, so a single "0" is
			// written.
			if (digits[i] != '0')
			{start = i;}
		}
		if (value < 0)
		{
			digits[--start] = '-';
		}
		// Worked example: -42 fills digits with ...042, start becomes 9 and then 8 for '-', giving
		// 3 chars.
		short strLen = (short)(11 - start);
		int encoding = this.encoding & 0x7F;
		int charLength = encoding == 0 ? charCount << 1 : charCount;
		copyChars(digits, start, data, offset + charLength, strLen, 1, encoding);
		charCount += strLen;
		return this;
	}
	
	public final void setCharAt(int index, char value)
	{
		if (!isMutable()) {return;}
		int encoding = this.encoding & 0x7F;
		short encodedValue = (short)value;
		// In a single byte buffer, chars above 0x7F are stored as their CharMapper code.
		if (encodedValue > 0x007F && encoding != 0) {encodedValue = CharMapper.encode(encodedValue);}
		int byteIndex = offset + (encoding == 0 ? index << 1 : index);
		if (encoding == 0) {data[byteIndex++] = (byte)(encodedValue >> 8);}
		data[byteIndex] = (byte)(encodedValue);
	}
	
	public final char charAt(int index)
	{
		short value = unitAt(index);
		if (value > 0x007F && (encoding & 0x7F) != 0) {return (char)CharMapper.decode(value);}
		return (char)value;
	}
	
	final short unitAt(int index)
	{
		int encoding = this.encoding & 0x7F;
		if (encoding == 0) {int byteIndex = offset + (index << 1); return (short)(((data[byteIndex] & 0x00FF) << 8) | (data[1 + byteIndex] & 0x00FF));}
		return (short)(data[offset + index] & 0x00FF);
	}
	
	//Format data in this string with replacement parameters.
	//I.e. "abc\2\4" formated with {null, null, "def", null, ".txt"} becomes "abcdef.txt".
	//Pieces of data in escape sequences will remain single byte if possible, otherwise they are Unicode.
	public final TextBuffer format(TextBuffer[] parameters)
	{
		byte targetEncoding = (byte)(this.encoding & 0x7F);
		TextBuffer result = new TextBuffer();
		result.encoding = targetEncoding;
		result.offset = 0;
		//Scan for escape sequences.
		int dataLength = 0;
		for (int i = 0; i < parameters.length; i++)
		{
			if (parameters[i] == null) {continue;}
			//Don't count the escape character itself and its parameter token.
			dataLength += parameters[i].charCount - 2;
			byte paramEncoding = (byte)(parameters[i].encoding & 0x7F);
			if (paramEncoding != result.encoding && paramEncoding != 1)
			{
				result.encoding = 0;//Unicode.
			}
		}
		short targetShift = result.encoding == 0 ? (short)1 : (short)0;
		if (dataLength < 0) {dataLength = 0;}
		// First size estimate: this text's length plus each parameter's length minus 2 for the two
		// chars of its escape; the array is grown or trimmed later.
		result.data = new byte[(charCount + dataLength) << targetShift];
		//Write the data.
		int bytesWritten = 0;
		int copyStart = 0;
		int sourceEncoding = this.encoding & 0x7F;
		short sourceShift = sourceEncoding == 0 ? (short)1 : (short)0;
		for (int i = 0; i < this.charCount; i++)
		{
			int index = offset + (i << sourceShift);
			short c = (short)(sourceEncoding == 0 ? ((data[index] & 0x00FF) << 8 | (data[1 + index] & 0x00FF)) : (data[index] & 0x00FF));
			if (c == '\\')
			{
				//Copy from working buffer to writing buffer up to the current char.
				short pieceLength = (short)(i - copyStart);
				if (bytesWritten + (pieceLength << targetShift) > result.data.length)
				{
					byte[] temp = new byte[bytesWritten + (pieceLength << targetShift)];
					System.arraycopy(result.data, 0, temp, 0, bytesWritten);
					result.data = temp;
				}
				bytesWritten += copyChars(data, offset + (copyStart << sourceShift), result.data, bytesWritten, pieceLength, sourceEncoding, result.encoding);
				// copyStart is set to the backslash position, so an unrecognised escape is
				// copied through unchanged.
				copyStart = i++;
				if (i >= this.charCount) {continue;}
				//Check for an escape to copy properly.
				index = index + (1 << sourceShift);
				c =  (short)(sourceEncoding == 0 ? ((data[index] & 0x00FF) << 8 | (data[1 + index] & 0x00FF)) : (data[index] & 0x00FF));
				if (c == '\\')
				{
					//Means we found \\ which we just want to copy.
					copyStart = i;
					continue;
				}
				else if (c < '0' || c > 'Z') {continue;}
				//We saw \c where c is defined to be a parameter, so copy to the parameter data.
				int paramIndex = c - '0';
				if (bytesWritten + (parameters[paramIndex].charCount << targetShift) > result.data.length)
				{
					byte[] temp = new byte[bytesWritten + (parameters[paramIndex].charCount << targetShift)];
					System.arraycopy(result.data, 0, temp, 0, bytesWritten);
					result.data = temp;
				}
				bytesWritten += copyChars(parameters[paramIndex].data, parameters[paramIndex].offset, result.data, bytesWritten, parameters[paramIndex].charCount, parameters[paramIndex].encoding & 0x7F, result.encoding);
				copyStart = i + 1;
			}
		}
		//Copy to the end of string.
		short remaining = (short)(charCount - copyStart);
		if (bytesWritten + (remaining << targetShift) > result.data.length)
		{
			byte[] temp = new byte[bytesWritten + (remaining << targetShift)];
			System.arraycopy(result.data, 0, temp, 0, bytesWritten);
			result.data = temp;
		}
		int totalBytes = bytesWritten + copyChars(data, offset + (copyStart << sourceShift), result.data, bytesWritten, remaining, sourceEncoding, result.encoding);
		//Slice data if number of bytes copied doesn't match data's length.
		if (totalBytes < result.data.length)
		{
			byte[] temp = new byte[totalBytes];
			System.arraycopy(result.data, 0, temp, 0, totalBytes);
			result.data = temp;
		}
		result.charCount = (short)(totalBytes >> targetShift);
		return result;
	}
	
	public final String toString()
	{
		StringBuffer builder = new StringBuffer(charCount);
		for (int i = 0; i < charCount; i++)
		{
			builder.append(charAt(i));
		}
		return builder.toString();
	}
	
	public final TextBuffer copy()
	{
		TextBuffer empty = new TextBuffer("");
		byte firstEncoding = (byte)(this.encoding & 0x7F);
		byte secondEncoding = (byte)(empty.encoding & 0x7F);
		TextBuffer result = new TextBuffer();
		result.charCount = (short)(this.charCount + empty.charCount);
		result.offset = 0;
		// The empty single byte text never widens the result, so the copy keeps this buffer's
		// encoding.
		if (firstEncoding != secondEncoding && secondEncoding != 1) {result.encoding = 0;}//Unicode.
		else {result.encoding = firstEncoding;}
		result.data = new byte[result.encoding == 0 ? result.charCount << 1 : result.charCount];
		//Copy to the buffer.
		int bytesWritten = copyChars(this.data, this.offset, result.data, 0, this.charCount, firstEncoding, result.encoding);
		copyChars(empty.data, empty.offset, result.data, bytesWritten, empty.charCount, secondEncoding, result.encoding);
		return result;
	}
	
	public final int length() {return charCount;}
	
	public final int getEncoding()
	{
		return encoding & 0x7F;
	}
	
	public final TextBuffer substring(int start, int length)
	{
		TextBuffer result = new TextBuffer();
		result.encoding = (byte)(this.encoding & 0x7F);
		result.charCount = (short)length;
		// The result shares this buffer's array from start on and is not mutable, so writes to the
		// source show in it.
		result.offset = this.offset + (result.encoding == 0 ? start << 1 : start);
		result.data = this.data;
		return result;
	}
	
	public final void setLength(int length)
	{
		if (!isMutable()) {return;}
		// Only charCount changes; the stored bytes and the array size stay as they are.
		charCount = (short)length;
	}
}
