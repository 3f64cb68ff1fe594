/*
 * Screen for choosing one of three kingdoms, followed by a short versus animation before moving to
 * the next screen. The static state field selects browsing (0) or the animation (1); update
 * advances per-frame counters, paint draws from them, and handleKey changes them. While browsing,
 * scroll counts frames since the selection moved, drives a two-step highlight and holds back keys
 * until it reaches maxScroll. After a choice, timer counts animation frames until the screen
 * changes. loadImages must run before paint, because the frame sizes it computes are used in every
 * draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SelectKingdomScreen implements Scene
{
    private Image[] kingdomImages = new Image[3];
    private Image[] headImages = new Image[3];
    private Image starImage;
    private Image fightLevelImage;
    private Image selectedHead;
    /**
     * Passed to drawRegion in the slot where the versus drawing passes a vertical position, so
     * each entry places one kingdom strip; indices match kingdomImages.
     */
    private int[] kingdomX = new int[]{36, 98, 153};
    /**
     * Panel x, y, width and height, shared by the text scroller and the outline drawn around it.
     */
    private int[] panelBounds = new int[]{110, 33, 125, 195};
    private TextScroller menuPanel = new TextScroller();
    private int kingdomWidth;
    private int kingdomHeight;
    private Image vsImage;
    private int vsWidth;
    private int vsHeight;
    private Image flashBar;
    private int vsY = 130;
    private int headWidth;
    private int timer;
    /**
     * Frames since the selection last moved, capped at maxScroll: values 0 to 2 show the middle
     * highlight frame, 3 and 4 the bottom one.
     */
    private int scroll = 0;
    private int selected = 0;
    private int lastSelected;
    /**
     * Static, so every instance of this screen shares the phase.
     */
    private static byte state;
    private int maxScroll = 4;
    private int maxSelect = 2;

    public final void enter()
    {
        scroll = 0;
        timer = 0;
        selected = 0;
        lastSelected = 0;
        state = 0;
        // Starting at maxScroll shows the highlight fully and lets keys through at once, since
        // handleKey waits for scroll to reach it.
        scroll = maxScroll;
        menuPanel.setText(kingdomTexts[selected], panelBounds);
    }

    public final void update()
    {
        switch (state)
        {
            case 1:
                timer++;

                if (timer > 1000)
                {
                    timer = 0;
                }

                // The screen changes on the 19th update after confirmation; in campaign mode the
                // story index is reset to -1 first.
                if (timer > 18)
                {
                    if (GameState.campaign)
                    {
                        GameState.storyIndex = -1;
                        GameRenderer.screenManager.changeScreen((byte)12);
                    } else
                    {
                        GameRenderer.screenManager.changeScreen((byte)3);
                    }
                }

                break;
            case 0:
                if (scroll < maxScroll)
                {
                    scroll++;
                }

                menuPanel.update();
                break;
        }
    }

    public final void confirm()
    {
        // Takes the kingdom from GameState rather than the cursor; the stage id it yields indexes
        // headImages, so it must be 0 to 2.
        selected = GameState.playerKingdom;
        GameState.currentStage = Assets.stageIds[selected];
        selectedHead = headImages[GameState.currentStage];
        state = 1;
    }

    public final void paint(Graphics g)
    {
        GameRenderer.drawBackImage(g);

        switch (state)
        {
            case 0:
                GameState.buttonBar.drawTitle(g, "选择势力");

                for (int idx = 0; idx < 3; ++idx)
                {
                    if (idx == selected)
                    {
                        // The chosen kingdom uses the middle frame (source y kingdomHeight) for
                        // scroll 0 to 2, then the bottom frame.
                        switch (scroll / 3)
                        {
                            case 0:
                                GraphicsUtil.drawRegion(g, kingdomImages[idx], 0, kingdomX[idx], kingdomWidth, kingdomHeight, 0, kingdomHeight);
                                break;
                            default:
                                GraphicsUtil.drawRegion(g, kingdomImages[idx], 0, kingdomX[idx], kingdomWidth, kingdomHeight, 0, kingdomHeight << 1);
                        }
                    } else if (idx == lastSelected)
                    {
                        // The kingdom just left steps from the middle frame back to the top one.
                        // When selected equals lastSelected, the branch above wins.
                        switch (scroll / 3)
                        {
                            case 0:
                                GraphicsUtil.drawRegion(g, kingdomImages[idx], 0, kingdomX[idx], kingdomWidth, kingdomHeight, 0, kingdomHeight);
                                break;
                            default:
                                GraphicsUtil.drawRegion(g, kingdomImages[idx], 0, kingdomX[idx], kingdomWidth, kingdomHeight, 0, 0);
                        }
                    } else
                        GraphicsUtil.drawRegion(g, kingdomImages[idx], 0, kingdomX[idx], kingdomWidth, kingdomHeight, 0, 0);
                }

                GameRenderer.drawPanel(g, panelBounds[0], panelBounds[1], panelBounds[2], panelBounds[3]);
                g.setColor(11365144);
                // One-pixel outline just outside the panel: for 110,33 sized 125×195 the rectangle
                // starts at 109,32 with width 127 and height 197.
                g.drawRect(panelBounds[0] - 1, panelBounds[1] - 1, panelBounds[2] + 2, panelBounds[3] + 2);
                menuPanel.paint(g);
                g.drawImage(headImages[selected], 0, 297, 36);
                g.drawImage(fightLevelImage, 100, 251, 20);

                // Star rating by index, 5, 4 or 3 stars, drawn 11 pixels apart from x 113.
                int starCount = (selected == 0 ? 5 : (selected == 1 ? 4 : 3));

                for (int s = 0; s < starCount; ++s)
                {
                    g.drawImage(starImage, 113 + s * 11, 272, 20);
                }

                GameState.buttonBar.drawButtons(g, (byte)0, (byte)-1, (byte)1);
                break;
            case 1:
                // Two frames per phase: timer 0–1 shows only the versus image, 2–3 adds a 90-pixel
                // white bar, 4–5 widens it and shows both heads 20 pixels past the edges, 6–9 use
                // the flash bar with heads moved in and versus frames 1 and 2, and from 10 the
                // first frame again.
                switch (timer / 2)
                {
                    case 0:
                        GraphicsUtil.drawRegion(g, vsImage, 120 - (vsWidth >> 1), vsY - (vsHeight >> 1), vsWidth, vsHeight, 0, 0);
                        break;
                    case 1:
                        g.setColor(16777215);
                        g.fillRect(0, vsY + 3, 90, 7);
                        GraphicsUtil.drawRegion(g, vsImage, 120 - (vsWidth >> 1), vsY - (vsHeight >> 1), vsWidth, vsHeight, 0, 0);
                        break;
                    case 2:
                        g.setColor(16777215);
                        g.fillRect(0, vsY + 3, 240, 7);
                        g.drawImage(headImages[selected], -20, vsY, 6);
                        // The opponent head is placed from 240 minus headWidth, a width taken from
                        // the first head image only.
                        g.drawImage(selectedHead, 240 - headWidth + 20, vsY, 6);
                        GraphicsUtil.drawRegion(g, vsImage, 120 - (vsWidth >> 1), vsY - (vsHeight >> 1), vsWidth, vsHeight, 0, 0);
                        break;
                    case 3:
                        g.drawImage(flashBar, 0, vsY, 6);
                        g.drawImage(headImages[selected], 2, vsY, 6);
                        g.drawImage(selectedHead, 240 - headWidth - 2, vsY, 6);
                        GraphicsUtil.drawRegion(g, vsImage, 120 - (vsWidth >> 1), vsY - (vsHeight >> 1), vsWidth, vsHeight, 0, vsHeight);
                        break;
                    case 4:
                        g.drawImage(flashBar, 0, vsY, 6);
                        g.drawImage(headImages[selected], 2, vsY, 6);
                        g.drawImage(selectedHead, 240 - headWidth - 2, vsY, 6);
                        GraphicsUtil.drawRegion(g, vsImage, 120 - (vsWidth >> 1), vsY - (vsHeight >> 1), vsWidth, vsHeight, 0, vsHeight << 1);
                        break;
                    default:
                        g.drawImage(flashBar, 0, vsY, 6);
                        g.drawImage(headImages[selected], 2, vsY, 6);
                        g.drawImage(selectedHead, 240 - headWidth - 2, vsY, 6);
                        GraphicsUtil.drawRegion(g, vsImage, 120 - (vsWidth >> 1), vsY - (vsHeight >> 1), vsWidth, vsHeight, 0, 0);
                }

                break;
            default:
        }
    }

    public final void handleKey(int keyCode)
    {
        switch (state)
        {
            case 1:
                break;
            case 0:
                // Keys are dropped until the highlight transition finishes, so each move takes
                // four frames before the next is accepted.
                if (scroll < maxScroll)
                {
                    return;
                }

                // Recorded before any move so paint can animate the kingdom being left; on keys
                // that don't move, it equals selected.
                lastSelected = selected;
                switch (keyCode)
                {
                    // -2 and 56 (character '8') raise the index, -1 and 50 ('2') lower it, and 53
                    // ('5') confirms, as do -6 and -5.
                    case -2:
                    case 56:
                        if (selected < maxSelect)
                        {
                            selected++;
                            scroll = 0;
                            menuPanel.setText(kingdomTexts[selected], panelBounds);
                        }
                        break;
                    case -1:
                    case 50:
                        if (selected > 0)
                        {
                            selected--;
                            scroll = 0;
                            menuPanel.setText(kingdomTexts[selected], panelBounds);
                        }
                        break;
                    case -7:
                        GameRenderer.screenManager.changeScreen((byte)1);
                        return;
                    case -6:
                    case -5:
                    case 53:
                        GameState.playerKingdom = selected;
                        // Maps the choice through pkIndices to the stage whose head is shown as
                        // the opponent, then starts the animation.
                        GameState.currentStage = Assets.pkIndices[selected];
                        selectedHead = headImages[Assets.pkIndices[selected]];
                        state = 1;
                }
        }
    }

    public final void loadImages()
    {
        try
        {
            starImage = Image.createImage("/img/star.png");
            fightLevelImage = Image.createImage("/img/fightLevel.png");
            kingdomImages[0] = Image.createImage("/img/weiguo.png");
            kingdomImages[1] = Image.createImage("/img/wuguo.png");
            kingdomImages[2] = Image.createImage("/img/shuguo.png");

            headImages[0] = Image.createImage("/head/" + Assets.headNames[0] + ".png");
            headImages[1] = Image.createImage("/head/" + Assets.headNames[1] + ".png");
            headImages[2] = Image.createImage("/head/" + Assets.headNames[2] + ".png");
            headWidth = headImages[0].getWidth();
            kingdomWidth = kingdomImages[0].getWidth();
            // Kingdom and versus sheets hold three frames stacked vertically, so one frame is a
            // third of the height.
            kingdomHeight = kingdomImages[0].getHeight() / 3;
            vsImage = GraphicsUtil.loadImage("/img/vs.png");
            vsWidth = vsImage.getWidth();
            vsHeight = vsImage.getHeight() / 3;
            flashBar = GraphicsUtil.loadImage("/img/flashbar.png");
        }
        catch(Exception ex)
        {
            // An exception skips every image after the failing one, and those fields stay null.
            ex.printStackTrace();
        }
    }

    public final void unloadImages()
    {
        selectedHead = null;
        this.starImage = null;
        fightLevelImage = null;
        this.kingdomImages[0] = null;
        kingdomImages[1] = null;
        kingdomImages[2] = null;

        for (int i = 0; i < headImages.length; ++i)
        {
            headImages[i] = null;
        }

        vsImage = null;
        flashBar = null;
    }

    /**
     * One description per kingdom, indexed by selected and given to the scroller on entry and on
     * each move.
     */
    private static String[] kingdomTexts = new String[]{

            "魏国，220年由魏文帝曹丕，265年魏元帝曹奂时灭亡，曹丕之父曹操虽未称帝，但曹操奠定了曹魏立国的基础，统一中原，逝后曹丕称帝后追封他为魏太祖武皇帝。魏朝，计曹操共6帝。占据北方。置司、豫、兖、青、 徐、凉、雍、冀、幽、并、荆、扬等州。其中凉州领戊己校尉护西域；幽州地境达于辽东；南部诸州大致依秦岭、淮河分别与汉、吴相接，户六十六万余，人口四百四十余万。魏是魏蜀吴3国最强的。",

            "东吴（222年—280年）即三国时代的吴国，亦称孙吴。3世纪时孙权建立的政权，首都开始建于吴(今苏州)，后来孙权筑石头城建业（今南京）。222年，孙权称吴王。黄龙元年（229年）四月，孙权称帝，国号吴，改元黄龙，是为吴大帝。 280年，亡于西晋，三国结束。另有同名的东吴大学、东吴镇等。",

            "蜀国，蜀汉的别称。 221年，刘备在四川（蜀）成都称帝，续汉之大统，国号「汉」。史称蜀汉，又称季  蜀国汉。 蜀汉（221--263年）始于昭烈帝刘备，终于后主刘禅，历二帝，共四十三年。鼎盛时期占据荆州、益州。三国之一，主要拥有益州，汉中，南蛮等地（今四川及云南、贵州北部、陕西旧汉中府一带）。"};
}
