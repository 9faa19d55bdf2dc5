/*
 * Base for an engine that receives protocol commands through the abstract handlers and answers
 * through the EngineProtocol it owns. The no-argument constructor reads standard input and writes
 * standard output. The other constructors take a reader and a stream, or a ready protocol, so
 * other streams can be used.
 */
package app.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * An engine driven by protocol commands; without arguments it talks over standard input and
 * output.
 */
public abstract class EngineBase {

    private final EngineProtocol protocol;

    protected EngineBase() {
        this(new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    protected EngineBase(BufferedReader reader, PrintStream stream) {
        this(new EngineProtocol(reader, stream));
    }

    protected EngineBase(EngineProtocol protocol) {
        this.protocol = protocol;
    }

    public EngineProtocol getProtocol() {
        return protocol;
    }

    /**
     * Each handler takes one command object, and the base class calls none of them. Subclasses
     * reply through getProtocol.
     */
    public abstract void onDebug(DebugCommand command);

    public abstract void onGo(StopCommand command);

    public abstract void onOption(OptionCommand command);

    public abstract void onQuit();

    public abstract void setPosition(GoCommand command);

    public abstract void handleIsReady(PonderHitCommand command);

    public abstract void sendIdentity(InitializeRequest command);

    public abstract void sendOption(ReadyRequest command);

    public abstract void loadBoard(PositionCommand command);

    public abstract void reset(NewGameCommand command);
}
