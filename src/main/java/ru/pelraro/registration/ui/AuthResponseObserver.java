/*
 * Passes the result of an ObservableFuture to a receiver that is held only through a
 * WeakReference, so a result arriving after the receiver has been collected is dropped. Completion
 * with a CommandStatus.OK goes to handleOkResult, any other response goes to handleErrorResponse,
 * and cancellation goes to handleCancelled.
 */
package ru.pelraro.registration.ui;

import java.lang.ref.WeakReference;

import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ObservableFuture;

public abstract class AuthResponseObserver<T, R> implements ObservableFuture.Observer<R> {

	private final WeakReference<T> mResultReceiver;

	public AuthResponseObserver(WeakReference<T> resultReceiver) {
		mResultReceiver = resultReceiver;
	}

	@Override
	public void onCancelled() {
		T receiver = mResultReceiver.get();
		if (receiver != null) {
			handleCancelled(receiver);
		}
	}

	@Override
	public void onDone(R response) {
		T receiver = mResultReceiver.get();
		if (receiver != null) {
			// instanceof is false for null, so a null response goes to handleErrorResponse.
			if (response instanceof CommandStatus.OK) {
				handleOkResult(receiver, (CommandStatus.OK) response);
			} else {
				handleErrorResponse(receiver, response);
			}
		}
	}

	protected abstract void handleErrorResponse(T receiver, R response);

	protected abstract void handleOkResult(T receiver, CommandStatus.OK response);

	protected abstract void handleCancelled(T receiver);

	@Override
	public void onError(Exception e) {
		// An error reaches no handler; it is rethrown wrapped in an unchecked exception, whether
		// or not the receiver still exists.
		throw new RuntimeException(e);
	}
}
