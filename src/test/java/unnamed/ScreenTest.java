/*
 * Drives a full start of SDKMIDlet to the main menu and through it by key codes. An activation
 * record is stored first, so the gate lets the game through, and the splash is forced to run. The
 * test then waits for the canvas to be current and unpaused, checks the menu layout and the
 * highlighted label, and sends key presses straight to the canvas. Changes to layout and settings
 * happen on the game thread, so they are awaited.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Test;

import com.ea.sdk.SDKMIDlet;

import mobi.pelnerex.PelneRexMobiClient;

public class ScreenTest {
    private SDKMIDlet midlet;

    @After
    public void exit() throws Exception {
        SDKMIDlet.exit();
        assertTrue(Emulator.await(() -> Emulator.isDestroyed(midlet), 3000));
    }

    @Test
    public void keysSentToTheCanvasReachAnActionAndChangeTheScreen() throws Exception {
        Emulator.clearRecordStores();
        // A fresh 256-byte save, so no earlier test's menu or settings state carries over.
        Game.saveData = new byte[256];
        // a stored activation, so the game starts behind the gate
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1234);
        out.writeBoolean(true);
        RecordStore store = RecordStore.openRecordStore(SDKMIDlet.class.getName(), true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
        // The splash class's static running flag is set to true by reflection before launch, as
        // StartTest also does, so the splash is shown here too.
        Field splashRunning = PelneRexMobiClient.class.getDeclaredField("running");
        splashRunning.setAccessible(true);
        splashRunning.setBoolean(null, true);
        midlet = Emulator.launch(SDKMIDlet.class);
        // The canvas is a non-public field of SDKMIDlet, so it is read by reflection.
        Field field = SDKMIDlet.class.getDeclaredField("canvas");
        field.setAccessible(true);
        GameCanvas canvas = (GameCanvas) field.get(midlet);
        // the splash shows first and pauses the game until it is gone
        Display display = Display.getDisplay(midlet);
        assertTrue(Emulator.await(() -> display.getCurrent() instanceof PelneRexMobiClient, 2000));
        // The 6000 ms limit covers the splash, which StartTest shows lasts at least 3000 ms, plus
        // the time for the game to leave its paused state.
        assertTrue(Emulator.await(() -> display.getCurrent() == canvas && !midlet.paused, 6000));
        assertEquals(14, Game.getLayout()[0]);
        // The label at scrollTop plus cursor is the entry under the highlight.
        assertEquals("New season", Game.labels[Menu.scrollTop + Menu.cursor].toString());

        // down four times to Settings, then fire
        for (int i = 0; i < 4; i++) {
            canvas.keyPressed(-2);
        }
        canvas.keyPressed(-5);
        assertTrue(Emulator.await(() -> Game.getLayout()[0] == 8, 2000));
        // Bit 0x80 of settings byte 2 is expected to be set, and the last key recorded is mask 16,
        // from the -5 press.
        assertEquals(128, Game.getSettings()[2] & 0x80);
        assertEquals(16, Controls.lastKey);
    }
}
