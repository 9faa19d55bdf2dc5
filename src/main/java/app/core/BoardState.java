/*
 * Holds a chess position on a 0x88 board and keeps every derived view in step with it: each
 * placePiece and removePiece updates the board array, the per-colour, per-type square sets, the
 * material totals and the Zobrist hash together. makeMove saves the hash, castling rights,
 * en-passant square and half-move counter into a preallocated undo slot before it changes
 * anything. unmakeMove must then get the same moves in reverse order; it puts the pieces back and
 * pops that slot. Attack tests read only the board array, while check tests find the king through
 * its square set. Hash keys come from the nested ZobristKeys tables, which are filled once when
 * that class is loaded.
 */
package app.core;


import androidx.annotation.NonNull;

import java.security.SecureRandom;

/**
 * 棋盘状态管理类：存储棋盘数组、Zobrist 哈希、按颜色和棋子类型分组的棋子集合、撤销栈等。
 * <p>
 * 使用 0x88 格式表示棋盘（128 格数组）。
 */
public final class BoardState {
    /**
     * Each makeMove takes one slot, so more than 1280 moves made without matching unmakeMove calls
     * run past the array and throw ArrayIndexOutOfBoundsException.
     */
    public static final int MAX_STACK = 1280;   // 撤销栈容量

    // ======================================================================
    // 实例字段
    // ======================================================================

    public final int[] board = new int[128];                          // 128 格数组表示（0x88）
    /**
     * Indexed [colour][type]; placePiece and removePiece add and drop squares here, so it lists
     * the same squares as board.
     */
    public final BitUtils[][] buckets = new BitUtils[SymmetryUtils.COLORS.length][PieceColor.TYPES.length]; // 按颜色和棋子类型分组的棋子集合
    /**
     * Running sum of PieceColor.value over the colour's pieces, raised in placePiece and lowered
     * in removePiece; it is not part of the hash.
     */
    public final int[] counts = new int[SymmetryUtils.COLORS.length];  // 每颜色的子力点数

    /**
     * updateCastlingRights clears 0x01 and 0x02 for h1 and a1, 0x04 and 0x08 for h8 and a8, and
     * both bits of a side for e1 or e8.
     */
    public int castlingRights;      // 易位权位标志
    /**
     * While a value other than 0x7F is set, its epKeys entry is folded into hashKey.
     */
    public int enPassantSquare;     // 过路兵目标格（0x88 表示，127 表示无）
    public int sideToMove;          // 走子方 (0 或 1)
    /**
     * Reset to 0 by type-0 moves and by captures; isRepetition uses it to bound how far back it
     * searches.
     */
    public int halfMoveCount;       // 半回合计数器
    /**
     * Starts at 2 so that getMoveCount returns 1 for a new board.
     */
    public int plyCount;            // 累积步数

    /**
     * Kept up to date by XOR in every mutator; unmakeMove overwrites it with the saved value
     * instead of undoing the XORs.
     */
    public long hashKey;            // 当前 Zobrist 哈希

    /**
     * The slots are created once in the constructor and reused; makeMove overwrites slot
     * stackSize, and unmakeMove reads that slot after decrementing.
     */
    public final UndoState[] undoStack = new UndoState[MAX_STACK];
    /**
     * Number of moves made and not yet undone, which is also the index of the next free slot.
     */
    public int stackSize;          // 撤销栈顶指针

    // ======================================================================
    // 构造函数
    // ======================================================================

    public BoardState() {
        // 棋盘上的格子置为 12（空）
        for (int s : Directions.SQUARES)
            board[s] = 12;
        // 为每种颜色和棋子类型创建集合
        for (int i : SymmetryUtils.COLORS)
            for (int p : PieceColor.TYPES)
                buckets[i][p] = new BitUtils();
        // 初始化 undo 栈
        for (int i = 0; i < undoStack.length; ++i)
            undoStack[i] = new UndoState();

        // 默认状态
        castlingRights = 0;
        // 127 (0x7F) is the no-square marker that the en-passant code tests for.
        enPassantSquare = 127;
        sideToMove = 0;
        halfMoveCount = 0;
        plyCount = 2;
        hashKey = 0L;
        stackSize = 0;
    }

    // ======================================================================
    // 状态信息
    // ======================================================================

    public boolean isRepetition() {
        // undoStack[i] holds the hash from before the (i+1)th stored move, so slots stackSize-2,
        // stackSize-4 and so on are earlier positions with the same side to move. The scan stops
        // halfMoveCount plies back, because that counter resets on a type-0 move or a capture.
        // Example: stackSize 6 and halfMoveCount 4 give minIndex 2, so slots 4 and 2 are checked.
        int minIndex = Math.max(0, stackSize - halfMoveCount);
        for (int i = stackSize - 2; i >= minIndex; i -= 2)
            if (hashKey == UndoState.getHash(undoStack[i]))
                return true;
        return false;
    }

    /** 更新易位权（在棋子移动或捕获后调用） */
    public final void updateCastlingRights(int square) {
        // Called with the origin square and with any capture square, so a piece leaving a home
        // square or a piece captured on one drops the matching rights.
        int oldRights = castlingRights;
        switch (square) {
            case 0x00: castlingRights &= ~0x02; break;                  // a1
            case 0x07: castlingRights &= ~0x01; break;                  // h1
            case 0x04: castlingRights &= ~0x03; break;                  // e1
            case 0x70: castlingRights &= ~0x08; break;                  // a8
            case 0x77: castlingRights &= ~0x04; break;                  // h8
            case 0x74: castlingRights &= ~0x0C; break;                  // e8
            default: return;
        }
        // The key is chosen by the bits actually removed: rights 0x0F and square e1 leave 0x0C,
        // and the difference 0x03 selects castlingKeys[3]. If the bits were already clear, the
        // hash is left alone.
        if (castlingRights != oldRights)
            hashKey ^= ZobristKeys.castlingKeys[oldRights ^ castlingRights];
    }

    /** 类型 0、3、4 双方均无，且每方类型 1 与类型 2 合计不超过 1 个 */
    public boolean isDrawByMaterial() {
        // Only piece counts are checked, never their placement or the side to move; one type-2
        // piece against one type-1 piece returns true.
        return buckets[0][0].count() == 0
                && buckets[1][0].count() == 0
                && buckets[0][3].count() == 0
                && buckets[1][3].count() == 0
                && buckets[0][4].count() == 0
                && buckets[1][4].count() == 0
                && (buckets[0][1].count() + buckets[0][2].count() <= 1)
                && (buckets[1][1].count() + buckets[1][2].count() <= 1);
    }

    // ======================================================================
    // 攻击检测
    // ======================================================================

    /** 判断 anchor 格是否被 byColor 方的棋子攻击 */
    public boolean isSquareAttackedBy(int anchor, int byColor) {
        // Pawn attacks are found in reverse: an attacking pawn sits at anchor minus one of
        // byColor's move offsets, and entry 0 of that list is skipped.
        int pawn = PieceType.make(byColor, 0);
        for (int i = 1; i < Directions.PIECE_MOVE_DIRECTIONS[byColor].length; ++i) {
            int adjacent = anchor - Directions.PIECE_MOVE_DIRECTIONS[byColor][i];
            if (Directions.isOnBoard(adjacent) && board[adjacent] == pawn)
                return true;
        }

        int knight   = PieceType.make(byColor, 1);
        int bishop   = PieceType.make(byColor, 2);
        int queen    = PieceType.make(byColor, 4);
        int rook     = PieceType.make(byColor, 3);
        int king     = PieceType.make(byColor, 5);

        // The queen is the second target of both slider scans, so it is found on diagonals as well
        // as on ranks and files; the tests stop at the first hit.
        return isAttackedByStep(anchor, knight, Directions.KNIGHT_DIRECTIONS)
                || isAttackedBySlider(anchor, bishop, queen, Directions.BISHOP_DIRECTIONS)
                || isAttackedBySlider(anchor, rook, queen, Directions.ROOK_DIRECTIONS)
                || isAttackedByStep(anchor, king, Directions.KING_DIRECTIONS);
    }

    /** 判断 anchor 加上任一偏移后的格子上是否为指定棋子 */
    public final boolean isAttackedByStep(int anchor, int piece, @NonNull int[] offsets) {
        // Off-board targets are rejected by Directions.isOnBoard before board is read.
        for (int off : offsets) {
            int target = anchor + off;
            if (Directions.isOnBoard(target) && board[target] == piece)
                return true;
        }
        return false;
    }

    public final boolean isAttackedBySlider(int anchor, int primary, int secondary,
                                       @NonNull int[] offsets) {
        for (int off : offsets) {
            int target = anchor + off;
            // Each ray is walked outward one offset at a time, and only its first occupied square
            // counts, so a piece behind a blocker of either colour is never reported.
            while (Directions.isOnBoard(target)) {
                int occupant = board[target];
                if (PieceType.isPiece(occupant)) {
                    if (occupant == primary || occupant == secondary)
                        return true;
                    break;
                }
                target += off;
            }
        }
        return false;
    }

    // ======================================================================
    // 走子与撤销
    // ======================================================================

    public void makeMove(int move) {
        // State is saved before any change, in slot stackSize as it stood before the increment,
        // which is the same index unmakeMove reads after its decrement.
        UndoState undo = undoStack[stackSize];
        UndoState.setHash(undo, hashKey);
        UndoState.setCastling(undo, castlingRights);
        UndoState.setEnPassant(undo, enPassantSquare);
        UndoState.setHalfMoves(undo, halfMoveCount);
        ++stackSize;

        // Types used here: 1 is a two-square pawn advance, 2 a promotion, 3 an en-passant capture
        // and 4 castling; any other value moves the piece plainly.
        int flag   = MoveEncoder.getType(move);
        int from   = MoveEncoder.getOriginSquare(move);
        int to     = MoveEncoder.getTargetSquare(move);
        int piece  = MoveEncoder.getPiece(move);
        int color  = PieceType.colorOf(piece);
        int captured = MoveEncoder.getCapturedPiece(move);

        // 处理捕获（包括过路兵，标志 3）
        if (captured != 12) {
            // For en passant the taken pawn stands one rank behind the target as seen by the
            // mover: colour 0 subtracts 0x10 and colour 1 adds it. Passing the capture square on
            // drops the rights of a rook taken on its corner.
            int captureSq = to;
            if (flag == 3)
                captureSq += (color == 0) ? -0x10 : 0x10;
            removePiece(captureSq);
            updateCastlingRights(captureSq);
        }

        // 移动棋子（标志 2 为升变）
        removePiece(from);
        if (flag == 2) {
            int promo = PieceType.make(color, MoveEncoder.getPromotion(move));
            placePiece(promo, to);
        } else {
            placePiece(piece, to);
        }

        // 处理王车易位（标志 4）：按王的目标格移动对应的车
        if (flag == 4) {
            int rFrom, rTo;
            // The king's target alone fixes the rook: target 0x06 moves the rook from 0x07 to
            // 0x05. Any other target throws after the undo slot has already been pushed.
            switch (to) {
                case 0x02: rFrom = 0x00; rTo = 0x03; break;
                case 0x06: rFrom = 0x07; rTo = 0x05; break;
                case 0x72: rFrom = 0x70; rTo = 0x73; break;
                case 0x76: rFrom = 0x77; rTo = 0x75; break;
                default: throw new IllegalArgumentException();
            }
            placePiece(removePiece(rFrom), rTo);
        }
        // Only the origin is checked here, which covers a king or rook leaving its home square.
        updateCastlingRights(from);

        // 更新过路兵（内部 0x88 格式，标志 1 为兵前进两格）
        if (enPassantSquare != 0x7F)
            hashKey ^= ZobristKeys.epKeys[enPassantSquare];
        // The old square's key was just removed, so at most one epKeys entry stays in the hash. A
        // two-square advance records the square passed over (colour 0 moving to 0x33 sets 0x23);
        // every other move sets 0x7F.
        if (flag == 1) {
            enPassantSquare = to + ((color != 0) ? 0x10 : -0x10);
            hashKey ^= ZobristKeys.epKeys[enPassantSquare];
        } else {
            enPassantSquare = (int) 0x7F;
        }

        // 切换行棋方
        sideToMove = SymmetryUtils.opposite(sideToMove);
        // Toggling sideKey on every move makes the same placement hash differently for each side
        // to move.
        hashKey ^= ZobristKeys.sideKey;

        // 更新半回合计数 & ply
        if (PieceType.typeOf(piece) != 0 && captured == 12)
            ++halfMoveCount;
        else
            halfMoveCount = 0;
        // halfMoveCount has just been reset by a type-0 move or a capture, or increased for any
        // other move; plyCount always rises by one.
        ++plyCount;
    }

    /**
     * Must get the move last passed to makeMove. It rebuilds the board from the move's own fields,
     * then restores the saved values from the popped slot.
     */
    public void unmakeMove(int move) {
        int flag   = MoveEncoder.getType(move);
        int from   = MoveEncoder.getOriginSquare(move);
        int to     = MoveEncoder.getTargetSquare(move);
        int piece  = MoveEncoder.getPiece(move);
        int color  = PieceType.colorOf(piece);
        int captured = MoveEncoder.getCapturedPiece(move);

        // plyCount and sideToMove are not saved in the slot, so they are reversed by arithmetic.
        --plyCount;
        sideToMove = SymmetryUtils.opposite(sideToMove);

        // 撤销王车易位
        if (flag == 4) {
            int rTo, rFrom;
            switch (to) {
                case 0x02: rTo = 0x03; rFrom = 0x00; break;
                case 0x06: rTo = 0x05; rFrom = 0x07; break;
                case 0x72: rTo = 0x73; rFrom = 0x70; break;
                case 0x76: rTo = 0x75; rFrom = 0x77; break;
                default: throw new IllegalArgumentException();
            }
            // Same square table as in makeMove, applied in the opposite direction.
            placePiece(removePiece(rTo), rFrom);
        }

        // 移回棋子
        removePiece(to);
        placePiece(piece, from);

        // 恢复捕获子
        if (captured != 12) {
            // Same offset rule as in makeMove, so an en-passant pawn returns beside the target
            // square rather than onto it.
            int restore = to;
            if (flag == 3)
                restore += (color == 0) ? -0x10 : 0x10;
            placePiece(captured, restore);
        }

        // 恢复整数状态
        --stackSize;
        UndoState undo = undoStack[stackSize];
        halfMoveCount   = UndoState.getHalfMoves(undo);
        enPassantSquare  = UndoState.getEnPassant(undo);
        castlingRights  = UndoState.getCastling(undo);
        // This overwrite discards the XORs made by the placePiece and removePiece calls above.
        hashKey         = UndoState.getHash(undo);
    }

    // ======================================================================
    // 底层状态修改（会自动维护 Zobrist 哈希）
    // ======================================================================

    public void placePiece(int piece, int square) {
        int pieceType = PieceType.typeOf(piece);
        int color     = PieceType.colorOf(piece);
        // Expects an empty square; the old value is overwritten without leaving its bucket, so
        // callers remove first.
        board[square] = piece;
        buckets[color][pieceType].add(square);
        counts[color] += PieceColor.value(pieceType);
        hashKey ^= ZobristKeys.pieceKeys[piece][square];
    }

    public int removePiece(int square) {
        int piece = board[square];
        int pieceType = PieceType.typeOf(piece);
        int color     = PieceType.colorOf(piece);
        board[square] = 12;
        buckets[color][pieceType].remove(square);
        counts[color] -= PieceColor.value(pieceType);
        hashKey ^= ZobristKeys.pieceKeys[piece][square];
        // The lifted piece is returned so callers can move it, as the castling rook moves do.
        return piece;
    }

    public void setCastlingFlag(int flag) {
        // Only sets bits. If any bit of flag is already set, nothing changes; otherwise the key is
        // castlingKeys[flag] itself.
        if ((castlingRights & flag) == 0) {
            castlingRights |= flag;
            hashKey ^= ZobristKeys.castlingKeys[flag];
        }
    }

    public void setSideToMove(int side) {
        // The key is toggled only on a real change, so repeated calls with the same side leave the
        // hash unchanged.
        if (sideToMove != side) {
            sideToMove = side;
            hashKey ^= ZobristKeys.sideKey;
        }
    }

    public void setEnPassantSquare(int square) {
        // The old key is removed and the new one added, each step skipped for 0x7F.
        if (enPassantSquare != 0x7F)
            hashKey ^= ZobristKeys.epKeys[enPassantSquare];
        if (square != 0x7F)
            hashKey ^= ZobristKeys.epKeys[square];
        enPassantSquare = square;
    }

    public void setPly(int moveCount) {
        // Reads sideToMove, so call it after the side is set. Move 5 with side 1 gives 11, and
        // getMoveCount returns 5.
        plyCount = moveCount * 2;
        if (sideToMove == 1)
            ++plyCount;
    }

    /** 获取完整回合数（整数除法） */
    public int getMoveCount() {
        // 10 and 11 both give 5.
        return plyCount / 2;
    }

    // ======================================================================
    // 将军判断
    // ======================================================================

    public boolean isInCheck() {
        // The king square is taken as the lowest set bit of the colour's type-5 set.
        int kingIdx = BitUtils.indexOfLowestBit(buckets[sideToMove][5].bits);
        return isSquareAttackedBy(kingIdx, SymmetryUtils.opposite(sideToMove));
    }

    /**
     * Same test as isInCheck but for any colour, not just the side to move.
     */
    public boolean isKingAttacked(int color) {
        int kingIdx = BitUtils.indexOfLowestBit(buckets[color][5].bits);
        return isSquareAttackedBy(kingIdx, SymmetryUtils.opposite(color));
    }

    public void setHalfMoveCount(int halfMove) {
        // Not hashed, so no key is toggled.
        halfMoveCount = halfMove;
    }

    // ======================================================================
    // Zobrist 键
    // ======================================================================

    public static final class ZobristKeys {
        public static final SecureRandom random = new SecureRandom();

        /**
         * Folds 16 random bytes into 64 bits: byte i goes to bit offset (i*8)%64, so bytes 8 to 15
         * are XORed over the positions of bytes 0 to 7.
         */
        public static long nextKey() {
            byte[] buf = new byte[16];
            random.nextBytes(buf);
            long r = 0;
            for (int i = 0; i < 16; ++i)
                r ^= (long) (buf[i] & 0xFF) << ((i * 8) % 64);
            return r;
        }

        /**
         * Indexed [piece code][0x88 index], with a key for each of the 128 indices.
         */
        public static final long[][] pieceKeys   = new long[PieceType.ALL.length][128];

        public static final long sideKey          = nextKey();
        /**
         * Indexed by the XOR of old and new rights; only entries 1, 2, 3, 4, 8 and 12 are filled,
         * and the rest stay 0.
         */
        public static final long[] castlingKeys = new long[16];
        public static final long[] epKeys        = new long[128];

        static {
            for (int p : PieceType.ALL)
                for (int s = 0; s < 128; ++s)
                    pieceKeys[p][s] = nextKey();

            // 单个易位权位各取一个键，组合 3 与 12 由对应单键异或得到
            castlingKeys[1]   = nextKey();
            castlingKeys[2]   = nextKey();
            castlingKeys[4]  = nextKey();
            castlingKeys[8]  = nextKey();
            // Because 3 is the XOR of 1 and 2, clearing both bits at once hashes the same as
            // clearing them one at a time; 12 works the same way for 4 and 8.
            castlingKeys[3] =
                    castlingKeys[1] ^ castlingKeys[2];
            castlingKeys[12] =
                    castlingKeys[4] ^ castlingKeys[8];

            for (int s = 0; s < 128; ++s)
                epKeys[s] = nextKey();
        }
    }

    // ======================================================================
    // 撤销栈辅助类
    // ======================================================================

    public static final class UndoState {
        /**
         * Holds only the values unmakeMove cannot rebuild from the move itself.
         */
        public long hash           = 0;
        public int castling        = 0;
        public int enPassant       = 0x7F;   // 默认无过路兵格
        public int halfMoves       = 0;

        public static long getHash(UndoState undoState){return undoState.hash;}
        /**
         * Each setter returns the value it assigned; makeMove ignores it.
         */
        public static long setHash(UndoState undoState, long hash) {return undoState.hash=hash;}
        public static int setCastling(UndoState undoState, int castling) {return undoState.castling=castling;}
        public static int setEnPassant(UndoState undoState, int enPassant) {return undoState.enPassant=enPassant;}
        /** 撤销栈中半回合计数 */
        public static int setHalfMoves(UndoState undoState, int halfMoves) {return undoState.halfMoves=halfMoves;}

        public static int  getCastling(UndoState undoState) { return undoState.castling; }
        public static int getEnPassant(UndoState undoState) { return undoState.enPassant; }
        public static int  getHalfMoves(UndoState undoState) { return undoState.halfMoves; }
    }

}
