package unnamed;

/**
 * One endgame or campaign game, as kept in the "chess" record store. text is the layout string
 * BoardLayout parses.
 */
public final class BattleSetup {
    public String id;
    public String name;
    public String opponent;
    public String level;
    public String text;
    public boolean cleared;
}
