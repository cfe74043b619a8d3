package unnamed;

/** Round robin schedules. */
final class Generator {
    /**
     * Fills schedule with a single round robin of the given number of teams: round r's pairings
     * as byte pairs at (r * pairs + p) * 2, -1 for no opponent when the count is odd. The variant
     * turns every other round's pairings round, home for away.
     */
    static void generate(int teams, int variant, byte[] schedule) {
        // An odd count gets one empty place so every round pairs evenly: 5 teams give 6 places, 3
        // pairs a round and 5 rounds.
        int places = teams + (teams & 1);
        int pairs = places >> 1;
        for (int round = 0; round < places - 1; round++) {
            boolean swap = ((round + variant) & 1) != 0;
            for (int pair = 0; pair < pairs; pair++) {
                int first = team(pair, round, places, teams);
                int second = team(places - 1 - pair, round, places, teams);
                // Schedule needs at least (places - 1) * places bytes: 30 for 5 or 6 teams, 12 for
                // 4.
                int at = (round * pairs + pair) << 1;
                schedule[at] = (byte) (swap ? second : first);
                schedule[at + 1] = (byte) (swap ? first : second);
            }
        }
    }

    /** The team at a place of the circle in a round: place 0 stays, the others turn by one. */
    private static int team(int place, int round, int places, int teams) {
        int team = place == 0 ? 0 : 1 + (place - 1 + round) % (places - 1);
        // The extra place's number equals teams; it has no team and becomes -1.
        return team == teams ? -1 : team;
    }
}
