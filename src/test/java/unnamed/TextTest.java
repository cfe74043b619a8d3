/*
 * Tests TextBuffer in its two storage kinds, which these tests make with a second constructor
 * argument of 1 (one byte per character, held in data) or 0 (Unicode). They cover appending text,
 * numbers and other buffers, how CharMapper converts characters above 0x7F, the \ escape
 * parameters of format, and substrings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextTest {
    private static TextBuffer unicode(String text) {
        // Built from a char array, so the buffer is of the Unicode kind.
        return new TextBuffer(text.toCharArray(), 0, text.length());
    }

    @Test
    public void appendsTextNumbersAndBuffers() {
        TextBuffer text = new TextBuffer(32, 1);
        // Numbers are appended in decimal with their sign, so -42 and 0 come out as written.
        text.append("Won ").append(-42).append("/").append(0).append(new TextBuffer(" away"));
        assertEquals("Won -42/0 away", text.toString());
        assertEquals(14, text.length());
    }

    @Test
    public void aUnicodeBufferWidensSingleByteTextAndNumbers() {
        TextBuffer text = new TextBuffer(24, 0);
        // 2147483647 is Integer.MAX_VALUE, so all ten digits must be appended and widened.
        text.append(new TextBuffer("Caf\u00e9 ")).append(2147483647).append(unicode(" \u20ac"));
        assertEquals("Caf\u00e9 2147483647 \u20ac", text.toString());
    }

    @Test
    public void charMapperMapsCodesAbove0x7FBothWays() {
        assertEquals(0xE9, CharMapper.decode((short) 0xE9));
        assertEquals(0xE9, CharMapper.encode((short) 0xE9));
        // The euro sign 0x20AC has no single-byte code, so encode gives '?'.
        assertEquals('?', CharMapper.encode((short) 0x20AC));
        TextBuffer text = new TextBuffer(4, 1);
        text.append("\u00e9\u20ac");
        // é is stored as the single byte 0xE9, and the euro sign falls back to '?'.
        assertEquals((byte) 0xE9, text.data[0]);
        assertEquals("\u00e9?", text.toString());
    }

    @Test
    public void formatReplacesParameterEscapesAndKeepsBackslashes() {
        // The expected output fits an index of the character minus '0': \Z gives 90 − 48 = 42, so
        // the array needs 43 slots. \a would give 49, past the end, and stays as text.
        TextBuffer[] parameters = new TextBuffer[43];
        parameters[0] = unicode("M\u00fcller");
        parameters[42] = new TextBuffer("3");
        TextBuffer text = new TextBuffer("\\0 v \\Z \\\\ \\a");
        assertEquals("M\u00fcller v 3 \\ \\a", text.format(parameters).toString());
    }

    @Test
    public void substringAndCharArrayTextStartAtTheirStart() {
        // substring takes a start and a length: from 9, 4 characters give "Ajax".
        assertEquals("Ajax", new TextBuffer("Group A: Ajax v Celtic").substring(9, 4).toString());
        assertEquals("\u00fcll", unicode("M\u00fcller").substring(1, 3).toString());
        // The char array constructor uses offset 1 and length 3, so its text starts at the ü, not
        // at the start of the array.
        assertEquals("\u00fcll", new TextBuffer("M\u00fcller".toCharArray(), 1, 3).toString());
    }
}
