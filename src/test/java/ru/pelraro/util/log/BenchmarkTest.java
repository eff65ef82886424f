/*
 * Times the per-iteration cost of several logging and message-passing approaches under different
 * thread counts and spacing. Each Benchmark submits itself to a fixed pool once per thread, and
 * every thread runs a warm-up loop followed by a measured loop of doWork calls. When a spacing is
 * set, the threads busy-wait between calls, time the same busy-wait alone, and subtract it so the
 * figure approximates doWork alone. Net times from all threads are summed and averaged per
 * iteration, and results are printed only after every benchmark has run.
 */
package ru.pelraro.util.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.test.suitebuilder.annotation.Suppress;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import junit.framework.TestCase;

/**
 * This annotation keeps the test out of the standard suites, so it runs only when invoked
 * explicitly.
 */
@Suppress
public class BenchmarkTest extends TestCase
{
	/**
	 * Per-thread counts: each worker runs 15,000 warm-up iterations and 50,000 measured ones.
	 */
	private static final int WARM_UP_ITERATIONS_COUNT = 15000;
	private static final int MEASURE_ITERATIONS_COUNT = 50000;

	public void testSpeed() throws InterruptedException
	{
		// Each constructor takes the busy-wait nanoseconds between iterations and the number of
		// worker threads.
		Benchmark [] benchmarks = new Benchmark []{
			new LogBenchmark(0, 1),
			new LogBenchmark(10000, 1),
			new LogBenchmark(100000, 1),
			new LogBenchmark(0, 3),
			new LogBenchmark(10000, 3),
			new LogBenchmark(100000, 3),
			new LogBenchmark(0, 6),
			new LogBenchmark(10000, 6),
			new LogBenchmark(100000, 6),

			// Using LinkedQueue for poiling
			new ExecutorServiceBenchmark(  0, 1),
			new ExecutorServiceBenchmark(  1000, 1),

			new ExecutorServiceBenchmark(  0, 3),
			new ExecutorServiceBenchmark(  1000, 3),
			new ExecutorServiceBenchmark(  100000, 3),
			// 1e+6 ns sleep
			new ExecutorServiceBenchmark(  1000000, 3),

			new LogcatBenchmark( 0, 1),
			new LogcatBenchmark( 1000, 1),
			new LogcatBenchmark( 100000, 1),
			new LogcatBenchmark( 0, 3),
			new LogcatBenchmark( 1000, 3),
			new LogcatBenchmark( 100000, 3),

			new HandlerBenchmarkWithLoadOnThread(0, 1),
			new HandlerBenchmarkWithLoadOnThread(1000, 1),
			new HandlerBenchmarkWithLoadOnThread(10000, 1),
			new HandlerBenchmarkWithLoadOnThread(100000, 1),
			new HandlerBenchmarkWithLoadOnThread(1000000, 1),

			new HandlerBenchmarkWithLoadOnThread(0, 3),
			new HandlerBenchmarkWithLoadOnThread(1000, 3),
			new HandlerBenchmarkWithLoadOnThread(10000, 3),
			new HandlerBenchmarkWithLoadOnThread(100000, 3),

			new HandlerBenchmarkWithNoLoadOnThread(0, 1),
			new HandlerBenchmarkWithNoLoadOnThread(1000, 1),
			new HandlerBenchmarkWithNoLoadOnThread(10000, 1),

			new HandlerBenchmarkWithNoLoadOnThread(0, 3),
			new HandlerBenchmarkWithNoLoadOnThread(1000, 3),
			new HandlerBenchmarkWithNoLoadOnThread(10000, 3),

			new StringBuilderBenchmark( 0, 1),
			new StringBuilderBenchmark( 1000, 1),
			new StringBuilderBenchmark( 0, 3),
			new StringBuilderBenchmark( 1000, 3),
			new StringBuilderBenchmark( 10000, 3)
		};

		// measure time
		for(Benchmark benchmark : benchmarks)
		{
			// All measuring finishes before any printing, so logging the results adds no load
			// during a measurement.
			benchmark.measure();
		}
		// print all gathered times
		for(Benchmark benchmark : benchmarks)
		{
			benchmark.printResults();
		}
	}

	private static abstract class Benchmark implements Runnable
	{
		/**
		 * Summed atomically because every worker thread adds its own net time.
		 */
		private final AtomicLong mTimeOfAllMeasurements = new AtomicLong(0);
		private final int mSleepTime;
		private final int mThreads;
		private long mTimePerIteration;

		protected Benchmark(int nanosBetweenIterations, int threads)
		{
			mSleepTime = nanosBetweenIterations;
			mThreads = threads;
		}

		/**
		 * Spins on System.nanoTime until the given nanoseconds have passed. The squared value goes
		 * into the callers' checksum; it runs 2, 4, 16, 256, 65536, then overflows to 0 and stays
		 * 0.
		 */
		private int sleepNanos(int nanos)
		{
			int waitChecksum = 2;
			final long start = System.nanoTime();
			while(System.nanoTime() - start < nanos)
			{
				waitChecksum *= waitChecksum;
			}
			return waitChecksum;
		}

		public void measure() throws InterruptedException
		{
			// One pool thread per requested thread, and each runs this.run exactly once.
			final ExecutorService service = Executors.newFixedThreadPool(mThreads);
			for(int i = 0; i < mThreads; ++i)
			{
				// Staggers the submissions by sleep divided by threads, e.g. 10,000 ns and 3
				// threads gives about 3,333 ns between submits.
				sleepNanos(mSleepTime / mThreads);
				service.execute(this);
			}
			service.shutdown();
			// Waits up to 10 minutes for every thread to finish and fails with a RuntimeException
			// otherwise.
			if (!service.awaitTermination(10L, TimeUnit.MINUTES))
			{
				throw new RuntimeException("Too long!");
			}

			// Averages over every measured iteration on every thread. With 0 ns sleep the
			// busy-wait time is already zero, so this is pure doWork time; it can round down to 0,
			// which printResults counts as 1 ns.
			mTimePerIteration = mTimeOfAllMeasurements.get() / (mThreads * MEASURE_ITERATIONS_COUNT);
		}

		public void printResults()
		{
			// The throughput column is 1e9 divided by ns per iteration, e.g. 250 ns gives
			// 4,000,000/s. The divisor is clamped to at least 1.
			android.util.Log.i("Benchmark", String.format("%40s %10sns/i, %7s/s (%dns sleeps, %d threads)",
					getClass().getSimpleName(), mTimePerIteration, 1000000000L / Math.max(mTimePerIteration, 1), mSleepTime, mThreads));
		}

		@Override
		public void run()
		{
			int checksum = 0;
			for(int i = 0; i < WARM_UP_ITERATIONS_COUNT; ++i)
			{
				// warm up
				checksum += doWork(i) + sleepNanos(mSleepTime);
			}
			// first idle sleep measurement
			final long sleepTime;
			// The baseline repeats only the busy-waits for the same iteration count. If it takes
			// 50 ms and the combined loop 80 ms, 30 ms is credited to doWork.
			if(mSleepTime > 0)
			{
				final long startSleepTime = System.nanoTime();
				for(int i = 0; i < MEASURE_ITERATIONS_COUNT; ++i)
				{
					checksum += sleepNanos(mSleepTime);
				}
				sleepTime = System.nanoTime() - startSleepTime;
			}
			else
			{
				sleepTime = 0;
			}

			// then measurement of doWork
			final long start = System.nanoTime();
			// With no spacing the loop skips sleepNanos entirely, so nothing needs subtracting.
			if(mSleepTime > 0)
			{
				for(int i = 0; i < MEASURE_ITERATIONS_COUNT; ++i)
				{
					checksum += doWork(i) + sleepNanos(mSleepTime);
				}
			}
			else
			{
				for(int i = 0; i < MEASURE_ITERATIONS_COUNT; ++i)
				{
					checksum += doWork(i);
				}
			}

			final long measurementTime = System.nanoTime() - start;

			mTimeOfAllMeasurements.addAndGet(measurementTime - sleepTime);

			String result = String.valueOf(checksum);
		}

		protected abstract int doWork(int nIteration);
	}

	private static class StringBuilderBenchmark extends Benchmark
	{
		/**
		 * One builder per worker thread, reused across iterations after setLength(0) empties it.
		 */
		private final ThreadLocal<StringBuilder> mThreadLocal = new ThreadLocal<>();

		@Override
		protected int doWork(int nIteration)
		{
			StringBuilder builder = mThreadLocal.get();
			if(builder == null)
			{
				builder = new StringBuilder();
				mThreadLocal.set(builder);
			}
			builder.setLength(0);
			final String result = builder
					.append("AaaAaaAaaAaaAaa sdas: ")
					.append(nIteration)
					.append("sdaslkdjas: ")
					.append(nIteration)
					.toString();
			return result.length();
		}

		private StringBuilderBenchmark(int nanosBetweenIterations, int nThreadCount)
		{
			super(nanosBetweenIterations, nThreadCount);
		}
	}

	private static class StringConcatBenchmark extends Benchmark
	{
		private StringConcatBenchmark(int nanosBetweenIterations, int nThreadCount)
		{
			super(nanosBetweenIterations, nThreadCount);
		}

		@Override
		protected int doWork(int nIteration)
		{
			final String result = "AaaAaaAaaAaaAaa sdas: " +
					nIteration +
					"sdaslkdjas: " +
					nIteration;
			return result.length();
		}
	}

	private static class ExecutorServiceBenchmark extends Benchmark
	{
		/**
		 * Single worker with an unbounded queue. doWork only enqueues, so the measured time is the
		 * submission cost while this worker logs concurrently.
		 */
		private final ExecutorService mService = new ThreadPoolExecutor(1, 1,
				0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>());

		private final RunnablePool mPool = new RunnablePool();

		private AtomicInteger mRunnablesCreated = new AtomicInteger();
		private AtomicInteger mRunnablesReused = new AtomicInteger();

		protected ExecutorServiceBenchmark(int nanosBetweenIterations, int threads)
		{
			super(nanosBetweenIterations, threads);
		}

		@Override
		protected int doWork(int nIteration)
		{
			mService.execute(mPool.obtain());
			return nIteration;
		}

		@Override
		public void measure() throws InterruptedException
		{
			super.measure();
			// Drops queued runnables that have not started, then waits up to a minute; the wait
			// result is not checked.
			mService.shutdownNow();
			mService.awaitTermination(1, TimeUnit.MINUTES);
		}

		@Override
		public void printResults()
		{
			super.printResults();
			android.util.Log.i("Benchmark", "Runnables created: " + mRunnablesCreated.get() + ", reused:" + mRunnablesReused.get());
		}

		private class RunnablePool
		{
			/**
			 * At most 1000 idle runnables are kept; a runnable released beyond that is dropped.
			 */
			public static final int POOL_SIZE = 1000;
			private final Queue<Runnable> mPool = new ConcurrentLinkedQueue<>();

			private Runnable createRunnable()
			{
				return new Runnable()
				{
					@Override
					public void run()
					{
						android.util.Log.i("Test", "TestTest");
						// Each runnable returns itself after logging, so later obtain calls can
						// reuse it instead of allocating.
						RunnablePool.this.release(this);
					}
				};
			}

			public Runnable obtain()
			{
				// The created and reused counters record whether the pool kept up with the
				// submission rate.
				Runnable runnable = mPool.poll();
				if(runnable == null)
				{
					mRunnablesCreated.incrementAndGet();
					runnable = createRunnable();
				}
				else
				{
					mRunnablesReused.incrementAndGet();
				}
				return runnable;
			}

			public void release(Runnable runnable)
			{
				if(mPool.size() < POOL_SIZE)
				{
					mPool.offer(runnable);
				}
			}
		}
	}

	private static class HandlerBenchmarkWithLoadOnThread extends Benchmark
	{
		private final HandlerThread mThread;
		private final TestHandler mHandler;

		HandlerBenchmarkWithLoadOnThread(int nanosBetweenIterations, int threads)
		{
			super(nanosBetweenIterations, threads);
			mThread = new HandlerThread("Test",
					1);
			// Started before getLooper, which waits until the thread's looper is ready.
			mThread.start();
			mHandler = new TestHandler(mThread.getLooper());
		}

		@Override
		protected int doWork(int nIteration)
		{
			// Takes a Message from the system pool and enqueues it. This variant's handler thread
			// writes a logcat line for each message.
			mHandler.obtainMessage(  0, null).sendToTarget();
			return nIteration;
		}

		@Override
		public void measure() throws InterruptedException
		{
			super.measure();

			// turn off handler thread
			mThread.getLooper().quit();
			// Runs after the handler thread's looper has been told to quit.
			System.gc();
		}

		private static final class TestHandler extends Handler
		{
			TestHandler(Looper looper)
			{
				super(looper);
			}

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				android.util.Log.i("Test", "TestTest");
			}
		}
	}

	/**
	 * Same setup as the loaded variant, but the handler does nothing with each message.
	 */
	private static class HandlerBenchmarkWithNoLoadOnThread extends Benchmark
	{
		private final HandlerThread mThread;
		private final TestHandler mHandler;

		HandlerBenchmarkWithNoLoadOnThread(int nanosBetweenIterations, int threads)
		{
			super(nanosBetweenIterations, threads);
			mThread = new HandlerThread("Test",
					1);
			mThread.start();
			mHandler = new TestHandler(mThread.getLooper());
		}

		@Override
		protected int doWork(int nIteration)
		{
			mHandler.obtainMessage(  0, null).sendToTarget();
			return nIteration;
		}

		@Override
		public void measure() throws InterruptedException
		{
			super.measure();

			// turn off handler thread
			mThread.getLooper().quit();
			System.gc();
		}

		private static final class TestHandler extends Handler
		{
			TestHandler(Looper looper)
			{
				super(looper);
			}

			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
			}
		}
	}

	private static class LogcatBenchmark extends Benchmark
	{
		private LogcatBenchmark(int nanosBetweenIterations, int threads)
		{
			super(nanosBetweenIterations, threads);
		}

		@Override
		protected int doWork(int nIteration)
		{
			// Writes to logcat directly on the measuring thread.
			android.util.Log.i("Test", "TestTest");
			return nIteration;
		}
	}

	private static class LogBenchmark extends Benchmark
	{
		/**
		 * The message string is concatenated on the calling thread for every call.
		 */
		private final Log mLog = Log.getLog("LogBenchmark");

		protected LogBenchmark(int nanosBetweenIterations, int threads)
		{
			super(nanosBetweenIterations, threads);
		}

		@Override
		protected int doWork(int nIteration)
		{
			mLog.i("Test! " + nIteration + "Test! " + nIteration);
			return nIteration;
		}
	}
}
