package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.Param;

/**
 * Base of the sign-in requests that post to the auth path of a host provider. The login is
 * posted as "Login"; subclasses add their own POST fields in a {@link Params} subclass.
 */
public abstract class AuthorizeRequestCommand<P, T> extends PostRequest<P, T> {

    public AuthorizeRequestCommand(Context context, P params) {
        super(context, params);
    }

    public AuthorizeRequestCommand(Context context, P params, HostProvider hostProvider) {
        super(context, params, hostProvider);
    }

    /**
     * The result of an accepted sign-in request: the response body as the server sent it.
     */
    protected Result getOkResult(NetworkCommand.HttpResponse response) {
        return new Result(response.getBodyString());
    }

    public static class Params {

        @Param(method = HttpMethod.POST, name = "Login")
        private final String mLogin;

        public Params(String login) {
            mLogin = login;
        }
    }

    /**
     * Answer of an accepted sign-in request.
     */
    public static class Result {

        private final String mBody;

        public Result(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
