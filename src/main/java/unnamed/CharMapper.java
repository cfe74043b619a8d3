package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Keeps the running MIDlet and maps single byte text codes above 0x7F to Unicode and back.
 * The table is ISO-8859-1: a code is its own char, and a char without a code becomes '?'.
 */
public final class CharMapper {
    public static MIDlet midlet;

    public static void init(MIDlet owner) {
        midlet = owner;
    }

    static short decode(short code) {
        // The mask undoes sign extension, so a code read from a byte maps to 0..255.
        return (short) (code & 0xFF);
    }

    static short encode(short value) {
        return (value & 0xFFFF) > 0xFF ? (short) '?' : value;
    }
}
