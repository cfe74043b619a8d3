/*
 * Tests that GameCanvas turns raw key codes into bit masks, queues them, and hands them to its
 * handler only when processEvents runs. Each event is recorded as its name and mask, and its time
 * is kept separately so the order can be checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.ea.sdk.SDKMIDlet;

public class KeysTest {
    private final List<String> events = new ArrayList<String>();
    private final List<Long> times = new ArrayList<Long>();
    private GameCanvas canvas;

    @Before
    public void makeCanvas() throws Exception {
        Emulator.create(SDKMIDlet.class); // key times leave out its paused time
        canvas = new GameCanvas();
        // args[0] is the key mask and args[1] is the event time.
        canvas.handler = Emulator.handler((name, args) -> {
            events.add(name + " " + args[0]);
            times.add((Long) args[1]);
        });
    }

    @Test
    public void pressAndReleaseReachTheHandlerInOrderAsMasks() {
        canvas.keyPressed(53); // '5'
        canvas.keyReleased(53);
        canvas.keyPressed(-1); // up
        canvas.processEvents();
        // Key '5' (53) becomes mask 4096 and up (-1) becomes mask 1, and the events arrive in the
        // order the keys came.
        assertEquals(Arrays.asList("onKeyPress 4096", "onKeyRelease 4096", "onKeyPress 1"), events);
        assertTrue(times.get(0) <= times.get(1) && times.get(1) <= times.get(2));
    }

    @Test
    public void aFullQueueDropsTheOldest() {
        // Sixteen presses in all: the ten digit codes 48 to 57, then -1 to -6.
        int[] keys = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, -1, -2, -3, -4, -5, -6};
        for (int key : keys) {
            canvas.keyPressed(key);
        }
        canvas.processEvents();
        // the ring of 16 slots keeps the 15 newest events
        assertEquals(15, events.size());
        assertEquals("onKeyPress 256", events.get(0)); // '1': '0' (128) was dropped
        assertEquals("onKeyPress 32", events.get(14)); // -6, the newest
    }

    @Test
    public void resetInputDropsQueuedEvents() {
        canvas.keyPressed(53);
        canvas.keyReleased(53);
        // Clearing the input drops events that were queued but not yet processed, so the handler
        // gets nothing.
        GameCanvas.resetInput(0);
        canvas.processEvents();
        assertEquals(new ArrayList<String>(), events);
    }
}
