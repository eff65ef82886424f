package ru.pelraro.network;

import ru.pelraro.mailbox.cmd.CommandStatus;

/**
 * Turns a command's http response into its status, through the command's response handler.
 */
public abstract class ResponseProcessor {
    private final NetworkCommand.HttpResponse mResponse;
    private final NetworkCommand<?, ?>.ResponseHandler mHandler;

    public ResponseProcessor(NetworkCommand.HttpResponse response, NetworkCommand<?, ?>.ResponseHandler handler) {
        mResponse = response;
        mHandler = handler;
    }

    protected NetworkCommand.HttpResponse getResponse() {
        return mResponse;
    }

    protected NetworkCommand<?, ?>.ResponseHandler getHandler() {
        return mHandler;
    }

    public abstract CommandStatus<?> process();
}
