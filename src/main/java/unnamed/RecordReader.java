/*
 * Loads the classpath resource named "/" plus the id into a byte array of exactly its length, then
 * serves it whole, as a decoded image, or as big-endian shorts read from a moving position.
 * Construction throws IOException when the resource is absent, and readAllBytes turns that into
 * null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/** Reads record id: the data file shipped in the jar under the name of its id. */
final class RecordReader {
    private final byte[] data;
    private int position;

    RecordReader(int id) throws IOException {
        InputStream in = RecordReader.class.getResourceAsStream("/" + id);
        if (in == null) {
            throw new IOException("no record " + id);
        }
        byte[] buffer = new byte[1024];
        int length = 0;
        int read;
        // The buffer doubles as soon as it fills, so the room offered to read is never zero and
        // the loop ends only at the end of the stream.
        while ((read = in.read(buffer, length, buffer.length - length)) > 0) {
            length += read;
            if (length == buffer.length) {
                byte[] larger = new byte[length << 1];
                System.arraycopy(buffer, 0, larger, 0, length);
                buffer = larger;
            }
        }
        in.close();
        data = new byte[length];
        System.arraycopy(buffer, 0, data, 0, length);
    }

    int getLength() {
        return data.length;
    }

    /** Reads the next two bytes, high byte first. */
    short readShort() {
        // Masking stops sign extension: bytes 0x01, 0xF0 give 496, and 0xFF, 0xFF give -1 after
        // the cast.
        short value = (short) (((data[position] & 0xFF) << 8) | (data[position + 1] & 0xFF));
        position += 2;
        return value;
    }

    static BitmapImage readImage(int id) throws IOException {
        byte[] bytes = new RecordReader(id).data;
        BitmapImage image = new BitmapImage();
        image.setImage(Image.createImage(bytes, 0, bytes.length));
        return image;
    }

    static byte[] readAllBytes(int id) {
        try {
            return new RecordReader(id).data;
        } catch (IOException e) {
            return null;
        }
    }
}
