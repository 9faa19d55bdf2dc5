/*
 * Times one search from its start until the engine reports it is no longer searching, then reads
 * the engine's node counter. The last count stays in nodes after each run.
 */
package app.core;

/**
 * Chess workload of PlatformBenchmark: the Pulse engine searches the start position to a fixed
 * depth, and the score is the nodes it searched per millisecond.
 */
public class ChessBenchmark {

    public static final String TAG = "ChessBenchmark";
    public static final int DEPTH = 5;

    public long nodes;

    public double runTest() {
        PulseEngine engine = new PulseEngine();
        long start = System.nanoTime();
        // the engine's go command with a depth limit: prepares the search, hands it to the
        // engine's thread and returns once it runs
        GoCommand go = new GoCommand();
        go.depth = DEPTH;
        engine.setPosition(go);
        try {
            // the search runs on the engine's own thread until it reaches the depth
            do {
                // Polls every 10 ms, so the measured time can run up to about 10 ms past the real
                // end of the search.
                Thread.sleep(10);
            } while (engine.handler.inSearch);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        double ms = (System.nanoTime() - start) / 1e6;
        nodes = engine.handler.nodeCount;
        engine.onQuit();
        // For example, 3,000,000 nodes in 1,500 ms score 2,000.
        return nodes / ms;
    }
}
