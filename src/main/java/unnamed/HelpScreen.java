/*
 * Shows a fixed help text in a TextScroller under a title. Up and down keys go to the scroller,
 * and one key leaves either to the running game or to screen 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏帮助场景
 */
public final class HelpScreen implements Scene {
    private TextScroller helpText = new TextScroller();

    public final void enter() {
        String helpContent = "[游戏介绍：]|"
                + "本游戏将带领爱好象棋的你进入梦幻般的三国时代。"
                + "魏！蜀！吴！超过30个文臣武将闪亮登场！"
                + "传奇的形象，彪悍的对白，带给你最原汁原味的三国情怀！"
                + "这里不但有惊心动魄的象棋全局，更有精妙绝伦的残局棋谱，"
                + "浓浓的传统韵味，绝妙的构思，创意十足的游戏玩法带来轻松丰富的益智体验！|"
                + "[游戏规则：]|"
                + "[胜负条件：]|"
                + "对局中，出现下列情况之一，本方算输，对方赢："
                + " 己方的帅（将）被对方棋子吃掉；"
                + " 己方发出认输请求；|"
                + " [各棋子的走法：]|"
                + "将或帅: 只能在王宫内移动；每一步只可以水平或垂直移动一点。|"
                + "士： 只能在王宫内移动；每一步只可以沿对角线方向移动一点。|"
                + "象： 只能在河界的一侧移动；每一步只可以沿对角线方向移动两点，另外，在移动的过程中不能够穿越障碍。|"
                + "马： 可以移动到任何位置；每一步只可以水平或垂直移动一点，再按对角线方面向左或者右移动。另外，在移动的过程中不能够穿越障碍。|"
                + "车： 可以移动到任何位置；可以水平或垂直方向移动任意个无阻碍的点。|"
                + "炮： 可以移动到任何位置；移动起来和车很相似，但它必须跳过一个棋子来吃掉对方的一个棋子。|"
                + "兵： 可以移动到任何位置；每步只能向前移动一点。过河以后，它便增加了向左右移动的能力，兵不允许向后移动。|"
                + "   |"
                + "[操作方法：] |"
                + "方向键：对应 上/下/左/右操作 |"
                + "确定键：确定功能|左软键：对应屏幕左下角功能|右软键：对应屏幕右下角功能";
        // Sections are joined with '|', and the text is set again on every enter together with
        // four layout values for the scroller.
        helpText.setText(helpContent, new int[] { 20, 30, 200, 260 });
    }

    public final void update() {
    }

    public final void paint(Graphics g) {
        GameRenderer.drawBackdrop(g);
        GameState.buttonBar.drawTitle(g, "帮助");
        helpText.paint(g);
        GameState.buttonBar.drawButtons(g, (byte) -1, (byte) -1, (byte) 1);
    }

    public final void loadImages() {
    }

    public final void unloadImages() {
    }

    public final void handleKey(int keyCode) {
        if (keyCode == -7) {
            // ChessGameCanvas.gameStarted picks the return target: a started game goes back to
            // screen 4 through switchScreen, otherwise screen 1 is shown through changeScreen.
            if (ChessGameCanvas.gameStarted) {
                GameRenderer.screenManager.switchScreen((byte) 4);
                return;
            } else {
                GameRenderer.screenManager.changeScreen((byte) 1);
                return;
            }
        }

        // 50 and 56 are the 2 and 8 number keys; they and the paired negative codes scroll the
        // text, and any other key is ignored.
        if (keyCode == -1 || keyCode == 50) {
            helpText.onKey(keyCode);
            return;
        }

        if (keyCode == -2 || keyCode == 56) {
            helpText.onKey(keyCode);
            return;
        }
    }
}
