package unnamed;

/**
 * startCareer sets the type; it starts at 6, the league.
 */
final class GameMode {
    /** The running competition: 6 league, 7 cup. */
    static int type = 6;
}
