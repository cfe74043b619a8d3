package unnamed;

/** Receives lifecycle, frame and key callbacks from the canvas. */
public interface GameHandler {
    void init();

    void resume();

    void pause();

    void onTick(long time);

    void onPaint(Painter painter);

    void onLoad();

    /** Key pressed. */
    void onKeyPress(int key, long time);

    /** Key released. */
    void onKeyRelease(int key, long time);

    void shutdown();
}
