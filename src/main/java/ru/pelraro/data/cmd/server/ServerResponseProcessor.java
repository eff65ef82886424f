package ru.pelraro.data.cmd.server;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.ResponseProcessor;

/**
 * Picks the handler's reaction to a server response by its HTTP status code.
 */
public class ServerResponseProcessor extends ResponseProcessor {

    public ServerResponseProcessor(NetworkCommand.HttpResponse response, NetworkCommand<?, ?>.ResponseHandler handler) {
        super(response, handler);
    }

    @Override
    public CommandStatus<?> process() {
        final NetworkCommand.HttpResponse response = getResponse();
        final NetworkCommand<?, ?>.ResponseHandler handler = getHandler();
        switch (response.getStatusCode()) {
            case HttpURLConnection.HTTP_OK:
                handler.processSignsAndTokens(response);
                return handler.onResponseOk(response);
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                return handler.onNotModified();
            case HttpURLConnection.HTTP_BAD_REQUEST:
                try {
                    return handler.onBadRequest(new JSONObject(response.getBodyString()));
                } catch (JSONException e) {
                    return handler.onError(response);
                }
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return handler.onUnauthorized(handler.isStringResponse()
                        ? handler.getResponseStatus(response.getBodyString()) : null);
            default:
                return handler.onError(response);
        }
    }
}
