/*
 * Blocks the screen that is current when it is built until a password is accepted, unless a stored
 * record already says it is activated. The record store is named after the MIDlet's class name and
 * holds one record: an int code followed by a boolean flag. load reads that record or draws a
 * fresh code; the constructor then saves if nothing was read, and either returns at once to the
 * remembered screen or shows a form with a text field. An accepted password brings the screen back
 * and saves activated as true, so the form is skipped on later starts.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Asks for an activation password before showing the MIDlet's screen.
 * The activation state is kept in a record store.
 */

public class PasswordGate implements CommandListener {

    private int code;
    private boolean activated;
    private Random rng = new Random(System.currentTimeMillis());
    private TextField txtPassword = new TextField("", "", 20, TextField.ANY);
    private Alert alert = new Alert("");
    private Form form = new Form("");
    private MIDlet parent;
    private Displayable dsp;

    public PasswordGate(MIDlet parent) {
        this.parent = parent;
        // Remembered here because launch returns to it after the form has replaced it.
        dsp = Display.getDisplay(this.parent).getCurrent();
        // load reports false both when the store has no record yet and when reading fails, and
        // save then writes the current code and flag.
        boolean success = load();
        if (!success) {
            save();
        }
        if (!activated) {
            alert.setString("");
            // The wrong-password alert stays until the user dismisses it.
            alert.setTimeout(Alert.FOREVER);
            form.append(txtPassword);
            form.addCommand(new Command("", Command.OK, 1));
            form.addCommand(new Command("", Command.EXIT, 2));
            form.setCommandListener(this);
            Display.getDisplay(this.parent).setCurrent(form);
        } else {
            launch();
        }
    }

    public void commandAction(Command command, Displayable disp) {
        if (command.getCommandType() == Command.EXIT) {
            parent.notifyDestroyed();
        } else if (command.getCommandType() == Command.OK) {
            // The entered text must equal unlock()'s result exactly.
            if (txtPassword.getString().equals(unlock())) {
                launch();
                // Saving the flag makes later constructions take the launch branch directly.
                activated = true;
                save();
            } else {
                Display.getDisplay(parent).setCurrent(alert);
            }
        }
    }

    public void launch() {
        Display.getDisplay(parent).setCurrent(dsp);
    }

    public final String unlock() {
        return "";
    }

    public int random(int i) {
        // nextInt() % i lies between -(i-1) and i-1, and abs folds it into 0 to i-1; for i =
        // 10000, -12345 gives -2345 and then 2345.
        return Math.abs(rng.nextInt() % i);
    }

    public void save() {
        try {
            ByteArrayOutputStream bis = new ByteArrayOutputStream();
            DataOutputStream dis = new DataOutputStream(bis);
            dis.writeInt(code);
            dis.writeBoolean(activated);
            byte[] array = bis.toByteArray();

            // The second argument creates the store if it does not exist.
            RecordStore rs = RecordStore.openRecordStore(parent.getClass().getName(), true);
            // Record IDs in a new store start at 1, so the first addRecord yields ID 1, which
            // later saves overwrite.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, array, 0, array.length);
            } else {
                rs.addRecord(array, 0, array.length);
            }
            rs.closeRecordStore();
            dis.close();
            dis = null;
            bis.close();
            bis = null;
            array = null;

        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    public boolean load() {
        boolean success = false;
        try {
            RecordStore rs = null;

            String name = parent.getClass().getName();
            rs = RecordStore.openRecordStore(name, true);
            if (rs.getNumRecords() > 0) {
                // Reads the single record written by save as ID 1.
                byte[] data = rs.getRecord(1);
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bis);
                code = dis.readInt();
                activated = dis.readBoolean();
                dis.close();
                dis = null;
                bis.close();
                bis = null;
                data = null;
                success = true;
            } else {
                // A first run draws a code from 0 to 9999 and starts out not activated.
                code = random(10000);
                activated = false;
            }
            rs.closeRecordStore();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return success;
    }
}
