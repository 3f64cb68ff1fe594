package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.GameRenderer;
import unnamed.IntroScreen;

/**
 * 中国象棋MIDlet
 */
public class ChessMIDlet extends MIDlet {

    private Display display;
    private boolean firstRun = true;
    private static GameCanvas mainCanvas;

    public ChessMIDlet() {
        mainCanvas = new GameCanvas(this);
    }

    public void startApp() {
        // The first call only launches the intro and returns. display stays null, so the next call
        // shows the canvas built by the constructor and fetches the Display.
        if (firstRun) {
            new IntroScreen(this, mainCanvas);
            firstRun = false;
            return;
        } else if (display == null) {
            GameRenderer.screenManager = mainCanvas;
            display = Display.getDisplay(this);
        }
        // Later calls, such as resuming after pauseApp, reuse the existing screenManager.
        display.setCurrent(GameRenderer.screenManager);
    }

    public void pauseApp() {
        GameRenderer.screenManager.hideNotify();
    }

    public void destroyApp(boolean unconditional) {
    }

    public final void quit() {
        try {
            destroyApp(true);
            notifyDestroyed();
        } catch (Exception ne) {
            ne.printStackTrace();
        }
    }
}
