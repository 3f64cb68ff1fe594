/*
 * Runs a dialogue panel that paint animates one frame per call by counting tick. Text content
 * (modes 0 to 3) is a portrait with wrapped lines that slides in or jolts with a white flash, and
 * it moves on by itself. Image content (modes 5 to 7) shows two images between white bar wipes:
 * mode 5 closes by itself, while modes 6 and 7 stay until advance is called, as handleKey does.
 * While the panel is visible, one text item (nextState, nextIcon, nextText) and one image mode
 * (nextMode) can wait, and advance shows queued text first, then queued images, before hiding.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 消息对话框
 *
 */
public final class MessagePanel
{
	public int tick;
	private Image leftImage;
	private Image rightImage;
	private Image mainImage;
	private Image iconImage;
	private String iconText;
	/**
	 * Left-portrait x for slide-in frames 0 to 2; the portrait then rests at 0.
	 */
	private int[] xPos = new int[]{-52, -21, 0};
	/**
	 * Right-edge x for the right-anchored mirrored slide-in frames: 292, 261, then resting at 240.
	 */
	private int[] xPos2 = new int[]{320 - 28, 320 - 59, 320 - 80};
	/**
	 * Image modes centre their images on yPos1 + 4 and draw white bars barH tall at yPos1, barW or
	 * 240 wide.
	 */
	private int yPos1 = 116;
	private int barW = 100;
	private int barH = 8;
	
	private String[] lines;
	public byte mode;
	private byte nextMode = -1;
	public String nextText;
	public Image nextIcon;
	public byte nextState = -1;
	private int yPos;
	
	/**
	 * 是否在显示中
	 */
	public boolean visible;
	public MessagePanel(ChessGameCanvas c)
	{
		
	}
	
	
	public final void showText(Image icon, String text, byte state)
	{
		if(icon == null || text == null)
		{
			visible = false;
			if(nextMode != -1)
				showQueued();
			return;
		}
		// Text is wrapped to 140 pixels with the game font; drawLines draws these lines.
		lines = GraphicsUtil.wrapText(text, GameRenderer.font, 140);
		this.mode = state;
		mainImage = icon;
		
		// Keeps the portrait's bottom 23 pixels above y = 320: an 80-pixel-tall portrait gives
		// yPos 217.
		yPos = 320 - mainImage.getHeight() - 23;
		visible = true;
		tick = 0;
	}
	
	/**
	 * On a capture: the capturer's portrait and line slide in now on the mover's side (side 0 the
	 * player, left; side 1 the computer, right), and the taken piece's portrait and line are queued
	 * for the other side, shown with the hit jolt by advance.
	 */
	public final void showText(Image icon, Image takenIcon, String line, String takenLine, int side)
	{
		showText(icon, line, side == 0 ? (byte) 2 : (byte) 3);
		nextIcon = takenIcon;
		nextText = takenLine;
		nextState = side == 0 ? (byte) 1 : (byte) 0;
		// If that call left the panel hidden (null icon or line), the taken piece's line is shown
		// at once.
		if (!visible)
			advance();
	}

	/**
	 * A key skips to what is queued, or closes the panel; the win and lose results close only
	 * this way. Returns true once the panel is closed, so the caller can act on the same key.
	 */
	public final boolean handleKey(int key)
	{
		advance();
		return !visible;
	}

	public final void showImages( Image left, Image right, byte state)
	{
		// While visible only the mode is queued, but the images are replaced at once, so a panel
		// already in an image mode draws the new pair straight away.
		if(visible)
		{
			nextMode = state;
			leftImage = left;
			rightImage = right;
		}
		else
		{
			nextMode = -1;
			mode = state;
			leftImage = left;
			rightImage = right;
			visible = true;
			tick = 0;
		}
	}
	
	/**
	 * Also keeps the icon and text that showQueued may show in place of the queued images.
	 */
	public final void showWithIcon( Image left, Image right, byte state, Image iconImage, String iconText)
	{
		
		
		if(visible)
		{
			nextMode = state;
			leftImage = left;
			rightImage = right;
		}
		else
		{
			nextMode = -1;
			mode = state;
			leftImage = left;
			rightImage = right;
			visible = true;
			tick = 0;
		}
		this.iconImage = iconImage;
		this.iconText = iconText;
	}
	
	public final void paint(Graphics g)
	{
		if (!visible)
		{
			return;
		}
		// 前两帧不绘制
		if (tick - 2 >= 0)
		{
		// Each case below is keyed on tick - 2, so frame 0 is the third paint after the content
		// was shown.
		switch (mode)
		{
		// 头像在左，文字在右
		case 0:
		
			 switch (tick - 2)
	         {

	            case 0:
	                
	            	// Frames 0, 1, 3 and 4 shift the portrait by 2 pixels and frame 2 covers it
	            	// with white, a jolt and flash before it settles with its text from frame 5.
	            	g.drawImage(mainImage, xPos[2], yPos - 2, Graphics.LEFT | Graphics.TOP);
	                break;
	            case 1:                
	                g.drawImage(mainImage, xPos[2] + 2, yPos , Graphics.LEFT | Graphics.TOP);
	                break;
	            case 2:
	            	g.setColor(0xffffff);
					g.fillRect(xPos[2] + 2, yPos, mainImage.getWidth(), mainImage.getHeight());
	                break;
	                
	            case 3:
	            	g.drawImage(mainImage, xPos[2] + 2, yPos, Graphics.LEFT | Graphics.TOP);
	                break;
	                
	            case 4:          
	            	g.drawImage(mainImage, xPos[2], yPos-2, Graphics.LEFT | Graphics.TOP);
	                break;
	            case 40:
	            	// advance resets tick to 0 and the increment at the end of paint makes it 1,
	            	// so the content that follows skips only one blank paint.
	            	advance();
	            	break;
	            default:
	            	 g.drawImage(mainImage, xPos[2], yPos, Graphics.LEFT | Graphics.TOP);
	            	 drawLines(g, 90);
	                break;
	         }
			
			break;
		// 镜像头像在右，文字在左
		case 1:
			
			switch (tick - 2)
	         {

	            case 0:
	        	{
	        		GraphicsUtil.drawRegion(g, mainImage, 0, 0, mainImage.getWidth(), mainImage.getHeight(), Sprite.TRANS_MIRROR, xPos2[2], yPos + 2, Graphics.RIGHT | Graphics.TOP);
	        	}
	                break;
	            case 1:                
	            	GraphicsUtil.drawRegion(g, mainImage, 0, 0, mainImage.getWidth(), mainImage.getHeight(), Sprite.TRANS_MIRROR, xPos2[2] - 2, yPos, Graphics.RIGHT | Graphics.TOP);
	                break;
	            case 2:
	            	g.setColor(0xffffff);
					// With RIGHT anchoring the mirrored image spans width pixels left of its x, so
					// the white block starts at xPos2[2] - 2 - width.
					g.fillRect(xPos2[2] - 2 - mainImage.getWidth(), yPos, mainImage.getWidth(), mainImage.getHeight());
	                break;
	                
	            case 3:
	            	GraphicsUtil.drawRegion(g, mainImage, 0, 0, mainImage.getWidth(), mainImage.getHeight(), Sprite.TRANS_MIRROR, xPos2[2] - 2, yPos, Graphics.RIGHT | Graphics.TOP);
	                break;
	                
	            case 4:          
	            	GraphicsUtil.drawRegion(g, mainImage, 0, 0, mainImage.getWidth(), mainImage.getHeight(), Sprite.TRANS_MIRROR, xPos2[2], yPos - 2, Graphics.RIGHT | Graphics.TOP);
	                break;
	            case 40:
	            	advance();
	            	break;
	            default:
	            	GraphicsUtil.drawRegion(g, mainImage, 0, 0, mainImage.getWidth(), mainImage.getHeight(), Sprite.TRANS_MIRROR, xPos2[2], yPos, Graphics.RIGHT | Graphics.TOP);
	            	drawLines(g, 2);
	                break;
	         }
			
			break;
		// 头像从左侧滑入
		case 2:
			
			switch (tick - 2)
	         {
	            case 0:
	            case 1:
	            case 2:
	            	// Slides in from the left: x is -52, -21, then 0.
	            	g.drawImage(mainImage, xPos[tick - 2], yPos, Graphics.LEFT | Graphics.TOP);
	                break;
	                
	            case 40:
	            	advance();
	            	break;
	            default:
	            	g.drawImage(mainImage, xPos[2], yPos, Graphics.LEFT | Graphics.TOP);
	            	drawLines(g, 90);
	                break;
	         }
			
			break;
			
		// 镜像头像从右侧滑入
		case 3:
			
			switch (tick - 2)
	         {
	            case 0:
	            case 1:
	            case 2:
	            	// Slides in from the right, with the right edge at 292, 261, then 240.
	            	GraphicsUtil.drawRegion(g, mainImage, 0, 0, mainImage.getWidth(), mainImage.getHeight(), Sprite.TRANS_MIRROR, xPos2[tick - 2], yPos, Graphics.RIGHT | Graphics.TOP);
	                break;
	                
	            case 40:
	            	advance();
	            	break;
	            default:
	            	GraphicsUtil.drawRegion(g, mainImage, 0, 0, mainImage.getWidth(), mainImage.getHeight(), Sprite.TRANS_MIRROR, xPos2[2], yPos, Graphics.RIGHT | Graphics.TOP);
	            	drawLines(g, 2);
	                break;
	         }
			
			break;
		// 左右两张图片，显示后自动关闭
		case 5:
			
			 // Frames 0 and 1 wipe a white bar in, frames 2 to 7 show the two images, frames 8 and
			 // 9 wipe the bar out towards the right, and frame 10 closes or moves on.
			 switch (tick - 2)
	         {
				case 0:
					{		
						g.setColor(0xffffff);
						g.fillRect(0, yPos1, barW, barH);
					}
					break;
				case 1:
					{					
						g.setColor(0xffffff);
						g.fillRect(0, yPos1, 240, barH);
					} 
	                break;
				case 8:
					{
						g.setColor(0xffffff);
						g.fillRect(0, yPos1, 240, barH);
					}
					break;
				case 9:
					{
						g.setColor(0xffffff);
						g.fillRect( 240 - barW, yPos1, barW, barH);
					} 
	                break;	     
				case 10:
					advance();
					break;
				
				case 2:            
	                
	            default:
	            	// The left image is anchored by its left edge at x 0, and the right one is
	            	// centred on x 120.
	            	g.drawImage(leftImage, 0, yPos1 + 4, Graphics.LEFT | Graphics.VCENTER);
					g.drawImage(rightImage, 120, yPos1 + 4, Graphics.HCENTER | Graphics.VCENTER);
	                break;
	         } 
			
			break;
		// 左右两张图片，保持显示
		case 6:
		case 7:
			 // Same opening as mode 5 but with no closing frames, so these stay until advance is
			 // called from outside.
			 switch (tick - 2)
	         {
				case 0:
					{		
						g.setColor(0xffffff);
						g.fillRect(0, yPos1, barW, barH);
					}
					break;
				case 1:
					{					
						g.setColor(0xffffff);
						g.fillRect(0, yPos1, 240, barH);
					} 
	                break;
				
				case 2:            
	                
	            default:
	            	g.drawImage(leftImage, 0, yPos1 + 4, Graphics.LEFT | Graphics.VCENTER);
					g.drawImage(rightImage, 120, yPos1 + 4, Graphics.HCENTER | Graphics.VCENTER);
	                break;
	         } 
			
			
			
			break;
			
		default:
			break;
		}
		}
		
		
		tick++;
	}
	private void drawLines(Graphics g, int x)
	{
		// Rows start 30 pixels below yPos and are 20 pixels apart.
		int fontH = 20;
		for(int l = 0; l < lines.length; l++)
		{
			if(l == 0)
			{
				// The first line is split after the first full-width colon: that part is red and
				// the rest follows in the light colour. With no colon, splitIndex is -1, the red
				// part is empty and the whole line is light.
				int splitIndex = lines[l].indexOf('：');  
				g.setColor(0xff0000);
				String s = lines[l].substring(0, splitIndex + 1);
				g.drawString(s, x, yPos + 30 + l * fontH, Graphics.LEFT | Graphics.TOP);
				g.setColor(0xe5d9c4);
				s = lines[l].substring(splitIndex + 1);
				g.drawString(s, x + GameRenderer.font.stringWidth(lines[l].substring(0, splitIndex + 1)), yPos + 30 + l * fontH, Graphics.LEFT | Graphics.TOP);
				
			}
			else
			{
				g.setColor(0xe5d9c4);
				 g.drawString(lines[l], x, yPos + 30 + l * fontH, Graphics.LEFT | Graphics.TOP);
			}
		}
	}
	public void advance()
	{
		// Queued text wins over queued images; with neither, the panel hides and drops every image
		// it held.
		if (nextState != -1)
		{
			showText(nextIcon, nextText, nextState);
			nextIcon = null;
			nextState = -1;
		}
		else if (nextMode != -1)
		{
			showQueued();
		}
		else
		{
			visible = false;
			mainImage = null;
			
			leftImage = null; 
			rightImage = null;
			iconImage = null;
			iconText = null;
			
		}
	}


	private void showQueued() 
	{
		// With dialogue on, a stored icon and text are shown as a portrait slide-in instead: mode 2
		// when mode 6 was queued, otherwise mode 3.
		if (GameState.dialogueOn && iconImage != null && iconText != null)
		{
			if (nextMode == 6)
			{
				showText(iconImage, iconText, (byte) 2);
			}
			else
			{
				showText(iconImage, iconText, (byte) 3);
			}
			iconImage = null;
			iconText = null;
			nextMode = -1;
		}
		else
		{
			// Hiding first makes showImages take its not-visible branch, so the queued mode starts
			// now instead of being queued again.
			visible = false;
			this.mainImage = null;
			this.showImages(leftImage, rightImage, nextMode);
		}
	}
}
