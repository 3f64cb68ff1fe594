/*
 * Runs a small exit flow as a three-state scene: state 0 asks to confirm quitting, state 1 shows a
 * promotional page over a background image, and state 2 warns that opening more games leaves the
 * game. paint and handleKey both branch on the same state field. enter loads the background just
 * before the move to state 1, so the image is present when that page is painted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ExitPromptScreen implements Scene {
   byte state;
   private Image backgroundImage;
   /**
    * Static, so every instance shares the canvas passed to the most recent constructor call.
    */
   private static GameCanvas game;

   public ExitPromptScreen(GameCanvas gc) {
      game = gc;
   }

   public final void paint(Graphics g) {
      switch (this.state) {
         case 0:  // 退出确认界面
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            // White text on the black fill; anchors 36 and 40 pin the soft-key labels to the
            // bottom-left and bottom-right corners.
            g.setColor(16777215);
            g.drawString("确认退出么？", 120, 140, 17);
            g.drawString("确认", 2, 318, 36);
            g.drawString("取消", 238, 318, 40);
            return;
         case 1:  // 更多精彩游戏界面
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            g.drawImage(this.backgroundImage, 0, 0, 20);
            
            g.setColor(16777215);
            g.drawString("更多精彩游戏", 120, 110, 17);
            g.drawString("尽在游戏频道", 120, 140, 17);
            g.drawString("wap.gamechannel.example", 120, 170, 17);
            g.drawString("确认", 2, 318, 36);
            g.drawString("退出", 238, 318, 40);
            return;
         case 2:  // 进入更多游戏确认界面
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            GraphicsUtil.drawText(g, "进入更多游戏会退出游戏", 120, 110, 16777215, 16747082, 17, 8);
            GraphicsUtil.drawText(g, "是否继续？", 120, 140, 16777215, 16747082, 17, 8);
            g.setColor(16776960);
            g.drawString("确定", 2, 318, 36);
            g.drawString("取消", 238, 318, 40);
            break;
      }
   }

   public final void unloadImages() {
      this.backgroundImage = null;
   }

   public final void enter() {
      this.backgroundImage = GraphicsUtil.loadImage("/logo/last.png");
   }

   /**
    * Key -6 matches the left label and -7 the right; other keys do nothing in every state.
    */
   public final void handleKey(int k) {
      switch (this.state) {
         case 0:
            switch (k) {
               case -7:
                  // Declining to exit hands control back through the screen manager to screen 1.
                  GameRenderer.screenManager.changeScreen((byte)1);
                  break;
               case -6:
                  this.enter();
                  this.state = 1;
               default:
                  return;
            }
            return;
         case 1:
            switch (k) {
               case -7:
                  // Quits the whole MIDlet from the promotional page.
                  game.midlet.quit();
                  break;
               case -6:
                  game.openSite(true);
               default:
                  return;
            }
            return;
         case 2:
            switch (k) {
               case -7:
                  GameRenderer.screenManager.changeScreen((byte)1);
                  return;
               case -6:
                  GameRenderer.screenManager.openSite(true);
                  return;
               default:
                  return;
            }
      }
   }

   public final void update() {
   }

   public final void loadImages() {
   }
}
