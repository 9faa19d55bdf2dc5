/*
 * Formats engine events as protocol lines on output, one println per message. It is the listener
 * that event objects such as EventOne call back through accept. The input reader is only stored
 * here.
 */
package app.core;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.util.Iterator;

/**
 * The engine's side of the text protocol: commands come from input, and the engine's messages
 * are written to output, one line each.
 */
public class EngineProtocol implements PlaybackListener2 {

    public final BufferedReader input;
    public final PrintStream output;

    public EngineProtocol(BufferedReader input, PrintStream output) {
        this.input = input;
        this.output = output;
    }

    @Override
    public void onFirstEvent(EventOne info) {
        // Only set fields are written, in a fixed order with pv last. For example, depth 5 and
        // centipawns 34 with mate unset give "info depth 5 score cp 34".
        StringBuilder line = new StringBuilder("info");
        if (info.depth != null) line.append(" depth ").append(info.depth);
        if (info.maxDepth != null) line.append(" seldepth ").append(info.maxDepth);
        // A mate score replaces the centipawn score, so the two are never written together.
        if (info.mate != null) line.append(" score mate ").append(info.mate);
        else if (info.centipawns != null) line.append(" score cp ").append(info.centipawns);
        if (info.currentMove != null) line.append(" currmove ").append(info.currentMove);
        if (info.currentMoveNumber != null) line.append(" currmovenumber ").append(info.currentMoveNumber);
        if (info.nodes != null) line.append(" nodes ").append(info.nodes);
        if (info.time != null) line.append(" time ").append(info.time);
        if (info.nps != null) line.append(" nps ").append(info.nps);
        if (info.moveList != null) {
            line.append(" pv");
            for (UciMove move : info.moveList) line.append(' ').append(move);
        }
        output.println(line);
    }

    @Override
    public void onSecondEvent(BinaryNode bestMove) {
        // When there is no best move, "(none)" is printed. The ponder move is written only when
        // there is a best move to go with it.
        if (bestMove.first == null) {
            output.println("bestmove (none)");
        } else if (bestMove.second == null) {
            output.println("bestmove " + bestMove.first);
        } else {
            output.println("bestmove " + bestMove.first + " ponder " + bestMove.second);
        }
    }

    @Override
    public void onThirdEvent(CompositeNode identity) {
        // Writes the identity block: the name and author lines, one option line per child node,
        // then uciok to close it.
        output.println("id name " + identity.name);
        output.println("id author " + identity.type);
        for (Iterator<Node> it = identity.childIterator(); it.hasNext(); ) {
            output.println("option " + it.next());
        }
        output.println("uciok");
    }

    @Override
    public void onFourthEvent(StringValue ready) {
        // Answers readyok whatever the request holds.
        output.println("readyok");
    }
}
