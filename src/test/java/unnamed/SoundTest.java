package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * MicroEmulator's MMAPI makes MIDI players without a sound device, but no WAV player (it opens an
 * audio line at creation) and no AMR player at all, so only MIDI and unknown data are checked.
 */
public class SoundTest {
    @Test
    public void theFirstByteChoosesThePlayer() throws Exception {
        Emulator.start();
        SoundPlayer sound = (SoundPlayer) PlayerBase.getInstance();
        byte[] midi = RecordCache.loadBytes("sound0");
        // The sound0 resource starts with 'M', the byte that selects the MIDI player.
        assertEquals('M', midi[0]);
        assertEquals("audio/midi", ((Player) sound.createPlayer(midi)).getContentType());
        byte[] unknown = midi.clone();
        // Only the first byte changes, so a null result shows the choice rests on that byte alone.
        unknown[0] = 'X';
        assertNull(sound.createPlayer(unknown));
    }

    @Test
    public void pauseAllStopsTheSoundPlaying() throws Exception {
        Emulator.start();
        PlayerBase sound = PlayerBase.getInstance();
        sound.playSound(0);
        assertTrue(sound.isPlaying());
        // The player is taken before pauseAll, so its state can be checked afterwards.
        Player player = (Player) sound.getPlayer(0);
        sound.pauseAll();
        assertFalse(sound.isPlaying());
        assertEquals(-1, sound.playingIndex);
        // Any state but STARTED passes.
        assertNotEquals(Player.STARTED, player.getState());
    }
}
