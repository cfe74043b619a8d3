/*
 * Runs the game's lifecycle. startApp creates the canvas once and starts one game thread that
 * processes events, ticks the handler and repaints at a fixed rate, then queues the password gate
 * and splash screen in turn on the display's serial queue. Pause and resume record wall-clock
 * times so the tick time handed to the handler leaves out paused spans. Shutdown is a handshake
 * over the static running flag: exit() or destroyApp clears it, the loop then calls the handler's
 * shutdown and sets runFinished, and destroyApp waits for that before notifying the platform.
 */
package com.ea.sdk;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import mobi.pelnerex.PelneRexMobiClient;

import unnamed.CharMapper;
import unnamed.GameCanvas;
import unnamed.PasswordGate;
import unnamed.PlayerBase;

public class SDKMIDlet extends MIDlet implements Runnable {

    /**
     * Target frame length in milliseconds; 1000 / 83 gives about 12 frames per second.
     */
    private static long frameDelay = 83;
    public static SDKMIDlet instance;
    /**
     * Static so exit() can stop the loop without an instance; it only becomes true inside run,
     * after startGame.
     */
    private static boolean running = false;
    private static String cachedProperty = null;
    private boolean runFinished = false;
    private boolean destroyRequested = false;
    private GameCanvas canvas = null;
    private long startTime = System.currentTimeMillis();
    private long tickCount = 0L;
    private short flags = 0;
    long frameCount = 0L;
    public boolean paused = false;
    private long pauseStart = 0L;
    public long pausedTotal = 0L;
    private boolean started = false;

    public SDKMIDlet() {
        instance = this;
    }

    protected void destroyApp(boolean unconditional) {
        // Waits only while the loop is live; when run itself calls destroyApp(false) after exit(),
        // running is already false, so this goes straight to notifyDestroyed.
        if (canvas != null && running) {
            running = false;
            // Tells run that destruction is already under way, so it does not call destroyApp a
            // second time.
            destroyRequested = true;
            // wait for the game loop to finish its shutdown
            while (!runFinished) {
                Thread.yield();
            }
        }
        notifyDestroyed();
    }

    protected void pauseApp() {
        if (canvas != null) {
            pauseGame();
        }
    }

    protected void initCanvas() {
        if (canvas == null) {
            CharMapper.init(this);
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            canvas.setFullScreenMode(true);
            new Thread(this).start();
        } else {
            // A later startApp, for example after a pause, resumes here instead of creating a
            // second canvas and thread.
            resumeGame();
        }
    }

    public final void resumeGame() {
        if (paused) {
            // Adds the paused span to the running total; paused at 10000 and resumed at 12500 adds
            // 2500.
            pausedTotal += System.currentTimeMillis() - pauseStart;
            GameCanvas.resetInput(0);
            canvas.handler.resume();
            paused = false;
        }
    }


    public final void pauseGame() {
        if (!paused) {
            pauseStart = System.currentTimeMillis();
            if (canvas.handler != null) {
                canvas.handler.pause();
            }
            paused = true;
            PlayerBase.getInstance().pauseAll();
        }
    }

    public void run() {
        long frameStart, frameEnd;
        // startGame and the running flag are set only on the first entry.
        if (!started) {
            started = true;
            canvas.startGame();
            running = true;
            runFinished = destroyRequested = false;
        }
        while (running) {
            // While paused the loop polls every 500 ms without ticking or painting.
            if (paused) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }

                continue;
            }
            frameStart = System.currentTimeMillis();
            // Deadline for this frame; a frame starting at 1000 should end by 1083.
            frameEnd = frameStart + frameDelay;
            canvas.processEvents();
            try {
                // game time excludes the time spent paused
                canvas.handler.onTick(frameStart - pausedTotal);
            } catch (Exception ignored) {
            }
            canvas.repaint();
            canvas.serviceRepaints();
            // If the work finishes at 1050 the thread sleeps 33 ms; if it overruns to 1100 the
            // delay is -17, so it sleeps 1 ms and other threads still get to run.
            final long delay = frameEnd - System.currentTimeMillis();
            try {
                Thread.sleep(delay < 1 ? 1 : delay);
            } catch (InterruptedException e) {
            }
        }
        // Reached once running is cleared by exit() or destroyApp.
        canvas.handler.shutdown();
        runFinished = true;
        // When the loop was stopped by exit(), nothing has destroyed the MIDlet yet, so it is done
        // here.
        if (!destroyRequested) {
            destroyApp(false);
        }
    }

    public static void exit() {
        running = false;
    }

    /**
     * Needs the constructor to have set instance first.
     */
    public static String getProperty(String s) {
        return instance.getAppProperty(s);
    }

    public void startApp() {
        initCanvas();
        // The gate and then the splash each go back later to the screen shown when they start,
        // and a new screen is shown in the display's event stream, so they start from there too.
        final Display display = Display.getDisplay(this);
        display.callSerially(new Runnable() {
            public void run() {
                new PasswordGate(SDKMIDlet.this);
                display.callSerially(new Runnable() {
                    public void run() {
                        new PelneRexMobiClient(SDKMIDlet.this);
                    }
                });
            }
        });
    }
}
