/*
 * Routes log calls from any thread to a set of LogHandler sinks through one low-priority worker
 * thread. Each v/i/w/d/e overload fills an Event obtained from LogScheduler and schedules it.
 * LogScheduler.handle applies the current filter strategy. Then, under mLock, it hands the event
 * either to every registered handler or, when cloud logging is on, to the CLoggerKt function for
 * its level. commit posts a task to the same one-thread executor and waits up to ten seconds for
 * every handler's commit to return. Handler sets are swapped as whole arrays under mLock, so
 * delivery and commit each see one consistent array.
 */
package ru.pelraro.util.log;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.pelraro.util.log.clogs.CLoggerKt;

class CascadeLogHandler
{
	/**
	 * Guards mHandlers both when it is replaced and while it is iterated in handle and commit, so
	 * a handler change never interleaves with delivery of an event or a commit pass.
	 */
	private final Object mLock = new Object();
	/**
	 * One core and one maximum thread with an unbounded queue: tasks run one at a time in
	 * submission order on a minimum-priority "logger-thread", and submissions are never rejected
	 * for lack of room.
	 */
	private final LogScheduler mScheduler = new LogScheduler(
			new ThreadPoolExecutor(1, 1,
					0L, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<>(),
					new FixedPriorityThreadFactory(
							Thread.MIN_PRIORITY,
							"logger-thread")
			)
	);

	/**
	 * Starts empty, so events handled before setHandlers or addHandler reach no LogHandler.
	 */
	private LogHandler [] mHandlers = new LogHandler[0];
	/**
	 * Volatile so the worker thread sees a strategy set from another thread without taking mLock.
	 */
	private volatile FilteringStrategy<Event> mFilterStrategy = FilteringStrategies.getNonModifyingFilteringStrategy();
	private final AtomicBoolean mCloudLoggingEnabled = new AtomicBoolean(false);

	CascadeLogHandler()
	{
	}

	public void setHandlers(List<LogHandler> handlers)
	{
		synchronized(mLock)
		{
			// The list is copied into a separate array, so later changes to the caller's list do
			// not reach the handlers.
			mHandlers = handlers.toArray(new LogHandler[0]);
		}
	}

	public void addHandler(LogHandler handler)
	{
		synchronized(mLock)
		{
			// Copy-on-write: with 2 handlers a 3-slot array is built, slots 0..1 copied and slot 2
			// set, then the reference swapped. Duplicates are not checked, so a handler added
			// twice gets each event twice.
			final int size = mHandlers.length;
			LogHandler[] newHandlers = new LogHandler[size + 1];
			System.arraycopy(mHandlers, 0, newHandlers, 0, mHandlers.length);
			newHandlers[size] = handler;
			mHandlers = newHandlers;
		}
	}

	public void commit()
	{
		final CountDownLatch latch = new CountDownLatch(1);
		// Runs on the single logger thread, after every task submitted earlier to that executor.
		mScheduler.post(new Runnable()
		{
			@Override
			public void run()
			{
				synchronized(mLock)
				{
					for (final LogHandler handler : mHandlers)
					{
						handler.commit();
					}
				}
				// Reached only when every handler's commit returns normally; if one throws, the
				// caller returns after the 10-second timeout.
				latch.countDown();
			}
		});
		try
		{
			long before = System.nanoTime();
			// On timeout the caller just logs and returns; the posted commit task still runs
			// later.
			if (!latch.await(10, TimeUnit.SECONDS))
			{
				android.util.Log.e("CascadeLogHandler", "Commit await took too long!");
				return;
			}
			// Nanoseconds divided by 1,000,000 give whole milliseconds, e.g. 25,400,000 ns logs
			// "Took 25 ms".
			android.util.Log.i("CascadeLogHandler", "Commit complete. Took " + (System.nanoTime() - before) / 1000000 + " ms");
		}
		catch (InterruptedException e)
		{
			android.util.Log.w("CascadeLogHandler", "Commit interrupted!");
			// Restores the interrupt flag that await cleared, so code up the stack can still see
			// it.
			Thread.currentThread().interrupt();
		}
	}

	@SuppressWarnings("unchecked")
	FilteringStrategy<?> getFilteringStrategy()
	{
		return mFilterStrategy;
	}

	void setFilterStrategy(FilteringStrategy<Event> filterStrategy)
	{
		mFilterStrategy = filterStrategy;
	}

	public void setCloudLoggingEnabled(boolean enabled)
	{
		mCloudLoggingEnabled.set(enabled);
	}

	public void v(String tag, String msg)
	{
		mScheduler.obtain().clean().setLevel(Level.V).setTag(tag).setMessage(msg).schedule();
	}

	public void i(String tag, String msg)
	{
		mScheduler.obtain().clean().setLevel(Level.I).setTag(tag).setMessage(msg).schedule();
	}

	public void w(String tag, String msg)
	{
		mScheduler.obtain().clean().setLevel(Level.W).setTag(tag).setMessage(msg).schedule();
	}

	public void d(String tag, String msg)
	{
		mScheduler.obtain().clean().setLevel(Level.D).setTag(tag).setMessage(msg).schedule();
	}

	public void e(String tag, String msg)
	{
		mScheduler.obtain().clean().setLevel(Level.E).setTag(tag).setMessage(msg).schedule();
	}

	public void v(String tag, String msg, Throwable error)
	{
		// Throwable overloads store msg through setThrowableMessage rather than setMessage.
		mScheduler.obtain().clean().setLevel(Level.V).setTag(tag).setThrowableMessage(msg).setThrowable(error).schedule();
	}

	public void i(String tag, String msg, Throwable error)
	{
		mScheduler.obtain().clean().setLevel(Level.I).setTag(tag).setThrowableMessage(msg).setThrowable(error).schedule();
	}

	public void w(String tag, String msg, Throwable error)
	{
		mScheduler.obtain().clean().setLevel(Level.W).setTag(tag).setThrowableMessage(msg).setThrowable(error).schedule();
	}

	public void d(String tag, String msg, Throwable error)
	{
		mScheduler.obtain().clean().setLevel(Level.D).setTag(tag).setThrowableMessage(msg).setThrowable(error).schedule();
	}

	public void e(String tag, String msg, Throwable error)
	{
		mScheduler.obtain().clean().setLevel(Level.E).setTag(tag).setThrowableMessage(msg).setThrowable(error).schedule();
	}

	private class LogScheduler extends PooledScheduler<Event>
	{
		private final ExecutorService mExecutorService;

		protected LogScheduler(ExecutorService service)
		{
			super(service, 300);
			mExecutorService = service;
		}

		void post(Runnable runnable)
		{
			mExecutorService.execute(runnable);
		}

		@Override
		protected Event createDto(Schedulable schedulable)
		{
			return new Event(schedulable);
		}

		@Override
		protected void handle(Event event)
		{
			// The filtered result replaces the event, so handlers and the cloud logger see only
			// the filtered version.
			event = mFilterStrategy.filter(event);
			synchronized(mLock)
			{
				// Local handlers and cloud logging are exclusive: while cloud logging is on, no
				// LogHandler receives the event.
				if(!mCloudLoggingEnabled.get())
				{
					for(final LogHandler handler : mHandlers)
					{
						handler.log(event);
					}
				}
				else
				{
					// V maps to logT, and only W and E pass the throwable on. The text is passed
					// as event::simpleToString, so it is built only if the callee invokes it.
					switch(event.getLevel())
					{
						case D:
							CLoggerKt.logD(event.getTag(), event::simpleToString);
							break;
						case I:
							CLoggerKt.logI(event.getTag(), event::simpleToString);
							break;
						case V:
							CLoggerKt.logT(event.getTag(), event::simpleToString);
							break;
						case W:
							CLoggerKt.logW(event.getThrowable(), event.getTag(), event::simpleToString);
							break;
						case E:
							CLoggerKt.logE(event.getThrowable(), event.getTag(), event::simpleToString);
							break;
							default:
								break;
					}
				}
			}
		}
	}
}
