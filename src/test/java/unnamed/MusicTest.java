/*
 * No track plays at first (-1). Turning on the first settings entry starts track 1 at the title
 * menu, and opening an endgame switches to track 0.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Emulator.*;

import org.junit.Test;

public class MusicTest {
    @Test
    public void withSoundOnTrackOnePlaysInMenusAndTrackZeroInAGame() {
        start();
        assertEquals(-1, GameState.soundManager.currentTrack);
        title(3);
        await(SettingsMenu.class);
        press(FIRE);
        press(RIGHT_SOFT);
        await(TitleScreen.class);
        sleep(200);
        assertEquals(1, GameState.soundManager.currentTrack);
        openEndgame("马后炮");
        waitFor(() -> GameState.soundManager.currentTrack == 0);
    }
}
