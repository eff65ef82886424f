package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.Param;

/**
 * Posts an OAuth access token for a mailbox to the auth path of the host provider.
 */
@ApiPath(pathSegments = {"cgi-bin", "auth"})
public class OAuthSendAgentCommand extends AuthorizeRequestCommand<OAuthSendAgentCommand.Params, AuthorizeRequestCommand.Result> {

    public OAuthSendAgentCommand(Context context, HostProvider hostProvider, String emailLocation, String requestAgent, String accessToken) {
        super(context, new Params(emailLocation, requestAgent, accessToken), hostProvider);
    }

    @Override
    protected Result onPostExecuteRequest(NetworkCommand.HttpResponse resp) throws NetworkCommand.PostExecuteException {
        return getOkResult(resp);
    }

    public static class Params extends AuthorizeRequestCommand.Params {

        /**
         * Not posted when null.
         */
        @Param(method = HttpMethod.POST, name = "agent")
        private final String mRequestAgent;

        @Param(method = HttpMethod.POST, name = "access_token")
        private final String mAccessToken;

        public Params(String emailLocation, String requestAgent, String accessToken) {
            super(emailLocation);
            mRequestAgent = requestAgent;
            mAccessToken = accessToken;
        }
    }
}
