/*
 * Draws the title strip and a bottom bar of up to two soft-key buttons, each the shared button
 * image with a label picked by index from a fixed table. drawButtons rewrites the per-slot array
 * on every call, then draws each slot whose index is not -1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ButtonBar {
   private Image titleBarImage;
   private Image buttonImage = GraphicsUtil.loadImage("/img/buttom.png");
   /**
    * Indices passed to drawButtons select from this table, so each must lie in 0..10, or be -1 to
    * hide the slot.
    */
   private static String[] buttonLabels = new String[]{"确定", "返回", "菜单", "悔棋", "继续", "取消", "关于", "帮助", "跳过", "设置", "认输"};
   private byte[] buttonStates;
   private int buttonHeight;

   public ButtonBar() {
      this.titleBarImage = GraphicsUtil.loadImage("/img/titleBar.png");
      this.buttonStates = new byte[3];
      this.buttonHeight = this.buttonImage.getHeight();
   }

   public final void drawTitle(Graphics g, String title) {
      // Anchor 17 centres the image horizontally on x=125 at the top edge, while the title text is
      // centred at x=120.
      g.drawImage(this.titleBarImage, 125, 0, 17);
      GameRenderer.drawShadowedText(title, 120, 5, 17, g);
   }

   // 绘制底部按钮的方法
   public final void drawButtons(Graphics g, byte leftIndex, byte middleIndex, byte rightIndex) {
      this.buttonStates[0] = leftIndex;   // 左按钮状态
      this.buttonStates[1] = -1;          // 中间按钮始终不显示，middleIndex 不使用
      this.buttonStates[2] = rightIndex;  // 右按钮状态

      if (this.buttonStates != null) {
         // 遍历所有按钮
         for(int i = 0; i < this.buttonStates.length; ++i) {
            if (this.buttonStates[i] != -1) {  // 如果按钮状态不是-1（表示不显示）
               // Bottom-aligns the bar on a 320-pixel-high screen: a 40-pixel image gives y=280,
               // while the labels keep a fixed y of 302.
               int buttonY = 320 - this.buttonHeight;  // 计算按钮Y坐标（距离底部一定距离）
               // 根据按钮位置绘制不同样式的按钮
               switch (i) {
                  case 0:  // 左按钮
                     g.drawImage(this.buttonImage, 0, buttonY, 0);
                     GameRenderer.drawShadowedText(buttonLabels[this.buttonStates[i]], 15, 302, 20, g);
                     break;
                  case 1:  // 中间按钮
                     g.drawImage(this.buttonImage, 120, buttonY, 17);
                     GameRenderer.drawShadowedText(buttonLabels[this.buttonStates[i]], 120, 302, 17, g);
                     break;
                  case 2:  // 右按钮
                     // Right-aligns on a 240-pixel width: a 60-pixel-wide image starts at x=180
                     // and its label at 195.
                     g.drawImage(this.buttonImage, 240 - this.buttonImage.getWidth(), buttonY, 0);
                     GameRenderer.drawShadowedText(buttonLabels[this.buttonStates[i]], 240 - this.buttonImage.getWidth() + 15, 302, 20, g);
               }
            }
         }
      }
   }
}
