package unnamed;

/**
 * 游戏按键监听器
 * 处理游戏中菜单对话框的按键事件
 */
final class GameKeyListener implements DialogListener {
    /**
     * 游戏主类引用
     */
    private final ChessGameCanvas game;

    /**
     * 构造函数
     * @param game 游戏主类引用
     */
    GameKeyListener(ChessGameCanvas game) {
        this.game = game;
    }

    /**
     * 处理按键事件
     * @param keyCode 按键码
     */
    public final void onKey(int keyCode) {
        // Key -6 abandons the game: unpauses, draws the failure result for the current stage,
        // returns to state 1 and stops the move animation. Key -7 only closes the dialog.
        if (keyCode == -6) {
            this.game.playerWon = false;
            Flags.paused = false;
            this.game.dialog.showWithIcon(this.game.flashBar, this.game.failImage, (byte) 7, this.game.headImages[16],
                    this.game.storyData.rulerLines[GameState.currentStage]);
            this.game.state = 1;
            this.game.moveAnimation.playing = false;
            ChessGameCanvas.gameStarted = false;
            GameState.dialog.visible = false;
        } else if (keyCode == -7) {
            GameState.dialog.visible = false;
        }
    }
}
