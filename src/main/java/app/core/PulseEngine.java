/*
 * Connects a search thread to a UCI-style protocol. Protocol callbacks replace the shared position
 * or start searches on the SearchThread handler, and the SearchReporter callbacks send depth,
 * node, score, PV and best-move events back through getProtocol(). loadBoard, reset, setPosition,
 * onGo and sendIdentity first call handler.awaitFinish, so a running search ends before the
 * position changes or another search begins. startTime is set when a search is launched and is the
 * base for reported elapsed time and nodes per second, while lastUpdateTime throttles progress
 * output to about one event per second.
 */
package app.core;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public final class PulseEngine extends EngineBase implements SearchReporter {

    /**
     * Search worker that is given this engine as its reporter, so its results come back through
     * the report methods below.
     */
    public final SearchThread handler = new SearchThread(this);

    /**
     * Millisecond timestamp set once a search is under way; every reported time and
     * nodes-per-second value is measured from it.
     */
    public long startTime = 0;
    /**
     * Time of the last info event sent, which reportStats compares against a one-second interval.
     */
    public long lastUpdateTime = 0;

    // initial setup
    public BoardState position = Notation.toPosition(new BoardSetup(518));

    public PulseEngine() {
    }

    public PulseEngine(BufferedReader reader, PrintStream stream) {
        super(reader, stream);
    }

    public PulseEngine(EngineProtocol protocol) {
        super(protocol);
    }

    /**
     * Unpacks type, origin and target from the encoded move. Types 0, 1, 3 and 4 become a plain
     * from-to move, type 2 also carries the promotion piece, and any other type throws
     * IllegalArgumentException.
     */
    public static UciMove toNode(int move) {
        int type = MoveEncoder.getType(move);
        int originSquare = MoveEncoder.getOriginSquare(move);
        int targetSquare = MoveEncoder.getTargetSquare(move);
        switch (type) {
            case 0:
            case 1:
            case 3:
            case 4:
                return new UciMove(Notation.toSquare(originSquare), Notation.toSquare(targetSquare));
            case 2:
                // promotion
                return new UciMove(Notation.toSquare(originSquare), Notation.toSquare(targetSquare),
                        Notation.toChessman(MoveEncoder.getPromotion(move)));
            default:
                throw new IllegalArgumentException();
        }
    }



    @Override
    public void onDebug(DebugCommand command) {
    }

    @Override
    public void onGo(StopCommand command) {
        handler.awaitFinish();

    }

    @Override
    public void onOption(OptionCommand command) {
        // not supported
    }

    @Override
    public void onQuit() {
        handler.stopSearch();
    }

    @Override
    public void setPosition(GoCommand command) {
        if (command == null) {
            return;
        }

        handler.awaitFinish();

        // The first limit present picks the search mode, in the order depth, nodes, move time,
        // infinite, and otherwise clock. For example, a command that has both a depth and a move
        // time searches to that depth only.
        if (command.getDepth() != null) {
            // search depth
            handler.searchToDepth(position, command.getDepth());
        } else if (command.getNodes() != null) {
            // search nodes
            handler.searchByNodes(position, command.getNodes());
        } else if (command.getMoveTime() != null) {
            // search move time
            handler.searchForTime(position, command.getMoveTime());
        } else if (command.isInfinite()) {
            // search infinite
            handler.searchInfinite(position);
        } else {
            // search with clock
            final long timeWhite = (command.getClock(com.module.benchmark.platform.fluxchess.jcpi.models.GenericColor.WHITE) != null) ? command.getClock(com.module.benchmark.platform.fluxchess.jcpi.models.GenericColor.WHITE) : 1;
            final long incrementWhite = (command.getIncrement(com.module.benchmark.platform.fluxchess.jcpi.models.GenericColor.WHITE) != null) ? command.getIncrement(com.module.benchmark.platform.fluxchess.jcpi.models.GenericColor.WHITE) : 0;
            final long timeBlack = (command.getClock(com.module.benchmark.platform.fluxchess.jcpi.models.GenericColor.BLACK) != null) ? command.getClock(com.module.benchmark.platform.fluxchess.jcpi.models.GenericColor.BLACK) : 1;
            final long incrementBlack = (command.getIncrement(com.module.benchmark.platform.fluxchess.jcpi.models.GenericColor.BLACK) != null) ? command.getIncrement(com.module.benchmark.platform.fluxchess.jcpi.models.GenericColor.BLACK) : 0;
            // If no moves-to-go count is given, 40 is assumed; together with the clock defaults
            // above (time 1, increment 0), every argument of the timed search is concrete.
            int movesToGo = (command.getMovesToGo() != null) ? command.getMovesToGo() : 40;
            // A ponder command goes to prepareSearch rather than startTimedSearch; a later
            // PonderHitCommand reaches handleIsReady, which calls resumeTimer.
            if (command.isPonder()) {
                handler.prepareSearch(position, timeWhite, incrementWhite, timeBlack, incrementBlack, movesToGo);
            } else {
                handler.startTimedSearch(position, timeWhite, incrementWhite, timeBlack, incrementBlack, movesToGo);
            }
        }

        // The timers are reset only after the handler reports ready, so startTime is taken once
        // the search has been set up.
        handler.awaitReady();

        // set timers
        lastUpdateTime = startTime = System.currentTimeMillis();
    }



    @Override
    public void handleIsReady(PonderHitCommand command) {
        handler.resumeTimer();
    }


    @Override
    public void sendIdentity(InitializeRequest command) {
        handler.awaitFinish();
        CompositeNode identity = new CompositeNode("Pulse 1.6.0-alpha-java","Sam Example");
        getProtocol().onThirdEvent(identity);
    }

    @Override
    public void sendOption(ReadyRequest command) {
        if (command == null) return;

        // Echoes the request's token back to the protocol as a string value; a null request sends
        // nothing.
        getProtocol().onFourthEvent(new StringValue(command.token));}


    @Override
    public void reportProgress(boolean forceUpdate, int depth, int seldepth, long nodes, int currmove, int currmovenumber) {
        // Output is sent when forced, or once at least one second has passed since the search
        // started.
        long time = System.currentTimeMillis() - startTime;

        // update
        if (forceUpdate || time >= 1000) {
            EventOne status = new EventOne();
            status.setDepth( depth);
            status.setMaxDepth( seldepth);
            status.setNodes( nodes);
            status.setTime( time);
            // Nodes per second is computed only from one second on: 250000 nodes in 2000 ms gives
            // 125000. Below one second it is reported as 0, which also keeps time away from zero
            // as a divisor.
            status.setNps((time >= 1000) ? (nodes * 1000 / time) : 0);

            // 857341949 marks "no move"
            if (currmove != 857341949) {
                status.setCurrentMove( toNode( currmove));
                status.setCurrentMoveNumber( currmovenumber);
            }

            getProtocol().onFirstEvent(status);

            // reset timer
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void loadBoard(PositionCommand command) {
        if (command == null) return;

        handler.awaitFinish();

        // Rebuilds the position from the board, then replays each listed move by generating the
        // current position's moves and applying the one whose UciMove form equals it. An unmatched
        // move throws IllegalArgumentException after the earlier moves have already been applied.
        position = Notation.toPosition(command.board);
        MoveGenerator generator = new MoveGenerator();
        for (UciMove move : command.moves) {

            boolean found = false;
            MoveList moveList = generator.generateMoves( position, 1, position.isInCheck());
            for (int i = 0; i < moveList.size; i++) {
                int moveCode = moveList.entries[i].move;
                if (toNode( moveCode).equals( move)) {
                    position.makeMove( moveCode);
                    found = true;
                    break;
                }
            }

            if (!found) {
                // move is invalid
                throw new IllegalArgumentException();
            }
        }
    }


    @Override
    public void reset(NewGameCommand command) {
        handler.awaitFinish();
        // Returns to the same starting setup that the field initializer uses.
        position = Notation.toPosition( new BoardSetup(518));
    }

    @Override
    public void reportBestMove(int bestMove, int ponderMove) {
        UciMove best = null;
        UciMove ponder = null;
        // The ponder move is converted only when a best move exists; otherwise both values are
        // sent as null.
        if (bestMove != 857341949) {
            best = toNode( bestMove);

            if (ponderMove != 857341949) {
                ponder = toNode( ponderMove);
            }
        }

        // send move
        getProtocol().onSecondEvent(new BinaryNode(best, ponder));
    }

    @Override
    public void reportPv(MoveList.RootMove line, int depth, int seldepth,
                           long nodes) {
        long time = System.currentTimeMillis() - startTime;
// update
        EventOne status = new EventOne();
        status.setDepth( depth);
        status.setMaxDepth( seldepth);
        status.setNodes( nodes);
        status.setTime( time);
        status.setNps((time >= 1000) ? (nodes * 1000 / time) : 0);

        // score
        int score = line.score;
        // A magnitude within 256 of 100000 is reported as mate. With d = 100000 - |score|, the
        // mate value is sign * (d + 1) / 2, so 99999 gives mate 1 and -99998 gives -3 / 2, which
        // is mate -1 in integer division.
        if (Math.abs(score) >= 100000-256) {
            // mate
            int matedepth = 100000 - Math.abs(score);
            status.setMate( Integer.signum(score) * (matedepth + 1) / 2);
        } else {
            // centipawn

            status.setCentipawns( score);
        }

        // pv
        List<UciMove> moveList = new ArrayList<>();
        // Converts the principal variation only up to line.pv.length, not the full capacity of the
        // moves array.
        for (int i = 0; i < line.pv.length; i++) {
            moveList.add( toNode( line.pv.moves[i]));
        }

        status.setMoveList( moveList);


        getProtocol().onFirstEvent(status);

        // reset timer
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void reportStats(int depth, int seldepth,
                                      long nodes, int currmove, int currmovenumber) {
        // Periodic statistics are sent, non-forced, only when at least one second has passed since
        // the last event.
        if (System.currentTimeMillis() - lastUpdateTime >= 1000) {
            reportProgress(false, depth, seldepth, nodes, currmove, currmovenumber);
        }
    }
}
