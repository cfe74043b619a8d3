package unnamed;

/**
 * Screen fixed at 320x240, whatever size is requested.
 */
public final class FixedScreen extends BaseScreen {
    public FixedScreen(int requestedWidth, int requestedHeight) {
        super(320, 240);
    }
}
