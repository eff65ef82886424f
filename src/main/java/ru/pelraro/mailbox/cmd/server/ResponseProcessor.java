/*
 * Base for turning a network command's response into a CommandStatus: it keeps the response and
 * delegate passed in, and subclasses read them through the protected getters inside process().
 */
package ru.pelraro.mailbox.cmd.server;

import ru.pelraro.mailbox.cmd.CommandStatus;

public abstract class ResponseProcessor {

	private final NetworkCommand.Response mResponse;
	private final NetworkCommand.NetworkCommandBaseDelegate mDelegate;

	public ResponseProcessor(NetworkCommand.Response response, NetworkCommand.NetworkCommandBaseDelegate delegate) {
		mResponse = response;
		mDelegate = delegate;
	}

	protected NetworkCommand.Response getResponse() {
		return mResponse;
	}

	protected NetworkCommand.NetworkCommandBaseDelegate getDelegate() {
		return mDelegate;
	}

	public abstract CommandStatus<?> process();

}
