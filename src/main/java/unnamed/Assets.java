package unnamed;

/**
 * Shared constant tables. Piece tables are indexed by the 32 slots of BoardLayout.fillPieces;
 * index 32 is an empty cell. Kingdom tables are indexed by 0 Wei, 1 Wu, 2 Shu.
 */
public interface Assets {
    /** Type of each slot: 0-6 red general, advisor, elephant, horse, chariot, cannon, soldier; 7-13 black. */
    int[] pieceTypes = {
        0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6,
        7, 8, 8, 9, 9, 10, 10, 11, 11, 12, 12, 13, 13, 13, 13, 13,
        -1
    };

    /** Side of each slot: 0 red (the player), 1 black (the computer). */
    int[] pieceSide = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
        -1
    };

    /** First rival of each kingdom in the campaign. */
    int[] pkIndices = { 1, 0, 0 };

    /** Second and last rival of each kingdom in the campaign. */
    int[] stageIds = { 2, 2, 1 };

    /** Head files of the three rulers. */
    String[] headNames = { "caocao", "sunquan", "liubei" };

    /** Head files of who tells each kingdom's opening story. */
    String[] headFiles = { "guojia", "zhouyu", "zhugeliang" };
}
