/*
 * Exercises the chess workloads. A perft count walks the legal-move generator to fixed depths, and
 * short scripted games probe en passant, castling, promotion, pins and the refusal of illegal
 * moves. The Chinese chess board is checked for its opening move count and its blocking rules. The
 * last three tests only require the timed benchmarks to finish with a positive score and a minimum
 * amount of work.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chess workloads of the UX step: timed real searches and move generation on legal moves. */
@RunWith(RobolectricTestRunner::class)
class ChessWorkloadsTest {

    /**
     * Counts leaf positions by recursion. At depth 1 it returns the number of legal moves without
     * playing them; otherwise each move is made, counted below and unmade, so the next sibling
     * starts from the same board. Indexing generators by ply means the array needs one generator
     * per level, four for depth 4.
     */
    private fun perft(generators: Array<MoveGenerator>, board: BoardState, depth: Int, ply: Int = 0): Long {
        val moves = generators[ply].generateLegalMoves(board, 1, board.isInCheck())
        if (depth == 1) return moves.size.toLong()
        var count = 0L
        for (i in 0 until moves.size) {
            val move = moves.entries[i].move
            board.makeMove(move)
            count += perft(generators, board, depth - 1, ply + 1)
            board.unmakeMove(move)
        }
        return count
    }

    private fun legalMoves(board: BoardState): List<String> {
        val moves = MoveGenerator().generateLegalMoves(board, 1, board.isInCheck())
        return (0 until moves.size).map { PulseEngine.toNode(moves.entries[it].move).toString() }
    }

    private fun play(vararg moves: String): BoardState {
        val engine = PulseEngine()
        val list = moves.map { UciMove(it.substring(0, 2), it.substring(2, 4), if (it.length > 4) it[4] else '\u0000') }
        engine.loadBoard(PositionCommand(BoardSetup(518), list))
        return engine.position
    }

    @Test
    fun chessMovesFollowTheRules() {
        // the known counts of legal move sequences from the start: 20, 400, 8902, 197281
        val generators = Array(4) { MoveGenerator() }
        val start = Notation.toPosition(BoardSetup(518))
        assertEquals(listOf(20L, 400L, 8902L, 197281L), (1..4).map { perft(generators, start, it) })
        // en passant right after the double push
        assertTrue("e5d6" in legalMoves(play("e2e4", "g8f6", "e4e5", "d7d5")))
        // Two more plies have passed, so the right to capture en passant has lapsed.
        assertFalse("e5d6" in legalMoves(play("e2e4", "g8f6", "e4e5", "d7d5", "b1c3", "b8c6")))
        // castling with free squares, not through an attacked one
        assertTrue("e1g1" in legalMoves(play("e2e4", "e7e5", "g1f3", "b8c6", "f1c4", "g8f6")))
        // Once the e-pawn has left e2, the bishop on a6 sees f1 along a6, b5, c4, d3 and e2, so
        // the king may not pass through f1.
        assertFalse("e1g1" in legalMoves(play("e2e4", "b7b6", "g2g3", "c8a6", "f1h3", "e7e6", "g1f3", "d7d6")))
        // promotions, also capturing
        val promote = legalMoves(play("a2a4", "b7b5", "a4b5", "a7a6", "b5a6", "c8b7", "a6b7", "b8c6"))
        // The pawn on b7 can capture the rook on a8 or push to b8, which the knight has left, each
        // with four promotion pieces.
        assertTrue(listOf("b7a8q", "b7a8n", "b7b8r", "b7b8b").all { it in promote })
        // a pinned knight stays, and a move the position does not allow is refused
        assertFalse(legalMoves(play("e2e4", "e7e5", "d2d3", "b8c6", "c1d2", "f8b4")).any { it.startsWith("d2") && it != "d2c3" && it != "d2b4" })
        // Loading a move the position does not allow throws, and runCatching turns that into a
        // failure.
        assertTrue(runCatching { play("e2e5") }.isFailure)
        // Chinese chess: each side has 44 moves at the start
        val board = ChessBoard()
        assertEquals(44, board.generateMoves(Side.RED).size)
        assertEquals(44, board.generateMoves(Side.BLACK).size)
        assertEquals(Side.NONE, board.getGameState())
        // the cannon captures the knight behind the screen, the horse is blocked by its leg
        assertTrue(board.pieces[BoardIndex.of(1, 7)]!!.canMove(board, 1, 7, 1, 0))
        assertFalse(board.pieces[BoardIndex.of(1, 7)]!!.canMove(board, 1, 7, 1, 2))
        assertFalse(board.pieces[BoardIndex.of(1, 9)]!!.canMove(board, 1, 9, 3, 8))
        assertTrue(board.pieces[BoardIndex.of(1, 9)]!!.canMove(board, 1, 9, 2, 7))
    }

    @Test
    fun chessSearchesToDepthAndScoresItsNodeRate() {
        val bench = ChessBenchmark()
        assertTrue(bench.runTest() > 0.0)
        assertTrue(bench.nodes > 1000)
        assertTrue(PlatformBenchmark.benchChess() > 0.0)
    }

    @Test
    fun chineseChessScoresItsMoveRate() {
        val bench = ChineseChessBenchmark()
        assertTrue(bench.runTest() > 0.0)
        assertTrue(bench.moves >= 88)
    }

    @Test
    fun stressRunnerScoresCpuFloatAndSimulation() {
        val runner = BenchmarkRunner()
        assertTrue(runner.runCpuBenchmark() > 1.0)
        assertTrue(runner.runFloatBenchmark() > 1.0)
        assertTrue(runner.runIoBenchmark() > 1.0)
    }
}
