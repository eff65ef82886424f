/*
 * Builds three execution paths from one caller-supplied executor: a serial executor that wraps it,
 * a coroutine dispatcher that hands its blocks to that same serial executor, and a main-thread
 * executor that posts through a Handler. All three are created once per instance, and the getters
 * return the same objects each time.
 */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public class WorkManagerTaskExecutor implements TaskExecutor {
	final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final SerialExecutorImpl serialExecutor;
	private final CoroutineDispatcher coroutineDispatcher;
	// Posts every task to the main looper.
	private final Executor mainThreadExecutor = new Executor() {
		@Override
		public void execute(Runnable command) {
			WorkManagerTaskExecutor.this.mainHandler.post(command);
		}
	};

	public WorkManagerTaskExecutor(Executor executor) {
		this.serialExecutor = new SerialExecutorImpl(executor);
		this.coroutineDispatcher = ExecutorsKt.from(this.serialExecutor);
	}

	@Override
	public CoroutineDispatcher getTaskCoroutineDispatcher() {
		return this.coroutineDispatcher;
	}

	@Override
	public Executor getMainThreadExecutor() {
		return this.mainThreadExecutor;
	}

	@Override
	public SerialExecutorImpl getSerialTaskExecutor() {
		return this.serialExecutor;
	}
}
