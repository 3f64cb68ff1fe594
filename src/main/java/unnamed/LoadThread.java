/*
 * Runs ChessGameCanvas.initGame for one canvas on its own thread.
 */
package unnamed;

final class LoadThread extends Thread {
   private final ChessGameCanvas task;

   LoadThread(ChessGameCanvas t) {
      this.task = t;
   }

   public final void run() {
      // 初始化游戏
      ChessGameCanvas.initGame(this.task);
   }
}
