/*
 * Calls initScreens on the given canvas from a separate thread.
 */
package unnamed;

final class StartThread extends Thread {
   private final GameCanvas game;

   StartThread(GameCanvas g) {
      this.game = g;
   }

   public final void run() {
      this.game.initScreens();
   }
}
