/*
 * Routes scheduler creation and per-scheduler lookup through optional global hooks kept in
 * volatile static fields. When a hook is unset, the default callable is called or the scheduler is
 * returned as given. Failures from hooks and callables are rethrown unchecked through
 * Exceptions.propagate, and a null from the creation path becomes a NullPointerException.
 */
package rx.scheduler;

import functions.CheckedFunction;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public final class RxSchedulerPlugins {

	private static volatile CheckedFunction<Callable<Scheduler>, Scheduler> callableSchedulerHook;

	private static volatile CheckedFunction<Scheduler, Scheduler> schedulerHook;

	private RxSchedulerPlugins() {
		throw new AssertionError("No instances.");
	}

	/**
	 * Exceptions.propagate rethrows runtime exceptions and errors as they are and wraps checked
	 * ones, so callers need no throws clause.
	 */
	static <T, R> R applyFunction(CheckedFunction<T, R> hook, T value) {
		try {
			return hook.apply(value);
		} catch (Throwable e) {
			throw io.reactivex.exceptions.Exceptions.propagate(e);
		}
	}

	static Scheduler applyCallableHook(CheckedFunction<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> schedulerCall) {
		Scheduler scheduler = applyFunction(handler, schedulerCall);

		if (scheduler == null) {
			throw new NullPointerException("Scheduler Callable returned null");
		}

		return scheduler;
	}

	static Scheduler callSchedulerCallable(Callable<Scheduler> schedulerCall) {
		try {
			Scheduler scheduler = schedulerCall.call();

			// This NullPointerException is caught below and rethrown unchanged by propagate.
			if (scheduler == null) {
				throw new NullPointerException("Scheduler Callable returned null");
			}

			return scheduler;
		} catch (Throwable e) {
			throw io.reactivex.exceptions.Exceptions.propagate(e);
		}
	}

	/**
	 * Creates the scheduler, through the registered hook if there is one.
	 */
	public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
		if (defaultScheduler == null) {
			throw new NullPointerException("scheduler == null");
		}
		// Reading the volatile hook once keeps the null check and the call on the same value, even
		// if the field is changed meanwhile.
		CheckedFunction<Callable<Scheduler>, Scheduler> f = callableSchedulerHook;
		if (f == null) {
			return callSchedulerCallable(defaultScheduler);
		}
		return applyCallableHook(f, defaultScheduler);
	}

	/**
	 * Passes the scheduler through the registered hook, if there is one.
	 */
	public static Scheduler applySchedulerHook(Scheduler scheduler) {
		if (scheduler == null) {
			throw new NullPointerException("scheduler == null");
		}
		// Same single read as in initScheduler, so a concurrent change cannot split the check from
		// the call.
		CheckedFunction<Scheduler, Scheduler> f = schedulerHook;
		if (f == null) {
			return scheduler;
		}
		return applyFunction(f, scheduler);
	}

}
