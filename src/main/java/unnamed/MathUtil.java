package unnamed;

final class MathUtil {
    static int abs(int value) {
        // For Integer.MIN_VALUE the negation overflows and the result stays negative.
        return value < 0 ? -value : value;
    }

    /** A random int from the game's shared generator. */
    static int random() {
        return Game.getRandom().nextInt();
    }
}
