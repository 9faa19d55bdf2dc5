/*
 * Measures how many times per second an XML asset can be parsed by one of three person parsers.
 * benchmark stores the context, builds one task thread for the chosen parser, starts it, and then
 * blocks on a shared queue until the task posts a ParseResult. Each task passes a one-count latch
 * and then parses again and again, summing only the time spent inside the parse call until the
 * requested milliseconds are reached. The inner tasks read the outer context field, so it must be
 * set before a task runs. checkResult turns a queued result into a text summary.
 */
package app.core;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Benchmarks DOM, pull and SAX parsing of an XML asset.
 */
public class XmlParserBenchmark {

	/**
	 * Log tag passed to every DebugLog call in this class.
	 */
	public static final String TAG;

	static {
		TAG = "pz4";
	}

	/**
	 * The inner tasks read this to open assets, and benchmark assigns it before it starts the
	 * thread.
	 */
	public Context context = null;

	/**
	 * Benchmark one parser
	 *
	 * @param context
	 *            Application Context
	 * @param assetName
	 *            Test document
	 * @param parserType
	 *            1=DOM, 2=XMLPullParser, any other value=SAX
	 * @param time
	 *            Benchmark time in seconds
	 * @return Parse runs per second
	 */
	public double benchmark(Context context, String assetName, int parserType,
			double time) {

		this.context = context;

		// With a count of one, the single task's own countDown opens the latch, so its await
		// returns at once.
		CountDownLatch cdl = new CountDownLatch(1);
		BlockingQueue<ParseResult> queue = new LinkedBlockingQueue<ParseResult>();

		ParseTask parseTask;
		switch (parserType) {
		case 1:
			// Seconds become whole milliseconds by truncation: 2.5 s gives 2500, and 0.0004 s
			// gives 0. Even at 0 the task's do-while loop still runs one parse.
			parseTask = new DomParseTask(cdl, queue, assetName,
					(int) (time * 1000));
			break;
		case 2:
			parseTask = new PullParseTask(cdl, queue, assetName,
					(int) (time * 1000));
			break;
		default:
			parseTask = new SaxParseTask(cdl, queue, assetName,
					(int) (time * 1000));
			break;
		}

		parseTask.start();

		double recordsPerSecond = 0.0;
		try {
			// Blocks until the task posts a result. For example, 50 runs over 2510 ms give 50 *
			// 1000 / 2510 ≈ 19.9 runs per second. If the wait is interrupted, the method returns
			// 0.0.
			ParseResult result = queue.take();
			recordsPerSecond = (result.times * 1000.0)
					/ result.duration;

		} catch (Exception ex) {
		}

		return recordsPerSecond;
	}

	// --- helper class ---------------------------------------------------
	public abstract class ParseTask extends Thread {

		public final CountDownLatch latch;
		public final Queue<ParseResult> queue;
		public final String assetName;
		public final int timeMs;

		public ParseTask(CountDownLatch startupLatch,
				Queue<ParseResult> queue, String assetName, int timeMs) {
			this.latch = startupLatch;
			this.queue = queue;
			this.assetName = assetName;
			this.timeMs = timeMs;
		}

		/** Convert resource to byte[] */
		public byte[] readAsset(String resource) {
			try {

				InputStream in = context.getAssets().open(resource);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				byte[] tmp = new byte[4096];

				int n;
				while ((n = in.read(tmp)) != -1) {
					baos.write(tmp, 0, n);
				}
				in.close();
				baos.close();

				return baos.toByteArray();

			} catch (Exception ex) {
				DebugLog.skipTaggedError(TAG, "resToByte", ex);
			}

			return new byte[0];
		}


		public abstract ParseResult parse() throws Exception;


		/**
		 * An Exception from parse becomes a result with failed set, so a waiting take still
		 * receives one entry from this task.
		 */
		@Override
		public void run() {

			try {
				ParseResult parseResult = parse();
				queue.offer(parseResult);

			} catch (Exception ex) {
				ParseResult parseResult = new ParseResult();
				parseResult.failed = true;
				queue.offer(parseResult);
			}
		}

	}


	public class DomParseTask extends ParseTask {

		public DomParseTask(CountDownLatch startupLatch,
				Queue<ParseResult> queue, String assetName, int timeMs) {
			super(startupLatch, queue, assetName, timeMs);
		}

		@Override
		public ParseResult parse() throws Exception {

			latch.countDown();
			latch.await();

			List<PersonType> persons;

			int times = 0;
			double duration = 0;
			// The do-while makes at least one parse run, so persons is assigned before its size is
			// read. Only the parse call is timed, not opening or closing the asset.
			do {
				InputStream in = context.getAssets().open(assetName);
				BufferedInputStream bin = new BufferedInputStream(in,
						8 * 1024);

				double start = System.nanoTime();
				persons = PersonXmlParser2.parsePersons(bin);
				long stop = System.nanoTime();

				// Dividing nanoseconds by 10^6 gives milliseconds to compare with timeMs; for
				// example, 3,200,000 ns adds 3.2 ms.
				duration += ((stop - start) / 1000.0 / 1000.0);
				times++;

				bin.close();
				in.close();

			} while (duration < timeMs);

			ParseResult parseResult = new ParseResult();
			parseResult.times = times;
			parseResult.duration = duration;
			parseResult.recordCount = persons.size();

			DebugLog.suppressTagged(TAG, "DomParser:duration: ->" + parseResult.duration);
			DebugLog.suppressTagged(TAG, "DomParser:times: ->" + parseResult.times);

			return parseResult;
		}
	}


	public class PullParseTask extends ParseTask {
		public PullParseTask(CountDownLatch startupLatch,
				Queue<ParseResult> queue, String assetName, int timeMs) {
			super(startupLatch, queue, assetName, timeMs);
		}


		@Override
		public ParseResult parse() throws Exception {
			latch.countDown();
			latch.await();

			List<PersonType> persons;

			int times = 0;
			double duration = 0;
			// Same timing loop as the DOM task, but through PersonXmlParser instead of
			// PersonXmlParser2.
			do {
				InputStream in = context.getAssets().open(assetName);
				BufferedInputStream bin = new BufferedInputStream(in,
						8 * 1024);

				double start = System.nanoTime();
				persons = PersonXmlParser.parsePersons(bin);
				long stop = System.nanoTime();

				duration += ((stop - start) / 1000.0 / 1000.0);
				times++;

				bin.close();
				in.close();

			} while (duration < timeMs);

			ParseResult parseResult = new ParseResult();
			parseResult.times = times;
			parseResult.duration = duration;
			parseResult.recordCount = persons.size();

			DebugLog.suppressTagged(TAG, "PullParser:duration: ->" + parseResult.duration);
			DebugLog.suppressTagged(TAG, "PullParser:times: ->" + parseResult.times);

			return parseResult;
		}

	}


	public class SaxParseTask extends ParseTask {
		public SaxParseTask(CountDownLatch startupLatch,
				Queue<ParseResult> queue, String assetName, int timeMs) {
			super(startupLatch, queue, assetName, timeMs);
		}

		@Override
		public ParseResult parse() throws Exception {

			latch.countDown();
			latch.await();


			// The asset is read into memory once, so unlike in the other tasks, no asset I/O
			// happens inside the loop.
			ByteArrayInputStream bais = new ByteArrayInputStream(
					readAsset(assetName));

			// remember beginning of XML document for reset
			bais.mark(0);

			int times = 0;
			List<PersonType> persons;
			double duration = 0.0;
			do {

				BufferedInputStream bin = new BufferedInputStream(bais, 8 * 1024);

				double start = System.nanoTime();
				persons = PersonSaxParser.parsePersons(bin);
				long stop = System.nanoTime();

				duration += ((stop - start) / 1000.0 / 1000.0);
				times++;

				// Closing the buffer also closes the ByteArrayInputStream, which has no effect for
				// that class, so the reset below still works. The reset is needed because the
				// buffer may already have read to the end.
				bin.close();

				// reset to beginning of XML document
				bais.reset();

			} while (duration < timeMs);

			bais.close();

			ParseResult parseResult = new ParseResult();
			parseResult.times = times;
			parseResult.duration = duration;
			parseResult.recordCount = persons.size();

			DebugLog.suppressTagged(TAG, "SAXParser:duration: ->" + parseResult.duration);
			DebugLog.suppressTagged(TAG, "SAXParser:times: ->" + parseResult.times);

			return parseResult;
		}
	}

	/**
	 * Outcome of one task: duration is the total parse time in milliseconds and times is the
	 * number of parses completed. A failed result keeps the zero defaults.
	 */
	public static class ParseResult {
		public boolean failed = false;
		public double duration = 0.0;
		public int recordCount = 0;
		public int times = 0;
	}

	/** Check for correct parsing and describe the result */
	public final String checkResult(BlockingQueue<ParseResult> parseResults,
			int records) {
		boolean err = false;
		String msg = null;

		ParseResult parseResult = null;
		try {
			// Only the first queued result is examined. The checks run in order and each one
			// overwrites msg, so a record-count mismatch message replaces a failure message.
			parseResult = parseResults.take();
		} catch (InterruptedException e) {
			err = true;
			msg = "error to take result from result queue";
		}
		if (parseResult.failed) {
			err = true;
			msg = "testing failure";
		}

		if (parseResult.recordCount != records) {
			err = true;
			msg = "record number reported by threads are not equal to expected record number";
		}
		// Average time per parse; for example, 2510 ms over 50 runs gives 50.2 ms.
		double averageMs = parseResult.duration / parseResult.times;

		StringBuilder sb = new StringBuilder();
		if (err) {
			sb.append("error to handle records, error messsage : "
					+ msg);
		} else {
			sb.append(
					"Handled " + parseResult.recordCount
							+ " recoreds during testing that took " + averageMs + " ms on average");
		}

		return sb.toString();
	}
}
