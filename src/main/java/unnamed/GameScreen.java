package unnamed;

import com.ea.sdk.SDKMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The start of the game on the canvas: loads the records, shows the main menu, draws the current
 * screen (its text, rows of screen values and menu) and turns keys into menu moves and actions.
 */
final class GameScreen implements GameHandler {
    static final int MAIN = 14;
    static final int MESSAGE = -1;
    private static final int TITLE_MUSIC = 0;

    /**
     * Every screen, a row each: screen, text (MESSAGE: text screenValues[0]), the action of its
     * list entries (a list screen shows strings[0]), first screen value of its rows, values a
     * row, team names leading a row, first highlight colour, rows, where an entry of a team list
     * leads (choosing it starts a career with that team), 1 when its screen values start cleared,
     * and 1 when its list is the squad of the match in play.
     */
    private static final int[][] SCREENS = {
        {14, 60, -1, 0, 0, 0, -1, 0, -1, 1, 0},
        {2, 61, -1, 0, 0, 0, -1, 0, 0, 0, 0},
        {3, 61, -1, 0, 0, 0, -1, 0, 12, 0, 0},
        {20, 62, -1, 0, 0, 0, -1, 0, -1, 1, 0},
        {0, 63, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {1, 64, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {21, 65, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {16, 66, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {33, 67, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {30, 67, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {18, MESSAGE, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {19, MESSAGE, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {17, MESSAGE, -1, 2, 6, 0, -1, 1, -1, 0, 0},
        {497, 69, -1, 0, 0, 0, -1, 0, -1, 0, 1},
        {10, MESSAGE, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {32, 173, -1, 10, 4, 2, 54, 11, -1, 0, 0},
        {26, 170, -1, 10, 4, 1, -1, 22, -1, 0, 0},
        {22, 171, 7, 0, 0, 0, -1, 0, -1, 0, 0},
        {24, 172, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {31, 174, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {8, 161, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {9, 162, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {12, 163, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {23, 164, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {27, 165, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {28, 166, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {496, 167, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {13, 168, -1, 0, 0, 0, -1, 0, -1, 0, 0},
        {7, 169, -1, 0, 0, 0, -1, 0, -1, 0, 0},
    };

    private BitmapImage title;

    /** The canvas draws and hands on keys itself; the screen keeps nothing of it. */
    GameScreen(GameCanvas canvas) {
    }

    /** A copy of the screen's row, the layout that Game.getLayout holds while it is shown. */
    static int[] layoutOf(int screen) {
        // Example: screen 32 gives 11 rows of 4 values from screenValues 10, two team columns, and
        // row colours from screenValues 54.
        for (int i = 0; i < SCREENS.length; i++) {
            if (SCREENS[i][0] == screen) {
                int[] layout = new int[SCREENS[i].length];
                // A copy, so a change to the shown layout leaves SCREENS as it is.
                System.arraycopy(SCREENS[i], 0, layout, 0, layout.length);
                return layout;
            }
        }
        return null;
    }

    /** Goes to a screen; one that starts cleared gets fresh screen values first. */
    static void enter(int screen) {
        // Cleared before changeScreen, so the enter action sees the fresh values.
        if (layoutOf(screen)[9] == 1) {
            for (int i = 0; i < Game.screenValues.length; i++) {
                Game.screenValues[i] = 0;
            }
        }
        Game.changeScreen(0, screen);
    }

    public void init() {
    }

    public void onLoad() {
        // Records load before the first screen, whose list is built from them.
        Game.load();
        title = RecordCache.loadImage("title");
        // the title music, the one sound, plays round and round
        PlayerBase.getInstance().loopCount = -1;
        enter(MAIN);
        showMenu();
        resume();
    }

    /**
     * Shows the current screen's menu unless the action that led here showed one; an option kept
     * in the screen values starts at its lowest value when it is below it.
     */
    private static void showMenu() {
        // Only state 0 shows the menu; an action that set another state keeps its own.
        if (Menu.state == 0) {
            Menu.show(0, Game.getLayout()[0]);
        }
        for (int i = 0; i < Menu.items.length; i++) {
            int[] option = Menu.items[i][3] == Menu.OPTION ? Menu.OPTIONS[Menu.items[i][4]] : null;
            // Only screen value options (kind 1) are raised; option[2] is the lowest value.
            if (option != null && option[0] == 1 && Game.screenValues[option[1]] < option[2]) {
                Game.screenValues[option[1]] = option[2];
            }
        }
    }

    /** Nothing moves between key presses. */
    public void onTick(long time) {
    }

    public void pause() {
        PlayerBase.getInstance().pauseAll();
    }

    public void resume() {
        if (Game.getSound() != 0) {
            PlayerBase.getInstance().playSound(TITLE_MUSIC);
        }
    }

    public void shutdown() {
        PlayerBase.getInstance().pauseAll();
    }

    public void onKeyRelease(int key, long time) {
    }

    public void onKeyPress(int key, long time) {
        Controls.lastKey = key;
        int index = Menu.scrollTop + Menu.cursor;
        int[] item = index < Menu.items.length ? Menu.items[index] : null;
        // While state is 5 no menu is drawn and both choose keys run action 5.
        if (Menu.state == 5 && (key == 16 || key == 32)) {
            ActionDispatcher.dispatch(3, 5);
        } else if (key == 1 || key == 2) {
            Menu.move(key == 1 ? -1 : 1);
        } else if ((key == 4 || key == 8) && item != null && item[3] == Menu.OPTION) {
            changeOption(Menu.OPTIONS[item[4]], key == 4 ? -1 : 1, item[2]);
        } else if ((key == 16 || key == 32) && item != null && Menu.selectable(index)) {
            choose(item, index);
        } else if (key == 64) {
            enter(MAIN);
        } else if (key == 128) {
            ActionDispatcher.dispatch(3, 2);
        }
        // Runs after every key, so a screen entered above gets its menu.
        showMenu();
    }

    /** Goes to the item's screen first, then runs its action, so the action finds that screen. */
    private static void choose(int[] item, int index) {
        if (item[2] == 0 || item[2] == 3) {
            // an item that opens its message keeps it for going back
            Game.selectedItem = Menu.valueAt(index);
        }
        // A list entry has no text of its own (item[1] NONE); its index is the team, as team t
        // sits at row t of the team list.
        if (item[1] == Menu.NONE && item[3] != Menu.NONE) {
            // choosing a team of a team list starts a career with it
            Game.chooseTeam(index);
        }
        if (item[3] == Menu.EXIT) {
            SDKMIDlet.exit();
        } else if (item[3] == Menu.BACK) {
            enter(Game.previousScreen);
        } else if (item[3] >= 0) {
            enter(item[3]);
        }
        // An option item's action runs on stepping, in changeOption, not on choosing.
        if (item[2] != Menu.NONE && item[3] != Menu.OPTION) {
            ActionDispatcher.dispatch(3, item[2]);
        }
    }

    private static void changeOption(int[] option, int step, int action) {
        // Moves by option[4] and stays in option[2]..option[3]. Example: 1..3 by 1, at 3 a step up
        // stays 3.
        int value = optionValue(option) + step * option[4];
        value = Math.max(option[2], Math.min(option[3], value));
        Game.selectedOption = (byte) value;
        // With an action the value goes only to Game.selectedOption for that action; otherwise it
        // is stored by kind: 0 settings, 1 screen values, else team choices.
        if (action != Menu.NONE) {
            ActionDispatcher.dispatch(2, action);
        } else if (option[0] == 0) {
            Game.getSettings()[option[1]] = (byte) value;
        } else if (option[0] == 1) {
            Game.screenValues[option[1]] = value;
        } else {
            MatchState.teamChoices[option[1]] = (byte) value;
        }
    }

    private static int optionValue(int[] option) {
        // Settings drop the top bit, as getStyle does.
        return option[0] == 0 ? Game.getSettings()[option[1]] & 0x7F
                : option[0] == 1 ? Game.screenValues[option[1]] : MatchState.teamChoices[option[1]];
    }

    public void onPaint(Painter painter) {
        Graphics g = painter.graphics;
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int line = font.getHeight();
        int width = Surface.screen.width;
        g.setFont(font);
        painter.setColor(0x104010);
        painter.fillRect(0, 0, width, Surface.screen.height);
        int[] layout = Game.getLayout();
        int y = 2;
        if (layout[0] == MAIN && title != null) {
            painter.drawImage(title, width / 2, y, Graphics.HCENTER | Graphics.TOP);
            y += title.getHeight() + 2;
        }
        painter.setColor(0xFFFFFF);
        TextBuffer[] titles = Game.getTitles();
        if (Game.saveData[205] == 1 && titles[2] != null) {
            g.drawString(titles[2].toString(), width - 2, y, Graphics.RIGHT | Graphics.TOP);
            y += line;
        }
        TextBuffer text = new TextBuffer();
        // A message screen takes its text id from screenValues[0].
        Game.loadText(text, layout[1] == MESSAGE ? Game.screenValues[0] : layout[1], 0);
        String shown = text.format(Game.texts[0]).toString();
        // '|' breaks a line, and so does the last space that keeps a line within the screen
        for (int start = 0, end; start <= shown.length(); start = end + 1) {
            end = shown.indexOf('|', start);
            end = end == -1 ? shown.length() : end;
            int space = end;
            // Cuts back to the last space while the line is too wide; a word with no space before
            // it is drawn whole.
            while (font.substringWidth(shown, start, end - start) > width - 8 && (space = shown.lastIndexOf(' ', end - 1)) > start) {
                end = space;
            }
            g.drawString(shown.substring(start, end), 4, y, Graphics.LEFT | Graphics.TOP);
            y += line;
        }
        y = drawRows(painter, layout, y + 2, line);
        if (Menu.state != 5) {
            drawMenu(painter, y + 4, line);
        }
    }

    /** Rows of screen values: team names first, then numbers; a row with a highlight colour is filled with it. */
    private static int drawRows(Painter painter, int[] layout, int y, int line) {
        Graphics g = painter.graphics;
        for (int row = 0; row < layout[7]; row++) {
            int first = layout[3] + row * layout[4];
            // A nonzero value is the row's fill colour; 0 leaves the row unfilled.
            if (layout[6] >= 0 && Game.screenValues[layout[6] + row] != 0) {
                painter.setColor(Game.screenValues[layout[6] + row]);
                painter.fillRect(2, y, Surface.screen.width - 4, line);
            }
            painter.setColor(0xFFFFFF);
            int x = 4;
            for (int column = 0; column < layout[4]; column++) {
                int value = Game.screenValues[first + column];
                if (column < layout[5]) {
                    // Team columns hold pairing ids, turned into teams by teamOfId.
                    g.drawString(Game.getTeamLabels()[Game.teamOfId(value)].toString(), x, y, Graphics.LEFT | Graphics.TOP);
                    x += 100;
                } else {
                    g.drawString(String.valueOf(value), x + 24, y, Graphics.RIGHT | Graphics.TOP);
                    x += 30;
                }
            }
            y += line;
        }
        return y;
    }

    private static void drawMenu(Painter painter, int y, int line) {
        Graphics g = painter.graphics;
        int end = Math.min(Menu.items.length, Menu.scrollTop + Menu.ROWS);
        for (int index = Menu.scrollTop; index < end; index++) {
            if (!Menu.visible(index)) {
                continue;
            }
            int[] item = Menu.items[index];
            String label = Game.labels[index].toString();
            if (item[3] == Menu.OPTION) {
                int[] option = Menu.OPTIONS[item[4]];
                TextBuffer value = new TextBuffer();
                if (option[5] >= 0) {
                    // The option's text id plus its offset from the lowest value picks the value's
                    // text.
                    Game.loadText(value, option[5], optionValue(option) - option[2]);
                }
                label += ": " + (option[5] >= 0 ? value.toString() : String.valueOf(optionValue(option)));
            } else if (item[1] == Menu.NONE) {
                // A list entry shows its second line after its name.
                label += "  " + new String(Game.strings[0][index * 3 + 1]);
            }
            painter.setColor(Menu.selectable(index) ? 0xFFFF00 : 0x808080);
            g.drawString((index == Menu.scrollTop + Menu.cursor ? "> " : "  ") + label, 8, y, Graphics.LEFT | Graphics.TOP);
            y += line;
        }
    }
}
