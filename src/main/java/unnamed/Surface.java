package unnamed;

/** Makes the canvas painter and the screen it draws, and readies the painter for each frame. */
final class Surface {
    static BaseScreen screen;

    static Painter create() {
        // The screen is fixed at 320 by 240; begin clips each frame to it.
        screen = new FixedScreen(320, 240);
        return new Painter();
    }

    static void begin(Painter painter) {
        painter.setClip(0, 0, screen.width, screen.height);
    }
}
