/*
 * Base for registration requests that turns a server error reply into a single ErrorValue. The
 * delegate's onError reads the status and message from the JSON body. If the body cannot be
 * parsed, it falls back to the HTTP status code. getErrorMessage maps that code to an ErrorStatus,
 * and the result is wrapped in CommandStatus.ERROR.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.auth.request.SingleRequest;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.registration.ui.ErrorStatus;
import ru.pelraro.registration.ui.ErrorValue;

public abstract class BaseRegRequest<P, V> extends SingleRequest<P, V> {

    protected BaseRegRequest(Context context, P params) {
        super(context, params);
    }

    protected BaseRegRequest(Context context, P params, HostProvider hostProvider) {
        super(context, params, hostProvider);
    }

    /**
     * Inner, non-static class, so each delegate is tied to its enclosing request instance;
     * subclasses supply the rest of the ResponseHandler.
     */
    public abstract class BaseRegDelegate extends NetworkCommand<P, V>.ResponseHandler {
        public BaseRegDelegate() {
            super();
        }

        @Override
        public CommandStatus<?> onError(NetworkCommand.HttpResponse response) {
            List<ErrorValue> errorValues;
            try {
                // The status inside the JSON body takes priority over the HTTP status. A body that
                // is not JSON, or lacks "body" or "status", goes to the catch with an empty
                // message.
                JSONObject json = new JSONObject(response.getBodyString());
                String bodyString = json.getString("body");
                int status = json.getInt("status");
                errorValues = getErrorMessage(status, bodyString);
            } catch (JSONException e) {
                errorValues = getErrorMessage(response.getStatusCode(), "");
            }

            return new CommandStatus.ERROR<>(errorValues);
        }

        /**
         * Always returns a one-element immutable list, and only the default case keeps the
         * message. Example: status 429 gives LIMIT_EXCEED_MIN with "", while 500 with body "oops"
         * gives SERVERERROR with "oops".
         */
        List<ErrorValue> getErrorMessage(int status, String message) {
            List<ErrorValue> errorValues;
            switch (status) {
                case 403:
                    errorValues = Collections.singletonList(new ErrorValue(ErrorStatus.ACCESS_DENIED, ""));
                    break;
                case 404:
                    errorValues = Collections.singletonList(new ErrorValue(ErrorStatus.METHOD_UNAVAILABLE, ""));
                    break;
                case 429:
                    errorValues = Collections.singletonList(new ErrorValue(ErrorStatus.LIMIT_EXCEED_MIN, ""));
                    break;
                case 449:
                    errorValues = Collections.singletonList(new ErrorValue(ErrorStatus.LIMIT_EXCEED, ""));
                    break;
                case 503:
                    errorValues = Collections.singletonList(new ErrorValue(ErrorStatus.SERVER_UNAVAILABLE, ""));
                    break;
                default:
                    errorValues = Collections.singletonList(new ErrorValue(ErrorStatus.SERVERERROR, message));
                    break;
            }
            return errorValues;
        }

    }
}
