/*
 * Tests RecordCache both ways it is used. Names such as "texts" and "teams" resolve through a
 * shipped index to numbered resources, and are loaded as bytes, shorts or an image. Unknown names
 * give -1 or null. Numbered records are also written to and read back from the record store.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class RecordsTest {
    private static byte[] resource(String name) throws Exception {
        InputStream in = RecordsTest.class.getResourceAsStream(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The resource is copied one byte at a time until read returns -1.
        for (int b; (b = in.read()) != -1;) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void namesAreFoundThroughTheShippedIndex() throws Exception {
        Emulator.start();
        byte[] texts = resource("/1");
        assertArrayEquals(texts, RecordCache.loadBytes("texts"));
        assertEquals(texts.length, RecordCache.getRecordLength("texts"));
        short[] teams = RecordCache.loadShorts("teams");
        // Each short takes two bytes, so the number of shorts is the resource length divided by
        // two.
        assertEquals(resource("/3").length / 2, teams.length);
        assertEquals(0x0004, teams[0]);
        assertEquals(0x0404, teams[1]);
        BitmapImage title = RecordCache.loadImage("title");
        assertEquals(200, title.getWidth());
        assertEquals(40, title.getHeight());
    }

    @Test
    public void anUnknownNameGivesNothing() {
        // "sound9" is not in the index, so its length is -1 and every loader returns null.
        assertEquals(-1, RecordCache.getRecordLength("sound9"));
        assertNull(RecordCache.loadBytes("sound9"));
        assertNull(RecordCache.loadShorts("sound9"));
        assertNull(RecordCache.loadImage("sound9"));
    }

    @Test
    public void aWrittenRecordIsReadBack() throws Exception {
        Emulator.clearRecordStores();
        assertNull(RecordCache.readRecord(7));
        RecordCache.writeRecord(7, new byte[] {9, 9, 9, 9, 9}, 5);
        // The second write replaces the first, and only its first 3 bytes of 4 are kept, so the
        // read gives 1, 2, 3 with nothing left of the earlier five bytes.
        RecordCache.writeRecord(7, new byte[] {1, 2, 3, 4}, 3);
        assertArrayEquals(new byte[] {1, 2, 3}, RecordCache.readRecord(7));
    }
}
