/*
 * Tests a full launch of SDKMIDlet from empty record stores. The splash shows first while the game
 * thread installs GameScreen on the canvas. After at least 3000 ms the splash gives way to the
 * activation form, because no activation is stored. The test then wraps GameScreen in a handler
 * that counts ticks and forwards them, shows the canvas, and checks that ticks arrive and the
 * MIDlet is not paused.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ea.sdk.SDKMIDlet;

import mobi.pelnerex.PelneRexMobiClient;

public class StartTest {
    private SDKMIDlet midlet;

    @After
    public void exit() throws Exception {
        SDKMIDlet.exit();
        assertTrue(Emulator.await(() -> Emulator.isDestroyed(midlet), 3000));
    }

    @BeforeClass
    public static void endOtherLoops() throws Exception {
        // Uses LoopTest's shutdown of any leftover loop, since all MIDlets share the static
        // running flag.
        LoopTest.endOtherLoops();
    }

    @Test
    public void startShowsSplashForItsIntervalWhileTheGameThreadRunsGameScreen() throws Exception {
        Emulator.clearRecordStores();
        // the splash runs once a JVM; a start in this JVM may come after another test's
        Field splashRunning = PelneRexMobiClient.class.getDeclaredField("running");
        splashRunning.setAccessible(true);
        splashRunning.setBoolean(null, true);
        // The start time is taken before launch, so the elapsed time covers the whole splash.
        long start = System.currentTimeMillis();
        midlet = Emulator.launch(SDKMIDlet.class);
        Display display = Display.getDisplay(midlet);

        assertTrue(Emulator.await(() -> display.getCurrent() instanceof PelneRexMobiClient, 1000));
        // The splash is kept so its replacement can be detected by identity.
        Object splash = display.getCurrent();
        Field canvasField = SDKMIDlet.class.getDeclaredField("canvas");
        canvasField.setAccessible(true);
        GameCanvas canvas = (GameCanvas) canvasField.get(midlet);
        assertTrue(Emulator.await(() -> canvas.handler instanceof GameScreen, 2000));

        // then the activation form, not yet activated
        assertTrue(Emulator.await(() -> display.getCurrent() != splash, 5000));
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertTrue(display.getCurrent() instanceof Form);

        // the game thread ticks the game screen it made once the canvas is shown
        GameHandler screen = canvas.handler;
        AtomicInteger ticks = new AtomicInteger();
        canvas.handler = Emulator.handler((name, args) -> {
            if (name.equals("onTick")) {
                ticks.incrementAndGet();
                screen.onTick((Long) args[0]);
            }
        });
        // shown as the gate's launch() shows it once activated
        if (display.getCurrent() != canvas) {
            display.setCurrent(canvas);
        }
        // More than two forwarded ticks show the loop is running the game screen.
        assertTrue(Emulator.await(() -> ticks.get() > 2, 3000));
        assertFalse(midlet.paused);
    }
}
