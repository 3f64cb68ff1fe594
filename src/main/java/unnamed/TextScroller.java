/*
 * Shows '|'-separated text in a clipped box at 20 px per line. A line containing [...] is drawn in
 * red, and only the text inside the brackets is shown. setText wraps the text to the box width and
 * decides whether it overflows. update() then advances one line every 20 frames and wraps to the
 * top, and onKey moves one line at a time. Text that fits never moves.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * 
 * <p>
 * 文件描述：文字滚动，行内含[...]时以红色只显示括号内的文字
 * </p>
 */
public final class TextScroller
{

  private String[] lines;

  private int[] bounds;

  private int scrollStep = 1;

  private int scrollOffset = 0;

  private int linesPerPage;

  private int frameCounter;

  private boolean scrollable;

  public final void setText( String text, int[] xywh )
  {
    scrollOffset = 0;
    bounds = xywh;
    lines = GraphicsUtil.splitText( text, GameRenderer.font, '|', bounds[2] );
    // Example: a 260 px box shows 260 / 20 = 13 lines, so 14 or more lines make the text
    // scrollable.
    linesPerPage = bounds[3] / 20;
    frameCounter = 0;
    scrollable = lines.length * 20 > bounds[3];
  }

  public final void paint( Graphics g )
  {
    g.setColor( 0xefd6a5 );
    // The clip is the box widened by 5 px, and it is reset to the full 240x320 screen at the end.
    g.setClip( bounds[0], bounds[1], bounds[2] + 5, bounds[3] );

    int display_line = 0;
    int startIndex = 0;
    int endIndex = 0;
    int curLineY = 0;

    curLineY = bounds[1];
    for( int i = ( display_line = scrollOffset ); i < lines.length && i < display_line + linesPerPage; i++ )
    {
      // Null or empty lines draw nothing but still take up a 20 px row.
      if( lines[i] == null || lines[i].length() == 0 )
      {
        // Do nothing
      }
      else if( ( startIndex = lines[i].indexOf( '[' ) ) == -1 || ( endIndex = lines[i].indexOf( ']', startIndex ) ) == -1 )
      {
        g.setColor( 0xefd6a5 );
        g.drawString( lines[i], bounds[0], curLineY, 0 );
      }
      else
      {
        g.setColor( 0xff0000 );
        g.drawString( lines[i].substring( startIndex + 1, endIndex ), bounds[0], curLineY, 0 );
      }
      curLineY += 20;
    }
    g.setClip( 0, 0, 240, 320 );
  }

  public  void update()
  {
    if( GameState.paused )
    {
      return;
    }
    if( !scrollable )
    {
      return; // Only scroll if text exceeds visible area
    }

    frameCounter++;
    if( frameCounter >= 10 ) // Start scrolling after a short delay
    {
      // From a count of 0, the first step comes at frame 20 and then one comes every 20 frames.
      if( frameCounter % 20 == 0 )
      {
        scrollOffset += scrollStep;
        // Example with 15 lines: the offset wraps to 0 when it reaches 14, and the frame count
        // restarts.
        if( scrollOffset > lines.length - 2 ) // When reaching bottom, reset and wait again
        {
          scrollOffset = 0;
          frameCounter = 0;
        }
      }

    }
  }

  public final void onKey( int keyCode )
  {
    if( !scrollable )
    {
      return;
    }
    switch( keyCode )
    {
    case -2:
    case Canvas.KEY_NUM8:
      scrollOffset++;
      break;
    case Canvas.KEY_NUM2:
    case -1:
      scrollOffset--;
      break;
    default:
      break;
    }

    // 1. 下到底
    if( scrollOffset >= lines.length - 1 )
    {
      scrollOffset = 0;
    }
    // 2. 上到顶
    else if( scrollOffset < 0 )
    {
      scrollOffset = 0;
    }
  }
}
