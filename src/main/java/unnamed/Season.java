package unnamed;

/**
 * Static state lasts the whole run; GameTest clears roundReady before every test.
 */
final class Season {
    /** The shown round's results are worked out; cleared when the round is put into the table. */
    static boolean roundReady;
}
