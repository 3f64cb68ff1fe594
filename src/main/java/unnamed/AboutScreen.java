/*
 * Shows a fixed about text in a TextScroller: enter() loads the text into a box at x 20, y 30, 200
 * px wide and 260 px high, and paint() draws backdrop, title, text and soft keys. update() does
 * nothing, so the text moves only when handleKey passes up or down keys to the scroller.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen implements Scene
{

  private TextScroller text;

  public AboutScreen()
  {
    text = new TextScroller();
  }

  public  void enter()
  {
    // Each '|' is a line break for TextScroller.setText, and the array is x, y, width, height in
    // that order.
    text
        .setText(
            "游戏名称：|象棋之三国霸业|公司名称：|示例软件工作室|公司网址：|www.studio.example|客服电话：|010-00000000|客服E-mail：|support@studio.example|版本号：1.0.0", //$NON-NLS-1$
            new int[] { 20, 30, 200, 260 } );

  }

  public  void update()
  {
  }

  public  void paint( Graphics g )
  {
    GameRenderer.drawBackdrop( g );
    GameState.buttonBar.drawTitle( g, "关于" ); //$NON-NLS-1$
    text.paint( g );
    GameState.buttonBar.drawButtons( g, (byte)-1, (byte)-1, (byte)1 );
  }

  public  void loadImages()
  {

  }

  public  void unloadImages()
  {

  }

  public void handleKey( int key )
  {
    switch( key )
    {
    case -7:
      // Key code -7 leaves for screen id 1 through changeScreen, which unloads this scene first.
      GameRenderer.screenManager.changeScreen( (byte)1 );
      break;
    case Canvas.KEY_NUM8:
    case -2:
      text.onKey( key );
      break;
    case Canvas.KEY_NUM2:
    case -1:
      text.onKey( key );
      break;
    }
  }
}
