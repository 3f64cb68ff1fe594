package unnamed;

/**
 * 标题界面按键监听器
 * 处理菜单对话框的按键事件，确认时切换到场景1
 */
final class TitleKeyListener implements DialogListener {
    /**
     * 构造函数
     * @param game 游戏主类引用
     */
    TitleKeyListener(ChessGameCanvas game) {
    }

    /**
     * 处理按键事件
     * @param keyCode 按键码
     */
    public final void onKey(int keyCode) {
        // Key -6 leaves for scene 1 with the game marked not started and unpaused. Key -7 only
        // closes the dialog.
        if (keyCode == -6) {
            ChessGameCanvas.gameStarted = false;
            Flags.paused = false;
            GameRenderer.screenManager.changeScreen((byte) 1);
            GameState.dialog.visible = false;
        } else if (keyCode == -7) {
            GameState.dialog.visible = false;
        }
    }
}
