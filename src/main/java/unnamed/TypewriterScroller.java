/*
 * Reveals a "|"-separated text two lines at a time with a typewriter effect, inside a box that
 * starts at x=90. showText runs on every paint: it splits the text again, adds one character per
 * call to the line being typed, and blinks an arrow once the pair is complete. advance handles a
 * key press: the first press shows the whole pair at once, and the next press moves to the
 * following pair and returns true after the last pair. Both methods share the phase, lineIndex,
 * charIndex and waiting fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TypewriterScroller {
	  private String[] lines;
	  private int lineIndex;
	  /**
	   * 0 types line lineIndex, 1 shows that line whole and types the one below, 2 shows both
	   * lines whole.
	   */
	  private int phase;
	  /**
	   * While set, the arrow blinks and the next advance moves to the next pair instead of
	   * completing the current one.
	   */
	  private boolean waiting;
	  private int charIndex;
	  private static int screenHeight = 320;
	  private static int screenWidth = 240;
	  private Image arrowImage;
	  private int pageIndex;
	  private int pageCount;

	  private int blinkTicks;

	  public  boolean advance() {
	    if (!this.waiting) {
	      this.waiting = true;
	      if (this.lines.length - this.lineIndex >= 2)
	        this.phase = 2;
	      else {
	        this.phase = 1;
	      }
	    } else {
	      this.waiting = false;
	      this.lineIndex += 2;
	      this.phase = 0;
	      this.charIndex = 0;
	      if (this.lineIndex >= this.lines.length) {
	        this.lineIndex = 0;
	        this.pageIndex += 1;
	        if (this.pageIndex >= this.pageCount) {
	          // showText always sets pageCount to 1, so this reset runs on every wrap.
	          this.pageIndex = (this.lineIndex = this.charIndex = this.phase = 0);
	        }
	        System.gc();
	        return true;
	      }
	    }
	    return false;
	  }

	  public void showText(Graphics g, String text)
	  {
	    int curPage = 1;

	    this.pageCount = curPage;
	    // With no "|", indexOf gives -1 and the whole text is split; otherwise everything up to
	    // the first "|" is dropped.
	    int lastChar = text.indexOf("|");
	    if (this.arrowImage == null)
	      this.arrowImage = GraphicsUtil.loadImage("/img/arrow.png");
	    // The split width is 240-90-10 = 140 pixels.
	    this.lines = GraphicsUtil.splitText(text.substring(lastChar + 1), GameRenderer.font, '|', screenWidth - 90 - 10);
	    int startY = screenHeight - 62 - 25;
	    // bottomY works out to 320-62-25+5 = 238.
	    int bottomY = startY + 5;
	    if (this.waiting) {
	      this.blinkTicks += 1;
	      // The arrow sits at y 276 for three frames and at 281 for the next three, and 20 is
	      // Graphics.TOP|LEFT.
	      if (this.blinkTicks % 6 < 3)
	      {
	        drawImage(g, arrowImage, 90 + (screenWidth - 90 >> 1), bottomY + 35 + 3);
	      } 
	      else
	      {
	        drawImage(g, arrowImage, 90 + (screenWidth - 90 >> 1), bottomY + 40 + 3);
	      }
	      if (this.blinkTicks > 11)
	        this.blinkTicks = 0;
	    }
	    int lastIndex;
	    int currentIndex;
	    if (this.phase < 2) {
	      if (this.phase == 0) {
	        lastIndex = this.lines[this.lineIndex].length();
	        // After the last character, phase moves to 1 and the same call falls through to draw
	        // the finished line.
	        if (this.charIndex <= lastIndex - 1) {
	          String s1 = this.lines[this.lineIndex].substring(this.charIndex, this.charIndex + 1);
	          // '[' and ']' markers are revealed together with the following character
	          if (((s1.equals("[")) || (s1.equals("]"))) && (this.charIndex + 2 < this.lines[this.lineIndex].length()))
	            this.charIndex += 2;
	          else {
	            this.charIndex += 1;
	          }
	          drawPlain(g, this.lines[this.lineIndex].substring(0, this.charIndex), 90, bottomY);
	        } else {
	          this.phase += 1;
	          this.charIndex = 0;
	        }
	      }
	      if (this.phase == 1) {
	        // The two indexes can match only when both are -1, that is, when the line has no
	        // bracket.
	        if (this.lines[this.lineIndex].indexOf('[') == this.lines[this.lineIndex].indexOf(']'))
	          drawHighlight(g, this.lines[this.lineIndex], 90, bottomY);
	        else {
	          drawPlain(g, this.lines[this.lineIndex], 90, bottomY);
	        }

	        // A lone last line has nothing to type below it, so the pair ends here.
	        if (this.lines.length - this.lineIndex < 2) {
	          this.waiting = true;
	        } else {
	          currentIndex = this.lines[(this.lineIndex + 1)].length();
	          if (this.charIndex <= currentIndex - 1) {
	            String s1 = this.lines[(this.lineIndex + 1)].substring(this.charIndex, this.charIndex + 1);
	            if (((s1.equals("[")) || (s1.equals("]"))) && (this.charIndex + 2 < this.lines[(this.lineIndex + 1)].length()))
	              this.charIndex += 2;
	            else {
	              this.charIndex += 1;
	            }
	            // The offset reduces to 18 pixels, one row below the first line.
	            drawPlain(g, this.lines[(this.lineIndex + 1)].substring(0, this.charIndex), 90, bottomY + (this.lineIndex + 1 - this.lineIndex) * 18);
	          }
	          else {
	            this.phase += 1;
	            this.charIndex = 0;
	          }
	        }
	      }
	    }

	    if (this.phase == 2) {
	      // Phase 2 is reached only when advance or the typing found at least two lines left, so
	      // lineIndex+1 is in range.
	      this.waiting = true;
	      if (this.lines[this.lineIndex].indexOf('[') == this.lines[this.lineIndex].indexOf(']')) {
	        if (this.lines[(this.lineIndex + 1)].indexOf('[') == this.lines[(this.lineIndex + 1)].indexOf(']')) {
	          for (int i = this.lineIndex; i < this.lineIndex + 2; i++) {
	            drawPlain(g, this.lines[i], 90, bottomY + (i - this.lineIndex) * 18);
	          }
	        }
	        else {
	          drawHighlight(g, this.lines[this.lineIndex], 90, bottomY);
	          drawPlain(g, this.lines[(this.lineIndex + 1)], 90, bottomY + 18);
	        }
	      }
	      else
	        for (int i = this.lineIndex; i < this.lineIndex + 2; i++)
	          drawPlain(g, this.lines[i], 90, bottomY + (i - this.lineIndex) * 18);
	    }
	  }

	  private static void drawImage(Graphics g, Image image, int x, int y)
	  {
	    if (image != null)
	      g.drawImage(image, x, y, 20);
	  }
	  
	  private static void drawHighlight(Graphics g, String text, int x, int y) {
	    g.setColor(15718053);
	    g.drawString(text.toString(), 
	      90, 
	      y, 
	      20);
	  }

	  private static void drawPlain(Graphics g, String text, int x, int y) {
	    g.setColor(15718053);
	    g.drawString(text.toString(), 
	      90, 
	      y, 
	      20);
	  }
}
