/*
 * Runs a fixed set of floating-point and integer loops for a configurable number of passes and
 * times the whole run with a Stopwatch. trialCount must be set before runBenchmark, which scales
 * each mode's round count from it. extraCount sets how many full passes over all modes run; with 0
 * the outer loop is skipped and only timer overhead is measured. The modes share the public state,
 * output and stateA..stateC fields. Most modes reseed what they use, but mode 3 continues from the
 * state array that mode 2 leaves behind.
 */
package app.core;

public class SimulationBenchmark {

    // Simulated state values for different computation modes
    public double valueA;
    public double valueB;
    public double valueC;
    public double valueD;

    public double angle;
    public double phase;

    public int loopIndex;
    public int outerIndex;

    public double[] state = new double[4];

    public double[] output = new double[1];

    public int stateA, stateB, stateC;

    // Mode configuration fields
    public int innerRounds;
    public int passesA;
    public int pairRounds;
    public int mixRounds;
    public int cycleRounds;
    public int shuffleRounds;
    public int sweepRounds;
    public int finalRounds;
    public int walkRounds;
    public int smoothRounds;

    public int extraCount;

    public long startTime;
    public long endTime;

    public int trialCount;

    public final double decayA = 0.499975;
    public final double decayB = 0.50025;
    public final double scale = 2.0;

    public Stopwatch timer = new Stopwatch();

    /**
     * Runs six rounds. Each round snapshots the four entries, then computes later entries from the
     * already-updated earlier ones, and the last entry is halved by 2.0 instead of being scaled by
     * decayA.
     */
    public final void mixState(double[] arr) {
        int i = 0;
        double s0, s1, s2, s3;
        double v0, v1, v2, v3;

        do {
            s0 = arr[0];
            s1 = arr[1];
            s2 = arr[2];
            s3 = arr[3];

            // First block: affects arr[0] and arr[1]
            v0 = decayA * ((s0 + s1 + s2) - s3);
            v0 = arr[0] = v0;

            arr[1] = v1 = decayA * (s1 + v0 - s2 + s3);

            // Second block: affects arr[2]
            arr[2] = v2 = decayA * (v0 - v1 + s2 + s3);

            // Third block: affects arr[3]
            arr[3] = v3 = ((-v0) + v1 + v2 + s3) / 2.0;

        } while (++i < 6);
    }

    // Copies stateB into stateA, stateC into stateB, then the new stateA value into stateC
    public final void rotateState() {
        state[stateA] = state[stateB];
        state[stateB] = state[stateC];
        state[stateC] = state[stateA];
    }

    public final void blendInto(double first, double second, double[] out) {
        // Example with first = second = 1: avg = 0.99995, and result = 0.99995 + 0.499975 *
        // 1.99995 ≈ 1.999875, so out[0] ≈ 0.9999375. The output never feeds back into the inputs.
        double avg = decayA * (first + second);
        double result = avg + decayA * (second + avg);
        out[0] = result / scale;
    }

    public double runBenchmark() {

        // Every round count is a fixed multiple of trialCount, so a trialCount of 0 or less makes
        // every inner loop skip.
        innerRounds   = 0   * trialCount;
        passesA       = 12  * trialCount;
        pairRounds    = 14  * trialCount;
        mixRounds     = 345 * trialCount;
        cycleRounds   = 210 * trialCount;
        shuffleRounds = 32  * trialCount;
        sweepRounds   = 899 * trialCount;
        finalRounds   = 616 * trialCount;
        walkRounds    = 0   * trialCount;
        smoothRounds  = 93  * trialCount;

        // Zeroed so the returned difference equals the timer's elapsed reading.
        startTime = 0;

        timer.reset();
        timer.start();

        for (outerIndex = 1; outerIndex <= extraCount; outerIndex++) {

            // Mode 1 - Early form blend with asymmetric initial inputs
            valueA = 1.0;
            valueB = -1.0;
            valueC = -1.0;
            valueD = -1.0;

            for (loopIndex = 1; loopIndex <= innerRounds; loopIndex++) {
                double v0 = decayA * ((valueA + valueB + valueC) - valueD);
                valueA = v0;
                double v1 = decayA * (valueB + v0 - valueC + valueD);
                valueB = v1;
                double v2 = decayA * (v0 - v1 + valueC + valueD);
                valueC = v2;
                double v3 = decayA * ((-v0) + v1 + v2 + valueD);
                valueD = v3;
            }

            // Mode 2 - Temporal evolution of four values
            state[0] = 1.0;
            state[1] = -1.0;
            state[2] = -1.0;
            state[3] = -1.0;

            // Entries are updated in place: state[2] uses the new state[1], and state[3] uses both
            // new values, so this is not a simultaneous update.
            for (loopIndex = 1; loopIndex <= passesA; loopIndex++) {
                double u0 = decayA * ((state[0] + state[1] + state[2]) - state[3]);
                state[0] = u0;
                state[1] = decayA * (state[1] + u0 - state[2] + state[3]);
                state[2] = decayA * (u0 - state[1] + state[2] + state[3]);
                state[3] = decayA * ((-u0) + state[1] + state[2] + state[3]);
            }

            // Mode 3 - Blend operations
            for(loopIndex = 1; loopIndex <= pairRounds; loopIndex++) {
                mixState(state);
            }

            /*      Mode 4      */

            stateA = 1;

            // Trace from 1: it becomes 2, then 1, then 0. From 0: it becomes 3, then 0, then 1. So
            // each round flips stateA between 0 and 1.
            for(loopIndex = 1; loopIndex <= mixRounds; loopIndex++) {
                if(stateA == 1) {
                    stateA = 2; // If current is 1, switch to 2
                } else {
                    stateA = 3; // Otherwise, switch to 3
                }

                if(stateA > 2) {
                    stateA = 0; // If greater than 2, switch to 0
                } else {
                    stateA = 1; // Otherwise, switch to 1
                }

                if(stateA < 1) {
                    stateA = 1; // If current is 0, switch to 1
                } else {
                    stateA = 0; // Otherwise, switch to 0
                }
            }

            /*      Mode 5      */

            stateA = 1;
            stateB = 2;
            stateC = 3;

            for(loopIndex = 1; loopIndex <= cycleRounds; loopIndex++) {

                // From 1, 2, 3: stateA = 1*1*1 = 1, stateB = 6 - 2*2 = 2 and stateC = 1*3 = 3.
                // This is a fixed point, so every round writes 6 into both state[1] and state[0].
                stateA = stateA * (stateB - stateA) * (stateC - stateB);
                stateB = stateC * stateB - (stateC - stateA) * stateB;
                stateC = (stateC - stateB) * (stateB + stateA);

                int sum = stateA + stateB + stateC;

                state[stateC - 2] = sum;
                state[stateB - 2] = stateA * stateB * stateC;
            }


            /*      Mode 6      */

            angle = 0.5;
            phase = angle;

            for (loopIndex = 1; loopIndex <= shuffleRounds; loopIndex++) {
                // sin(x) * 2 * cos(x) equals sin(2x), and the cosine sum equals 2 cos(angle)
                // cos(phase) - 1. The phase update then uses the newly computed angle.
                double radA = Math.sin(angle) * scale * (Math.cos(angle));
                double cosSum = (Math.cos(angle + phase) + Math.cos(angle - phase)) - 1.0;

                angle = decayA * Math.atan(radA / cosSum);

                radA = Math.sin(phase) * scale * (Math.cos(phase));
                cosSum = (Math.cos(angle + phase) + Math.cos(angle - phase)) - 1.0;

                phase = decayA * Math.atan(radA / cosSum);
            }


            /*      Mode 7      */

            output[0] = 1.0;

            // The inputs stay at 1.0, so every call writes the same value into output[0].
            phase = 1.0; angle = 1.0;
            for (loopIndex = 1; loopIndex <= sweepRounds; loopIndex++) {
                blendInto(angle, phase, output);
            }


            /*      Mode 8      */

            stateA = 0;
            stateB = 1;
            stateC = 2;

            // With indices 0, 1, 2, each rotation shifts entries left and copies the new first
            // entry into the last: 1, 2, 3 becomes 2, 3, 2, then 3, 2, 3.
            state[0] = 1.0;
            state[1] = 2.0;
            state[2] = 3.0;

            loopIndex = 1;

            while (loopIndex <= finalRounds) {
                rotateState();
                loopIndex++;
            }


            /*      Mode 9      */

            stateA = 2;
            stateB = 3;

            for(loopIndex = 1; loopIndex <= walkRounds; loopIndex++) {
                int sum = stateA + stateB;
                int total = stateB + sum;

                // Trace from 2, 3: sum is 5 and total is 8, so stateA becomes 3 and stateB becomes
                // 8 - 3 - 3 = 2. Each round swaps the two.
                stateA = total - sum;
                stateB = total - stateA - stateA;
            }


            /*     Mode 10      */

            angle = 0.75;

            for(loopIndex = 1; loopIndex <= smoothRounds; loopIndex ++) {
                // Raises angle to the power 1 / (2 * decayB) = 1 / 1.0005. From 0.75, one round
                // gives about 0.7501, and repeated rounds drift slowly toward 1.
                angle = Math.sqrt(Math.exp(Math.log(angle) / decayB));
            }
        }

        timer.stop();

        // Units are whatever Stopwatch.getElapsed reports.
        endTime = timer.getElapsed();

        return endTime - startTime;
    }

    public void addExtraCount(int delta) {
        // Adds to the pass count rather than replacing it, so a negative delta lowers it.
        extraCount += delta;
    }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }

    public int getExtraCount() { return extraCount; }

    public int getTrialCount() {return trialCount;}

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public void setEndTime(long endTime) { this.endTime = endTime; }

    public void setTrialCount(int trial) { this.trialCount = trial; }

    public void setExtraCount(int extraCount) { this.extraCount = extraCount; }
}
