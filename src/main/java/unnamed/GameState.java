package unnamed;

/**
 * 游戏状态类
 * 管理游戏的全局状态和核心组件
 */
public final class GameState {
    public static boolean gameOver;      // 游戏结束标志
    public static boolean isPaused;      // 游戏暂停标志
    public static ButtonBar buttonBar;   // 按钮栏UI组件
    public static MessageDialog menu;    // 菜单对话框
    public static int selectedIndex;     // 选中的索引
    public static int remainingLives;    // 剩余生命数
    public static int currentTurn;       // 当前回合数
    public static int currentStage;      // 当前关卡
    public static boolean resourcesLoaded; // 资源加载完成标志
    public static boolean musicEnabled;  // 音乐播放标志
    public static MidiPlayer soundManager; // MIDI音效管理器
    
    /**
     * 静态初始化块
     * 初始化所有静态字段
     */
    static {
        // 初始化按钮栏
        buttonBar = new ButtonBar();
        // 初始化菜单对话框
        menu = new MessageDialog();
        // 初始化MIDI音效管理器
        soundManager = new MidiPlayer();
    }
}
