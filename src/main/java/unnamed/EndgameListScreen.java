/*
 * Shows the endgames for the current kingdom level as an eight-row table, with a sliding name for
 * the selected entry and a status mark on the right of each row. enter reloads the list from
 * GameRenderer.storage. handleKey moves the selection, or hands the chosen BattleSetup to
 * ChessGameCanvas and changes screen. update advances a tick counter that paint reads to slide
 * long names. The selection index, entry count and tick are the shared state, and enter must run
 * before paint or handleKey because both index endgames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 残局列表场景
 */
public final class EndgameListScreen implements Scene {
    /**
     * Entries for the current level, replaced on each enter; each supplies a name, a cleared flag
     * and the text handed to BoardLayout.
     */
    private BattleSetup[] endgames;
    private int width;
    private int[] origin;
    private int dividerX;
    /**
     * Index into endgames, kept between 0 and count - 1 by handleKey.
     */
    private int selected;
    private int count;
    /**
     * Frame counter raised by update; paint uses it to delay and then slide the selected long
     * name, and resets it to 0 when the slide ends.
     */
    private int scrollTick;
    private int viewHeight;
    private byte mode;

    public EndgameListScreen() {
        this.width = 180;
        // Centres the 180-pixel table on a 240-wide screen: x = (240 - 180) / 2 = 30, y = 50.
        this.origin = new int[] { (240 - this.width) / 2, 50 };
        // Integer division gives 4 * 180 / 7 = 102, so the column line sits at x = 30 + 102 = 132.
        this.dividerX = 4 * this.width / 7;
        this.selected = 0;
    }

    /**
     * Nothing to load or free, since the screen draws only shapes and text.
     */
    public final void unloadImages() {
    }

    public final void loadImages() {
    }

    public final void enter() {
        this.scrollTick = 0;
        this.selected = 0;
        this.mode = 0;
        this.viewHeight = 160;
        // Clears the old entries' references before the new array from storage replaces it.
        if (this.endgames != null) {
            for (int i = 0; i < this.endgames.length; i++) {
                this.endgames[i] = null;
            }
        }
        // The storage level is one above GameState.playerKingdom, so kingdom 0 loads level 1.
        this.endgames = GameRenderer.storage.loadByLevel((GameState.playerKingdom + 1));
        this.count = this.endgames.length;
    }

    public final void handleKey(int keyCode) {
        // 50, 56 and 53 are the MIDP codes for the 2, 8 and 5 number keys; each branch also
        // accepts a negative device key code.
        if (keyCode == -2 || keyCode == 56) {
            this.selected++;
            // Clamps at the last entry; with count 8, moving down from index 7 leaves it at 7.
            if (this.selected > this.count - 1) {
                this.selected = this.count - 1;
                return;
            }
            return;
        }
        else if (keyCode == -1 || keyCode == 50) {
            this.selected--;
            if (this.selected < 0) {
                this.selected = 0;
                return;
            }
            return;
        }
        else if (keyCode == -5 || keyCode == -6 || keyCode == 53) {
            // The chosen setup becomes the game's setup and its text feeds the board layout; both
            // are set before changeScreen shows screen 4.
            ChessGameCanvas.gameInfo = this.endgames[this.selected];
            BoardLayout.layoutData = ChessGameCanvas.gameInfo.text;
            GameRenderer.screenManager.changeScreen((byte) 4);
            return;
        }
        else if (keyCode == -7) {
            // Leaves the selection as it is and returns to screen 1.
            GameRenderer.screenManager.changeScreen((byte) 1);
            return;
        }
    }

    public final void paint(Graphics g) {
        GameRenderer.drawBackdrop(g);
        GameState.buttonBar.drawTitle(g, "\u6b8b\u5c40\u5217\u8868");
        g.setColor(0);
        // Each row is fontHeight + 4 high and eight rows are shown; the clip and panel are a few
        // pixels larger than the grid so its border is included.
        g.setClip(this.origin[0] - 1, this.origin[1] - 1, this.width + 1 + 3, 8 * (GameRenderer.fontHeight + 4) + 1 + 3);
        GameRenderer.drawPanel(g, this.origin[0] - 1, this.origin[1] - 1, this.width + 1 + 3, 8 * (GameRenderer.fontHeight + 4) + 1 + 3);

        // Three cases share the same drawing: fewer than eight entries, a selection within the
        // first eight rows, and a selection further down where the whole list shifts up.
        if (this.count < 8) {
            g.setColor(11169564);
            g.fillRect(this.origin[0], this.origin[1] + this.selected * (GameRenderer.fontHeight + 4),
                    this.width, GameRenderer.fontHeight + 4);
            g.setColor(0);
            g.setColor(11169564);
            for (int i = 0; i < 8; i++) {
                g.drawRect(this.origin[0], this.origin[1] + i * (GameRenderer.fontHeight + 4),
                        this.width, GameRenderer.fontHeight + 4);
                g.drawLine(this.origin[0] + this.dividerX, this.origin[1], this.origin[0] + this.dividerX,
                        this.origin[1] + (i + 1) * (GameRenderer.fontHeight + 4));
            }
            g.setColor(5714967);
            g.drawRect(this.origin[0] - 1, this.origin[1] - 1, this.width + 1 + 1, 8
                    * (GameRenderer.fontHeight + 4) + 1 + 1);
            g.setColor(15325093);
            for (int i = 0; i < this.endgames.length; i++) {
                if (this.endgames != null) {
                    // 名称超宽时，选中项滚动显示
                    if (GameRenderer.font.stringWidth(this.endgames[i].name) > 90) {
                        // Names wider than 90 pixels are clipped to a 90-pixel strip starting at
                        // origin + 2, which ends at x = 122, left of the divider at 132.
                        g.setClip(this.origin[0] + 2, this.origin[1], 90,
                                8 * (GameRenderer.fontHeight + 4) + 1);
                        if (i == this.selected) {
                            // For the first ten ticks the name stays put, then it moves 4 pixels
                            // left per tick; at tick 20 it is drawn 40 pixels left of its rest
                            // position.
                            if (this.scrollTick < 10) {
                                g.drawString(this.endgames[i].name, this.origin[0] + 5,
                                        3 + this.origin[1] + i
                                                * (GameRenderer.fontHeight + 4), 20);
                            } else {
                                g.drawString(this.endgames[i].name, this.origin[0] + 5 - ((this.scrollTick - 10) << 2),
                                        3 + this.origin[1] + i
                                                * (GameRenderer.fontHeight + 4), 20);
                            }
                            // The slide restarts once the shift exceeds the name width: a
                            // 120-pixel name resets at tick 41, where (41 - 10) * 4 = 124.
                            if (((this.scrollTick - 10) << 2) > GameRenderer.font.stringWidth(this.endgames[i].name)) {
                                this.scrollTick = 0;
                            }
                        } else {
                            g.drawString(this.endgames[i].name, this.origin[0] + 5,
                                    3 + this.origin[1] + i * (GameRenderer.fontHeight + 4), 20);
                        }
                        // Restores the table clip so the status mark, which lies outside the
                        // 90-pixel strip, can be drawn.
                        g.setClip(this.origin[0], this.origin[1], this.width + 1, 8
                                * (GameRenderer.fontHeight + 4) + 1);
                    } else {
                        g.drawString(this.endgames[i].name, this.origin[0] + 5,
                                3 + this.origin[1] + i * (GameRenderer.fontHeight + 4), 20);
                    }
                    if (this.endgames[i].cleared) {
                        // Anchor 24 is TOP | RIGHT, so the mark ends at the table's right edge;
                        // the 20 used for names is TOP | LEFT.
                        g.drawString("\u5df2\u7834\u89e3", this.origin[0] + this.width - 1,
                                3 + this.origin[1] + i * (GameRenderer.fontHeight + 4), 24);
                    } else {
                        g.drawString("*", this.origin[0] + this.width - 3, 3 + this.origin[1] + i
                                * (GameRenderer.fontHeight + 4), 24);
                    }
                }
            }
        }
        else if (this.selected < 8) {
            // Here count is at least eight, so entries past index 7 land below the grid and fall
            // outside the clip.
            g.setColor(11169564);
            g.fillRect(this.origin[0], this.origin[1] + this.selected
                    * (GameRenderer.fontHeight + 4), this.width, GameRenderer.fontHeight + 4);
            for (int i = 0; i < 8; i++) {
                g.drawRect(this.origin[0], this.origin[1] + i * (GameRenderer.fontHeight + 4),
                        this.width, GameRenderer.fontHeight + 4);
                g.drawLine(this.origin[0] + this.dividerX, this.origin[1], this.origin[0] + this.dividerX,
                        this.origin[1] + (i + 1) * (GameRenderer.fontHeight + 4));
            }
            g.setColor(5714967);
            g.drawRect(this.origin[0] - 1, this.origin[1] - 1, this.width + 1 + 1, 8
                    * (GameRenderer.fontHeight + 4) + 1 + 1);
            g.setColor(15325093);
            for (int i = 0; i < this.endgames.length; i++) {
                if (this.endgames != null) {
                    if (GameRenderer.font.stringWidth(this.endgames[i].name) > 90) {
                        g.setClip(this.origin[0] + 2, this.origin[1], 90,
                                8 * (GameRenderer.fontHeight + 4) + 1);
                        if (i == this.selected) {
                            if (this.scrollTick < 10) {
                                g.drawString(this.endgames[i].name, this.origin[0] + 5,
                                        3 + this.origin[1] + i
                                                * (GameRenderer.fontHeight + 4), 20);
                            } else {
                                g.drawString(this.endgames[i].name, this.origin[0] + 5 - ((this.scrollTick - 10) << 2),
                                        3 + this.origin[1] + i
                                                * (GameRenderer.fontHeight + 4), 20);
                            }
                            if (((this.scrollTick - 10) << 2) > GameRenderer.font.stringWidth(this.endgames[i].name)) {
                                this.scrollTick = 0;
                            }
                        } else {
                            g.drawString(this.endgames[i].name, this.origin[0] + 5,
                                    3 + this.origin[1] + i * (GameRenderer.fontHeight + 4), 20);
                        }
                        g.setClip(this.origin[0], this.origin[1], this.width + 1, 8
                                * (GameRenderer.fontHeight + 4) + 1);
                    }
                    else {
                        g.drawString(this.endgames[i].name, this.origin[0] + 5,
                                3 + this.origin[1] + i * (GameRenderer.fontHeight + 4), 20);
                    }
                    if (this.endgames[i].cleared) {
                        g.drawString("\u5df2\u7834\u89e3", this.origin[0] + this.width - 1,
                                3 + this.origin[1] + i * (GameRenderer.fontHeight + 4), 24);
                    } else {
                        g.drawString("*", this.origin[0] + this.width - 3, 3 + this.origin[1] + i
                                * (GameRenderer.fontHeight + 4), 24);
                    }
                }
            }
        } else {
            // 选中项超出可见的8行时，列表整体上移，选中行固定在最后一行
            g.setColor(11169564);
            // The highlight stays on the last row, row 7.
            g.fillRect(this.origin[0], this.origin[1] + 7
                    * (GameRenderer.fontHeight + 4), this.width, GameRenderer.fontHeight + 4);
            for (int i = 0; i < 8; i++) {
                g.drawRect(this.origin[0], this.origin[1] + i * (GameRenderer.fontHeight + 4),
                        this.width, GameRenderer.fontHeight + 4);
                g.drawLine(this.origin[0] + this.dividerX, this.origin[1], this.origin[0] + this.dividerX,
                        this.origin[1] + (i + 1) * (GameRenderer.fontHeight + 4));
            }
            g.setColor(5714967);
            g.drawRect(this.origin[0] - 1, this.origin[1] - 1, this.width + 1 + 1, 8
                    * (GameRenderer.fontHeight + 4) + 1 + 1);
            g.setColor(15325093);
            for (int i = 0; i < this.endgames.length; i++) {
                if (this.endgames != null) {
                    if (GameRenderer.font.stringWidth(this.endgames[i].name) > 90) {
                        g.setClip(this.origin[0] + 2, this.origin[1], 90,
                                8 * (GameRenderer.fontHeight + 4) + 1);
                        if (i == this.selected) {
                            if (this.scrollTick < 10) {
                                g.drawString(this.endgames[i].name, this.origin[0] + 5,
                                        3 + this.origin[1] + (i - (this.selected - 8 + 1))
                                                * (GameRenderer.fontHeight + 4), 20);
                            } else {
                                g.drawString(this.endgames[i].name, this.origin[0] + 5 - ((this.scrollTick - 10) << 2),
                                        3 + this.origin[1] + (i - (this.selected - 8 + 1))
                                                * (GameRenderer.fontHeight + 4), 20);
                            }
                            if (((this.scrollTick - 10) << 2) > GameRenderer.font.stringWidth(this.endgames[i].name)) {
                                this.scrollTick = 0;
                            }
                        } else {
                            g.drawString(this.endgames[i].name, this.origin[0] + 5,
                                    3 + this.origin[1] + (i - (this.selected - 8 + 1))
                                            * (GameRenderer.fontHeight + 4), 20);
                        }
                        g.setClip(this.origin[0], this.origin[1], this.width + 1, 8
                                * (GameRenderer.fontHeight + 4) + 1);
                    } else {
                        g.drawString(this.endgames[i].name, this.origin[0] + 5,
                                3 + this.origin[1] + (i - (this.selected - 8 + 1))
                                        * (GameRenderer.fontHeight + 4), 20);
                    }
                    if (this.endgames[i].cleared) {
                        g.drawString("\u5df2\u7834\u89e3", this.origin[0] + this.width - 1,
                                3 + this.origin[1] + (i - (this.selected - 8 + 1))
                                        * (GameRenderer.fontHeight + 4), 24);
                    } else {
                        g.drawString("*", this.origin[0] + this.width - 3, 3 + this.origin[1]
                                + (i - (this.selected - 8 + 1)) * (GameRenderer.fontHeight + 4), 24);
                    }
                }
            }
        }
        // Opens the clip to the full 240 by 320 screen so the button bar outside the table can be
        // drawn.
        g.setClip(0, 0, 240, 320);
        GameState.buttonBar.drawButtons(g, (byte) 0, (byte) -1, (byte) 1);
    }

    public final void update() {
        // Restarts the counter once it passes 1000, so it stays bounded when no long name resets
        // it.
        if (this.scrollTick > 1e+3) {
            this.scrollTick = 0;
        }
        this.scrollTick++;
    }
}
