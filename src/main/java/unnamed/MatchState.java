package unnamed;

/** The match in play: teams, score, clock and the player on the ball. */
final class MatchState {
    /** Team choices as numbers from 1. */
    static byte[] teamChoices = {1, 2, 3};
    /** Per side: [0] attacks, [6] goals. */
    static int[][] stats = new int[2][7];
    static int homeScore;
    static int awayScore;
    static int playerId;
    static int home;
    static int away;
    static int minute;
    /** The team whose squad is on the pitch. */
    static int squad;
    /** Side of the own squad, -1 when it does not play. */
    static int ownSide = -1;

    /**
     * One step of the match: the clock moves on by 30, 15 or 10 minutes (match length), and each
     * side may score from its attack and midfield against the other's defence and keeper.
     */
    static void update() {
        if (minute >= 90) {
            return;
        }
        // Match length 0, 1 or 2 gives 30, 15 or 10 minutes a step, so three, six or nine steps to
        // 90.
        minute += 30 / (Game.getMatchLength() + 1);
        // Masking to 0..255 keeps the remainder non-negative when the random int is negative.
        playerId = Game.lineup[(Game.getRandom().nextInt() & 255) % 11];
        for (int side = 0; side < 2; side++) {
            int team = side == 0 ? home : away;
            int other = side == 0 ? away : home;
            // Base 25 percent, plus 3 per point of own attack and midfield over the other's
            // defence and keeper.
            int chance = 25 + 3 * (Game.matchValue(team, 0) + Game.matchValue(team, 1) - Game.matchValue(other, 2) - Game.matchValue(other, 3));
            if (ownSide != -1) {
                // Only with the own squad playing: style moves both sides' chance, and the
                // opponent gains 5 per level.
                chance += 5 * (Game.getStyle() - 1) + (side == ownSide ? 0 : 5 * Game.getLevel());
            }
            stats[side][0]++;
            // A chance of 100 or more always scores; 0 or less never does.
            if ((Game.getRandom().nextInt() & 0xffff) % 100 < chance) {
                stats[side][6]++;
            }
        }
        if (ownSide != -1) {
            for (int slot = 0; slot < 11; slot++) {
                Game.playerCondition[Game.lineup[slot]] -= 30;
            }
            if ((Game.getRandom().nextInt() & 0xffff) % 100 < 3) {
                // out for the next two rounds
                Game.playerData[playerId] |= 16;
            }
        }
        // The shown score is read from the goal counts, so writing stats[side][6] changes it.
        homeScore = stats[0][6];
        awayScore = stats[1][6];
        showScore();
    }

    /** Texts \1 and \3: the score; \5: the minute. */
    static void showScore() {
        Game.setNumberText(0, 1, Game.displayNumber(homeScore, true));
        Game.setNumberText(0, 3, Game.displayNumber(awayScore, true));
        Game.setNumberText(0, 5, minute);
    }
}
