/*
 * Runs the real game loop through GameOnly, which skips the splash and the gate. Once GameScreen
 * is installed, the canvas handler is swapped for a recorder that logs each tick's time next to
 * the wall clock, plus every other call except onPaint. The tests check that hideNotify suspends
 * the loop and pauses the game and its sound, that showNotify resumes it with the paused time left
 * out of tick times, and that exit ends the loop. Because SDKMIDlet's running flag is static, each
 * test ends its loop in @After.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ea.sdk.SDKMIDlet;

public class LoopTest {
    /** The game MIDlet without its splash and activation gate: startApp only starts the canvas and its loop. */
    public static class GameOnly extends SDKMIDlet {
        public void startApp() {
            initCanvas();
        }
    }

    /**
     * Copy-on-write lists, because the game thread appends to them while the test thread reads.
     */
    private final List<String> calls = new CopyOnWriteArrayList<String>();
    /** Each tick: the time given to onTick and the wall clock when it came. */
    private final List<long[]> ticks = new CopyOnWriteArrayList<long[]>();
    private SDKMIDlet midlet;
    private GameCanvas canvas;

    /** Ends a game loop another test left running: SDKMIDlet's running flag is shared by all of them. */
    @BeforeClass
    public static void endOtherLoops() throws Exception {
        SDKMIDlet.exit();
        // The 600 ms pause gives a loop that is still running time to see the cleared flag and
        // stop.
        Thread.sleep(600);
    }

    @Before
    public void startLoop() throws Exception {
        midlet = Emulator.launch(GameOnly.class);
        Display display = Display.getDisplay(midlet);
        assertTrue(Emulator.await(() -> display.getCurrent() instanceof GameCanvas, 2000));
        canvas = (GameCanvas) display.getCurrent();
        // Waiting for GameScreen first keeps the recorder from being overwritten when the MIDlet
        // installs its own handler.
        assertTrue(Emulator.await(() -> canvas.handler instanceof GameScreen, 2000));
        canvas.handler = Emulator.handler((name, args) -> {
            if (name.equals("onTick")) {
                ticks.add(new long[] {(Long) args[0], System.currentTimeMillis()});
            } else if (!name.equals("onPaint")) {
                calls.add(name);
            }
        });
        // Two ticks prove the loop is running with the recorder in place.
        assertTrue(Emulator.await(() -> ticks.size() > 1, 2000));
    }

    @After
    public void exit() throws Exception {
        SDKMIDlet.exit();
        assertTrue(Emulator.await(() -> Emulator.isDestroyed(midlet), 3000));
    }

    @Test
    public void hidingSuspendsAndPausesTheGameAndItsSound() throws Exception {
        // The stores are cleared so that a non-null record 30 afterwards can only have come from
        // hideNotify.
        Emulator.clearRecordStores();
        // The saved season byte is put back in the finally block so later tests see it unchanged.
        byte season = Game.saveData[184];
        Game.saveData[184] = 1; // a season is running
        try {
            PlayerBase.getInstance().playSound(0);
            canvas.hideNotify();
            assertTrue(midlet.paused);
            assertEquals("pause", calls.get(calls.size() - 1));
            assertEquals(-1, PlayerBase.getInstance().playingIndex);
            assertNotNull(RecordCache.readRecord(30)); // the season was written
        } finally {
            Game.saveData[184] = season;
        }
        // The first 200 ms lets a tick already in progress land; no new ticks in the next 400 ms
        // shows the loop is suspended.
        Thread.sleep(200);
        int count = ticks.size();
        Thread.sleep(400);
        assertEquals(count, ticks.size());
    }

    @Test
    public void showingResumesWithThePausedTimeLeftOut() throws Exception {
        canvas.hideNotify();
        Thread.sleep(600);
        canvas.showNotify();
        int count = ticks.size();
        assertEquals("resume", calls.get(calls.size() - 1));
        assertTrue(Emulator.await(() -> ticks.size() > count, 1000));
        long[] tick = ticks.get(ticks.size() - 1);
        assertTrue(midlet.pausedTotal >= 600);
        // tick[0] is the game time and tick[1] the wall clock at the tick, so their gap should
        // equal pausedTotal. For example, after a 620 ms pause a tick at wall time 10000 should
        // carry about 9380, within 100 ms.
        assertTrue(Math.abs(tick[1] - tick[0] - midlet.pausedTotal) < 100);
    }

    @Test
    public void exitEndsTheLoopAndShutsDown() throws Exception {
        SDKMIDlet.exit();
        assertTrue(Emulator.await(() -> Emulator.isDestroyed(midlet), 3000));
        assertTrue(calls.contains("shutdown"));
        int count = ticks.size();
        Thread.sleep(300);
        assertEquals(count, ticks.size());
    }
}
