/*
 * Holds three ints, and copyFrom overwrites all three with another Triple's values.
 */
package unnamed;

public final class Triple
{
  public int first = 0;

  public int second = 0;

  public int third = 0;

  public Triple()
  {
  }

  public final void copyFrom( Triple other )
  {
    this.first = other.first;
    this.second = other.second;
    this.third = other.third;
  }
}
