/*
 * Generates chess moves for the side to move into one reused MoveList. generateMoves clears that
 * list and fills it through addAllMoves, which walks each piece bucket and calls addJumpMoves for
 * pawns or addSlidingMoves with a direction table. It then either adds castling from
 * addSpecialMoves or keeps only captures. generateLegalMoves filters that list by making and
 * unmaking each move on the caller's BoardState. Board value 12 marks an empty square, and squares
 * one rank apart differ by 16.
 */
package app.core;


import androidx.annotation.NonNull;

import app.core.MoveList.MoveEntry;

/**
 * 走法生成器类，负责生成国际象棋游戏中的所有可能走法
 * 参与者：
 * - BoardState：游戏状态类，保存当前棋盘状态
 * - MoveList：走法列表类，存储生成的走法
 * - MoveEncoder：走法编码类，用于编码/解码走法
 * - PieceType/PieceColor：棋子类型/颜色类，处理棋子属性
 * - Directions/SymmetryUtils：方向和对称工具类，处理坐标和方向变换
 * - BitUtils：位操作工具类，用于高效处理二进制位
 */
public final class MoveGenerator {
    /**
     * Every generateMoves call clears and refills this list, so a list returned earlier is
     * overwritten. The adders write entries[size] and bump size with no capacity check, so entries
     * must already have enough slots.
     */
    public final MoveList<MoveEntry> moveList;

    /**
     * 构造函数，初始化一个新的走法生成器实例
     * 创建一个空的走法列表
     */
    public  MoveGenerator() {
        moveList = new MoveList(MoveEntry.class);
    }

    /**
     * 添加特殊走法（王车易位）
     * 
     * @param moves 走法列表
     * @param square 王的位置
     * @param state 棋盘状态
     */
    public final void addSpecialMoves(@NonNull MoveList<MoveEntry> moves, int square, @NonNull BoardState state) {
        // Castling is never offered while the king square is attacked. Each side then needs its
        // rights bit, empty squares between king and rook, and an unattacked square the king
        // crosses. The landing square is not tested here; generateLegalMoves drops castling into
        // check.
        int piece = state.board[square];
        if (state.isSquareAttackedBy(square, SymmetryUtils.opposite(PieceType.colorOf(piece)))) return; // no castling out of check

        if (PieceType.colorOf(piece) == 0) { // 白方王
            if ((state.castlingRights & 0x1) != 0 // 王车易位权
                 && state.board[5] == 12 
                 && state.board[6] == 12 
                 && !state.isSquareAttackedBy(5, 1)) {
                // Type 4 marks castling. Captured value 12 means no capture, and 6 is the last
                // argument every non-promotion move uses.
                moves.entries[moves.size++].move = MoveEncoder.encode(4, square, 6, piece, 12, 6);
            }
            // Queenside needs squares 1, 2 and 3 empty, but only square 3, which the king crosses,
            // is tested for attack.
            if ((state.castlingRights & 0x2) != 0 // 后侧王车易位权
                 && state.board[1] == 12 
                 && state.board[2] == 12 
                 && state.board[3] == 12 
                 && !state.isSquareAttackedBy(3, 1)) {
                moves.entries[moves.size++].move = MoveEncoder.encode(4, square, 2, piece, 12, 6);
            }
        } else { // 黑方王
            // Black mirrors white seven ranks up: 112 is added to each white square, so 5 and 6
            // become 117 and 118.
            if ((state.castlingRights & 0x4) != 0 // 王车易位权
                 && state.board[117] == 12 
                 && state.board[118] == 12 
                 && !state.isSquareAttackedBy(117, 0)) {
                moves.entries[moves.size++].move = MoveEncoder.encode(4, square, 118, piece, 12, 6);
            }
            if ((state.castlingRights & 0x8) != 0 // 后侧王车易位权
                 && state.board[113] == 12 
                 && state.board[114] == 12 
                 && state.board[115] == 12 
                 && !state.isSquareAttackedBy(115, 0)) {
                moves.entries[moves.size++].move = MoveEncoder.encode(4, square, 114, piece, 12, 6);
            }
        }
    }

    /**
     * 按方向表添加棋子的走法（滑动棋子沿方向连续移动，其余棋子只走一步）
     * 
     * @param moves 走法列表
     * @param square 棋子位置
     * @param pathTable 各个方向的移动路径表
     * @param state 棋盘状态
     */
    public final void addSlidingMoves(@NonNull MoveList<MoveEntry> moves, int square, @NonNull int[] pathTable, @NonNull BoardState state) {
        int piece = state.board[square];
        // Sliding pieces repeat each direction until blocked or off the board, while all other
        // pieces take one step per direction.
        boolean isSlidingPiece = PieceColor.isSliding(PieceType.typeOf(piece)); // 是否为滑动棋子
        int enemyColor = SymmetryUtils.opposite(PieceType.colorOf(piece)); // 敌方颜色

        // Example for a slider: from square 0 with direction 16, empty squares 16 and 32 followed
        // by an enemy on 48 give three moves, the last a capture. An own piece on 48 gives only
        // two.
        for (int direction : pathTable) {
            int targetSquare = square + direction;

            while (Directions.isOnBoard(targetSquare)) { // 检查目标格子是否在棋盘上
                int targetPiece = state.board[targetSquare];

                if (targetPiece != 12) {
                    if (PieceType.colorOf(targetPiece) == enemyColor) { // 检查是否吃掉敌方棋子
                        moves.entries[moves.size++].move = MoveEncoder.encode(0, square, targetSquare, piece, targetPiece, 6);
                    }
                    break;
                }

                moves.entries[moves.size++].move = MoveEncoder.encode(0, square, targetSquare, piece, 12, 6);
                if (!isSlidingPiece) { // 单步棋子，直接退出循环
                    break;
                }
                targetSquare += direction;
            }
        }
    }

    /**
     * 添加所有类型棋子的移动走法
     *
     * @param moves 走法列表
     * @param state 棋盘状态
     */
    public final void addAllMoves(@NonNull MoveList<MoveEntry> moves, @NonNull BoardState state) {
        // Bucket 0 holds pawns and bucket 5 the king; buckets 1 to 4 use knight, bishop, rook and
        // queen directions in that order.
        int sideToMove = state.sideToMove; // 当前行棋方

        // 生成兵的走法
        for (long bitboard = state.buckets[sideToMove][0].bits; bitboard != 0L; bitboard = BitUtils.clearLowestBit(bitboard)) {
            // Each pass takes the lowest set bit as a square and clears it, so each piece in the
            // bucket is visited once.
            int square = BitUtils.indexOfLowestBit(bitboard); // 获取棋子位置
            addJumpMoves(moves, square, state);
        }

        // 生成第1类棋子的走法
        for (long bitboard = state.buckets[sideToMove][1].bits; bitboard != 0L; bitboard = BitUtils.clearLowestBit(bitboard)) {
            int square = BitUtils.indexOfLowestBit(bitboard); // 获取棋子位置
            addSlidingMoves(moves, square, Directions.KNIGHT_DIRECTIONS, state);
        }

        // 生成第2类棋子的走法
        for (long bitboard = state.buckets[sideToMove][2].bits; bitboard != 0L; bitboard = BitUtils.clearLowestBit(bitboard)) {
            int square = BitUtils.indexOfLowestBit(bitboard); // 获取棋子位置
            addSlidingMoves(moves, square, Directions.BISHOP_DIRECTIONS, state);
        }

        // 生成第3类棋子的走法
        for (long bitboard = state.buckets[sideToMove][3].bits; bitboard != 0L; bitboard = BitUtils.clearLowestBit(bitboard)) {
            int square = BitUtils.indexOfLowestBit(bitboard); // 获取棋子位置
            addSlidingMoves(moves, square, Directions.ROOK_DIRECTIONS, state);
        }

        // 生成第4类棋子的走法
        for (long bitboard = state.buckets[sideToMove][4].bits; bitboard != 0L; bitboard = BitUtils.clearLowestBit(bitboard)) {
            int square = BitUtils.indexOfLowestBit(bitboard); // 获取棋子位置
            addSlidingMoves(moves, square, Directions.QUEEN_DIRECTIONS, state);
        }

        // 生成王的走法
        int kingSquare = BitUtils.indexOfLowestBit(state.buckets[sideToMove][5].bits); // 获取王的位置
        // Only the lowest bit of bucket 5 is used, so one king per side is assumed. Its one-step
        // moves come from here, and castling is added only by generateMoves.
        addSlidingMoves(moves, kingSquare, Directions.KING_DIRECTIONS, state);
    }

    /**
     * 添加兵的移动走法
     *
     * @param moves 走法列表
     * @param square 兵的位置
     * @param state 棋盘状态
     */
    public final void addJumpMoves(@NonNull MoveList<MoveEntry> moves, int square, @NonNull BoardState state) {
        // Element 0 of this color's PIECE_MOVE_DIRECTIONS is the forward step and the rest are
        // capture diagonals, which is why the capture loop starts at 1.
        int piece = state.board[square]; // 当前棋子
        int piece_color = PieceType.colorOf(piece); // 棋子颜色

        // 吃子移动
        for (int i = 1; i < Directions.PIECE_MOVE_DIRECTIONS[piece_color].length; i++) { // 遍历兵的吃子方向
            int atk_square = square + Directions.PIECE_MOVE_DIRECTIONS[piece_color][i]; // 攻击格子

            if (Directions.isOnBoard(atk_square)) { // 检查攻击格子是否在棋盘上
                int atk_piece = state.board[atk_square]; // 获取攻击格子的棋子

                if (atk_piece != 12) {
                    if (PieceType.colorOf(atk_piece) == SymmetryUtils.opposite(piece_color)) {
                        // Reaching rank 7 as white or rank 0 as black promotes, so one capture
                        // becomes four type-2 moves with promotion values 4, 3, 2 and 1.
                        if (((piece_color == 0) && (Directions.rankOf(atk_square) == 7)) // 白兵到达底线
                                || ((piece_color == 1) && (Directions.rankOf(atk_square) == 0))) { // 黑兵到达底线
                            // 升变走法编码
                            moves.entries[moves.size++].move = MoveEncoder.encode(2, square, atk_square, piece, atk_piece, 4);
                            moves.entries[moves.size++].move = MoveEncoder.encode(2, square, atk_square, piece, atk_piece, 3);
                            moves.entries[moves.size++].move = MoveEncoder.encode(2, square, atk_square, piece, atk_piece, 2);
                            moves.entries[moves.size++].move = MoveEncoder.encode(2, square, atk_square, piece, atk_piece, 1);
                        } else {
                            moves.entries[moves.size++].move = MoveEncoder.encode(0, square, atk_square, piece, atk_piece, 6);
                        }
                    }
                } else if (atk_square == state.enPassantSquare) { // 吃过路兵走法编码
                    // 0xFFFFFFF0 is -16. The pawn taken en passant stands one rank behind the
                    // empty target square: below it when a white pawn captures, above it when a
                    // black pawn does.
                    atk_piece = state.board[atk_square + ((piece_color == 0) ? 0xFFFFFFF0 : 16)];
                    moves.entries[moves.size++].move = MoveEncoder.encode(3, square, atk_square, piece, atk_piece, 6);
                }
            }
        }

        // 前进移动
        int dir = Directions.PIECE_MOVE_DIRECTIONS[piece_color][0]; // 兵的前进方向
        int fwd_square = square + dir;

        if (Directions.isOnBoard(fwd_square) && state.board[fwd_square] == 12) { // 检查前进方向上是否为空格
            if (((piece_color == 0) && (Directions.rankOf(fwd_square) == 7)) // 白兵到达底线
                    || ((piece_color == 1) && (Directions.rankOf(fwd_square) == 0))) { // 黑兵到达底线
                moves.entries[moves.size++].move = MoveEncoder.encode(2, square, fwd_square, piece, 12, 4);
                moves.entries[moves.size++].move = MoveEncoder.encode(2, square, fwd_square, piece, 12, 3);
                moves.entries[moves.size++].move = MoveEncoder.encode(2, square, fwd_square, piece, 12, 2);
                moves.entries[moves.size++].move = MoveEncoder.encode(2, square, fwd_square, piece, 12, 1);
            } else {
                moves.entries[moves.size++].move = MoveEncoder.encode(0, square, fwd_square, piece, 12, 6);
                // 两步移动
                fwd_square += dir;
                if (Directions.isOnBoard(fwd_square) && state.board[fwd_square] == 12) {
                    // The landing rank stands in for a start-rank check. A white pawn on rank 1
                    // lands on rank 3 and is allowed, while one on rank 2 would land on rank 4 and
                    // is skipped. Type 1 marks the double step.
                    if (((piece_color == 0) && Directions.rankOf(fwd_square) == 3) // 白兵两步到达的行
                     || ((piece_color == 1) && Directions.rankOf(fwd_square) == 4)) { // 黑兵两步到达的行
                        moves.entries[moves.size++].move = MoveEncoder.encode(1, square, fwd_square, piece, 12, 6);
                    }
                }
            }
        }
    }

    /**
     * 生成指定状态下的走法
     *
     * @param state 当前棋盘状态
     * @param in_check 大于0时生成全部走法，否则在 include_checks 为 false 时只保留吃子走法
     * @param include_checks 为 false 时加入王车易位（in_check 大于0）或过滤非吃子走法
     * @return 生成的走法列表
     */
    public MoveList<MoveEntry> generateMoves(@NonNull BoardState state, int in_check, boolean include_checks) {
        MoveList<MoveEntry> moves = moveList;
        moves.size = 0;

        // When in_check is above 0, all moves are kept, and castling is appended only if
        // include_checks is false. Otherwise include_checks false narrows the list to captures.
        if (in_check > 0) {
            addAllMoves(moves, state);
            if (!include_checks) {
                int king_square = BitUtils.indexOfLowestBit(state.buckets[state.sideToMove][5].bits);
                addSpecialMoves(moveList, king_square, state);
            }
        } else {
            addAllMoves(moves, state);
            if (!include_checks) {
                // 只保留吃子走法
                int num_moves = moveList.size;
                moveList.size = 0;
                for (int i = 0; i < num_moves; i++) {
                    if (MoveEncoder.getCapturedPiece(moveList.entries[i].move) != 12) {
                        moveList.entries[moveList.size++].move = moveList.entries[i].move;
                    }
                }
            }
        }

        moveList.finish();
        moveList.clearTail();
        return moveList;
    }

    /**
     * 生成合法走法
     * 
     * @param state 当前棋盘状态
     * @param in_check 传给 generateMoves 的参数
     * @param include_checks 传给 generateMoves 的参数
     * @return 合法的走法列表
     */
    public MoveList<MoveEntry> generateLegalMoves(@NonNull BoardState state, int in_check, boolean include_checks) {
        // The result is the shared moveList itself, so this filter rewrites it in place.
        MoveList<MoveEntry> moves = generateMoves(state, in_check, include_checks);
        int num_moves = moves.size;
        moves.size = 0;

        for (int i = 0; i < num_moves; i++) {
            int move = moves.entries[i].move;
            // Each candidate is played on the caller's state and undone before the next one.
            // unmakeMove must restore the state exactly, or later candidates and the caller see a
            // changed board.
            state.makeMove(move);

            // If makeMove passes the turn, the color opposite sideToMove is the mover. The move is
            // kept only when that king is not attacked.
            if (!state.isKingAttacked(SymmetryUtils.opposite(state.sideToMove))) {
                moves.entries[moves.size++].move = move;
            }

            state.unmakeMove(move);
        }

        return moves;
    }
}
