package unnamed;

/**
 * The menu of the current screen: its items, the cursor and the scrolled window of at most ROWS
 * items. An item chooses a dispatcher action and/or goes to a screen, or is an option.
 */
final class Menu {
    static final int ROWS = 12;
    /**
     * Negative targets are markers, never screen numbers.
     */
    static final int NONE = -1;
    static final int BACK = -2;
    static final int OPTION = -3;
    static final int EXIT = -4;

    static int scrollTop;
    static int cursor;
    /** 0 no menu shown yet, 1 shown, 5 a list item's message waiting for a key. */
    static int state;
    /** The current items: label text (-1: the list entry), action, target, condition or option. */
    static int[][] items = new int[0][];
    private static int[] values = new int[0];

    /**
     * Every menu, one item a row: menu, label text, action (3/x), target screen (gone to before
     * the action runs; BACK the screen before), and the condition on a screen value (slot: shown
     * while not 0; -2 - slot: while 0), or for an option the row of OPTIONS. An item's value is
     * the text after its label.
     */
    private static final int[][] MENUS = {
        {14, 70, NONE, 21, 0}, {14, 71, NONE, 2, NONE}, {14, 72, NONE, 3, NONE},
        {14, 73, NONE, 18, NONE}, {14, 74, NONE, 27, NONE}, {14, 75, NONE, 8, NONE},
        {14, 76, NONE, 496, NONE}, {14, 77, NONE, 13, NONE}, {14, 78, NONE, 7, NONE},
        {14, 79, NONE, EXIT, NONE},
        {2, 80, NONE, 14, NONE}, {3, 80, NONE, 14, NONE},
        {20, 81, NONE, 16, NONE}, {20, 82, NONE, 26, NONE}, {20, 83, NONE, 22, NONE},
        {20, 84, 1, NONE, NONE}, {20, 85, 13, NONE, NONE}, {20, 86, NONE, 24, NONE},
        {20, 87, NONE, 14, NONE},
        {0, 88, NONE, 20, NONE}, {1, 88, NONE, 21, NONE}, {21, 88, NONE, 20, NONE},
        {24, 88, NONE, 20, -2}, {24, 89, NONE, 31, 0},
        {16, 90, NONE, 33, NONE}, {16, 80, NONE, 20, NONE},
        {33, 91, 11, NONE, NONE}, {18, 91, 11, NONE, NONE}, {19, 91, 11, NONE, NONE},
        {18, 92, NONE, 17, NONE}, {19, 92, NONE, 17, NONE}, {17, 91, 11, NONE, NONE},
        {19, 93, 1, NONE, NONE}, {18, 80, NONE, 14, NONE}, {19, 80, NONE, 20, NONE},
        {17, 80, NONE, 14, NONE},
        {497, 94, 11, NONE, NONE}, {497, 95, 8, 10, NONE}, {497, 96, NONE, 32, 100},
        {497, 87, NONE, 14, NONE},
        {32, 82, NONE, 26, NONE}, {32, 97, NONE, 30, NONE}, {32, 98, NONE, 24, NONE},
        {30, 80, NONE, 32, NONE}, {26, 80, NONE, 20, NONE}, {22, 80, NONE, 20, NONE},
        {31, 99, NONE, 1, NONE}, {31, 87, NONE, 14, NONE},
        {8, 120, NONE, OPTION, 0}, {8, 121, NONE, OPTION, 1}, {8, 122, 1, OPTION, 2},
        {8, 123, NONE, OPTION, 3}, {8, 124, NONE, 9, NONE},
        {9, 87, NONE, 14, NONE},
        {12, 125, NONE, OPTION, 4}, {12, 126, NONE, 23, NONE}, {23, 88, NONE, 20, NONE},
        {27, 127, NONE, OPTION, 5}, {27, 128, NONE, OPTION, 6}, {27, 129, NONE, OPTION, 7},
        {27, 124, NONE, 28, NONE}, {28, 87, NONE, 14, NONE},
        {496, 130, 0, NONE, NONE}, {496, 132, 0, NONE, NONE}, {496, 134, 3, NONE, NONE},
        {496, 136, 3, NONE, NONE}, {496, 87, NONE, 14, NONE},
        {13, 140, 12, NONE, NONE}, {13, 142, 12, NONE, NONE}, {13, 144, 12, NONE, NONE},
        {13, 146, 4, NONE, NONE}, {13, 87, NONE, 14, NONE},
        {10, 148, 2, NONE, NONE}, {10, 149, 6, BACK, NONE}, {10, 87, NONE, 14, NONE},
        {42, 88, NONE, BACK, NONE}, {42, 87, NONE, 14, NONE},
        {7, 87, NONE, 14, NONE},
    };

    /**
     * Options: where the value is kept (0 settings, 1 screen values, 2 team choices), its index,
     * the lowest and highest value, the step, and the text of the lowest value (-1: the number).
     */
    static final int[][] OPTIONS = {
        {0, 0, 0, 2, 1, 150}, {0, 1, 0, 2, 1, 153}, {0, 2, 0, 2, 1, 156}, {0, 3, 0, 1, 1, 159},
        {1, 1, 4, 16, 4, -1},
        {2, 0, 1, 10, 1, Game.TEAM_NAMES + 1}, {2, 1, 1, 10, 1, Game.TEAM_NAMES + 1},
        {2, 2, 1, 10, 1, Game.TEAM_NAMES + 1},
    };

    /** Shows menu with the cursor on item cursor; a list screen's entries of strings[0] come first. */
    static void show(int cursor, int menu) {
        int[] layout = Game.getLayout();
        boolean list = layout[2] != NONE || layout[8] != NONE;
        // Only the layout's own menu gets list entries; strings[0] has three rows an entry, so 54
        // rows give 18 entries.
        int entries = menu == layout[0] && list ? Game.strings[0].length / 3 : 0;
        int count = entries;
        for (int i = 0; i < MENUS.length; i++) {
            if (MENUS[i][0] == menu) {
                count++;
            }
        }
        // Items, values and labels are rebuilt together and stay aligned index for index.
        items = new int[count][];
        values = new int[count];
        Game.labels = new TextBuffer[count];
        for (int i = 0; i < entries; i++) {
            items[i] = new int[] {menu, NONE, layout[2], layout[8], NONE};
            // A list entry's value is its position in the list.
            values[i] = i;
            Game.labels[i] = Game.toText(Game.strings[0][i * 3], 0, -1);
        }
        for (int i = 0, n = entries; i < MENUS.length; i++) {
            if (MENUS[i][0] == menu) {
                items[n] = MENUS[i];
                values[n] = MENUS[i][1] + 1;
                Game.labels[n] = new TextBuffer();
                Game.loadText(Game.labels[n], MENUS[i][1], 0);
                n++;
            }
        }
        Game.itemCount = count;
        // Taken as an absolute item index here, since the window starts at the top.
        Menu.cursor = cursor;
        scrollTop = 0;
        state = 1;
        // When the asked item is hidden or flagged, the cursor moves on to the next selectable
        // one.
        if (!selectable(cursor)) {
            move(1);
        }
    }

    static int valueAt(int index) {
        return values[index];
    }

    /** Whether item index is shown: its condition holds. */
    static boolean visible(int index) {
        int condition = items[index][4];
        // An option's column 4 is an OPTIONS row, not a condition, so options are always shown.
        if (items[index][3] == OPTION || condition == NONE) {
            return true;
        }
        // -2 - condition undoes the encoding: -2 reads slot 0, -3 slot 1.
        return condition >= 0 ? Game.screenValues[condition] != 0 : Game.screenValues[-2 - condition] == 0;
    }

    /** Whether item index can be chosen: shown, and for a list entry not flagged (flags & 2). */
    static boolean selectable(int index) {
        // An index past the end is never selectable.
        if (index >= items.length || !visible(index)) {
            return false;
        }
        // Only list entries have flags; index * 3 + 2 finds them because list entries come first.
        return items[index][1] != NONE || (Game.strings[0][index * 3 + 2][0] & 2) == 0;
    }

    /** Moves the cursor by step to the next selectable item, scrolling the window along. */
    static void move(int step) {
        // The absolute index: cursor counts from the top of the window.
        int index = scrollTop + cursor;
        // At most one full lap; when nothing is selectable the index ends back where it began.
        for (int tries = 0; tries < items.length; tries++) {
            // Adding items.length keeps a step of -1 from going negative: from item 0 of 5 it
            // gives 4.
            index = (index + step + items.length) % items.length;
            if (selectable(index)) {
                break;
            }
        }
        // Scrolls just far enough to show the item in ROWS rows: item 14 with top 0 gives top 3.
        if (index < scrollTop) {
            scrollTop = index;
        } else if (index >= scrollTop + ROWS) {
            scrollTop = index - ROWS + 1;
        }
        cursor = index - scrollTop;
    }
}
