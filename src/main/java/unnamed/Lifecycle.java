package unnamed;

/** What the game does when the phone hides it: the running season is written so nothing is lost. */
public final class Lifecycle {
    private static Lifecycle instance;

    static Lifecycle getInstance() {
        if (instance == null) {
            instance = new Lifecycle();
        }
        return instance;
    }

    void suspend() {
        // Only a season in progress, saveData[184] set to 1, is written.
        if (Game.saveData[184] == 1) {
            Game.writeSave(false);
        }
    }
}
