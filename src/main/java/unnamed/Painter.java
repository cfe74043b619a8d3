/*
 * Forwards each drawing and clip call unchanged to the MIDP Graphics held in graphics. One Painter
 * therefore draws to the screen or to a BitmapImage, depending on which Graphics was last set.
 * GameCanvas rebinds it on every paint, and BitmapImage.createPainter binds a new one to its
 * image's graphics.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** 2D drawing surface wrapping a device graphics context. */
public class Painter {
    Graphics graphics;

    /**
     * The argument is cast to Graphics, so any other object throws ClassCastException.
     */
    public void setGraphics(Object target) {
        graphics = (Graphics) target;
    }

    public void drawArc(int x, int y, int width, int height, int startAngle,
            int arcAngle) {
        graphics.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(x1, y1, x2, y2);
    }

    public void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    public void drawRegion(BitmapImage bitmap, int xSrc, int ySrc, int width,
            int height, int transform, int xDest, int yDest, int anchor) {
        graphics.drawRegion(bitmap.image, xSrc, ySrc, width, height, transform, xDest, yDest, anchor);
    }

    public void drawRgb(Object rgbData, int offset, int scanlength,
            int x, int y, int width, int height, boolean processAlpha) {
        // rgbData must be an int[], or the cast throws.
        graphics.drawRGB((int[]) rgbData, offset, scanlength, x, y, width, height, processAlpha);
    }

    public void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3,
            int y3) {
        graphics.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    public int getClipHeight() {
        return graphics.getClipHeight();
    }

    public int getClipWidth() {
        return graphics.getClipWidth();
    }

    public int getClipX() {
        return graphics.getClipX();
    }

    public int getClipY() {
        return graphics.getClipY();
    }

    public int getColor() {
        return graphics.getColor();
    }

    public void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    public void setColor(int color) {
        graphics.setColor(color);
    }

    public void drawImage(BitmapImage bitmap, int x, int y, int anchor) {
        graphics.drawImage(bitmap.image, x, y, anchor);
    }

    /**
     * The constructor is package-private, so other classes in this package create instances, as
     * BitmapImage.createPainter does.
     */
    Painter() {
    }
}
