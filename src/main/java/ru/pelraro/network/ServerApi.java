package ru.pelraro.network;

import android.content.Context;

/**
 * A server's API as the commands see it: its host and how its responses are read.
 */
public interface ServerApi {
    HostProvider getHostProvider(Context context);

    <P, T> NetworkCommand<P, T>.ResponseHandler createResponseHandler(NetworkCommand<P, T> command);

    ResponseProcessor createResponseProcessor(NetworkCommand.HttpResponse response,
                                              NetworkCommand<?, ?>.ResponseHandler handler);
}
