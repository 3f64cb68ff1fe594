/*
 * A modal message box drawn over a scene. show() wraps the text to 180 px, allows 20 px per line
 * plus two spare lines, and centres the box vertically on the 320 px screen. Type 0 closes on any
 * key. Type 1 draws two choice labels and soft keys, and passes each key to its DialogListener,
 * which must close the box itself; without a listener any key closes it. Callers check visible and
 * route keys to onKey, as SettingsMenu does.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏提示框
 */
public final class MessageDialog {

    /**
     * 0:alert 1:confirm(是/否)
     */
    private int type;

    /**
     * 开启
     */
    public boolean visible;

    /**
     * 提示信息
     */
    private String[] lines;

    /**
     * 左右边距
     */
    private int margin = 22;

    /**
     * 坐标y
     */
    private int boxTop;

    /**
     * 高度
     */
    private int boxHeight;

    /**
     * 已显示帧数
     */
    private long elapsed;

    /**
     * 自动关闭的帧数，-1 表示不自动关闭
     */
    private long duration;

    /**
     * 事件回调
     */
    private DialogListener listener;

    public MessageDialog() {
        visible = false;
    }

    public final void onKey( int key )
    {
        if( !visible )
        {
            return;
        }
        if( type == 0 )
        {
            visible = false;
        }
        else if( type == 1 )
        {
            if( listener == null )
            {
                visible = false;
            }
            else
            {
                // visible stays true here; only the listener can clear it.
                listener.onKey( key );
            }
        }
    }

    public final void show( String text, int type, DialogListener listener )
    {
        visible = true;
        this.listener = listener;
        lines = GraphicsUtil.wrapText( text, GameRenderer.font, 180 );
        this.type = type;
        // Example: 2 lines give (2 + 2) * 20 = 80 px high, with the top at (320 - 80) >> 1 = 120.
        boxHeight = ( lines.length + 2 ) * 20;
        boxTop = ( 320 - boxHeight ) >> 1;
        elapsed = 0;
        // duration is -1 after show, so the auto-close branch in paint does not fire for boxes
        // opened this way.
        duration = -1;
    }

    private static void drawBox( Graphics g, int x, int y, int width, int height )
    {
        g.setColor( 0xad6b18 );
        // A solid 2 px border is drawn first, and the tinted panel covers all of it but the edges.
        g.fillRect( x - 2, y - 2, width + 4, height + 4 );
        GameRenderer.drawTintedPanel( g, 0xbb000000, x, y, width, height );
    }


    public final void paint( Graphics g )
    {
        if( !visible )
        {
            return;
        }

        switch( type )
        {
        case 0:
            drawBox( g, margin, boxTop, 240 - ( margin << 1 ), boxHeight );
            g.setColor( 0xefd6a5 );
            for( int i = 0; i < lines.length; i++ )
            {
                g.drawString( lines[i], margin + 8, boxTop + 20 * ( i + 1 ), 0 );
            }
            if( duration != -1 )
            {
                // The count is kept in paint, so the timeout is measured in painted frames.
                elapsed++ ;
                // Auto-close after timeout if configured
                if( elapsed > duration )
                {
                    visible = false;
                }
            }
            return;
        case 1:
            int padding = 20;
            int width = 240 - ( padding << 1 );
            drawBox( g, padding, boxTop, width, boxHeight );
            g.setColor( 0xefd6a5 );
            int lineY = boxTop + 5;
            for( int i = 0; i < lines.length; i++ )
            {
                g.drawString( lines[i], ( margin + 8 ), lineY, 0 );
                lineY += 20;
            }
            g.setColor( 0xff0000 );

            // The choice labels sit 5 px above the bottom of the box.
            int btnY = boxTop + boxHeight - 5;
            g.drawString( "是", padding + 10, btnY, Graphics.BOTTOM | Graphics.LEFT ); //$NON-NLS-1$
            g.drawString( "否", 190, btnY, Graphics.BOTTOM | Graphics.LEFT ); //$NON-NLS-1$
            GameState.buttonBar.drawButtons( g, (byte)0, (byte)-1, (byte)5 );
            return;
        }
    }
}
