package unnamed;

/** Size of the screen the game draws on. */
public class BaseScreen {
    final int width;
    final int height;

    /**
     * Both sizes are final, so a new screen size needs a new object.
     */
    public BaseScreen(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
