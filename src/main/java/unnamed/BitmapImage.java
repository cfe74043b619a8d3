package unnamed;

import javax.microedition.lcdui.Image;

/** Device bitmap. */
public class BitmapImage {
    Image image;

    public void setImage(Object source) {
        image = (Image) source;
    }

    /** Returns a painter that draws into this image. */
    public Painter createPainter() {
        Painter p = new Painter();
        p.setGraphics(image.getGraphics());
        return p;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
