package unnamed;

final class InitHandler
  implements DialogListener
{
  public void onKey(int cmd)
  {
    // -6 resets the endgames and reports success, and -7 only hides it.
    if (cmd == -6) {
      GameRenderer.storage.resetStore(); GameRenderer.storage.resetFirstRun(false, 0);
      GameState.dialog.show("初始化成功！", 0, null);
      return;
    }
    if (cmd == -7)
      GameState.dialog.visible = false;
  }
  InitHandler(SettingsMenu settingsMenu) {
  }
}
