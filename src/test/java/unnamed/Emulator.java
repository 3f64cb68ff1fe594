package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Starts game.ChessMIDlet once per test JVM in MicroEmulator's headless host (memory record
 * stores, the game's classes on the system class loader) and presses keys as a player does.
 */
final class Emulator {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private static boolean started;

    /** Starts the MIDlet and waits past the intro to the title menu. */
    static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Headless.main(new String[] { "--appclassloader", "system", "game.ChessMIDlet" });
        waitFor(() -> GameRenderer.screenManager != null && GameRenderer.screenManager.soundScreen != null
                && GameRenderer.screenManager.isShown());
        press(FIRE);
        waitFor(() -> introStep() >= 4);
    }

    private static int introStep() {
        return (Integer) field(GameRenderer.screenManager.currentScreen, "introStep");
    }

    /** Presses each key, waiting until the game loop has taken it and drawn a frame after it. */
    static void press(int... keys) {
        for (int key : keys) {
            GameRenderer.screenManager.keyPressed(key);
            waitFor(() -> !(Boolean) field(GameCanvas.class, "keyPending"));
            sleep(90);
        }
    }

    static Scene screen() {
        return GameRenderer.screenManager.currentScreen;
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Reads a field of an object, or a static field when given a class. */
    static Object field(Object owner, String name) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
