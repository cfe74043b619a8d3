/*
 * Checks drawing through Painter. GameCanvas.paint is expected to hand onPaint a Painter that
 * wraps the canvas's own Graphics, with the clip set to the whole 320 by 240 screen. drawRgb is
 * expected to copy only the asked rectangle, and a BitmapImage's painter to draw into that image.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.ea.sdk.SDKMIDlet;

public class DrawingTest {
    /**
     * Opaque white, the colour every pixel of a new mutable image starts with.
     */
    private static final int W = 0xFFFFFFFF;

    private static int[] pixels(Image image, int x, int y, int width, int height) {
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, x, y, width, height);
        return rgb;
    }

    @Test
    public void paintSetsTheScreenClipThenCallsOnPaint() throws Exception {
        Emulator.create(SDKMIDlet.class);
        GameCanvas canvas = new GameCanvas();
        canvas.startGame();
        Painter[] painted = new Painter[1];
        int[] clip = new int[4];
        // Records the painter and its clip at the moment onPaint runs.
        canvas.handler = Emulator.handler((name, args) -> {
            if (name.equals("onPaint")) {
                painted[0] = (Painter) args[0];
                clip[0] = painted[0].getClipX();
                clip[1] = painted[0].getClipY();
                clip[2] = painted[0].getClipWidth();
                clip[3] = painted[0].getClipHeight();
            }
        });
        Graphics graphics = Image.createImage(400, 300).getGraphics();
        // The clip is smaller than the screen and off its origin, so the expected 0, 0, 320, 240
        // can only come from paint resetting it.
        graphics.setClip(10, 20, 30, 40);
        canvas.paint(graphics);
        assertSame(graphics, painted[0].graphics);
        assertArrayEquals(new int[] {0, 0, 320, 240}, clip);
    }

    @Test
    public void drawRgbDrawsTheAskedAreaFromOffsetAndScanlength() {
        Image image = Image.createImage(6, 6);
        Painter painter = new Painter();
        painter.setGraphics(image.getGraphics());
        int[] rgb = {0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 0xFF000005, 0xFF000006};
        // offset 1, scanlength 3: rows {2, 3} and {5, 6}
        painter.drawRgb(rgb, 1, 3, 2, 1, 2, 2, false);
        // Rows 0 and 3 and columns 0, 1, 4 and 5 stay white: only the 2 by 2 area at x 2, y 1 is
        // written.
        assertArrayEquals(new int[] {W, W, W, W, W, W}, pixels(image, 0, 0, 6, 1));
        assertArrayEquals(new int[] {W, W, 0xFF000002, 0xFF000003, W, W}, pixels(image, 0, 1, 6, 1));
        assertArrayEquals(new int[] {W, W, 0xFF000005, 0xFF000006, W, W}, pixels(image, 0, 2, 6, 1));
        assertArrayEquals(new int[] {W, W, W, W, W, W}, pixels(image, 0, 3, 6, 1));
    }

    @Test
    public void aBitmapsPainterDrawsIntoItsImage() {
        BitmapImage bitmap = new BitmapImage();
        bitmap.setImage(Image.createImage(4, 4));
        Painter painter = bitmap.createPainter();
        painter.setColor(0xFF0000);
        painter.fillRect(1, 1, 2, 2);
        // The colour 0xFF0000 reads back with full alpha on x 1 and 2 of row 1, and row 0 stays
        // white.
        assertArrayEquals(new int[] {W, W, W, W}, pixels(bitmap.image, 0, 0, 4, 1));
        assertArrayEquals(new int[] {W, 0xFFFF0000, 0xFFFF0000, W}, pixels(bitmap.image, 0, 1, 4, 1));
    }
}
