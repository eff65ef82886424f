/*
 * Adds a step for OAuth login tasks: it fetches the OAuth user profile for an access token and
 * returns its email and full name. Unlike requestUserInfo in the parent, errors are not absorbed,
 * so a failed profile request aborts the caller's login.
 */
package ru.pelraro.cloud.service.network.tasks.auth;

import android.content.Context;

import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator;
import ru.pelraro.cloud.net.cloudapi.oauth.OAuthUserInfoRequest;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.utils.UserAgentProvider;

public abstract class OAuthBaseTask extends AuthBaseTask {

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    OAuthBaseTask(Context context, AuthEventAggregator authEventAggregator, String login, UserAgentProvider userAgentProvider) {
        super(context, authEventAggregator, login, userAgentProvider);
    }

    /**
     * Runs through executeRequestNoAuth with a new request object for each iteration, polling
     * isCancelled. Fields are copied from the response as they come, with no fallback for missing
     * values.
     */
    protected OAuthUserData requestOAuthUserInfo(final String accessToken) throws Exception {
        OAuthUserInfoRequest.OAuthUserInfoResponse response = executeRequestNoAuth(new NetworkRequestIterationInterface<OAuthUserInfoRequest.OAuthUserInfoResponse>() {
            @Override
            public OAuthUserInfoRequest.OAuthUserInfoResponse requestIteration() throws Exception {
                OAuthUserInfoRequest request = new OAuthUserInfoRequest(userAgentProvider);
                request.setAccessToken(accessToken);
                OAuthUserInfoRequest.OAuthUserInfoResponse response = request.executeSync(isCancelled::get);
                return response;
            }
        });

        String fullName = response.fullName;
        String email = response.email;

        return new OAuthUserData(email, fullName);
    }

    /**
     * Package-private mutable holder passed from requestOAuthUserInfo to subclasses such as
     * MailAppAuthTask.
     */
    static class OAuthUserData {
        String email;
        String fullName;

        public OAuthUserData(String email, String fullName) {
            this.email = email;
            this.fullName = fullName;
        }
    }
}
