package unnamed;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.util.JadProperties;

/**
 * MicroEmulator's headless emulator for tests, set up as org.microemu.app.Headless.main does it
 * (default device, record stores in memory) but without its launcher. The project's classes run in
 * the test class loader, so tests reach their package members.
 */
public final class Emulator {
    private static Common common;

    private Emulator() {
    }

    /** Starts the emulator once; later calls return the same one. */
    public static synchronized Common start() {
        if (common == null) {
            // Headless AWT, so no emulator window opens.
            System.setProperty("java.awt.headless", "true");
            try {
                // The emulator is a private field of Headless, taken by reflection in place of
                // running its main.
                Common emulator = (Common) field(Headless.class, "emulator").get(new Headless());
                // without --quit a destroyed MIDlet brings back the launcher rather than ending the JVM
                emulator.initParams(new ArrayList<String>(Arrays.asList("--rms", "memory", "--quiet")),
                        new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                        J2SEDevice.class);
                // Common keeps its application properties in a private jad field.
                JadProperties jad = (JadProperties) field(Common.class, "jad").get(emulator);
                // the suite's attributes, the jar's manifest, are the application properties
                jad.read(new FileInputStream("target/classes/META-INF/MANIFEST.MF"));
                // Set only after setup succeeds, so a failed start is tried again on the next
                // call.
                common = emulator;
            } catch (Exception e) {
                throw new IllegalStateException("cannot start MicroEmulator", e);
            }
        }
        return common;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Makes a MIDlet in a context of its own and makes it the current one, without starting it. */
    public static <T extends MIDlet> T create(Class<T> type) throws Exception {
        // Create may be the first emulator call, so it starts the emulator.
        start();
        // The MIDlet is made while a fresh context is set for this thread; finally clears it even
        // when construction throws.
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        try {
            T midlet = type.newInstance();
            MIDletBridge.setCurrentMIDlet(midlet);
            return midlet;
        } finally {
            MIDletBridge.setThreadMIDletContext(null);
        }
    }

    /** Makes and starts a MIDlet as the emulator launches one; startApp has run when this returns. */
    public static <T extends MIDlet> T launch(Class<T> type) throws Exception {
        // Common.startMidlet is private, so it is called by reflection.
        Method startMidlet = Common.class.getDeclaredMethod("startMidlet", Class.class, MIDletAccess.class);
        startMidlet.setAccessible(true);
        MIDletContext context = (MIDletContext) startMidlet.invoke(start(), type, null);
        // A null context means the emulator did not start the MIDlet.
        if (context == null) {
            throw new IllegalStateException("MicroEmulator could not start " + type.getName());
        }
        return type.cast(context.getMIDlet());
    }

    /** Whether the MIDlet was destroyed (notifyDestroyed): the emulator has dropped its context. */
    public static boolean isDestroyed(MIDlet midlet) {
        return MIDletBridge.getMIDletContext(midlet) == null;
    }

    /** Deletes every record store. */
    public static void clearRecordStores() throws Exception {
        start();
        String[] names = RecordStore.listRecordStores();
        // listRecordStores gives null, not an empty array, when no store exists.
        for (int i = 0; names != null && i < names.length; i++) {
            RecordStore.deleteRecordStore(names[i]);
        }
    }

    /** A GameHandler that passes each call, by method name and arguments, to the listener. */
    public static GameHandler handler(BiConsumer<String, Object[]> listener) {
        return (GameHandler) Proxy.newProxyInstance(GameHandler.class.getClassLoader(),
                new Class<?>[] {GameHandler.class}, (proxy, method, args) -> {
                    // equals, hashCode and toString go to the listener object, so the proxy
                    // behaves in comparisons and messages.
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(listener, args);
                    }
                    // A method without parameters arrives with args null; the listener always gets
                    // an array.
                    listener.accept(method.getName(), args == null ? new Object[0] : args);
                    // Always null, so handler methods must return void or an object type; a
                    // primitive return cannot take null.
                    return null;
                });
    }

    /** Waits up to timeoutMillis for the condition and tells whether it came true. */
    public static boolean await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            // Checked after the condition, so a condition already true returns true even with a
            // timeout of 0.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Polls every 10 ms.
            Thread.sleep(10);
        }
        return true;
    }
}
