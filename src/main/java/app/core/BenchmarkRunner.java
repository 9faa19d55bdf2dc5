/*
 * Runs one of three benchmarks (CPU, floating point or a simulation) and returns a single score.
 * Each run method calls reset first. runTask then starts the chosen Runnable on a new thread and
 * joins it, so the caller blocks until the task has written the shared score field. A task that
 * throws leaves score at the reset value of 1. A stop flag set from another thread makes runTask
 * or the simulation loop return early.
 */
package app.core;

public class BenchmarkRunner
{
	public final int threadCount = 1;
	public double score=1;
    public boolean stopped=false;
	public BenchmarkRunner() {
	}

	public void reset() {
		setStopped(false);
		score = 1;
	}

    public double runCpuBenchmark() {
        reset();
        runTask(cpuTask);
		return score;
	}

	public double runFloatBenchmark() {
        reset();
        runTask(floatTask);
		return score;
	}

	public double runIoBenchmark() {
		reset();
        runTask(ioTask);
		return score;
	}

	public Runnable cpuTask = new Runnable() {
		@Override
		public void run() {
			try {
                double average;
                
                CpuBenchmark cpu = new CpuBenchmark();
                cpu.runBenchmark();
                // A score at or below 1 counts as empty, so the first result replaces it. Later
                // results are folded in by geometric mean: for example, average 400 with score 100
                // gives sqrt(40000) = 200.
                if (score <= 1) {
                    average = (double)(cpu.getResult() / 100.0);
                    score = average;
                } else {
                    average = (double)(cpu.getResult() / 100.0);
                    score = Math.sqrt((average * score));
                }
			} catch (Exception ex) {
			}
		}
	};

	public Runnable floatTask = new Runnable() {
		@Override
		public void run() {
			try {
                double average;

                FloatBenchmark cpu = new FloatBenchmark();
                cpu.runBenchmark();

                if (score <= 1) {
                    average = (double)(cpu.getResult());
                    score = average;
                } else {
                    average = (double)(cpu.getResult());
                    score = Math.sqrt((average * score));
                }
			} catch (Exception ex) {
			}
		}
	};

	public Runnable ioTask = new Runnable() {
		@Override
		public void run() {
			try {
                final int trialCount = 100;
                final int extraCount = 15;
                int MAX_LOOPS = 1;
                
                SimulationBenchmark bench = new SimulationBenchmark();
                bench.setTrialCount(trialCount);
                bench.setExtraCount(extraCount);
                
                float starts = 0;
                for (int i = MAX_LOOPS; i >= 1; i--) {
                    if (isStopped()) {
                        return;
                    }
                    double time = bench.runBenchmark();
                    // Example: a run time of 2000 gives speed 2, and an extra count of 15 adds 15
                    // * 1000 / 2 = 7500, so one loop yields a score of 75.
                    float speed = (float) (time / 1000.0);
                    bench.getExtraCount();
                    starts += (bench.getExtraCount() * 1000) / speed;
                    bench.addExtraCount(10);
                }
                float average = (float) (starts / MAX_LOOPS);
                if (score <= 1) {
                    score = average / 100.0;
                } else {
                    score = Math.sqrt((average / 100.0) * score);
                    
                }
			} catch (Exception ex) {
			}
		}
	};
    
	public final void runTask(Runnable task) {
		try {
			Thread[] threads = new Thread[threadCount];
            if (isStopped()) {
                return;
            }
			// Joining inside the loop makes the call block until the task finishes. The join also
			// makes the task's write to score visible to this thread.
			for (int i = 0; i < 1; i++) {
				(threads[i] = new Thread(task)).start();
				if (threads[i].isAlive()) {
					threads[i].join();
				}
			}
		} catch (Exception e) {}
	}
    
    public boolean isStopped()
    {
        return this.stopped;
    }
    
    public void setStopped(boolean flag)
    {
        this.stopped = flag;
    }
    
}
