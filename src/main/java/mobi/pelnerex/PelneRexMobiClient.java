/*
 * Shows a full-screen logo for a set time while keeping itself in front of the MIDlet's other
 * screens, then restores the last screen that tried to replace it. The constructor loads the logo
 * and the duration, then starts a watcher thread. That thread starts a timer thread which clears
 * the static running flag after displayTime ms, and in the meantime checks the current screen
 * every 500 ms. Its strings come from a table built once in the static initializer.
 */
package mobi.pelnerex;

import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class PelneRexMobiClient extends Canvas
		implements Runnable {

	private Image logo;
	private MIDlet midlet;
	/**
	 * Stays 3000 ms when the property is missing or not a number, because the failed parse is
	 * swallowed.
	 */
	int displayTime = 3000;
	/**
	 * Set true once in the static initializer and shared by all instances; only the timer thread
	 * clears it.
	 */
	private static boolean running = false;
	private Displayable lastDisplayable;
	private static Form alertForm;

	private static final String[] strings = new String[3];

	static {
		// XOR-decodes the string table: resource path, property key and form title
		final String[] opr = { "", "", "" };
		// Each character is XORed with one of five key characters chosen by its index mod 5, so
		// index 7 uses the third.
		for (int i = 0; i < opr.length; ++i) {
			final char[] p = opr[i].toCharArray();

			int j = 0;
			while (j < p.length) {
				p[j] = (char) (p[j] ^ (j % 5 == 0 ? 's' : (j % 5 == 1 ? 'g' : (j % 5 == 2 ? ':' : (j % 5 == 3 ? '|' : ('f'))))));
				j++;
			}

			strings[i] = new String(p);
		}
		running = true;
		// Used as the screen that follows an Alert, since setCurrent with an Alert needs a next
		// screen.
		alertForm = new Form(strings[2]);
	}

	public PelneRexMobiClient(final MIDlet midlet) {
		this.midlet = midlet;

		InputStream i = null;
		try {
			// If the resource is missing, the read throws, logo stays null so paint draws only the
			// background, and displayTime keeps its default.
			i = this.getClass().getResourceAsStream(strings[0]);
			// the first byte of the resource is not part of the image
			i.read();
			this.logo = Image.createImage(i);
			displayTime = Integer.parseInt(midlet.getAppProperty(strings[1]));
		} catch (final Exception e) {
		} finally {
			try {
				if (i != null) {
					i.close();
				}
			} catch (final Exception e) {
			}
		}

		setFullScreenMode(true);
		new Thread(this).start();
	}

	public void run() {
		// If nothing replaces this screen, this is the one restored at the end.
		lastDisplayable = getDisplay().getCurrent();

		// ends the splash loop once the display time has passed
		new Thread(new Runnable() {
			public void run() {
				sleepClient(PelneRexMobiClient.this, displayTime);
				setRunning(false);
			}
		}).start();

		// keeps this screen in front, remembering what tried to replace it
		while (running) {
			final Displayable current = getDisplay().getCurrent();
			// Only screens that displace this one are recorded.
			if (current != this) {
				lastDisplayable = current;
				showDisplayable(PelneRexMobiClient.this);
			}
			sleepFor(500);
		}

		showDisplayable(lastDisplayable);
	}

	private Display getDisplay() {
		return Display.getDisplay(midlet);
	}

	private void showDisplayable(final Displayable displayable) {
		// An Alert cannot be shown alone, so it is shown with alertForm after it.
		if (displayable instanceof Alert) {
			getDisplay().setCurrent((Alert) displayable, alertForm);
		} else {
			getDisplay().setCurrent(displayable);
		}
	}

	private void sleepFor(final long sleepTime) {
		try {
			Thread.sleep(sleepTime);
		} catch (final InterruptedException e) {
		}
	}

	protected void paint(final Graphics graphics) {
		graphics.setColor(0x333333);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		if (logo != null) {
			graphics.drawImage(logo, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	/**
	 * Static helpers that let the anonymous timer thread reach the sleep and the static flag.
	 */
	static void sleepClient(final PelneRexMobiClient c, final long l) {
		c.sleepFor(l);
	}

	static boolean setRunning(final boolean r) {
		running = r;
		return running;
	}
}
