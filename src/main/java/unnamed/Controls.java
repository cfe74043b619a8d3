package unnamed;

final class Controls {
    /** Mask of the last key pressed. */
    static int lastKey;

    /** Place of the menu item under the cursor. */
    static int selectedIndex() {
        // The cursor counts from the first row shown, so scrollTop is added.
        return Menu.scrollTop + Menu.cursor;
    }
}
