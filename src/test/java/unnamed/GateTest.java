/*
 * Tests the activation gate that PasswordGate puts in front of the game. Each test starts from
 * empty record stores, with a blank canvas already current, and then builds a gate over the
 * MIDlet. It checks what the gate displays and the one record it keeps, which holds an int code
 * followed by a boolean activated flag. Commands are taken from the gate's form by type and passed
 * straight to its commandAction, as the display would pass them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import com.ea.sdk.SDKMIDlet;

public class GateTest {
    /**
     * The record store is named by SDKMIDlet's fully qualified class name, and the tests expect
     * the gate to read and write the store under that name.
     */
    private static final String STORE = SDKMIDlet.class.getName();
    private SDKMIDlet midlet;
    private Display display;
    private Canvas game;
    private PasswordGate gate;

    @Before
    public void showGame() throws Exception {
        Emulator.clearRecordStores();
        midlet = Emulator.create(SDKMIDlet.class);
        display = Display.getDisplay(midlet);
        // A blank canvas that the tests compare by identity, so they can tell whether the gate
        // replaced it or left it current.
        game = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        display.setCurrent(game);
        // The wait is needed because Display.setCurrent may take effect after it returns, so the
        // canvas must really be current before any test builds a gate.
        assertTrue(Emulator.await(() -> display.getCurrent() == game, 2000));
    }

    private Form showForm() throws Exception {
        gate = new PasswordGate(midlet);
        assertTrue(Emulator.await(() -> display.getCurrent() instanceof Form, 2000));
        return (Form) display.getCurrent();
    }

    private static Command command(Displayable form, int type) throws Exception {
        // Displayable does not make getCommands public, so it is opened by reflection. The first
        // command of the requested type is returned, and an AssertionError is thrown if none
        // matches.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector<?>) commands.invoke(form)) {
            if (((Command) command).getCommandType() == type) {
                return (Command) command;
            }
        }
        throw new AssertionError("no command of type " + type);
    }

    private static DataInputStream stored() throws Exception {
        RecordStore store = RecordStore.openRecordStore(STORE, false);
        try {
            // Record ids in a new record store start at 1, so exactly one record means the gate's
            // data is record 1.
            assertEquals(1, store.getNumRecords());
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        } finally {
            store.closeRecordStore();
        }
    }

    @Test
    public void firstStartStoresACodeNotActivatedAndAsks() throws Exception {
        showForm();
        DataInputStream record = stored();
        int code = record.readInt();
        // The code must fall in the range 0 to 9999, so it has at most four decimal digits.
        assertTrue(code >= 0 && code < 10000);
        assertFalse(record.readBoolean());
    }

    @Test
    public void wrongPasswordShowsTheAlert() throws Exception {
        Form form = showForm();
        ((TextField) form.get(0)).setString("wrong");
        gate.commandAction(command(form, Command.OK), form);
        assertTrue(Emulator.await(() -> display.getCurrent() instanceof Alert, 2000));
        DataInputStream record = stored();
        // The code is read and discarded only to reach the flag stored after it.
        record.readInt();
        assertFalse(record.readBoolean());
    }

    @Test
    public void storedActivationGoesStraightToTheGame() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(1234);
        out.writeBoolean(true);
        RecordStore store = RecordStore.openRecordStore(STORE, true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();

        new PasswordGate(midlet);
        // await returns false only if the condition never held within 500 ms, so false here means
        // the game canvas stayed current the whole time.
        assertFalse(Emulator.await(() -> display.getCurrent() != game, 500));
        DataInputStream record = stored();
        assertEquals(1234, record.readInt());
        assertTrue(record.readBoolean());
    }

    @Test
    public void exitDestroysTheMidlet() throws Exception {
        Form form = showForm();
        gate.commandAction(command(form, Command.EXIT), form);
        // Checked at once with no wait, so the EXIT command must destroy the MIDlet before
        // commandAction returns.
        assertTrue(Emulator.isDestroyed(midlet));
    }
}
