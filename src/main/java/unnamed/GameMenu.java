/*
 * Draws a vertically centred list of menu entries over a tinted full-screen panel and tracks which
 * entry is highlighted. setItems supplies the entry codes and resets the highlight; each code
 * picks a row of the strip images, and handleKey moves the highlight with wraparound and returns
 * it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏菜单类
 * 处理游戏内菜单的显示和交互，支持列表项的选择和渲染
 */
public final class GameMenu {
    /**
     * 菜单背景图片
     */
    private Image menuImage;

    /**
     * 选中状态图片
     */
    private Image selectImage;

    /**
     * 菜单单个选项的宽度
     */
    private int itemWidth;

    /**
     * 菜单单个选项的高度
     */
    private int itemHeight;

    /**
     * 菜单项之间的垂直间距
     */
    private int itemSpacing = 40;

    /**
     * 菜单总高度
     */
    private int listHeight;

    /**
     * 菜单项类型数组，存储每个菜单项的类型
     */
    private byte[] items = new byte[0];

    /**
     * 当前选中的菜单项索引
     */
    private int selectedIndex;

    /**
     * 构造函数
     * 加载背景图片和选中状态图片，计算菜单项尺寸
     */
    public GameMenu() {
        this.menuImage = GraphicsUtil.loadImage("/img/gameMenu.png");
        this.selectImage = GraphicsUtil.loadImage("/img/gameMenuSelect.png");
        this.itemWidth = this.menuImage.getWidth();
        // Both images are strips of 11 equal rows; an entry code n draws the row starting at
        // itemHeight * n.
        this.itemHeight = this.menuImage.getHeight() / 11;
    }

    /**
     * 渲染菜单到图形上下文
     * 绘制半透明遮罩层和菜单项列表，未选中项使用menuImage，选中项使用selectImage
     *
     * @param gfx 图形上下文
     */
    public final void paint(Graphics gfx) {
        // listHeight includes 60 pixels of padding and entries start 30 below top. Example: 3
        // entries give listHeight 180 and top (320 - 180) >> 1 = 70, so the first row is drawn at
        // y 100 and the next at 140.
        int top = (320 - this.listHeight) >> 1;
        GameRenderer.drawTintedPanel(gfx, -1442840576, 0, 0, 240, 320);
        int left = (240 - this.itemWidth) >> 1;
        for (int i = 0; i < this.items.length; ++i) {
            if (i == this.selectedIndex) {
                GraphicsUtil.drawRegion(gfx, this.selectImage, left, top + 30 + this.itemSpacing * i, this.itemWidth, this.itemHeight, 0, this.itemHeight * this.items[i]);
            } else {
                GraphicsUtil.drawRegion(gfx, this.menuImage, left, top + 30 + this.itemSpacing * i, this.itemWidth, this.itemHeight, 0, this.itemHeight * this.items[i]);
            }
        }
    }

    /**
     * 设置菜单项列表
     * 初始化菜单项数组，选中索引重置为0，并根据项数计算总高度
     *
     * @param menuItems 菜单项类型数组
     */
    public final void setItems(byte[] menuItems) {
        this.selectedIndex = 0;
        this.items = menuItems;
        this.listHeight = this.itemSpacing * menuItems.length + 60;
    }

    /**
     * 处理按键事件
     * 根据按键更新选中菜单项索引并返回当前选中索引
     * 向上/左：选中索引减1，若小于0则跳到最后一项
     * 向下/右：选中索引加1，若大于等于项数则跳到0
     *
     * @param keyCode 按键码
     * @return 更新后的选中菜单项索引
     */
    public final int handleKey(int keyCode) {
        // Keys -1 and 50 move up, -2 and 54 move down; any other key leaves the index unchanged
        // and simply returns it.
        switch (keyCode) {
            case -1:
            case 50: {
                --this.selectedIndex;
                if (this.selectedIndex >= 0) break;
                this.selectedIndex = this.items.length - 1;
                break;
            }
            case -2:
            case 54: {
                ++this.selectedIndex;
                if (this.selectedIndex < this.items.length) break;
                this.selectedIndex = 0;
            }
        }
        return this.selectedIndex;
    }
}
