package unnamed;

import java.util.Random;

import com.ea.sdk.SDKMIDlet;

/**
 * Game state and rules: settings, the career and its save, the teams, the schedule and the table,
 * and the texts of the screens. Settings are the first bytes of saveData.
 */
public final class Game {
    static int currentAction = -1;
    static int previousAction = -1;
    private static int lastAction = -1;

    /** Parameters \0..\Z of the screen texts. */
    static TextBuffer[][] texts = new TextBuffer[1][43];
    static TextBuffer textBuilder = new TextBuffer(64, 0);
    static TextBuffer suffix = new TextBuffer();
    static TextBuffer[] labels = new TextBuffer[0];
    static byte[] saveData = new byte[256];
    /**
     * Table rows use 10 + row * 4 up to 13 + row * 4, so 22 rows reach index 97.
     */
    static int[] screenValues = new int[128];
    /** strings[0]: the current list, three entries an item: name, second line, flags. */
    static char[][][] strings = new char[1][][];
    static int[] fixtureTeams = new int[24];
    static int fixtureIndex;
    static int matchIndex;
    static int[] playerData = new int[256];
    static int[] playerStats = new int[256];
    static int[] playerCondition = new int[256];
    static int[] lineup = new int[18];
    static int[][] matchData = new int[4][];
    static boolean keepSettings;
    static boolean pendingCommit;
    static int position;
    static byte selectedOption;
    static int selectedItem;
    static int itemCount;
    static int previousScreen;

    static final int TEAM_NAMES = 100;
    static final int POSITION_NAMES = 200;
    static final int GROUP_NAMES = 4;
    private static final int STANDINGS = 28;
    private static final Random random = new Random();
    private static final byte[] schedule = new byte[512];
    private static final byte[][] pairings = new byte[12][2];
    private static final int[] scores = new int[12];
    private static final TextBuffer[] titles = new TextBuffer[3];
    private static TextBuffer[] teamLabels;
    private static char[][] teamList;
    private static byte[] groups;
    private static byte[] textData;
    private static int[] lineStarts;
    private static byte[] squadData;
    private static int[] squadStarts;
    /**
     * One entry a team of the table; the standings bytes hold at most 22 teams too.
     */
    private static final int[] table = new int[22];
    private static int[] layout = new int[11];
    private static int message;

    static {
        for (int i = 0; i < texts[0].length; i++) {
            // Every parameter holds a buffer before the first text is formatted.
            texts[0][i] = new TextBuffer("");
        }
    }

    /** Loads the shipped records (texts, teams, squads) and the saved settings and career. */
    static void load() {
        textData = RecordCache.loadBytes("texts");
        lineStarts = lineStarts(textData);
        squadData = RecordCache.loadBytes("squads");
        squadStarts = lineStarts(squadData);
        byte[] teams = RecordCache.loadBytes("teams");
        groups = new byte[8];
        // The first 8 bytes are four groups of (first team, team count); six match values a team
        // follow.
        System.arraycopy(teams, 0, groups, 0, 8);
        int teamCount = 0;
        for (int g = 0; g < 4; g++) {
            int size = groups[(g << 1) + 1];
            matchData[g] = new int[size * 6];
            for (int i = 0; i < matchData[g].length; i++) {
                // A group's values start at 8 + its first team * 6, so teams are stored in order.
                matchData[g][i] = teams[8 + groups[g << 1] * 6 + i];
            }
            teamCount += size;
        }
        teamLabels = new TextBuffer[teamCount];
        for (int t = 0; t < teamCount; t++) {
            teamLabels[t] = new TextBuffer();
            loadText(teamLabels[t], TEAM_NAMES, t);
        }
        // Defaults of match length and sound, kept unless a save overwrites them.
        saveData[1] = 1;
        saveData[3] = 1;
        byte[] saved = RecordCache.readRecord(30);
        if (saved != null) {
            // A shorter save leaves the bytes past it at their defaults; a longer one is cut to
            // 256.
            System.arraycopy(saved, 0, saveData, 0, Math.min(saved.length, 256));
            // the round robin is rebuilt from its settings rather than stored
            Generator.generate(saveData[193], saveData[202], schedule);
        }
        // The lineup comes out of saveData and is reset when it is not a permutation of 0..17.
        applyLineup(false);
        arrangeLineup(false);
        teamList = teamList();
        strings[0] = teamList;
    }

    private static int[] lineStarts(byte[] data) {
        int count = 1;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == '\n') {
                count++;
            }
        }
        int[] starts = new int[count + 1];
        count = 1;
        for (int i = 0; i < data.length; i++) {
            if (data[i] == '\n') {
                starts[count++] = i + 1;
            }
        }
        // The end mark sits one past the data, as if a newline followed the last line, so start[k
        // + 1] - 1 - start[k] is the length of every line. Example: "ab\ncd" gives {0, 3, 6}, two
        // chars each.
        starts[count] = data.length + 1;
        return starts;
    }

    /** Points target at text id + index of the texts record; the text is shared, not copied. */
    static void loadText(TextBuffer target, int id, int index) {
        int line = id + index;
        target.data = textData;
        target.encoding = 1;
        target.offset = lineStarts[line];
        target.charCount = (short) (lineStarts[line + 1] - 1 - lineStarts[line]);
    }

    static void beginAction() {
        previousAction = lastAction;
        lastAction = currentAction;
    }

    /**
     * Goes to a screen and runs its enter action; how it is shown does not change what it does.
     * The list is the teams, or on a match screen the squad on the pitch; the menu is shown once
     * the key that led here is handled.
     */
    static void changeScreen(int how, int screen) {
        // The screen being left, where a BACK item returns.
        previousScreen = layout[0];
        layout = GameScreen.layoutOf(screen);
        if (layout[10] == 1) {
            loadTeam(0, MatchState.squad);
        } else {
            strings[0] = teamList;
        }
        // 0 lets showMenu show the screen's menu unless the enter action changes the state.
        Menu.state = 0;
        ActionDispatcher.dispatch(1, screen);
    }

    static int[] getLayout() {
        return layout;
    }

    static int[] getVersion() {
        String version = SDKMIDlet.getProperty("MIDlet-Version");
        int[] numbers = new int[3];
        int part = 0;
        // Example: "1.2.3" gives {1, 2, 3}; a missing part stays 0 and parts past the third are
        // ignored.
        for (int i = 0; i < version.length() && part < 3; i++) {
            char c = version.charAt(i);
            if (c == '.') {
                part++;
            } else {
                numbers[part] = numbers[part] * 10 + c - '0';
            }
        }
        return numbers;
    }

    static byte[] getSettings() {
        return saveData;
    }

    static int getLevel() {
        return saveData[0];
    }

    static int getMatchLength() {
        return saveData[1];
    }

    static int getStyle() {
        // The top bit is not part of the style, as in GameScreen.optionValue.
        return saveData[2] & 0x7F;
    }

    static int getSound() {
        return saveData[3];
    }

    /** Keeps the settings and plays the given sound while the sound setting is on. */
    static void applySettings(int sound) {
        RecordCache.writeRecord(30, saveData, 256);
        if (getSound() != 0) {
            PlayerBase.getInstance().playSound(sound);
        } else {
            PlayerBase.getInstance().pauseAll();
        }
    }

    static boolean hasSave() {
        return RecordCache.readRecord(30) != null;
    }

    static Random getRandom() {
        return random;
    }

    static TextBuffer[] getTitles() {
        return titles;
    }

    static TextBuffer[] getTeamLabels() {
        return teamLabels;
    }

    static byte[] getGroupSizes() {
        return groups;
    }

    /** Position of entry i of the group header (first team, size per group) in getGroupSizes. */
    static int groupOffset(int entry) {
        return entry;
    }

    static int teamOf(int group, int member) {
        return groups[group << 1] + member;
    }

    /** The team of a pairing id: the ids are the teams, but for the own id, which is the own team. */
    static int teamOfId(int id) {
        return id == saveData[192] ? saveData[191] : id;
    }

    static byte[] getSchedule() {
        return schedule;
    }

    static byte[][] getPairings() {
        return pairings;
    }

    static int[] getScores() {
        return scores;
    }

    static TextBuffer toText(char[] chars, int offset, int length) {
        return new TextBuffer(chars, offset, length == -1 ? chars.length : length);
    }

    static void setNumberText(int row, int index, int value) {
        texts[row][index] = new TextBuffer(12, 1).append(value);
    }

    static int displayNumber(int value, boolean clamp) {
        return clamp ? Math.max(0, Math.min(99, value)) : value;
    }

    /** The value of the menu item under the cursor. */
    static int currentItem() {
        return Menu.valueAt(Menu.scrollTop + Menu.cursor);
    }

    /** Back to the message of the list item that was chosen. */
    static void handleBack() {
        screenValues[0] = selectedItem;
    }

    static void prepareMessage() {
        // The mask keeps the number non-negative, so the message is 0..5.
        message = (random.nextInt() & 0xffff) % 6;
    }

    static int messageIndex() {
        return message;
    }

    /** Makes team the own team of a new career, with a fit squad; the league holds every team. */
    static void chooseTeam(int team) {
        // Reset first, then stored into saveData 10..27 for the new career.
        arrangeLineup(true);
        applyLineup(true);
        fillData(playerData, 256, 0, true);
        fillData(playerCondition, 256, 5000, true);
        saveData[205] = 1;
        saveData[191] = (byte) team;
        saveData[230] = (byte) team;
        saveData[232] = (byte) team;
        saveData[242] = (byte) groupOf(team);
        // The place of team within its group, counted from the group's first team.
        saveData[241] = (byte) (team - groups[saveData[242] << 1]);
        saveData[192] = (byte) team;
        // Both the table size and its copy at 203, which resetStandings restores from, are every
        // team.
        saveData[193] = saveData[203] = (byte) teamLabels.length;
        // 0 or 1, handed to Generator with the team count when a save is loaded.
        saveData[202] = (byte) (random.nextInt() & 1);
    }

    /** The default of strings[0]: the teams, team t at t * 3. */
    private static char[][] teamList() {
        char[][] list = new char[teamLabels.length * 3][];
        for (int t = 0; t < teamLabels.length; t++) {
            list[t * 3] = teamLabels[t].toString().toCharArray();
            TextBuffer group = new TextBuffer();
            loadText(group, GROUP_NAMES, groupOf(t));
            list[t * 3 + 1] = group.toString().toCharArray();
            // A single zero char: no flags set.
            list[t * 3 + 2] = new char[1];
        }
        return list;
    }

    /** Puts team's squad into strings[list] in lineup order, with position, fitness and availability. */
    static void loadTeam(int list, int team) {
        char[][] squad = new char[54][];
        for (int slot = 0; slot < 18; slot++) {
            int player = lineup[slot];
            // Each team has 18 squad lines in squads, in team order; lineup picks which one fills
            // the slot.
            int line = team * 18 + player;
            squad[slot * 3] = new String(squadData, squadStarts[line], squadStarts[line + 1] - 1 - squadStarts[line]).toCharArray();
            TextBuffer role = new TextBuffer();
            // Position text by slot: 0 for slot 0, 1 for 1..4, 2 for 5..8, 3 for 9..10, 4 for
            // 11..17.
            loadText(role, POSITION_NAMES, slot < 1 ? 0 : slot < 5 ? 1 : slot < 9 ? 2 : slot < 11 ? 3 : 4);
            String second = role.toString();
            boolean own = saveData[205] == 1 && team == saveData[191];
            if (own) {
                // Condition runs up to 5000, so /50 shows 0..100; 2500 shows 50%.
                second += " " + playerCondition[player] / 50 + "%";
            }
            // Bits 3..8 (504) count rounds out; commitPending takes 8, one round, off each round.
            // Example: 16 keeps a player out two rounds.
            boolean out = own && (playerData[player] & 504) > 0;
            if (out) {
                loadText(role, POSITION_NAMES, 5);
                second += " " + role;
            }
            squad[slot * 3 + 1] = second.toCharArray();
            // Flag 2 marks a player who is out.
            squad[slot * 3 + 2] = new char[] {(char) (out ? 2 : 0)};
        }
        strings[list] = squad;
    }

    /** Sets the first count entries that hold no value yet (0) to value, or all with overwrite. */
    static void fillData(int[] data, int count, int value, boolean overwrite) {
        for (int i = 0; i < count; i++) {
            if (overwrite || data[i] == 0) {
                data[i] = value;
            }
        }
    }

    /** Reads an array of ints back from record store id; without one it is cleared, or kept. */
    static void loadData(int[] data, int id, boolean keep) {
        byte[] bytes = RecordCache.readRecord(id);
        for (int i = 0; i < data.length; i++) {
            if (bytes != null) {
                int at = i << 2;
                // Big-endian, as writeData stores it; the record must hold four bytes for every
                // entry.
                data[i] = (bytes[at] << 24) | ((bytes[at + 1] & 0xFF) << 16) | ((bytes[at + 2] & 0xFF) << 8) | (bytes[at + 3] & 0xFF);
            } else if (!keep) {
                data[i] = 0;
            }
        }
    }

    private static void writeData(int[] data, int id) {
        byte[] bytes = new byte[data.length << 2];
        for (int i = 0; i < data.length; i++) {
            bytes[i << 2] = (byte) (data[i] >> 24);
            bytes[(i << 2) + 1] = (byte) (data[i] >> 16);
            bytes[(i << 2) + 2] = (byte) (data[i] >> 8);
            bytes[(i << 2) + 3] = (byte) data[i];
        }
        RecordCache.writeRecord(id, bytes, bytes.length);
    }

    /** Writes the career: saveData to store 30, players to 31 and their condition to 32. */
    static void writeSave(boolean commit) {
        // The pending round goes into the table before the save, so the saved table includes it.
        if (commit && pendingCommit) {
            commitPending();
        }
        saveData[186] = saveData[5];
        saveData[187] = saveData[6];
        saveData[188] = saveData[7];
        saveData[189] = saveData[202];
        saveData[190] = saveData[203];
        // The lineup is stored into saveData before saveData is written.
        applyLineup(true);
        // Condition is written through playerStats, which leaves both arrays equal.
        System.arraycopy(playerCondition, 0, playerStats, 0, 256);
        RecordCache.writeRecord(30, saveData, 256);
        writeData(playerData, 31);
        writeData(playerStats, 32);
    }

    /** Makes the lineup a permutation of the 18 squad places again when it is not one, or always. */
    static void arrangeLineup(boolean reset) {
        int seen = 0;
        for (int slot = 0; slot < 18; slot++) {
            if (lineup[slot] >= 0 && lineup[slot] < 18) {
                seen |= 1 << lineup[slot];
            }
        }
        // A duplicate or out-of-range entry leaves one of the 18 bits unset, so any such lineup is
        // reset to 0..17.
        if (reset || seen != (1 << 18) - 1) {
            for (int slot = 0; slot < 18; slot++) {
                lineup[slot] = slot;
            }
        }
    }

    /** Copies the lineup into its saveData slots 10..27 (store) or back from them. */
    static void applyLineup(boolean store) {
        for (int slot = 0; slot < 18; slot++) {
            if (store) {
                saveData[slot + 10] = (byte) lineup[slot];
            } else {
                lineup[slot] = saveData[slot + 10];
            }
        }
    }

    /** An empty table of the league's teams. */
    static void resetStandings() {
        saveData[193] = saveData[203];
        // 110 bytes: 22 teams of five columns (won, drawn, lost, goals for, goals against).
        for (int i = STANDINGS; i < STANDINGS + 110; i++) {
            saveData[i] = 0;
        }
    }

    private static int standing(int id, int column) {
        // Read as 0..255; addStanding stores the low byte, so a column past 255 wraps.
        return saveData[STANDINGS + id * 5 + column] & 0xFF;
    }

    private static void addStanding(int id, int column, int value) {
        saveData[STANDINGS + id * 5 + column] = (byte) (standing(id, column) + value);
    }

    private static int points(int id) {
        return standing(id, 0) * 3 + standing(id, 1);
    }

    private static int goalDifference(int id) {
        return standing(id, 3) - standing(id, 4);
    }

    /** Whether id stands above other: more points, then goal difference, then goals scored. */
    private static boolean above(int id, int other) {
        if (points(id) != points(other)) {
            return points(id) > points(other);
        }
        if (goalDifference(id) != goalDifference(other)) {
            return goalDifference(id) > goalDifference(other);
        }
        return standing(id, 3) > standing(other, 3);
    }

    /** Sorts the table and puts its rows (team, played, goal difference, points) into screenValues. */
    static void updateStandings() {
        // A result still pending counts before the table is sorted.
        if (pendingCommit) {
            commitPending();
        }
        int count = saveData[193];
        for (int i = 0; i < count; i++) {
            int id = i;
            int at = i;
            // Insertion sort; above is strict, so teams level on every rule keep id order.
            while (at > 0 && above(id, table[at - 1])) {
                table[at] = table[at - 1];
                at--;
            }
            table[at] = id;
        }
        for (int row = 0; row < count; row++) {
            int id = table[row];
            screenValues[10 + (row << 2)] = id;
            // Played is won + drawn + lost.
            screenValues[11 + (row << 2)] = standing(id, 0) + standing(id, 1) + standing(id, 2);
            screenValues[12 + (row << 2)] = goalDifference(id);
            screenValues[13 + (row << 2)] = points(id);
        }
    }

    static int positionOf(int id) {
        // Uses the order of the last updateStandings.
        for (int row = 0; row < saveData[193]; row++) {
            if (table[row] == id) {
                return row;
            }
        }
        return -1;
    }

    private static void startCareer(int teams, int mode) {
        saveData[193] = (byte) teams;
        saveData[184] = 1;
        saveData[185] = 0;
        GameMode.type = mode;
        pendingCommit = false;
        Season.roundReady = false;
        // Round 0 is prepared; its number is shown counted from 1.
        prepareRound(0, teams);
        processRound(1);
    }

    static void startSeason() {
        startCareer(saveData[193], 6);
    }

    /** A cup of the chosen size: the first teams, the own team in the last place when it is not among them. */
    static void startCup() {
        int size = screenValues[1];
        // A team beyond the cup takes the last id, which teamOfId maps back to it. Example: size
        // 8, team 12: id 7 plays as team 12 and team 7 stays out.
        saveData[192] = (byte) Math.min(saveData[191], size - 1);
        resetStandings();
        startCareer(size, 7);
        writeSave(false);
    }

    /**
     * Takes the round's pairings and their teams; the other matches of the round are played out.
     * Past the last round the schedule starts again.
     */
    static void prepareRound(int round, int teams) {
        // One pair for every two teams, rounded up: 7 teams make 4 pairs.
        int pairs = (teams + 1) >> 1;
        // A round robin of 2 * pairs places has 2 * pairs - 1 rounds; with 4 pairs round 7 is
        // round 0 again.
        round %= (pairs << 1) - 1;
        for (int pair = 0; pair < 12; pair++) {
            boolean used = pair < pairs;
            for (int side = 0; side < 2; side++) {
                // Two bytes a pair, pairs in order within a round; pairs past the round's count
                // get -1.
                byte id = used ? schedule[((round * pairs + pair) << 1) + side] : -1;
                pairings[pair][side] = id;
                fixtureTeams[(pair << 1) + side] = id == -1 ? -1 : teamOfId(id);
            }
            // The pairing that holds the own id is the one the player plays.
            if (pairings[pair][0] == saveData[192] || pairings[pair][1] == saveData[192]) {
                fixtureIndex = pair;
                matchIndex = pair;
            }
            // A pair with -1 is a bye and scores 0; every other match, the own one too, is played
            // out here.
            scores[pair] = pairings[pair][0] == -1 || pairings[pair][1] == -1 ? 0 : playOut(pairings[pair][0], pairings[pair][1]);
        }
        // -1 marks the own match unplayed until setMatchStats stores its result.
        scores[matchIndex] = -1;
    }

    /** A result of two pairing ids from their teams' match values, packed as in setMatchStats. */
    private static int playOut(int first, int second) {
        int home = strength(teamOfId(first)) - strength(teamOfId(second));
        // Each side scores 0..2, plus one when its team's strength leads by more than 4.
        int firstGoals = (MathUtil.random() & 255) % 3 + (home > 4 ? 1 : 0);
        int secondGoals = (MathUtil.random() & 255) % 3 + (home < -4 ? 1 : 0);
        // Example: 2 to 1 packs as 2 | 1 << 16.
        return firstGoals | secondGoals << 16;
    }

    /** Sum of a team's six match values. */
    private static int strength(int team) {
        int sum = 0;
        for (int k = 0; k < 6; k++) {
            sum += matchValue(team, k);
        }
        return sum;
    }

    /** Match value k of a team: 0 attack, 1 midfield, 2 defence, 3 keeper, 4 form, 5 fans. */
    static int matchValue(int team, int k) {
        int group = groupOf(team);
        return matchData[group][(team - groups[group << 1]) * 6 + k];
    }

    private static int groupOf(int team) {
        int group = 3;
        // Groups are in rising order of first team, so the search runs down from the last.
        while (team < groups[group << 1]) {
            group--;
        }
        return group;
    }

    /** The own match's result: first side in the low byte, second from bit 16. */
    static void setMatchStats(int packed) {
        scores[matchIndex] = packed;
        saveData[233] = pairings[matchIndex][0];
        saveData[234] = pairings[matchIndex][1];
        pendingCommit = true;
    }

    /** The own pairing's teams and, once played, its score into the match state. */
    static void loadResult() {
        saveData[233] = pairings[matchIndex][0];
        saveData[234] = pairings[matchIndex][1];
        int score = scores[matchIndex];
        // Unplayed (-1) shows 0:0 at minute 0; a played score shows at minute 90.
        MatchState.homeScore = score == -1 ? 0 : score & 255;
        MatchState.awayScore = score == -1 ? 0 : score >> 16;
        MatchState.minute = score == -1 ? 0 : 90;
    }

    /** Text \D: the number of round saveData[185] counted from offset. */
    static void processRound(int offset) {
        setNumberText(0, 20, saveData[185] + offset);
    }

    /** Puts the played round into the table and prepares the next; injuries heal by a round. */
    static void commitPending() {
        // Only the round's used pairs; the rest hold -1.
        int pairs = (saveData[193] + 1) >> 1;
        for (int pair = 0; pair < pairs; pair++) {
            int first = pairings[pair][0];
            int second = pairings[pair][1];
            // Byes and a match not yet played leave the table as it is.
            if (first == -1 || second == -1 || scores[pair] == -1) {
                continue;
            }
            int firstGoals = scores[pair] & 255;
            int secondGoals = scores[pair] >> 16;
            // Column of the first side: 0 win, 1 draw, 2 loss; 2 - result is the same match seen
            // from the other side.
            int result = firstGoals > secondGoals ? 0 : firstGoals == secondGoals ? 1 : 2;
            addStanding(first, result, 1);
            addStanding(second, 2 - result, 1);
            addStanding(first, 3, firstGoals);
            addStanding(first, 4, secondGoals);
            addStanding(second, 3, secondGoals);
            addStanding(second, 4, firstGoals);
        }
        for (int player = 0; player < 18; player++) {
            // Counts a player's rounds out down by one, in bits 3..8.
            if ((playerData[player] & 504) > 0) {
                playerData[player] -= 8;
            }
            // Each round gives back 500, 10 shown percent, up to the 5000 cap.
            playerCondition[player] = Math.min(5000, playerCondition[player] + 500);
        }
        saveData[185]++;
        pendingCommit = false;
        Season.roundReady = false;
        // The round number is raised first, so the next round is prepared; rounds past the last
        // wrap in prepareRound.
        prepareRound(saveData[185], saveData[193]);
    }

    /** Clears the match statistics of the given sides and marks that no player is on the ball. */
    static void initRecords(int noPlayer, int sides, boolean clearScore) {
        for (int side = 0; side < sides; side++) {
            for (int k = 0; k < 7; k++) {
                MatchState.stats[side][k] = 0;
            }
        }
        MatchState.playerId = noPlayer;
        if (clearScore) {
            MatchState.homeScore = 0;
            MatchState.awayScore = 0;
        }
    }

    /**
     * Sets up the match: a new one between the picked teams (group, member in screenValues 0..3),
     * or the own pairing's with its result kept. With ownSquad the own team's squad is on the pitch.
     */
    static void setupMatch(boolean ownSquad, boolean newMatch) {
        if (newMatch) {
            MatchState.home = teamOf(screenValues[0], screenValues[1]);
            MatchState.away = teamOf(screenValues[2], screenValues[3]);
            initRecords(-255, 2, true);
            MatchState.minute = 0;
            // a match outside the round takes the spare last pair of fixtureTeams
            matchIndex = 11;
            fixtureTeams[22] = MatchState.home;
            fixtureTeams[23] = MatchState.away;
        } else {
            matchIndex = fixtureIndex;
            MatchState.home = teamOfId(saveData[233]);
            MatchState.away = teamOfId(saveData[234]);
            MatchState.stats[0][6] = MatchState.homeScore;
            MatchState.stats[1][6] = MatchState.awayScore;
        }
        // -1 without the own squad; otherwise 1 when the own team plays away, else 0.
        MatchState.ownSide = !ownSquad ? -1 : MatchState.away == saveData[191] ? 1 : 0;
        MatchState.squad = ownSquad ? saveData[191] : MatchState.home;
        loadTeam(0, MatchState.squad);
        // a forward kicks off
        MatchState.playerId = lineup[9];
        texts[0][2] = teamLabels[MatchState.home];
        texts[0][4] = teamLabels[MatchState.away];
        MatchState.showScore();
    }
}
