/*
 * Runs the title menu as a Scene. paint first plays an intro in which the background scrolls into
 * place under a title and a blinking prompt, and the first key ends it. The seven-entry word list
 * then slides in over four frames, after which handleKey moves the highlight with wraparound and
 * confirms it by switching screens through GameRenderer.screenManager. While GameState.dialog is
 * visible, keys go to it and it is drawn over the list; loadImages has to run before paint, as
 * every frame draws the loaded images.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 标题界面
 * 处理游戏开始时的主菜单界面，显示游戏标题和主菜单选项
 */
public final class TitleScreen implements Scene {
    private MessageDialog dialog = GameState.dialog;
    private int selectedIndex = 0;
    private static byte screenState = 0;
    /**
     * Static, so once a key ends the intro it stays skipped for any TitleScreen created later, and
     * loadImages then no longer loads the prompt image.
     */
    private static boolean introPlaying = true;
    private int introX = -400;
    /**
     * Horizontal offsets for the first four frames after the intro, sliding the list in from 180
     * pixels right and overshooting to 50 left before it rests at 0.
     */
    private int[] introOffsets = new int[]{180, 120, 50, -50};
    private Image backImage;
    private Image wordsImage;
    private Image selectedWordImage;
    private Image anyKeyImage;
    private Image titleImage;
    private int wordX = 40;
    private int wordY = 40;
    private int wordWidth;
    private int wordHeight;
    private int introStep;

    /**
     * 构造函数，初始化界面
     */
    public TitleScreen() {
        screenState = 0;
    }

    /**
     * 进入此场景 - 恢复上次记录的选中项索引
     */
    public final void enter() {
        this.selectedIndex = GameState.selectedIndex;
    }

    /**
     * 界面更新
     */
    public final void update() {
    }

    /**
     * 渲染界面
     * @param gfx 图形上下文
     */
    public final void paint(Graphics gfx) {
        int row;
        int offset;
        if (introPlaying) {
            // The source x is -introX, so the view moves from x 400 of the background toward 0 by
            // 6 pixels per frame, about 67 frames, then stays at 0.
            GraphicsUtil.drawRegion(gfx, this.backImage, 0, 0, 240, 320, -this.introX, 0);
            this.introX += 6;
            if (this.introX >= 0) {
                this.introX = 0;
            }

            gfx.drawImage(this.titleImage, 120, 40, 17);
            // 提示图片闪烁显示
            offset = this.introStep % 15;
            // With introStep % 15 the prompt is hidden for 5 frames and shown for the next 10 of
            // every 15-frame cycle.
            if (offset >= 5) {
                gfx.drawImage(this.anyKeyImage, 120, 270, 17);
            }

            ++this.introStep;
        } else {
            offset = 0;
            // introStep is reused as a frame counter after handleKey resets it to 0; it stops at
            // 4, leaving offset 0 for all later frames.
            if (this.introStep < 4) {
                offset = this.introOffsets[this.introStep];
                ++this.introStep;
            }

            // Subtraction binds before the shift, so this is (240 - wordWidth) / 2; a
            // 120-pixel-wide word image gives wordX 60.
            this.wordX = 240 - this.wordWidth >> 1;
            GraphicsUtil.drawRegion(gfx, this.backImage, 0, 0, 240, 320, this.introX, 0);
            row = 0;

            while (true) {
                if (row >= 7) {
                    if (this.dialog.visible) {
                        this.dialog.paint(gfx);
                    }
                    break;
                }

                // Row r is drawn at y 40 + 40r from row r of the matching seven-row strip, so
                // screen order matches row order in the images.
                if (this.selectedIndex == row) {
                    GraphicsUtil.drawRegion(gfx, this.selectedWordImage, this.wordX + offset, this.wordY + row * 40, this.wordWidth, this.wordHeight, 0, this.wordHeight * row);
                } else {
                    GraphicsUtil.drawRegion(gfx, this.wordsImage, this.wordX + offset, this.wordY + row * 40, this.wordWidth, this.wordHeight, 0, this.wordHeight * row);
                }

                ++row;
            }
        }

    }

    /**
     * 处理按键事件
     * @param keyCode 按键码
     */
    public final void handleKey(int keyCode) {
        if (this.dialog.visible) {
            this.dialog.onKey(keyCode);
        } else if (introPlaying) {
            // The key that ends the intro is consumed and not also treated as a menu key; introX
            // is set to 0 so the background lands in its final place even if the scroll had not
            // finished.
            introPlaying = false;
            this.introStep = 0;
            this.introX = 0;
        } else if (this.introStep >= 4) {
            switch (keyCode) {
                case -6:
                case -5:
                case 53:
                    // Storing the index lets enter restore the same highlight when the title
                    // screen is shown again.
                    GameState.selectedIndex = this.selectedIndex;
                    switch (this.selectedIndex) {
                        case 0:
                        case 1:
                            // Entries 0 and 1 open the same scene and differ only in campaign.
                            GameState.campaign = this.selectedIndex == 1;
                            GameRenderer.screenManager.changeScreen((byte) 2);
                            break;
                        case 2:
                            GameRenderer.screenManager.changeScreen((byte) 9);
                            GameRenderer.screenManager.exitPromptScreen.state = 2;
                            break;
                        case 3:
                            GameRenderer.screenManager.changeScreen((byte) 6);
                            break;
                        case 4:
                            GameRenderer.screenManager.changeScreen((byte) 7);
                            break;
                        case 5:
                            GameRenderer.screenManager.changeScreen((byte) 8);
                            break;
                        case 6:
                            GameRenderer.screenManager.changeScreen((byte) 9);
                            GameRenderer.screenManager.exitPromptScreen.state = 0;
                            break;
                    }
                    break;
                case -2:
                case 56:
                    // The index wraps between 0 and 6, the seven rows drawn in paint.
                    if (this.selectedIndex >= 6) {
                        this.selectedIndex = 0;
                        return;
                    }
                    ++this.selectedIndex;
                    break;
                case -1:
                case 50:
                    if (this.selectedIndex <= 0) {
                        this.selectedIndex = 6;
                        return;
                    }
                    --this.selectedIndex;
                    break;
            }
        }

    }

    /**
     * 加载图片资源
     */
    public final void loadImages() {
        try {
            this.backImage = Image.createImage("/main/back.png");
            this.wordsImage = Image.createImage("/main/word.png");
            this.wordWidth = this.wordsImage.getWidth();
            // word.png holds the seven entries as equal rows, so each row is one seventh of its
            // height.
            this.wordHeight = this.wordsImage.getHeight() / 7;
            this.wordX = 240 - this.wordWidth >> 1;
            this.selectedWordImage = Image.createImage("/main/wordselect.png");
            if (introPlaying) {
                this.anyKeyImage = Image.createImage("/main/anyKey.png");
            }

            this.titleImage = Image.createImage("/main/title.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 卸载图片资源
     */
    public final void unloadImages() {
        this.backImage = null;
        this.selectedWordImage = null;
        this.wordsImage = null;
        this.anyKeyImage = null;
        this.titleImage = null;
    }
}
