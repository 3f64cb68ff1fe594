package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite帧动画
 *
 */
public final class SpriteAnimation 
{
	// 最后一帧的序号
	public int frameCount;
	// 帧间隔, 默认为1
	private int frameStep;
	// 当前帧
	private int frameIndex;
	// 帧图片
	public Image frameImage;
	// 各帧位图的横坐标
	public int[] xPositions;
	// 各帧位图的纵坐标
	public int[] yPositions;
	// 对象是否处于动画状态
	public boolean playing;
	public int piece;
	/**
	 * frameCount is the last frame index, so frameCount 3 needs four positions.
	 */
	public SpriteAnimation()
	{
		frameCount = 3;
		frameStep = 1;
		xPositions = new int[frameCount + 1];
		yPositions = new int[frameCount + 1];
	}
	
	/**
	 * Plays the piece's image from one point to the other, the first frame at from and the last at
	 * to. The piece is kept so the board leaves it out meanwhile.
	 */
	public final void setMotion(int piece, Image image, Point from, Point to)
	{
		for (int i = 0; i <= frameCount; i++)
		{
			xPositions[i] = from.xPos + (to.xPos - from.xPos) * i / frameCount;
			yPositions[i] = from.yPos + (to.yPos - from.yPos) * i / frameCount;
		}
		this.piece = piece;
		frameImage = image;
		frameIndex = 0;
		playing = true;
	}

	/**
	 * Each call draws one frame and then advances. With frameStep 1 and frameCount 3, four calls
	 * draw frames 0..3. After that, playing stops and the image is released.
	 */
	public final void draw(Graphics g)
	{
		
		if (!playing)
		{
			return;
		}
	
		g.drawImage(frameImage, xPositions[frameIndex/frameStep], yPositions[frameIndex/frameStep], Graphics.LEFT | Graphics.TOP);
		frameIndex++;
		if (frameIndex/frameStep > frameCount)
		{
			frameIndex = 0;
			playing = false;
			frameImage = null;
		}
		
		
		
	}
	
	
}
