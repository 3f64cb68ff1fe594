package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Settings scene with three rows in fixed order: sound, dialog display, reset of all stages.
 * selectedItem indexes both itemLabels and hintLabels, so the three arrays must stay the same
 * length and order.
 */
public final class SettingsMenu implements Scene
{

  /**
   * index of the item currently focused in the list: 0 = game sound, 1 = dialog
   * display, 2 = reset stage
   */
  private int selectedItem;

  /**
   * list bounds in the overall screen
   */
  private final int[] itemBounds = { 25, 53, 190, 150 };

  /**
   * list item label names
   */
  private final String[] itemLabels = { "游戏声音", //$NON-NLS-1$
      "人物对白显示", //$NON-NLS-1$
      "初始化残局" }; //$NON-NLS-1$

  /**
   * tip labels for each list item
   */
  private final String[] hintLabels = { "游戏界面中声音设置", //$NON-NLS-1$
      "游戏中人物对白", //$NON-NLS-1$
      "初始化所有残局" }; //$NON-NLS-1$

  // Frame counter
  private int frameCount;

  private String[] wrappedLines;

  public  void enter()
  {
    selectedItem = 0;
    frameCount = 0;
    // The hint for row 0 is wrapped on entry so paint always has wrappedLines set. It is rewrapped
    // only when the selection moves, not every frame.
    wrappedLines = GraphicsUtil.wrapText( hintLabels[selectedItem], GameRenderer.font, 200 );
  }

  /**
   * Each tick only increments the frame counter.
   */
  public  void update()
  {
    frameCount++;
  }

  /**
   * Draw the highlighted row as a selection
   * 
   * @param g
   * @param itemIndex
   * @param y
   * @param width
   * @param height
   */
  private void drawSelection( Graphics g, int itemIndex, int y, int width, int height )
  {
    if( selectedItem == itemIndex )
    {
      g.setColor( 0xaa6f1c );
      g.fillRect( itemBounds[0], y, width, height );
    }
  }

  /**
   * Paint the list of the three option rows
   */
  public  void paint( Graphics g )
  {
    GameRenderer.drawBackdrop( g );

    GameState.buttonBar.drawTitle( g, "设置" ); //$NON-NLS-1$

    int lineEnd = 0;
    int textX = 0;

    GameRenderer.drawPanel( g, itemBounds[0] - 1, itemBounds[1] - 1, itemBounds[2] + 2, itemBounds[3] + 2 );
    g.setColor( 0x573417 );
    g.drawRect( itemBounds[0] - 1, itemBounds[1] - 1, itemBounds[2] + 2, itemBounds[3] + 2 );

    g.setColor( 0xaa6f1c );
    g.drawRect( itemBounds[0], itemBounds[1], itemBounds[2], itemBounds[3] );
    // Each row takes a third of the list height: 150 / 3 = 50 px.
    int row_h = itemBounds[3] / 3;
    // Text y for the first row, centring the font in its row. Subtraction binds tighter than >>,
    // so this is (row_h - fontHeight) >> 1. With a 16 px font: 53 + (34 >> 1) = 70.
    lineEnd = itemBounds[1] + ( row_h - GameRenderer.fontHeight >> 1 );
    textX = itemBounds[0] + 20;

    // Row 1: sound setting
    drawSelection( g, 0, lineEnd - ( row_h - GameRenderer.fontHeight >> 1 ), itemBounds[2], row_h );
    g.setColor( 0xe9d7a5 );
    g.drawString( itemLabels[0], textX, lineEnd, 0 );
    // The sound row shows GameState.soundOn, the flag this screen toggles as sound on or
    // off.
    String sound_status = GameState.soundOn ? "开启" : "关闭"; //$NON-NLS-1$ //$NON-NLS-2$
    g.drawString( sound_status, 160, lineEnd, 0 );

    lineEnd += row_h;
    g.setColor( 0xaa6f1c );
    g.drawLine( itemBounds[0], lineEnd - ( row_h - GameRenderer.fontHeight >> 1 ), itemBounds[0] + itemBounds[2],
        lineEnd - ( row_h - GameRenderer.fontHeight >> 1 ) );
    // Row 2: dialog setting
    drawSelection( g, 1, lineEnd - ( row_h - GameRenderer.fontHeight >> 1 ), itemBounds[2], row_h );

    g.setColor( 0xe9d7a5 );
    g.drawString( itemLabels[1], textX, lineEnd, 0 );
    // The dialog row shows GameState.dialogueOn, the flag toggled and saved when row 1 is activated.
    String dialogue_status = GameState.dialogueOn ? "开启" : "关闭"; //$NON-NLS-1$ //$NON-NLS-2$

    g.drawString( dialogue_status, 160, lineEnd, 0 );

    lineEnd += row_h;
    g.setColor( 0xaa6f1c );
    g.drawLine( itemBounds[0], lineEnd - ( row_h - GameRenderer.fontHeight >> 1 ), itemBounds[0] + itemBounds[2],
        lineEnd - ( row_h - GameRenderer.fontHeight >> 1 ) );

    // The reset row has no status text. Its label is centred across the 240 px screen width.
    int resetLabelX = ( 240 - GameRenderer.font.stringWidth( itemLabels[2] ) ) >> 1;
    // Row 3: reset stage
    drawSelection( g, 2, lineEnd - ( row_h - GameRenderer.fontHeight >> 1 ), itemBounds[2], row_h );
    g.setColor( 0xe9d7a5 );
    g.drawString( itemLabels[2], resetLabelX, lineEnd, Graphics.LEFT | Graphics.TOP );

    // Hints start at y 240, below the list, which ends at 53 + 150 = 203. A one-line hint is moved
    // down one more font height.
    lineEnd = 240;
    // Draw hints.
    if( wrappedLines.length == 1 )
    {
      lineEnd += GameRenderer.fontHeight;
    }
    for( int i = 0; i < wrappedLines.length; i++ )
    {
      // The last hint line is centred on x 120; earlier lines are left-aligned at x 20.
      if( i == wrappedLines.length - 1 )
      {
        g.drawString( wrappedLines[i], 120, lineEnd, Graphics.TOP | Graphics.HCENTER );
      }
      else
      {
        g.drawString( wrappedLines[i], 20, lineEnd, 0 );
      }
      lineEnd += GameRenderer.fontHeight;
    }
    // Draw soft-key labels.
    GameState.buttonBar.drawButtons( g, (byte)0, (byte)-1, (byte)1 );

    // The confirm dialog is painted last so it covers the list.
    if( GameState.dialog.visible ) // show confirm screen overlay if requested
    {
      GameState.dialog.paint( g );
    }
  }

  public  void loadImages()
  {

  }

  public  void unloadImages()
  {

  }

  /**
   * Handle key presses in the options screen
   * 
   * @param key
   */
  public void handleKey( int key )
  {
    // While the dialog is visible it takes every key, so the selection cannot move underneath it.
    if( GameState.dialog.visible )
    {
      GameState.dialog.onKey( key );
      return;
    }

    switch( key )
    {
    case Canvas.KEY_NUM2:
    case -1:
    {
      // Moving up from row 0 wraps to row 2.
      selectedItem--;
      if( selectedItem < 0 )
      {
        selectedItem = 2;
      }
      // Rewrapped here so the next paint shows the tip for the new row.
      wrappedLines = GraphicsUtil.wrapText( hintLabels[selectedItem], GameRenderer.font, 200 );
      break;
    }
    case Canvas.KEY_NUM8:
    case -2:
    {
      // Moving down from row 2 wraps to row 0.
      selectedItem++;
      if( selectedItem > 2 )
      {
        selectedItem = 0;
      }
      wrappedLines = GraphicsUtil.wrapText( hintLabels[selectedItem], GameRenderer.font, 200 );
      break;
    }
    case -7:
    {
      // Back returns to the game via switchScreen(4), which restarts it. Before a game has started
      // it returns to the title screen, id 1.
      if( ChessGameCanvas.gameStarted )
      {
        GameRenderer.screenManager.switchScreen( (byte)4 );
      }
      else
      {
        GameRenderer.screenManager.changeScreen( (byte)1 );
      }
      break;
    }
    case -6:
    case Canvas.KEY_NUM5:
    case -5:
    {
      // Keys -6, NUM5 and -5 all activate the focused row.
      if( selectedItem == 0 )
      {
        // The flag and the player are kept in step. Switching on starts track 1 at once.
        if( GameState.soundOn )
        {
          GameState.soundOn = false;
          GameState.soundManager.stop();
        }
        else
        {
          GameState.soundOn = true;
          GameState.soundManager.play( 1 );
        }
      }
      else if( selectedItem == 1 )
      {
        GameState.dialogueOn = !GameState.dialogueOn;
        // The new dialog setting is saved immediately.
        GameRenderer.storage.saveSetting( GameState.dialogueOn );
      }
      else if( selectedItem == 2 )
      {
        // The reset is not done here. It runs through resetHandler only after the yes/no dialog
        // (type 1) is answered.
        InitHandler resetHandler = new InitHandler( this );
        GameState.dialog.show( "是否初始化所有残局？", 1, resetHandler ); //$NON-NLS-1$
      }
      break;
    }
    }
  }
}
