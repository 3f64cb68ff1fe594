package unnamed;

import game.ChessMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The splash of the MIDlet's first start: a cleared screen that, after a short while or a key,
 * starts the MIDlet again so that the game canvas takes over.
 */
public final class IntroScreen extends Canvas implements Runnable {
    private final ChessMIDlet midlet;
    private boolean done;

    public IntroScreen(ChessMIDlet midlet, GameCanvas canvas) {
        this.midlet = midlet;
        setFullScreenMode(true);
        Display.getDisplay(midlet).setCurrent(this);
        new Thread(this).start();
    }

    protected final void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    protected final void keyPressed(int keyCode) {
        finish();
    }

    public final void run() {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
        }
        finish();
    }

    private synchronized void finish() {
        if (!done) {
            done = true;
            midlet.startApp();
        }
    }
}
