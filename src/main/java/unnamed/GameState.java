package unnamed;

/**
 * 游戏状态类
 * 管理游戏的全局状态和核心组件
 */
public final class GameState {
    public static boolean paused;        // 游戏暂停标志（来电等）
    public static boolean dialogueOn;    // 人物对白显示
    public static ButtonBar buttonBar;   // 按钮栏UI组件
    public static MessageDialog dialog;  // 提示框
    public static int selectedIndex;     // 选中的索引
    public static int storyIndex;        // 剧情文本序号，-1 为开场剧情
    public static int playerKingdom;     // 玩家势力
    public static int currentStage;      // 当前对手势力
    public static boolean soundOn;       // 游戏声音
    public static boolean campaign;      // 全局模式（否则为残局）
    public static MidiPlayer soundManager; // MIDI音效管理器
    
    /**
     * 静态初始化块
     * 初始化所有静态字段
     */
    static {
        // 初始化按钮栏
        buttonBar = new ButtonBar();
        // 初始化提示框
        dialog = new MessageDialog();
        // 初始化MIDI音效管理器
        soundManager = new MidiPlayer();
    }
}
