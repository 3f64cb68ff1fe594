/*
 * A full-screen canvas that owns the scenes and runs the game loop on its own thread. The
 * constructor shows the title scene and then starts the loop and a StartThread. The other scenes
 * and GameRenderer.screenManager stay null until initScreens runs. keyPressed holds one key at a
 * time. Each loop pass hands that key to the current scene, or only unpauses while paused, then
 * updates, repaints, picks the music track and sleeps to fill about 40 ms. changeScreen unloads
 * the old scene and loads and enters the new one, while switchScreen only swaps the reference.
 */
package unnamed;

import game.ChessMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements Runnable {
    private long lastFrameTime;

    /**
     * Time taken by the current pass in ms; a 15 ms pass then sleeps 40 - 15 = 25 ms.
     */
    private long frameTime;

    /**
     * The most recent key code captured by keyPressed.
     */
    private int pendingKey;

    /**
     * Flag indicating that a new key event is ready for processing.
     */
    private static boolean keyPending;

    public ChessMIDlet midlet;

    public Scene currentScreen;

    /**
     * Unlike the scenes below, this one is created in the constructor.
     */
    private TitleScreen titleScreen;

    private SelectKingdomScreen kingdomScreen;

    private EndgameListScreen endgameListScreen;

    private StoryScreen storyScreen;

    private ChessGameCanvas chessScreen;

    private SettingsMenu settingsMenu;

    private HelpScreen helpScreen;

    private AboutScreen aboutScreen;

    public ExitPromptScreen exitPromptScreen;

    private Thread gameThread;

    /**
     * Construct the view and initialize the default screen.
     */
    public GameCanvas( ChessMIDlet midlet )
    {
        this.midlet = midlet;
        setFullScreenMode(true);
        titleScreen = new TitleScreen();
        // This runs before the loop thread starts, so currentScreen is the title scene by the
        // first pass; with currentScreen still null, nothing is unloaded.
        changeScreen( (byte)1 );
        gameThread = new Thread( this );
        gameThread.start();
        StartThread st = new StartThread( this );
        st.start();

    }

    /**
     * Must run before any id other than 1 is chosen; until then those scenes are null.
     */
    public final void initScreens()
    {
        // Create all screen instances
        GameRenderer.screenManager = this;
        kingdomScreen = new SelectKingdomScreen();
        endgameListScreen = new EndgameListScreen();
        storyScreen = new StoryScreen();
        chessScreen = new ChessGameCanvas();
        settingsMenu = new SettingsMenu();
        helpScreen = new HelpScreen();
        aboutScreen = new AboutScreen();
        exitPromptScreen = new ExitPromptScreen(this);

        // Restores the dialogue flag that SettingsMenu stores with saveSetting.
        GameState.dialogueOn = GameRenderer.storage.isSettingOn();
    }

    /**
     * No images are unloaded or loaded, and enter is called only for ids 6 and 7. Id 4 calls
     * restartGame instead, and unknown ids leave currentScreen unchanged.
     */
    public final void switchScreen( byte screenId )
    {
        // Switch screen without unloading old one
        switch( screenId )
        {
        case 1:
            currentScreen = titleScreen;
            break;
        case 2:
            currentScreen = kingdomScreen;
            break;
        case 3:
            currentScreen = endgameListScreen;
            break;
        case 4:
            chessScreen.restartGame();
            currentScreen = chessScreen;
            break;
        case 6:
            settingsMenu.enter();
            currentScreen = settingsMenu;
            break;
        case 7:
            helpScreen.enter();
            currentScreen = helpScreen;
            break;
        case 8:
            currentScreen = aboutScreen;
            break;
        case 9:
            currentScreen = exitPromptScreen;
            break;
        case 12:
        	currentScreen = storyScreen;
            break;
        }
    }

    /**
     * For an id with no case, or a scene not yet created, currentScreen stays null and the
     * loadImages call at the end throws.
     */
    public final void changeScreen( byte screenId )
    {
        // Unload old screen
        if( currentScreen != null )
        {
            currentScreen.unloadImages();
            currentScreen = null;
            try
            {
                Thread.sleep( 150L );
            }
            catch( Exception e )
            {
            }
        }

        // Switch to the selected screen
        switch( screenId )
        {
        case 1:
            currentScreen = titleScreen;
            break;
        case 2:
            currentScreen = kingdomScreen;
            break;
        case 3:
            currentScreen = endgameListScreen;
            break;
        case 4:
            currentScreen = chessScreen;
            break;
        case 6:
            currentScreen = settingsMenu;
            break;
        case 7:
        	currentScreen = helpScreen;
            break;
        case 8:
            currentScreen = aboutScreen;
            break;
        case 9:
            currentScreen = exitPromptScreen;
            break;
        case 12:
        	currentScreen = storyScreen;
            break;
        }
        currentScreen.loadImages();
        currentScreen.enter();
        // Drops any key pressed during the switch so it is not handled by the new scene.
        keyPending = false;
    }

    /**
     * Draw the current scene to the surface
     */
    protected final void paint( Graphics g )
    {
        g.setFont( GameRenderer.font);
        // paused is set by hideNotify. The pause text is centred with 22 px
        // per line. With 4 lines the first is drawn at (320 - 88) / 2 = 116.
        if( GameState.paused )
        {
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            g.setColor( 0xf0f0f0 );
            String[] lines = GraphicsUtil.splitText( "游戏暂停\n按左软键返回\n\n如果您在打电话，请在挂断电话后返回游戏！\n", GameRenderer.font, '\n', 225 ); //$NON-NLS-1$
            for( int i = 0; i < lines.length; i++ )
            {
                int cy = ( 320 - lines.length * 22 ) / 2 + i * 22;
                g.drawString( lines[i], 120, cy, Graphics.TOP | Graphics.HCENTER );
            }
            return;
        }
        // changeScreen leaves currentScreen null while it switches; a system repaint then draws
        // nothing.
        Scene screen = currentScreen;
        if( screen != null )
        {
            screen.paint( g );
        }
    }

    /**
     * A key that arrives while another is pending is discarded, so at most one key is handled per
     * loop pass.
     */
    public final void keyPressed( int keyCode )
    {
        // Queue the key only if no existing is pending
        if( !keyPending )
        {
            pendingKey = keyCode;
            keyPending = true;
        }
    }

    public final void run()
    {
        while( true )
        {
            // Measure frame start time
            lastFrameTime = System.currentTimeMillis();

            // Process pending key if any
            if( keyPending )
            {
                // While paused, every key except -6 is discarded.
                if( GameState.paused )
                {
                    switch( pendingKey )
                    {
                    case -6:
                        GameState.paused = false;
                        break;
                    }
                }
                else
                {
                    currentScreen.handleKey( pendingKey );
                }

                keyPending = false;
            }

            // Update state and draw
            currentScreen.update();
            this.repaint( 0, 0, 240, 320 );
            this.serviceRepaints();

            // 处理声音播放的逻辑
            if( GameState.paused )
            {
                // 如果游戏暂停，则不播放
            }
            else
            {
                // 如果游戏没有暂停
                if( GameState.soundOn )
                {
                    // Track choice: 0 in chess states 0 and 1, -1 (silence) in other chess states,
                    // and 1 on every other scene.
                    int playSound = 0;
                    if( this.currentScreen instanceof ChessGameCanvas )
                    {
                        ChessGameCanvas chessCanvas = (ChessGameCanvas)currentScreen;

                        if( chessCanvas.state == 0 || chessCanvas.state == 1 )
                        {
                            // 如果是行棋状态
                            playSound = 0;
                        }
                        else
                        {
                            // 如果是其他状态，不播放
                            playSound = -1;
                        }
                    }
                    else
                    {
                        // 如果是其他页面
                        playSound = 1;
                    }

                    // 播放
                    if( playSound != -1 || GameState.soundManager.currentTrack == -1 )
                    {
                        // play is called only when the track changes, since each call closes and
                        // rebuilds the player. When playSound is -1 and nothing is playing, this
                        // branch is taken but does nothing.
                        if( GameState.soundManager.currentTrack != playSound )
                        {
                            GameState.soundManager.play( playSound );
                        }
                    }
                    else
                    {
                        // 停止播放
                        GameState.soundManager.stop();
                    }
                }
            }

            // Sleep to maintain frame rate
            frameTime = System.currentTimeMillis() - lastFrameTime;
            // Passes longer than 40 ms run the next pass at once, with no sleep.
            if( frameTime < 40L )
            {
                try
                {
                    Thread.sleep( 40L - frameTime );
                    Thread.yield();
                }
                catch( Exception e )
                {
                }
            }
        }
    }

    public final void showNotify()
    {
    }

    public final void hideNotify()
    {
        // paused stays true until key -6 arrives in the loop; showNotify does not clear it.
        GameState.paused = true;
        GameState.soundManager.stop();
    }

    public final void openSite( boolean confirmed )
    {
        try
        {
            try
            {
                midlet.platformRequest( "http://d.cn" ); //$NON-NLS-1$
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }
        finally
        {
            // quit runs in the finally block, so the MIDlet quits whether platformRequest succeeds
            // or throws.
            midlet.quit();
        }
    }

}
