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
        waitFor(() -> GameRenderer.screenManager != null && GameRenderer.screenManager.exitPromptScreen != null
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

    /** From the title menu, highlights the entry and picks it. */
    static void title(int entry) {
        await(TitleScreen.class);
        while ((Integer) field(screen(), "selectedIndex") != entry) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** Picks Wei's endgame of that name from the list and waits for its board. */
    static ChessGameCanvas openEndgame(String name) {
        title(0);
        press(FIRE);
        await(EndgameListScreen.class);
        while (!((BattleSetup[]) field(screen(), "endgames"))[(Integer) field(screen(), "selected")].name.equals(name)) {
            press(DOWN);
        }
        press(FIRE);
        return board();
    }

    /** Waits until the board is loaded and the player may move. */
    static ChessGameCanvas board() {
        waitFor(() -> screen() instanceof ChessGameCanvas && ((ChessGameCanvas) screen()).state == 0);
        return (ChessGameCanvas) screen();
    }

    /** Closes any line or flash on the board with a key the board itself ignores. */
    static void clearPanel(ChessGameCanvas game) {
        while (game.dialog.visible || game.moveAnimation.playing) {
            if (game.dialog.visible && !game.moveAnimation.playing) {
                press(48);
            }
            sleep(20);
        }
    }

    static void cursorTo(ChessGameCanvas game, int x, int y) {
        Point cursor = (Point) field(game, "cursor");
        while (cursor.xPos != x || cursor.yPos != y) {
            clearPanel(game);
            press(cursor.xPos < x ? RIGHT : cursor.xPos > x ? LEFT : cursor.yPos < y ? DOWN : UP);
        }
    }

    /** Picks the piece at the first cell and fires on the second, as the player does. */
    static void move(ChessGameCanvas game, int fromX, int fromY, int toX, int toY) {
        int piece = game.board[fromX][fromY];
        while ((Integer) field(game, "selectedPiece") != piece) {
            cursorTo(game, fromX, fromY);
            clearPanel(game);
            press(FIRE);
        }
        cursorTo(game, toX, toY);
        clearPanel(game);
        press(FIRE);
    }

    /** Waits for the computer's reply to the player's move. */
    static void awaitReply(ChessGameCanvas game) {
        waitFor(() -> !((BoardLayout) field(game, "layout")).blackToMove && !game.moveAnimation.playing);
    }

    /** A red piece's cell from which it may take the cell given. */
    static int[] attackerOf(ChessGameCanvas game, int x, int y) {
        for (int i = 1; i <= 9; i++) {
            for (int j = 1; j <= 10; j++) {
                int piece = game.board[i][j];
                if (piece < 16 && ChessGameCanvas.isLegalMove(game.board, piece, i, j, x, y)) {
                    return new int[] { i, j };
                }
            }
        }
        throw new AssertionError("no red piece takes that cell");
    }

    /** Waits until the scene of that class is current and entered. */
    static void await(Class<? extends Scene> scene) {
        waitFor(() -> scene.isInstance(screen()));
        sleep(250);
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
