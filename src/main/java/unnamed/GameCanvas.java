/*
 * Collects device key callbacks into per-frame bit masks and a 16-slot event queue. Each
 * processEvents call hands the queued presses and releases to the GameHandler. Paint calls go to
 * the same handler through a shared Painter. startGame builds the handler once and creates the
 * painter last, so paint does nothing until setup is complete. The key state fields are static,
 * and resetInput reaches the queue through the last constructed instance.
 */
package unnamed;

import com.ea.sdk.SDKMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Game canvas: queues key events for the game handler and paints each
 * frame through the painter.
 */
public final class GameCanvas extends Canvas {
    private static GameCanvas instance = null;
    private static String title = null;

    private Painter painter;

    /**
     * Width and height are fixed at 320 and 240, whatever the device reports.
     */
    public final int getWidth() {
        return 320;
    }
    public final int getHeight() {
        return 240;
    }
    public GameHandler handler;

    // ring buffer of pending key events
    private int[] eventTypes = new int[16];
    private int[] eventKeys = new int[16];
    private long[] eventTimes = new long[16];
    private int writePos = 0;
    private int readPos = 0;

    /**
     * Bit masks from keyToMask. keysDown is the held state; the other three collect bits from
     * callbacks between two processEvents calls.
     */
    private static int keysDown;
    private static int keysPressed;
    private static int keysRepeated;
    private static int keysReleased;
    /**
     * While positive, key callbacks are ignored, and each processEvents call lowers it by one.
     */
    private static int inputDelay;

    private long lastTime = 0L;
    private boolean started = false;

    public GameCanvas() {
        instance = this;
    }

    /** Updates the key state and passes the queued key events to the handler. */
    public final void processEvents() {
        if (inputDelay > 0) {
            inputDelay--;
        }
        // A key pressed and released since the last call is set in keysDown now and kept in
        // keysReleased. The next call clears it from keysDown, so a quick tap counts as held for
        // exactly one frame.
        keysDown = keysDown & ~keysReleased | keysPressed;
        keysReleased = keysReleased & keysPressed;
        keysPressed = 0;
        keysRepeated = 0;

        while (writePos != readPos) {
            int mask;
            int type = eventTypes[readPos];
            // Types 3 and 4 carry a ready mask, while other types carry a key code that is
            // converted here. Only types 1 and 2 reach the handler.
            if (eventTypes[readPos] == 3 || eventTypes[readPos] == 4) {
                mask = eventKeys[readPos];
            } else {
                mask = keyToMask(eventKeys[readPos]);
            }
            long timeStamp = eventTimes[readPos];

            if (++readPos == 16) {
                readPos = 0;
            }

            if (type == 1) {
                handler.onKeyPress(mask, timeStamp);
            }

            if (type == 2) {
                handler.onKeyRelease(mask, timeStamp);
            }
        }
    }

    /**
     * Maps a device key code to one bit; unknown codes give 0, and the first matching test wins.
     * Digit keys give 128 shifted by the digit, so KEY_NUM5 gives 4096; star gives 131072 and
     * pound 262144. Several codes from 98 to 121 reuse these masks, so 103 also gives 4096, while
     * 119 and 113 both give 67108864. Codes -1 to -7 give the low bits 1 to 64.
     */
    private static int keyToMask(int keyCode) {
        if (keyCode == 110) {
            return 128;
        }
        if (keyCode == 114) {
            return 256;
        }
        if (keyCode == 116) {
            return 512;
        }
        if (keyCode == 121) {
            return 1024;
        }
        if (keyCode == 102) {
            return 2048;
        }
        if (keyCode == 103) {
            return 4096;
        }
        if (keyCode == 104) {
            return 8192;
        }
        if (keyCode == 99) {
            return 16384;
        }
        if (keyCode == 118) {
            return 32768;
        }
        if (keyCode == 98) {
            return 65536;
        }
        if (keyCode == 117) {
            return 131072;
        }
        if (keyCode == 106) {
            return 262144;
        }
        if (keyCode == -1024) {
            return 16;
        }
        if (keyCode == -1024) {
            return 4;
        }
        if (keyCode == -1024) {
            return 8;
        }
        if (keyCode == -1024) {
            return 1;
        }
        if (keyCode == -1024) {
            return 2;
        }
        if (keyCode == -1024) {
            return 524288;
        }
        if (keyCode == -1024) {
            return 8388608;
        }
        if (keyCode == 119) {
            return 67108864;
        }
        if (keyCode == 115) {
            return 134217728;
        }
        if (keyCode == 120) {
            return 268435456;
        }
        if (keyCode == 112) {
            return 536870912;
        }
        if (keyCode == 109) {
            return 1073741824;
        }
        if (keyCode == -1024) {
            return Integer.MIN_VALUE;
        }
        if (keyCode == 113) {
            return 67108864;
        }
        if (keyCode == 97) {
            return 134217728;
        }
        if (keyCode == 122) {
            return 268435456;
        }
        if (keyCode == 111) {
            return 536870912;
        }
        if (keyCode == 108) {
            return 1073741824;
        }
        if (keyCode == 106) {
            return Integer.MIN_VALUE;
        }
        if (keyCode == -1) {
            return 1;
        }
        if (keyCode == -2) {
            return 2;
        }
        if (keyCode == -3) {
            return 4;
        }
        if (keyCode == -4) {
            return 8;
        }
        if (keyCode == -5) {
            return 16;
        }
        if (keyCode == -6) {
            return 32;
        }
        if (keyCode == -16) {
            return 8388608;
        }
        if (keyCode == -7) {
            return 64;
        }
        if (keyCode == -13) {
            return 2097152;
        }
        if (keyCode == -14) {
            return 4194304;
        }
        if (keyCode == -20) {
            return 524288;
        }
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return 128 << (keyCode - KEY_NUM0);
        }
        if (keyCode == KEY_STAR) {
            return 131072;
        }
        if (keyCode == KEY_POUND) {
            return 262144;
        }

        return 0;
    }

    /**
     * Clears all key masks and the delay. It empties the queue by moving writePos onto readPos,
     * which needs a canvas to have been constructed.
     */
    public static void resetInput(int unused) {
        inputDelay = 0;
        keysDown = 0;
        keysPressed = 0;
        keysRepeated = 0;
        keysReleased = 0;
        instance.writePos = instance.readPos;
    }

    protected final void keyPressed(int keyCode) {
        if (inputDelay > 0) {
            return;
        }
        // Events are stamped with the system time minus SDKMIDlet.instance.pausedTotal.
        queueEvent(1, keyCode, System.currentTimeMillis() - SDKMIDlet.instance.pausedTotal);
        keysPressed |= keyToMask(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        if (inputDelay > 0) {
            return;
        }
        keysReleased |= keyToMask(keyCode);
        queueEvent(2, keyCode, System.currentTimeMillis() - SDKMIDlet.instance.pausedTotal);
    }

    protected final void keyRepeated(int keyCode) {
        if (inputDelay > 0) {
            return;
        }
        keysRepeated |= keyToMask(keyCode);
    }

    // when the buffer is full the oldest event is dropped
    private void queueEvent(int type, int keyCode, long time) {
        eventTypes[writePos] = type;
        eventKeys[writePos] = keyCode;
        eventTimes[writePos] = time;

        if (++writePos == 16) {
            writePos = 0;
        }

        // A full buffer would leave writePos equal to readPos, which reads as empty. So readPos
        // moves on, and at most 15 events are kept.
        if (writePos == readPos) {
            if (++readPos == 16) {
                readPos = 0;
            }
        }
    }

    protected final void paint(Graphics graphics) {
        if (handler == null) {
            return;
        }
        if (painter == null) {
            return;
        }

        if (SDKMIDlet.instance.paused) {
            return;
        }

        // The painter is rebound to this call's graphics, and Surface.begin runs before the
        // handler draws. Exceptions from drawing are swallowed, so a failed frame is simply
        // skipped.
        painter.setGraphics(graphics);
        try {
            Surface.begin(painter);
            handler.onPaint(painter);
        } catch (Exception e) {
        }
    }

    public final void startGame() {
        // Runs once. Handler init and onLoad come before full-screen mode and the painter, so
        // paint skips frames until the painter exists.
        if (started) {
            return;
        }
        handler = new GameScreen(this);
        handler.init();
        handler.onLoad();
        setFullScreenMode(true);
        painter = Surface.create();
        started = true;
    }

    protected final void hideNotify() {
        // Hiding suspends the lifecycle and then pauses the game; showing only resumes the game.
        Lifecycle.getInstance().suspend();
        SDKMIDlet.instance.pauseGame();
    }

    protected final void showNotify() {
        SDKMIDlet.instance.resumeGame();
    }
}
