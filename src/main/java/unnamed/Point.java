/*
 * Mutable pair of integer coordinates that defaults to the origin.
 */
package unnamed;

public final class Point implements Assets
{
    public int xPos, yPos;

    Point()
    {
        this.xPos = 0;
        this.yPos = 0;
    }

    public Point(int x, int y)
    {
        this.xPos = x;
        this.yPos = y;
    }
}
