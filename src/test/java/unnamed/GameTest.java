/*
 * Runs the game's features end to end through ActionDispatcher.dispatch inside the headless
 * emulator, then checks save bytes, screen values, texts and lists. Every test starts from empty
 * record stores and blank statics, so a test needing a schedule first calls startSeason. Round
 * results are set by writing goals into MatchState.stats and changing to screen 32. A restart is
 * imitated by replacing Game.saveData and calling Game.load again.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.ea.sdk.SDKMIDlet;

/** The game's purposes through ActionDispatcher.dispatch as the game calls it, and their rules. */
public class GameTest {
    private static final int OWN = 2;

    /**
     * Game, Season and MatchState keep their state in statics, which outlive each test, so that
     * state is reset here before loading.
     */
    @Before
    public void newGame() throws Exception {
        Emulator.clearRecordStores();
        Emulator.create(SDKMIDlet.class);
        Game.saveData = new byte[256];
        Game.screenValues = new int[128];
        Game.pendingCommit = false;
        Season.roundReady = false;
        Game.load();
    }

    private static void startSeason() {
        Game.chooseTeam(OWN);
        ActionDispatcher.dispatch(1, 0);
    }

    /** Plays the own match of the round as first side - second side, and shows the round. */
    private static void playRound(int first, int second) {
        // Index 6 of each side's stats is its goal count, the same slot MatchState.update fills.
        MatchState.stats[0][6] = first;
        MatchState.stats[1][6] = second;
        Game.changeScreen(0, 32);
    }

    /**
     * The results screen holds four values per row from slot 10: the teams at 10 and 11, their
     * goals at 12 and 13. Eight rows cover 16 teams, and the result is -1 when the own team is in
     * none.
     */
    private static int ownRow() {
        for (int row = 0; row < 8; row++) {
            if (Game.screenValues[10 + row * 4] == OWN || Game.screenValues[11 + row * 4] == OWN) {
                return row;
            }
        }
        return -1;
    }

    /**
     * The first main menu item has condition slot 0, so it shows only while screen value 0 is not
     * 0. Clearing that slot before the second dispatch proves that dispatch sets it from the save.
     */
    @Test
    public void mainMenuOffersContinueOnlyWithASaveAndAboutShowsTheVersion() {
        ActionDispatcher.dispatch(1, 14);
        assertEquals(0, Game.screenValues[0]);
        assertEquals("Welcome to the football season!", Game.texts[0][0].toString());
        startSeason();
        Game.screenValues[0] = 0;
        ActionDispatcher.dispatch(1, 14);
        assertEquals(1, Game.screenValues[0]);

        ActionDispatcher.dispatch(1, 7);
        assertEquals("1.0.0", Game.texts[0][0].toString());
    }

    /**
     * Option 2 is changed, sound is turned off and screen 9 is shown. After a blank saveData is
     * loaded again, style, sound and match length read back.
     */
    @Test
    public void settingsChangeTheStyleAndAreKeptAcrossARestart() {
        ActionDispatcher.dispatch(1, 8);
        assertEquals(128, Game.getSettings()[2] & 0xFF);
        Game.selectedOption = 2;
        ActionDispatcher.dispatch(2, 1);
        Game.getSettings()[3] = 0;
        ActionDispatcher.dispatch(1, 9);
        assertEquals(-1, PlayerBase.getInstance().playingIndex);

        Game.saveData = new byte[256];
        Game.load();
        assertEquals(2, Game.getStyle());
        assertEquals(0, Game.getSound());
        assertEquals(1, Game.getMatchLength());
    }

    @Test
    public void newSeasonMakesTheScheduleEmptiesTheTableSavesAndStarts() {
        // Byte 28 is set first so the test sees the new season empty it. Byte 184 is the running
        // flag that Lifecycle.suspend checks before saving.
        Game.saveData[28] = 9;
        startSeason();
        assertEquals(0, Game.saveData[28]);
        assertEquals(1, Game.saveData[184]);
        assertEquals(0, Game.saveData[185]);
        assertEquals(16, Game.saveData[193]);
        assertNotNull(RecordCache.readRecord(30));
        assertEquals("Castleford Utd", Game.getTitles()[2].toString());
        int[] pair = {Game.fixtureTeams[Game.fixtureIndex * 2], Game.fixtureTeams[Game.fixtureIndex * 2 + 1]};
        assertTrue(pair[0] == OWN || pair[1] == OWN);
    }

    @Test
    public void everyPairOfTeamsMeetsOnceAndAnOddTeamCountGivesEachTeamOneRoundOff() {
        // With 4 teams, 3 rounds of 2 pairs give 12 bytes. With 5 teams the count rounds up to 6
        // places, giving 5 rounds of 3 pairs, or 30 bytes.
        for (int teams = 4; teams <= 5; teams++) {
            byte[] schedule = new byte[64];
            Generator.generate(teams, 1, schedule);
            int places = teams + (teams & 1);
            int[][] met = new int[teams][teams + 1];
            for (int i = 0; i < (places - 1) * places; i += 2) {
                int first = schedule[i];
                int second = schedule[i + 1];
                // Column teams counts byes: a pair holding -1 is booked to its real team only. So
                // each team should meet each other team once and have teams & 1 byes.
                met[first == -1 ? second : first][first == -1 || second == -1 ? teams : second]++;
                if (first != -1 && second != -1) {
                    met[second][first]++;
                }
            }
            for (int a = 0; a < teams; a++) {
                for (int b = 0; b <= teams; b++) {
                    assertEquals(a == b ? 0 : b == teams ? teams & 1 : 1, met[a][b]);
                }
            }
        }
    }

    @Test
    public void roundResultsHighlightTheOwnMatchAndTheTableCountsThem() {
        startSeason();
        byte[] own = Game.getPairings()[Game.fixtureIndex].clone();
        playRound(3, 1);
        int row = ownRow();
        assertEquals(6624263, Game.screenValues[54 + row]);
        assertEquals(3, Game.screenValues[12 + row * 4]);
        assertEquals(1, Game.screenValues[13 + row * 4]);
        assertEquals(0, Game.screenValues[54 + (row + 1) % 8]);

        Game.changeScreen(0, 26);
        assertEquals(16, Game.getLayout()[7]);
        int points = 0;
        int played = 0;
        // Each of the 16 teams played once, so the played column adds to 16. The own team won 3 to
        // 1: at home that gives 3 points and +2, away 0 points and -2.
        for (int r = 0; r < 16; r++) {
            played += Game.screenValues[11 + r * 4];
            if (Game.screenValues[10 + r * 4] == OWN) {
                points = Game.screenValues[13 + r * 4];
                assertEquals(own[0] == OWN ? 2 : -2, Game.screenValues[12 + r * 4]);
            }
        }
        assertEquals(16, played);
        assertEquals(own[0] == OWN ? 3 : 0, points);
        assertEquals(1, Game.saveData[185]);
    }

    /**
     * Only pairs 0 and 1 get nonzero scores. The test expects pair 0's home team first and pair
     * 1's second, with their opponents 14th and 15th.
     */
    @Test
    public void tableOrdersByPointsThenGoalDifference() {
        startSeason();
        byte[][] pairings = new byte[2][];
        for (int pair = 0; pair < 8; pair++) {
            Game.getScores()[pair] = pair == 0 ? 2 : pair == 1 ? 1 : 0;
            if (pair < 2) {
                pairings[pair] = Game.getPairings()[pair].clone();
            }
        }
        Game.pendingCommit = true;
        Game.updateStandings();
        assertEquals(0, Game.positionOf(pairings[0][0]));
        assertEquals(1, Game.positionOf(pairings[1][0]));
        assertEquals(14, Game.positionOf(pairings[1][1]));
        assertEquals(15, Game.positionOf(pairings[0][1]));
    }

    @Test
    public void continueLoadsTheSaveSwapsUnavailableStartersAndPreparesTheRound() {
        startSeason();
        playRound(1, 1);
        // Flag 16 is the mark MatchState.update sets for a player out. playerData and lineup are
        // then wiped, so continuing must restore them from the save.
        Game.playerData[Game.lineup[3]] |= 16;
        ActionDispatcher.dispatch(1, 24);
        Game.playerData = new int[256];
        Game.lineup = new int[18];

        // Continue is expected to swap starter 3 with substitute 12, keep the change in save byte
        // 13 and show round 2.
        ActionDispatcher.dispatch(1, 21);
        assertEquals(12, Game.lineup[3]);
        assertEquals(3, Game.lineup[12]);
        assertEquals(12, Game.saveData[13]);
        assertEquals("2", Game.texts[0][20].toString());
        int[] pair = {Game.fixtureTeams[Game.fixtureIndex * 2], Game.fixtureTeams[Game.fixtureIndex * 2 + 1]};
        assertTrue(pair[0] == OWN || pair[1] == OWN);
    }

    @Test
    public void aSaveReadsBackAfterARestart() {
        startSeason();
        playRound(2, 0);
        Game.playerData[5] = 16;
        Game.writeSave(true);
        byte[] saved = Game.saveData;
        int[] players = Game.playerData;

        Game.saveData = new byte[256];
        Game.playerData = new int[256];
        Game.load();
        Game.loadData(Game.playerData, 31, false);
        assertArrayEquals(saved, Game.saveData);
        assertArrayEquals(players, Game.playerData);
    }

    @Test
    public void nextFixtureSquadAndMatchResultShowTheOwnTeam() {
        startSeason();
        ActionDispatcher.dispatch(1, 16);
        assertEquals(Game.getTeamLabels()[Game.fixtureTeams[Game.fixtureIndex * 2]].toString(), Game.texts[0][1].toString());
        assertEquals(Game.getTeamLabels()[Game.fixtureTeams[Game.fixtureIndex * 2 + 1]].toString(), Game.texts[0][0].toString());

        Game.playerData[Game.lineup[4]] = 16;
        ActionDispatcher.dispatch(1, 22);
        // 18 players of three strings each: label, text and flags. The marked player's flags are
        // 2, which Menu.selectable refuses, and the player's text ends in "injured".
        assertEquals(54, Game.strings[0].length);
        assertEquals(2, Game.strings[0][4 * 3 + 2][0]);
        assertTrue(new String(Game.strings[0][4 * 3 + 1]).endsWith("injured"));

        byte[] own = Game.getPairings()[Game.fixtureIndex].clone();
        playRound(2, 1);
        ActionDispatcher.dispatch(1, 30);
        assertEquals(own[0], Game.screenValues[1]);
        assertEquals(own[1], Game.screenValues[3]);
        assertEquals(own[0] == OWN ? 0 : 1, Game.screenValues[25]);
        assertEquals(2, MatchState.homeScore);
        assertEquals(1, MatchState.awayScore);
    }

    @Test
    public void finalPlaceGivesThePlaceWithItsSuffixOrTheChampionLine() {
        String[] expected = {"Champions: Castleford Utd!", "2nd", "3rd", "4th", "5th"};
        for (int above = 0; above < expected.length; above++) {
            startSeason();
            for (int id = 0, ahead = 0; id < 16; id++) {
                // Bytes 28 + id * 5 hold points here. The own team gets 5 and "above" other teams
                // get 6, so above 0 crowns it and above 1 gives "2nd".
                Game.saveData[28 + id * 5] = (byte) (id == OWN ? 5 : ahead++ < above ? 6 : 0);
            }
            ActionDispatcher.dispatch(1, 31);
            assertEquals(expected[above], Game.texts[0][20].toString());
            // Screen value 0 is 0 only for the champion, and byte 184 is cleared either way.
            assertEquals(above == 0 ? 0 : 1, Game.screenValues[0]);
            assertEquals(0, Game.saveData[184]);
        }
    }

    @Test
    public void quickMatchPicksTwoTeamsAndShowsTheirMatchValues() {
        ActionDispatcher.dispatch(1, 18);
        for (int side = 0; side < 2; side++) {
            // Each side's team is picked as a group plus an index below that group's size, and
            // MatchState.home is the team they name.
            int group = Game.screenValues[side * 2];
            assertTrue(Game.screenValues[side * 2 + 1] < Game.getGroupSizes()[Game.groupOffset(group * 2 + 1)]);
        }
        assertEquals(Game.teamOf(Game.screenValues[0], Game.screenValues[1]), MatchState.home);
        assertEquals(5000, Game.playerCondition[255]);

        ActionDispatcher.dispatch(1, 17);
        for (int k = 0; k < 6; k++) {
            assertEquals(Game.matchValue(MatchState.home, k), Game.screenValues[2 + k]);
        }
    }

    /**
     * Option 4 keeps screen value 1 from 4 to 16 in steps of 4. Choosing 8 gives an 8 team cup in
     * which team 9 still plays, against one of teams 0 to 7.
     */
    @Test
    public void cupOfTheChosenSizeStartsWithTheOwnTeamInIt() {
        ActionDispatcher.dispatch(1, 12);
        assertEquals(0, Game.screenValues[1]);
        Game.chooseTeam(9);
        Game.screenValues[1] = 8;
        ActionDispatcher.dispatch(1, 23);
        assertEquals(8, Game.saveData[193]);
        assertEquals(7, GameMode.type);
        int[] pair = {Game.fixtureTeams[Game.fixtureIndex * 2], Game.fixtureTeams[Game.fixtureIndex * 2 + 1]};
        assertTrue(pair[0] == 9 || pair[1] == 9);
        assertTrue(pair[0] < 8 || pair[1] < 8);
    }

    @Test
    public void teamChoicesCountFromOneAndSkipTeamsThatCannotBeChosen() {
        MatchState.teamChoices = new byte[] {1, 5, 10};
        // Entry 5 is flagged 2, which Menu.selectable treats as not choosable. The choices 1, 5
        // and 10 are expected to be saved as 0, 5 and 9.
        Game.strings[0][5 * 3 + 2][0] = 2;
        ActionDispatcher.dispatch(1, 28);
        assertEquals(0, Game.saveData[5]);
        assertEquals(5, Game.saveData[6]);
        assertEquals(9, Game.saveData[7]);
    }

    @Test
    public void aMatchIsPlayedOutStepByStepAndItsScoreShown() {
        ActionDispatcher.dispatch(1, 18);
        int steps = 0;
        // Each step moves the clock by 30 / (match length + 1) and counts one attack per side. Six
        // steps to 90 mean 15 minutes per step, so match length 1.
        while (MatchState.minute < 90) {
            ActionDispatcher.dispatch(3, 11);
            steps++;
            assertTrue(Game.texts[0][0].toString().matches("\\d+\\. .+"));
        }
        assertEquals(6, steps);
        assertEquals(497, Game.getLayout()[0]);
        assertEquals(6, MatchState.stats[0][0]);

        Game.changeScreen(0, 10);
        // Cursor 1 of screen 497 is the item with action 8 and target screen 10, which shows the
        // score and then back menu 42.
        Menu.show(1, 497);
        ActionDispatcher.dispatch(3, 8);
        assertEquals(311, Game.screenValues[0]);
        assertEquals("Score", Game.texts[0][0].toString());
        assertEquals(Game.getTeamLabels()[MatchState.home].toString(), Game.texts[0][2].toString());
        assertEquals(String.valueOf(MatchState.homeScore), Game.texts[0][1].toString());
        assertEquals(42, Menu.items[0][0]);
    }

    @Test
    public void listMessagesBackTipsAndTheModeScreen() {
        Game.changeScreen(0, 496);
        // 131 is the value of the item labelled 130, because an item's value is its label plus
        // one. Action 0 shows that message on screen 10 with the menu waiting for a key.
        Game.selectedItem = 131;
        Game.itemCount = 5;
        ActionDispatcher.dispatch(3, 0);
        assertEquals(10, Game.getLayout()[0]);
        assertEquals(5, Menu.state);
        assertEquals(131, Game.screenValues[0]);
        ActionDispatcher.dispatch(3, 5);
        assertEquals(42, Menu.items[0][0]);

        // Action 2 acts on the last key: 16 brings back message 131, and 128 returns to list
        // screen 496.
        Game.screenValues[0] = 311;
        Controls.lastKey = 16;
        ActionDispatcher.dispatch(3, 2);
        assertEquals(131, Game.screenValues[0]);
        Controls.lastKey = 128;
        ActionDispatcher.dispatch(3, 2);
        assertEquals(496, Game.getLayout()[0]);

        ActionDispatcher.dispatch(3, 4);
        assertEquals(317, Game.screenValues[0]);
        assertEquals("#", Game.texts[0][17].toString());

        // Action 13 depends on the mode. Type 7 shows screen 19 with a message, while type 6 shows
        // another and makes the own team home.
        Game.chooseTeam(OWN);
        GameMode.type = 7;
        ActionDispatcher.dispatch(3, 13);
        assertEquals(19, Game.getLayout()[0]);
        assertEquals(457, Game.screenValues[0]);
        TextBuffer message = new TextBuffer();
        Game.loadText(message, 49, Game.messageIndex());
        assertEquals(message.toString(), Game.texts[0][0].toString());
        GameMode.type = 6;
        ActionDispatcher.dispatch(3, 13);
        assertEquals(446, Game.screenValues[0]);
        assertEquals(OWN, MatchState.home);
    }
}
