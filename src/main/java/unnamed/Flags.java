package unnamed;

/**
 * The computer's side: a thread that finds black's reply by minimax with alpha-beta over the
 * moves ChessGameCanvas.isLegalMove allows, on its own copy of the board. Taking the other
 * general wins outright.
 */
public final class Flags extends Thread {
    /** The thread runs while this is true; the game clears it when a game ends or is left. */
    public static volatile boolean active;
    public static boolean paused;
    /** Set by the game once the layout given to setLayout is to be searched. */
    public volatile boolean searching;
    /** Set by this thread once it has a move for that layout. */
    public volatile boolean ready;
    private volatile boolean stopped;

    private static final int DEPTH = 4;
    private static final int WIN = 100000;
    /** Material by type modulo 7: general, advisor, elephant, horse, chariot, cannon, soldier. */
    private static final int[] VALUES = { 0, 200, 200, 400, 900, 450, 100 };

    private final int[][] board = new int[11][12];
    private final int[] xs = new int[32];
    private final int[] ys = new int[32];
    private final int[][] moves = new int[DEPTH + 1][160];
    private final Triple best = new Triple();

    /**
     * Copies the layout's pieces into a board built as ChessGameCanvas.syncBoard builds it, once
     * any search under way has ended.
     */
    public final synchronized void setLayout(BoardLayout layout) {
        ready = false;
        for (int x = 0; x < 11; x++) {
            for (int y = 0; y < 12; y++) {
                board[x][y] = 32;
            }
        }
        for (int i = 0; i < 32; i++) {
            xs[i] = layout.pieces[i].xPos;
            ys[i] = layout.pieces[i].yPos;
            board[xs[i]][ys[i]] = i;
        }
    }

    /**
     * Black's move for the layout last given, or null while it is not found yet: first is the
     * piece's slot, second the target column, third the target row.
     */
    public final Triple findMove(BoardLayout layout) {
        return ready ? best : null;
    }

    public final void stopSearch() {
        stopped = true;
    }

    public final void run() {
        while (active && !stopped) {
            if (searching && !ready) {
                synchronized (this) {
                    if (search(DEPTH, 1, -2 * WIN, 2 * WIN) > -2 * WIN) {
                        ready = true;
                    }
                }
            } else {
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * Negamax score for side (0 red, 1 black) to move. At the top level the best move is kept in
     * best; with no legal move the score stays below -2 * WIN.
     */
    private int search(int depth, int side, int alpha, int beta) {
        if (xs[side << 4] == 0) {
            return -WIN - depth;
        }
        if (depth == 0) {
            return evaluate(side);
        }
        int count = generate(moves[depth], side);
        int bestScore = -2 * WIN - 1;
        for (int i = 0; i < count && bestScore < beta; i++) {
            int m = moves[depth][i] & 0xffff;
            int piece = m >> 8;
            int fromX = xs[piece];
            int fromY = ys[piece];
            int toX = (m >> 4) & 15;
            int toY = m & 15;
            int taken = board[toX][toY];
            board[fromX][fromY] = 32;
            board[toX][toY] = piece;
            xs[piece] = toX;
            ys[piece] = toY;
            if (taken != 32) {
                xs[taken] = 0;
            }
            int score = -search(depth - 1, 1 - side, -beta, -Math.max(alpha, bestScore));
            if (taken != 32) {
                xs[taken] = toX;
            }
            xs[piece] = fromX;
            ys[piece] = fromY;
            board[toX][toY] = taken;
            board[fromX][fromY] = piece;
            if (score > bestScore) {
                bestScore = score;
                if (depth == DEPTH) {
                    best.first = piece;
                    best.second = toX;
                    best.third = toY;
                }
            }
        }
        return bestScore;
    }

    /**
     * Fills list with the side's legal moves, captures of the most valuable pieces first. Each
     * entry holds the ordering key above the piece slot, target column and row.
     */
    private int generate(int[] list, int side) {
        int count = 0;
        for (int piece = side << 4; piece < (side << 4) + 16; piece++) {
            if (xs[piece] == 0) {
                continue;
            }
            for (int x = 1; x <= 9; x++) {
                for (int y = 1; y <= 10; y++) {
                    if (ChessGameCanvas.isLegalMove(board, piece, xs[piece], ys[piece], x, y)) {
                        int taken = board[x][y];
                        int key = taken == 32 ? 0 : (taken & 15) == 0 ? 1000 : VALUES[Assets.pieceTypes[taken] % 7];
                        int entry = (key << 16) | (piece << 8) | (x << 4) | y;
                        int j = count++;
                        while (j > 0 && list[j - 1] >>> 16 < key) {
                            list[j] = list[j - 1];
                            j--;
                        }
                        list[j] = entry;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Material of side less the other's; a soldier across the river counts double.
     */
    private int evaluate(int side) {
        int score = 0;
        for (int piece = 0; piece < 32; piece++) {
            if (xs[piece] == 0) {
                continue;
            }
            int type = Assets.pieceTypes[piece];
            int value = VALUES[type % 7];
            if ((type == 6 && ys[piece] <= 5) || (type == 13 && ys[piece] >= 6)) {
                value += VALUES[6];
            }
            score += Assets.pieceSide[piece] == side ? value : -value;
        }
        return score;
    }
}
