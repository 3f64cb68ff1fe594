/*
 * Decides whether one side's king is threatened, working outward from the king's square on
 * game.board and mapping each square through Assets.pieceTypes. With checkRed true it finds the
 * piece of type 0 and looks for type 13 next to it, then horse (10), chariot (11) and cannon (12)
 * patterns; otherwise it finds type 7 and looks for types 6, 3, 4 and 5, with the vertical
 * directions mirrored. A square holding 32 counts as empty, files run 1 to 9 and ranks 1 to 10.
 * The first threat found returns true, and a missing king returns false.
 */
package unnamed;

/**
 * 棋盘检测器
 * 检测棋盘位置是否构成特定的棋型（拦将棋型）
 * 支持两种检测模式：拦红将、拦黑将
 */
public final class BoardChecker {
    /**
     * 检查输入的棋盘是否为拦将的棋型
     *
     * @param game 游戏主类
     * @param checkRed 是否检测红方，true为红，false为黑
     * @return 是否触发拦将棋型
     */
    public static boolean checkPattern(ChessGameCanvas game, boolean checkRed) {
        // These start at zero but are read only after being set from the found king's position.
        int posX = 0;
        int posY = 0;
        if (checkRed) { // 拦红将
            // A null result means no type-0 piece is on the board, so there is nothing to threaten
            // and the method returns false.
            Point kingPos = game.findPieceOfType(0);
            if (kingPos == null) {
                return false;
            } else {
                posX = kingPos.xPos;
                posY = kingPos.yPos;
            }
            // Type 13 on the square directly left, directly right or at posY - 1 returns true at
            // once; the square at posY + 1 is not tested in this mode.
            if (13 == Assets.pieceTypes[game.board[posX - 1][posY]] || // 左侧
                    13 == Assets.pieceTypes[game.board[posX + 1][posY]] || // 右侧
                    13 == Assets.pieceTypes[game.board[posX][posY - 1]]) { // 上方
                return true;
            }

            // Horse checks follow the leg rule: a horse two steps away on one axis and one step on
            // the other counts only when the square next to the king on its path holds 32.
            // Example: king at (5,3) and horse at (4,1) need (4,2) empty.
            if (10 == Assets.pieceTypes[game.board[posX - 1][posY - 2]] && 32 == game.board[posX - 1][posY - 1]) {
                // (posX - 1, posY - 2) 是黑马且 (posX - 1, posY - 1) 为空
                return true;
            }

            if (10 == Assets.pieceTypes[game.board[posX + 1][posY - 2]] && 32 == game.board[posX + 1][posY - 1]) {
                // (posX + 1, posY - 2) 是黑马且 (posX + 1, posY - 1) 为空
                return true;
            }

            // For horses two files away the leg is the king's diagonal neighbour: a horse at (posX
            // - 2, posY - 1) needs (posX - 1, posY - 1) empty, the same leg as the horse at (posX
            // - 1, posY - 2).
            if (10 == Assets.pieceTypes[game.board[posX - 2][posY - 1]] && 32 == game.board[posX - 1][posY - 1]) {
                // (posX - 2, posY - 1) 是黑马且 (posX - 1, posY - 1) 为空
                return true;
            }

            if (10 == Assets.pieceTypes[game.board[posX + 2][posY - 1]] && 32 == game.board[posX + 1][posY - 1]) {
                // (posX + 2, posY - 1) 是黑马且 (posX + 1, posY - 1) 为空
                return true;
            }

            // Squares at posY + 1 are read only while that rank is still on the board, so a king
            // on rank 10 skips these two horse positions.
            if (posY + 1 <= 10) {
                if (10 == Assets.pieceTypes[game.board[posX - 2][posY + 1]] && 32 == game.board[posX - 1][posY + 1]) {
                    // (posX - 2, posY + 1) 是黑马且 (posX - 1, posY + 1) 为空
                    return true;
                }

                if (10 == Assets.pieceTypes[game.board[posX + 2][posY + 1]] && 32 == game.board[posX + 1][posY + 1]) {
                    // (posX + 2, posY + 1) 是黑马且 (posX + 1, posY + 1) 为空
                    return true;
                }
            }
            // The two horses two ranks below are checked only when posY + 2 is exactly 10; for
            // example a king at posY 8 tests (posX - 1, 10) and (posX + 1, 10) with legs on rank
            // 9.
            if (10 == posY + 2) {
                if (10 == Assets.pieceTypes[game.board[posX - 1][posY + 2]] && 32 == game.board[posX - 1][posY + 1]) {
                    // (posX - 1, posY + 2) 是黑马且 (posX - 1, posY + 1) 为空
                    return true;
                }

                if (10 == Assets.pieceTypes[game.board[posX + 1][posY + 2]] && 32 == game.board[posX + 1][posY + 1]) {
                    // (posX + 1, posY + 2) 是黑马且 (posX + 1, posY + 1) 为空
                    return true;
                }
            }
            // Chariot scans walk away from the king one direction at a time, skipping empty
            // squares; the first occupied square either is type 11, which returns true, or blocks
            // the line and ends that scan.
            for (int i = posY + 1; i <= 10; i++) {
                if (game.board[posX][i] == 32) {
                    continue;
                }
                // 找到下方的车
                if (Assets.pieceTypes[game.board[posX][i]] == 11) {
                    return true;
                }
                break;
            }

            for (int i = posY - 1; i >= 1; i--) {
                if (game.board[posX][i] == 32) {
                    continue;
                }
                // 找到上方的车
                if (Assets.pieceTypes[game.board[posX][i]] == 11) {
                    return true;
                }
                break;
            }

            // Horizontal scans stop at file 9 and file 1, as the vertical ones stop at ranks 10
            // and 1.
            for (int i = posX + 1; i <= 9; i++) {
                if (game.board[i][posY] == 32) {
                    continue;
                }
                // 找到右边的车
                if (Assets.pieceTypes[game.board[i][posY]] == 11) {
                    return true;
                }
                break;
            }

            for (int i = posX - 1; i >= 1; i--) {
                if (game.board[i][posY] == 32) {
                    continue;
                }
                // 找到左边的车
                if (Assets.pieceTypes[game.board[i][posY]] == 11) {
                    return true;
                }
                break;
            }

            // Cannon scans need exactly one piece of any type between cannon and king: the first
            // occupied square is taken as the screen, and only the next occupied square after it
            // is tested for type 12. Example: king at (5,1) with pieces at (5,3) and (5,6), type
            // 12 at (5,6), returns true; anything beyond (5,6) is never read.
            boolean screenFound = false;
            for (int i = posY + 1; i <= 10; i++) {
                if (game.board[posX][i] == 32) {
                    continue;
                }
                if (!screenFound) {
                    screenFound = true;
                    continue;
                }
                // 找到下方的炮
                if (Assets.pieceTypes[game.board[posX][i]] == 12) {
                    return true;
                }
                break;
            }

            // screenFound has to be cleared before each direction, otherwise the screen from the
            // previous scan would make the first piece here count as the cannon.
            screenFound = false;
            for (int i = posY - 1; i >= 1; i--) {
                if (game.board[posX][i] == 32) {
                    continue;
                }
                if (!screenFound) {
                    screenFound = true;
                    continue;
                }
                // 找到上方的炮
                if (Assets.pieceTypes[game.board[posX][i]] == 12) {
                    return true;
                }
                break;
            }

            screenFound = false;
            for (int i = posX + 1; i <= 9; i++) {
                if (game.board[i][posY] == 32) {
                    continue;
                }
                if (!screenFound) {
                    screenFound = true;
                    continue;
                }
                // 找到右边的炮
                if (Assets.pieceTypes[game.board[i][posY]] == 12) {
                    return true;
                }
                break;
            }

            screenFound = false;
            for (int i = posX - 1; i >= 1; i--) {
                if (game.board[i][posY] == 32) {
                    continue;
                }
                if (!screenFound) {
                    screenFound = true;
                    continue;
                }
                // 找到左边的炮
                if (Assets.pieceTypes[game.board[i][posY]] == 12) {
                    return true;
                }
                // Returning false here ends the method just as the break would, because this is
                // the last scan.
                return false;
            }

            return false;
        }
        // 拦黑将
        else {
            // The black mode mirrors the red one: the king is type 7, the adjacent threat is type
            // 6, and horse, chariot and cannon are types 3, 4 and 5.
            Point kingPos = game.findPieceOfType(7);
            if (kingPos == null) {
                return false;
            } else {
                posX = kingPos.xPos;
                posY = kingPos.yPos;
            }
            // Here the only vertical neighbour tested is posY + 1, the opposite side from the red
            // mode.
            if (6 == Assets.pieceTypes[game.board[posX - 1][posY]] || // 左侧
                    6 == Assets.pieceTypes[game.board[posX + 1][posY]] || // 右侧
                    6 == Assets.pieceTypes[game.board[posX][posY + 1]]) { // 下方
                return true;
            }

            // Horse legs follow the same rule as above with rank offsets flipped, so the
            // unconditional checks look toward higher ranks.
            if (3 == Assets.pieceTypes[game.board[posX - 1][posY + 2]] && 32 == game.board[posX - 1][posY + 1]) {
                // (posX - 1, posY + 2) 是红马且 (posX - 1, posY + 1) 为空
                return true;
            }

            if (3 == Assets.pieceTypes[game.board[posX + 1][posY + 2]] && 32 == game.board[posX + 1][posY + 1]) {
                // (posX + 1, posY + 2) 是红马且 (posX + 1, posY + 1) 为空
                return true;
            }

            if (3 == Assets.pieceTypes[game.board[posX - 2][posY + 1]] && 32 == game.board[posX - 1][posY + 1]) {
                // (posX - 2, posY + 1) 是红马且 (posX - 1, posY + 1) 为空
                return true;
            }

            if (3 == Assets.pieceTypes[game.board[posX + 2][posY + 1]] && 32 == game.board[posX + 1][posY + 1]) {
                // (posX + 2, posY + 1) 是红马且 (posX + 1, posY + 1) 为空
                return true;
            }

            // Lower-rank squares are guarded by posY - 1 >= 1, so a king on rank 1 skips these two
            // positions.
            if (posY - 1 >= 1) {
                if (3 == Assets.pieceTypes[game.board[posX - 2][posY - 1]] && 32 == game.board[posX - 1][posY - 1]) {
                    // (posX - 2, posY - 1) 是红马且 (posX - 1, posY - 1) 为空
                    return true;
                }

                if (3 == Assets.pieceTypes[game.board[posX + 2][posY - 1]] && 32 == game.board[posX + 1][posY - 1]) {
                    // (posX + 2, posY - 1) 是红马且 (posX + 1, posY - 1) 为空
                    return true;
                }
            }

            // Only when posY - 2 equals 1, that is a king on rank 3, are the two horses on rank 1
            // checked.
            if (1 == posY - 2) {
                if (3 == Assets.pieceTypes[game.board[posX - 1][posY - 2]] && 32 == game.board[posX - 1][posY - 1]) {
                    // (posX - 1, posY - 2) 是红马且 (posX - 1, posY - 1) 为空
                    return true;
                }

                if (3 == Assets.pieceTypes[game.board[posX + 1][posY - 2]] && 32 == game.board[posX + 1][posY - 1]) {
                    // (posX + 1, posY - 2) 是红马且 (posX + 1, posY - 1) 为空
                    return true;
                }
            }

            // The straight-line scans match the red mode except that type 4 replaces 11.
            for (int i = posY + 1; i <= 10; i++) {
                if (game.board[posX][i] == 32) {
                    continue;
                }
                // 找到下方的车
                if (Assets.pieceTypes[game.board[posX][i]] == 4) {
                    return true;
                }
                break;
            }

            for (int i = posY - 1; i >= 1; i--) {
                if (game.board[posX][i] == 32) {
                    continue;
                }
                // 找到上方的车
                if (Assets.pieceTypes[game.board[posX][i]] == 4) {
                    return true;
                }
                break;
            }

            for (int i = posX + 1; i <= 9; i++) {
                if (game.board[i][posY] == 32) {
                    continue;
                }
                // 找到右边的车
                if (Assets.pieceTypes[game.board[i][posY]] == 4) {
                    return true;
                }
                break;
            }

            for (int i = posX - 1; i >= 1; i--) {
                if (game.board[i][posY] == 32) {
                    continue;
                }
                // 找到左边的车
                if (Assets.pieceTypes[game.board[i][posY]] == 4) {
                    return true;
                }
                break;
            }

            // Cannon scans use the same screen-then-target rule, here looking for type 5.
            boolean screenFound = false;
            for (int i = posY + 1; i <= 10; i++) {
                if (game.board[posX][i] == 32) {
                    continue;
                }
                if (!screenFound) {
                    screenFound = true;
                    continue;
                }
                // 找到下方的炮
                if (Assets.pieceTypes[game.board[posX][i]] == 5) {
                    return true;
                }
                break;
            }

            screenFound = false;
            for (int i = posY - 1; i >= 1; i--) {
                if (game.board[posX][i] == 32) {
                    continue;
                }
                if (!screenFound) {
                    screenFound = true;
                    continue;
                }
                // 找到上方的炮
                if (Assets.pieceTypes[game.board[posX][i]] == 5) {
                    return true;
                }
                break;
            }

            screenFound = false;
            for (int i = posX + 1; i <= 9; i++) {
                if (game.board[i][posY] == 32) {
                    continue;
                }
                if (!screenFound) {
                    screenFound = true;
                    continue;
                }
                // 找到右边的炮
                if (Assets.pieceTypes[game.board[i][posY]] == 5) {
                    return true;
                }
                break;
            }

            screenFound = false;
            for (int i = posX - 1; i >= 1; i--) {
                if (game.board[i][posY] == 32) {
                    continue;
                }
                if (!screenFound) {
                    screenFound = true;
                    continue;
                }
                // 找到左边的炮
                if (Assets.pieceTypes[game.board[i][posY]] == 5) {
                    return true;
                }
                return false;
            }

            return false;
        }
    }
}
