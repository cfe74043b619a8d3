package unnamed;

import java.util.Hashtable;

/** Sound players by record index, created once; the device player is made by the subclass. */
public abstract class PlayerBase {
    private static PlayerBase instance;
    private final Hashtable players = new Hashtable();
    int volume = 100;
    /**
     * -1 means nothing is playing; only then is no sound stopped.
     */
    int playingIndex = -1;
    int loopCount = 1;
    boolean wavSupported;

    public static PlayerBase getInstance() {
        if (instance == null) {
            // The single instance is always a SoundPlayer.
            instance = new SoundPlayer();
        }
        return instance;
    }

    /** Stops the sound that is playing, then plays sound i. */
    public void playSound(int index) {
        // Only one sound plays at a time: the one playing is stopped first.
        if (playingIndex != -1) {
            stop(playingIndex);
        }
        play(index);
    }

    public void pauseAll() {
        if (playingIndex != -1) {
            stop(playingIndex);
        }
    }

    /** The player of sound record i, created from the record's bytes on first use. */
    Object getPlayer(int index) {
        // Players are cached by index, so each record is read and made into a player once.
        Integer key = new Integer(index);
        Object player = players.get(key);
        if (player == null) {
            byte[] data = RecordCache.loadBytes("sound" + index);
            // A missing record or a failed createPlayer returns null and caches nothing, so the
            // next call tries again.
            if (data == null || (player = createPlayer(data)) == null) {
                return null;
            }
            players.put(key, player);
        }
        return player;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void realize(int index) {
        getPlayer(index);
    }

    protected abstract Object createPlayer(byte[] data);

    protected abstract void play(int index);

    protected abstract void stop(int index);

    protected abstract boolean isPlaying();

    public abstract void vibrate(int length);
}
