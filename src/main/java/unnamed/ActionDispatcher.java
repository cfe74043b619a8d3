/*
 * Runs the game's reaction to a numbered action within a numbered step, mostly by reading and
 * writing Game's shared static arrays (saveData, screenValues, texts, lineup), which the screens
 * then display. Step 1 covers season, cup, settings and match setup. Step 2 stores one option.
 * Step 3 handles menu, score and message screens. Several branches read values that earlier
 * branches wrote: for example, actions 26, 30 and 32 load the team at saveData[230], which action
 * 21 fills from saveData[191].
 */
package unnamed;

public final class ActionDispatcher {

    /**
     * Each call first records the action in Game.currentAction and calls Game.beginAction. An
     * unknown step or action then reaches a plain return, so those two steps are its only effect.
     */
    static void dispatch(int step, int action) {
        Game.currentAction = action;
        Game.beginAction();
        switch (step) {
            case 1: {
                switch (action) {
                    case 7: {
                        // Entry 40 gets the separator text. Entry 0 gets the three version parts
                        // joined by dots, so parts 1, 2 and 5 give "1.2.5".
                        Game.texts[0][40] = new TextBuffer("//");
                        Game.textBuilder.setLength(0);
                        Game.textBuilder.append(Game.getVersion()[0] + "." + Game.getVersion()[1] + '.' + Game.getVersion()[2]);
                        Game.texts[0][0] = Game.textBuilder.copy();
                        return;
                    }
                    case 0: {
                        // Actions 0 and 1 run the same setup: title 2 becomes the label of team
                        // saveData[230], the schedule is generated from saveData[203] and
                        // saveData[202], standings are reset and the save is written with false.
                        // Only action 0 then calls startSeason.
                        Game.getTitles()[2] = Game.getTeamLabels()[Game.saveData[230]];
                        Generator.generate(Game.saveData[203], Game.saveData[202], Game.getSchedule());
                        Game.resetStandings();
                        Game.writeSave(false);
                        Game.startSeason();
                        return;
                    }
                    case 1: {
                        Game.getTitles()[2] = Game.getTeamLabels()[Game.saveData[230]];
                        Generator.generate(Game.saveData[203], Game.saveData[202], Game.getSchedule());
                        Game.resetStandings();
                        Game.writeSave(false);
                        return;
                    }
                    case 8: {
                        // Copies the current settings into screenValues for display. Settings byte
                        // 2 gets the style with bit 7 set, so style 3 becomes 131, which is stored
                        // as the byte -125.
                        Game.screenValues[0] = Game.getLevel();
                        Game.screenValues[1] = Game.getMatchLength();
                        Game.screenValues[2] = 0;
                        Game.getSettings()[2] = (byte)(Game.getStyle() | 128);
                        Game.screenValues[3] = Game.getSound();
                        return;
                    }
                    case 9: {
                        // Only level and sound are refreshed before applySettings(0). Entries 1
                        // and 2 keep whatever they held.
                        Game.screenValues[0] = Game.getLevel();
                        Game.screenValues[3] = Game.getSound();
                        Game.applySettings(0);
                        return;
                    }
                    case 14: {
                        Game.loadText(Game.texts[0][0], 68, 0);
                        // screenValues[0] is set to 1 only when a save exists; otherwise it keeps
                        // its earlier value.
                        if (Game.hasSave()) {
                            Game.screenValues[0] = 1;
                        }
                        return;
                    }
                    case 12: {
                        Game.screenValues[1] = 0;
                        return;
                    }
                    case 16: {
                        // fixtureTeams holds two team indices per fixture, at 2*fixtureIndex and
                        // 2*fixtureIndex+1. A team's name is the first string of its three-string
                        // block, so team 4 reads strings[0][12]. Text 0 gets the second team and
                        // text 1 the first.
                        int secondIndex = Game.fixtureTeams[(Game.fixtureIndex << 1) + 1] * 3;
                        char[] secondName = Game.strings[0][secondIndex];
                        Game.texts[0][0] = Game.toText(secondName, 0, -1);
                        int firstIndex = Game.fixtureTeams[Game.fixtureIndex << 1] * 3;
                        char[] firstName = Game.strings[0][firstIndex];
                        Game.texts[0][1] = Game.toText(firstName, 0, -1);
                        return;
                    }
                    case 26: {
                        // Lowers layout entry 7 by 22 minus saveData[193], so 4 when saveData[193]
                        // is 18. The subtraction repeats on every call.
                        Game.getLayout()[7] -= 22 - Game.saveData[193];
                        Game.loadTeam(0, Game.saveData[230]);
                        Game.updateStandings();
                        return;
                    }
                    case 18: 
                    case 19: {
                        // Advances Game.getRandom() by one discarded draw; the picks below come
                        // from MathUtil.random instead.
                        Game.getRandom().nextInt();
                        // When saveData[205] is 1, the first side comes from saveData[242] and
                        // saveData[241] and only the second side is random; otherwise both sides
                        // are random. A side is a group from 0 to 3 plus a member index below that
                        // group's size. For example, a random byte of 167 gives group 167 % 4 = 3,
                        // and with a group size of 5 a byte of 12 gives member 2.
                        if (Game.saveData[205] == 1) {
                            Game.screenValues[0] = Game.saveData[242];
                            Game.screenValues[1] = Game.saveData[241];
                            Game.screenValues[2] = MathUtil.abs(MathUtil.random() & 255) % 4;
                            // The group's size is read at groupOffset(2*group+1), so group 3 uses
                            // groupOffset(7).
                            int offset = Game.groupOffset((Game.screenValues[2] << 1) + 1);
                            byte size = Game.getGroupSizes()[offset];
                            Game.screenValues[3] = MathUtil.abs(MathUtil.random() & 255) % size;
                        } else {
                            Game.screenValues[0] = MathUtil.abs(MathUtil.random() & 255) % 4;
                            int firstOffset = Game.groupOffset((Game.screenValues[0] << 1) + 1);
                            byte firstSize = Game.getGroupSizes()[firstOffset];
                            Game.screenValues[1] = MathUtil.abs(MathUtil.random() & 255) % firstSize;
                            Game.screenValues[2] = MathUtil.abs(MathUtil.random() & 255) % 4;
                            int secondOffset = Game.groupOffset((Game.screenValues[2] << 1) + 1);
                            byte secondSize = Game.getGroupSizes()[secondOffset];
                            Game.screenValues[3] = MathUtil.abs(MathUtil.random() & 255) % secondSize;
                        }
                        // After initRecords, all 256 condition entries are reset to 5000 before
                        // the match is built.
                        Game.initRecords(-255, 2, true);
                        int index = 0;
                        while (index < 256) {
                            Game.playerCondition[index] = 5000;
                            ++index;
                        }
                        // continues with the shared setup below
                    }
                    case 17: {
                        // Only a repeated action 17 while saveData[205] is 0 switches the screen
                        // first.
                        if (Game.saveData[205] == 0 && Game.previousAction == 17) {
                            Game.changeScreen(16, 10);
                        }
                        // The first argument is true only for action 19. Any exception from
                        // setupMatch is swallowed, so the branch still reaches its end.
                        try {
                            Game.setupMatch(action == 19, true);
                        } catch (Exception ignored) {
                        }
                        // Only a direct action 17 copies the six match values of block
                        // screenValues[1] in row screenValues[0]; with block 2 these are entries
                        // 12 to 17. Actions 18 and 19 keep their random picks in screenValues[2]
                        // and screenValues[3].
                        if (action == 17) {
                            Game.screenValues[2] = Game.matchData[Game.screenValues[0]][Game.screenValues[1] * 6];
                            Game.screenValues[3] = Game.matchData[Game.screenValues[0]][Game.screenValues[1] * 6 + 1];
                            Game.screenValues[4] = Game.matchData[Game.screenValues[0]][Game.screenValues[1] * 6 + 2];
                            Game.screenValues[5] = Game.matchData[Game.screenValues[0]][Game.screenValues[1] * 6 + 3];
                            Game.screenValues[6] = Game.matchData[Game.screenValues[0]][Game.screenValues[1] * 6 + 4];
                            Game.screenValues[7] = Game.matchData[Game.screenValues[0]][Game.screenValues[1] * 6 + 5];
                        }
                        return;
                    }
                    case 21: {
                        // Moves staged values into the active fields: saveData[191] goes into 230
                        // and 232, and 192 goes into 200. Entry 194 is set to 2 and entry 184 to
                        // 1.
                        Game.saveData[194] = 2;
                        Game.saveData[230] = Game.saveData[191];
                        Game.saveData[232] = Game.saveData[191];
                        Game.saveData[200] = Game.saveData[192];
                        Game.saveData[184] = 1;
                        Game.loadData(Game.playerData, 31, false);
                        Game.loadData(Game.playerStats, 32, false);
                        // The condition table starts as a copy of the first 256 loaded stats.
                        System.arraycopy(Game.playerStats, 0, Game.playerCondition, 0, 256);
                        int slot = 0;
                        // The 18 lineup slots are read from saveData[10..27] and arranged before
                        // the check below. That check rewrites lineup and saveData together so the
                        // two stay equal.
                        while (slot < 18) {
                            Game.lineup[slot] = Game.saveData[slot + 10];
                            ++slot;
                        }
                        Game.arrangeLineup(false);
                        slot = 0;
                        while (slot < 18) {
                            // a starting slot whose player has any flag of 0x1f8 set is swapped with a later slot
                            if (slot < 11 && (Game.playerData[Game.lineup[slot]] & 504) > 0) {
                                // The replacement search starts at slot 12. It moves up while the
                                // candidate's player carries a 0x1f8 flag, or while the candidate
                                // number appears among the first 11 lineup entries. Once the
                                // candidate reaches 17, the swap happens without a further check.
                                // For example, if the players in slots 12 and 13 are flagged, the
                                // starter swaps with slot 14.
                                int candidate = 12;
                                int tries = 0;
                                do {
                                    int taken = 0;
                                    int other = 0;
                                    while (other < 11) {
                                        if (Game.lineup[other] == candidate || (Game.playerData[Game.lineup[candidate]] & 504) > 0) {
                                            taken = 1;
                                            ++candidate;
                                            break;
                                        }
                                        ++other;
                                    }
                                    if (taken != 0 && candidate < 17) continue;
                                    int previous = Game.lineup[slot];
                                    Game.lineup[slot] = Game.lineup[candidate];
                                    Game.lineup[candidate] = previous;
                                    Game.saveData[slot + 10] = (byte)Game.lineup[slot];
                                    Game.saveData[candidate + 10] = (byte)Game.lineup[candidate];
                                    break;
                                } while (true);
                            }
                            ++slot;
                        }
                        Game.applyLineup(true);
                        // Unless keepSettings is set, the staged entries 189, 190 and 186 to 188
                        // replace entries 202, 203 and 5 to 7.
                        if (!Game.keepSettings) {
                            Game.saveData[202] = Game.saveData[189];
                            Game.saveData[203] = Game.saveData[190];
                            Game.saveData[5] = Game.saveData[186];
                            Game.saveData[6] = Game.saveData[187];
                            Game.saveData[7] = Game.saveData[188];
                        }
                        // Prepares round index saveData[185] with saveData[193], then calls
                        // processRound(1) for it.
                        Game.prepareRound(Game.saveData[185], Game.saveData[193]);
                        Game.processRound(1);
                        return;
                    }
                    case 22: {
                        Game.fillData(Game.playerData, 256, 6, false);
                        Game.fillData(Game.playerStats, 18, 9, false);
                        Game.screenValues[5] = 0;
                        Game.screenValues[6] = 1;
                        Game.loadTeam(0, Game.saveData[230]);
                        // screenValues 0 to 11 mirror playerData[61..72] as they stand after
                        // loadTeam.
                        Game.screenValues[0] = Game.playerData[61];
                        Game.screenValues[1] = Game.playerData[62];
                        Game.screenValues[2] = Game.playerData[63];
                        Game.screenValues[3] = Game.playerData[64];
                        Game.screenValues[4] = Game.playerData[65];
                        Game.screenValues[5] = Game.playerData[66];
                        Game.screenValues[6] = Game.playerData[67];
                        Game.screenValues[7] = Game.playerData[68];
                        Game.screenValues[8] = Game.playerData[69];
                        Game.screenValues[9] = Game.playerData[70];
                        Game.screenValues[10] = Game.playerData[71];
                        Game.screenValues[11] = Game.playerData[72];
                        // Entries 12 and 13 flag whether entries 0 and 2 are positive. Entries 14
                        // and 15 are 0 only when entries 4 and 8 are below -100, so -101 gives 0
                        // and -100 gives 1.
                        if (Game.screenValues[2] > 0) {
                            Game.screenValues[13] = 1;
                        } else {
                            Game.screenValues[13] = 0;
                        }
                        if (Game.screenValues[0] > 0) {
                            Game.screenValues[12] = 1;
                        } else {
                            Game.screenValues[12] = 0;
                        }
                        if (Game.screenValues[4] < -100) {
                            Game.screenValues[14] = 0;
                        } else {
                            Game.screenValues[14] = 1;
                        }
                        if (Game.screenValues[8] < -100) {
                            Game.screenValues[15] = 0;
                        } else {
                            Game.screenValues[15] = 1;
                        }
                        return;
                    }
                    case 24: {
                        // Same save call as actions 0 and 1, but with true.
                        Game.writeSave(true);
                        return;
                    }
                    case 28: {
                        // Each of saveData[5], [6] and [7] starts one below its teamChoices entry.
                        // It then steps forward, wrapping from 10 to 0, until the first char of
                        // the third string in block value+1 has bit 2 clear. For example, choice 4
                        // starts at 3 and tests strings[0][14]; if that entry is flagged, it tries
                        // 4 and strings[0][17].
                        Game.saveData[5] = MatchState.teamChoices[0];
                        --Game.saveData[5];
                        while ((Game.strings[0][((Game.saveData[5] + 1) * 3) + 2][0] & 2) != 0) {
                            ++Game.saveData[5];
                            if (Game.saveData[5] <= 9) continue;
                            Game.saveData[5] = 0;
                        }
                        Game.saveData[6] = MatchState.teamChoices[1];
                        --Game.saveData[6];
                        while ((Game.strings[0][((Game.saveData[6] + 1) * 3) + 2][0] & 2) != 0) {
                            ++Game.saveData[6];
                            if (Game.saveData[6] <= 9) continue;
                            Game.saveData[6] = 0;
                        }
                        Game.saveData[7] = MatchState.teamChoices[2];
                        --Game.saveData[7];
                        while ((Game.strings[0][((Game.saveData[7] + 1) * 3) + 2][0] & 2) != 0) {
                            ++Game.saveData[7];
                            if (Game.saveData[7] <= 9) continue;
                            Game.saveData[7] = 0;
                        }
                        return;
                    }
                    case 30: 
                    case 33: {
                        // screenValues 1 and 3 take saveData[233] and saveData[234]. Exactly one
                        // of entries 25 and 26 is 1, with 26 chosen when entry 1 equals
                        // saveData[192].
                        Game.loadTeam(0, Game.saveData[230]);
                        Game.loadResult();
                        Game.screenValues[1] = Game.saveData[233];
                        Game.screenValues[3] = Game.saveData[234];
                        if (Game.screenValues[1] != Game.saveData[192]) {
                            Game.screenValues[25] = 1;
                            Game.screenValues[26] = 0;
                        } else {
                            Game.screenValues[25] = 0;
                            Game.screenValues[26] = 1;
                        }
                        // Entry 100 holds the round shown from one, so saveData[185] of 4 shows 5.
                        // Entry 101 is saveData[193] minus 1.
                        Game.screenValues[100] = Game.saveData[185] + 1;
                        Game.setNumberText(0, 20, Game.screenValues[100]);
                        Game.screenValues[101] = Game.saveData[193] - 1;
                        Game.setupMatch(true, false);
                        return;
                    }
                    case 31: {
                        // Both counters are zeroed before processRound(1) and the standings
                        // update.
                        Game.saveData[184] = 0;
                        Game.saveData[185] = 0;
                        Game.processRound(1);
                        Game.updateStandings();
                        Game.position = Game.positionOf(Game.saveData[192]);
                        // Position 0 gets its own text 176 for team saveData[191] and sets
                        // screenValues[0] to 0. Any other position is shown as position+1 followed
                        // by suffix text 195. The suffix is entry position for positions 1 and 2
                        // and entry 3 from position 3 on. So position 1 shows "2" plus entry 1,
                        // and position 5 shows "6" plus entry 3.
                        if (Game.position == 0) {
                            Game.loadText(Game.texts[0][20], 176, Game.saveData[191]);
                            Game.screenValues[0] = 0;
                            return;
                        }
                        Game.textBuilder.setLength(0);
                        Game.textBuilder.append(Game.position + 1);
                        if (Game.position + 1 < 4) {
                            Game.loadText(Game.suffix, 195, Game.position);
                            Game.textBuilder.append(Game.suffix);
                            Game.texts[0][20] = Game.textBuilder.copy();
                            Game.screenValues[0] = 1;
                            return;
                        }
                        Game.loadText(Game.suffix, 195, 3);
                        Game.textBuilder.append(Game.suffix);
                        Game.texts[0][20] = Game.textBuilder.copy();
                        Game.screenValues[0] = 1;
                        return;
                    }
                    case 32: {
                        // Season.roundReady guards the round work, so repeated calls redo only the
                        // display part below.
                        if (!Season.roundReady) {
                            if (Game.pendingCommit) {
                                Game.commitPending();
                            }
                            Game.screenValues[5] = 0;
                            Game.screenValues[6] = 1;
                            Game.prepareRound(Game.saveData[185], Game.saveData[193]);
                            // Half the adjustment of action 26, with integer division: 2 when
                            // saveData[193] is 18.
                            Game.getLayout()[7] -= (22 - Game.saveData[193]) / 2;
                            Game.loadTeam(0, Game.saveData[230]);
                            // Packs the two stats entries into one int, the first in the low 16
                            // bits and the second shifted up by 16.
                            Game.setMatchStats(MatchState.stats[0][6] | MatchState.stats[1][6] << 16);
                            // The round index is raised only for the processRound(1) call and then
                            // restored. That call sees the next round while saveData[185] keeps
                            // its value.
                            Game.saveData[185]++;
                            Game.processRound(1);
                            Game.saveData[185]--;
                            Season.roundReady = true;
                        }
                        Game.screenValues[0] = 0;
                        // Set to 1 when the next round number reaches saveData[193]-1. For
                        // example, index 16 with 18 gives 17 >= 17.
                        if (Game.saveData[185] + 1 >= Game.saveData[193] - 1) {
                            Game.screenValues[0] = 1;
                        }
                        int shifted = 0;
                        // With n teams there are n/2 pairings. Each one is written into four
                        // screen values at 10 + 4*slot; a pairing involving team saveData[192]
                        // gets highlight colour 6624263 in entry 54 + slot.
                        for (int pair = 0; pair < Game.saveData[193] / 2; pair++) {
                            // The shift flag never resets, so every later slot also reads one
                            // entry further on. For example, with 18 and a -1 pairing at entry 3,
                            // slot 3 shows entry 4 and slot 8 shows entry 9.
                            if (Game.getPairings()[pair][0] == -1 || Game.getPairings()[pair][1] == -1) {
                                shifted = 1;
                            }
                            int slot = pair;
                            // once an empty pairing was seen, the entries are read one further on
                            if (shifted != 0) {
                                pair++;
                            }
                            if (Game.getPairings()[pair][0] != Game.saveData[192] && Game.getPairings()[pair][1] != Game.saveData[192]) {
                                Game.screenValues[slot + 54] = 0;
                            } else {
                                Game.screenValues[slot + 54] = 6624263;
                            }
                            int score = Game.getScores()[pair];
                            byte first = Game.getPairings()[pair][0];
                            byte second = Game.getPairings()[pair][1];
                            // One value is the low byte and the other is the bits from 16 up, so
                            // 0x00020001 gives 1 and 2. Bits 8 to 15 are not used.
                            int low = score & 255;
                            int high = score >> 16;
                            // Putting pair back to slot keeps the shift from advancing the loop
                            // counter.
                            pair = slot;
                            Game.screenValues[(pair << 2) + 10] = first;
                            Game.screenValues[(pair << 2) + 11] = second;
                            Game.screenValues[(pair << 2) + 12] = low;
                            Game.screenValues[(pair << 2) + 13] = high;
                        }
                        return;
                    }
                    case 23: {
                        Game.loadTeam(0, Game.saveData[230]);
                        // Unlike actions 0 and 1, the first argument comes from screenValues[1]
                        // rather than saveData[203].
                        Generator.generate(Game.screenValues[1], Game.saveData[202], Game.getSchedule());
                        Game.startCup();
                        return;
                    }
                    case 10: {
                        return;
                    }
                }
                return;
            }
            case 2: {
                switch (action) {
                    case 1: {
                        // Step 2's only action stores the selected option in saveData[2].
                        Game.saveData[2] = Game.selectedOption;
                        return;
                    }
                }
                return;
            }
            case 3: {
                switch (action) {
                    case 0: 
                    case 3: {
                        // Sets Menu.state to 5, which action 5 requires before it shows menu 0,
                        // 42.
                        Game.changeScreen(8, 10);
                        Menu.state = 5;
                        Game.screenValues[0] = Game.selectedItem;
                        Game.screenValues[2] = Game.itemCount;
                        return;
                    }
                    case 5: {
                        if (Menu.state != 5) return;
                        Menu.show(0, 42);
                        return;
                    }
                    case 6: {
                        return;
                    }
                    case 7: {
                        Game.screenValues[0] = Menu.scrollTop + Menu.cursor;
                        return;
                    }
                    case 2: {
                        Game.handleBack();
                        // After handleBack, a last key of 128 leads to screen 16, 496. Any other
                        // key breaks out to the shared changeScreen(16, 10) after the switch, as
                        // action 12 also does.
                        if (Controls.lastKey == 128) {
                            Game.changeScreen(16, 496);
                            return;
                        }
                        break;
                    }
                    case 4: {
                        Game.texts[0][17] = new TextBuffer("#");
                        Game.screenValues[0] = 317;
                        // The low 16 bits of a random int, taken modulo 6, give a value from 0 to
                        // 5.
                        Game.screenValues[1] = (Game.getRandom().nextInt() & 0xffff) % 6;
                        Game.changeScreen(10, 10);
                        return;
                    }
                    case 8: {
                        Game.screenValues[0] = 311;
                        int labelIndex = Controls.selectedIndex();
                        Game.texts[0][0] = Game.labels[labelIndex];
                        // The home team is at 2*matchIndex in fixtureTeams and the away team at
                        // the next entry. Texts 1 to 4 hold the home score, home name, away score
                        // and away name.
                        int awayScore = MatchState.awayScore;
                        int homeScore = MatchState.homeScore;
                        int homeIndex = Game.fixtureTeams[Game.matchIndex << 1] * 3;
                        Game.setNumberText(0, 1, Game.displayNumber(homeScore, true));
                        Game.texts[0][2] = Game.toText(Game.strings[0][homeIndex], 0, -1);
                        int awayIndex = Game.fixtureTeams[(Game.matchIndex << 1) + 1] * 3;
                        Game.setNumberText(0, 3, Game.displayNumber(awayScore, true));
                        Game.texts[0][4] = Game.toText(Game.strings[0][awayIndex], 0, -1);
                        Menu.show(0, 42);
                        return;
                    }
                    case 11: {
                        // Finds the first of the 18 lineup slots holding MatchState.playerId;
                        // found stays -1 if none matches. The name is then read from block
                        // found*3.
                        int found = -1;
                        int index = 0;
                        while (index < 18) {
                            if (Game.lineup[index] == MatchState.playerId) {
                                found = index;
                                break;
                            }
                            ++index;
                        }
                        Game.textBuilder.setLength(0);
                        Game.textBuilder.append(Game.displayNumber(found, true) + ". ");
                        char[] name = Game.strings[0][found * 3];
                        Game.textBuilder.append(Game.toText(name, 0, -1));
                        Game.texts[0][0] = Game.textBuilder.copy();
                        MatchState.update();
                        Game.changeScreen(16, 497);
                        return;
                    }
                    case 12: {
                        Game.texts[0][17] = new TextBuffer("#");
                        Game.screenValues[0] = Game.currentItem();
                        break;
                    }
                    case 13: {
                        Game.changeScreen(18, 19);
                        // Types 6 and 7 set screenValues[0] to 446 and 457 respectively, and type
                        // 7 also loads message text 49. Other types only change the screen.
                        if (GameMode.type == 6) {
                            Game.screenValues[0] = 446;
                            Game.screenValues[1] = 0;
                            return;
                        }
                        if (GameMode.type != 7) return;
                        Game.prepareMessage();
                        Game.loadText(Game.texts[0][0], 49, Game.messageIndex());
                        Game.screenValues[0] = 457;
                        Game.screenValues[1] = 0;
                        return;
                    }
                    case 1: {
                        Game.changeScreen(18, 19);
                        return;
                    }
                    case -68: {
                        return;
                    }
                    default: {
                        return;
                    }
                }
                // Reached only when action 2 or action 12 breaks out of the switch.
                Game.changeScreen(16, 10);
                return;
            }
        }
    }
}
