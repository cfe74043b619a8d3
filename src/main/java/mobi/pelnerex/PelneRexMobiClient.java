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
	int refreshInterval = 3000;
	private static boolean running = false;
	private Displayable lastDisplayable;
	private static Form alertForm;
	public static boolean flipped = false;

	private static final String[] strings = new String[3];

	static {
		// XOR-decodes the string table: resource path, property key and form title
		final String[] opr = { "", "", "" };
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
		alertForm = new Form(strings[2]);
	}

	public PelneRexMobiClient(final MIDlet midlet) {
		this.midlet = midlet;

		InputStream i = null;
		try {
			i = this.getClass().getResourceAsStream(strings[0]);
			// the first byte of the resource is not part of the image
			i.read();
			this.logo = Image.createImage(i);
			refreshInterval = Integer.parseInt(midlet.getAppProperty(strings[1]));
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
		final int o = 0;
		lastDisplayable = getDisplay().getCurrent();

		// ends the splash loop once the display time has passed
		new Thread(new Runnable() {
			public void run() {
				sleepClient(PelneRexMobiClient.this, refreshInterval);
				setRunning(false);
			}
		}).start();

		// keeps this screen in front, remembering what tried to replace it
		while (running) {
			final Displayable c = getDisplay().getCurrent();
			if (o != 0) {
				return;
			}
			if (o == 0) {
				if (c != this) {
					lastDisplayable = c;
					showDisplayable(PelneRexMobiClient.this);
				}
				sleepFor(500);
			}
			if (o != 0) {
				flipped = !flipped;
				break;
			}
		}

		showDisplayable(lastDisplayable);
	}

	private Display getDisplay() {
		return Display.getDisplay(midlet);
	}

	private void showDisplayable(final Displayable alert) {
		if (alert instanceof Alert) {
			getDisplay().setCurrent((Alert) alert, alertForm);
		} else {
			getDisplay().setCurrent(alert);
		}
	}

	private void sleepFor(final long sleepTime) {
		try {
			Thread.sleep(sleepTime);
		} catch (final InterruptedException e) {
		}
	}

	protected void paint(final Graphics graphics) {
		final int color = 0x333333;
		graphics.setColor(color);
		graphics.fillRect(0, 0, getWidth(), getHeight());
		if (logo != null) {
			final int X = getWidth() / 2;
			final int Y = getHeight() / 2;
			graphics.drawImage(logo, X, Y, Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	static void sleepClient(final PelneRexMobiClient c, final long l) {
		c.sleepFor(l);
	}

	static boolean setRunning(final boolean r) {
		running = r;
		return running;
	}
}
