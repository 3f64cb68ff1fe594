/*
 * Contract each screen implements: entry, frame update, painting, keys, image load and release.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Scene {
    void enter();
    void update();
    void paint(Graphics graphics);
    void handleKey(int keyCode);
    void loadImages();
    void unloadImages();
}
