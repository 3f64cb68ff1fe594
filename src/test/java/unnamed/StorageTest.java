/*
 * Uses the record stores of a game started once for the class. Levels 1 to 3 each hold two
 * endgames and level 4 none. updateRecord keeps a solved mark, resetStore clears every mark
 * without adding records, and the setting reads on until it is saved off.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** ChessStorage on MicroEmulator's record stores, seeded from /data.dat at the game's start. */
public class StorageTest {
    @BeforeClass
    public static void startGame() {
        Emulator.start();
    }

    @Test
    public void seedsEachKingdomsEndgamesOnceAndFiltersByLevel() {
        // Constructing another ChessStorage must not seed the endgames again, so the count stays
        // at two per level.
        new ChessStorage();
        for (int level = 1; level <= 3; level++) {
            BattleSetup[] setups = GameRenderer.storage.loadByLevel(level);
            assertEquals(2, setups.length);
            for (BattleSetup setup : setups) {
                assertEquals(String.valueOf(level), setup.level);
                assertFalse(setup.cleared);
            }
        }
        assertEquals(0, GameRenderer.storage.loadByLevel(4).length);
    }

    @Test
    public void updateKeepsTheSolvedMarkAndResetClearsItWithoutDuplicates() {
        BattleSetup setup = GameRenderer.storage.loadByLevel(3)[1];
        setup.cleared = true;
        GameRenderer.storage.updateRecord(setup);
        BattleSetup[] after = GameRenderer.storage.loadByLevel(3);
        // The order of loadByLevel's results is not relied on, so the updated record is found by
        // its id.
        assertTrue(after[0].id.equals(setup.id) ? after[0].cleared : after[1].cleared);
        GameRenderer.storage.resetStore();
        after = GameRenderer.storage.loadByLevel(3);
        assertEquals(2, after.length);
        assertFalse(after[0].cleared || after[1].cleared);
    }

    @Test
    public void settingIsOnUntilSavedOff() {
        ChessStorage storage = new ChessStorage();
        assertTrue(storage.isSettingOn());
        storage.saveSetting(false);
        assertFalse(storage.isSettingOn());
        storage.saveSetting(true);
        assertTrue(storage.isSettingOn());
    }
}
