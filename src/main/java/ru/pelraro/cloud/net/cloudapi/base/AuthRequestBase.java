/*
 * Holds a login and password set through chainable setters and defines AuthResponse, which carries
 * refresh and access tokens plus an optional tsa token.
 */
package ru.pelraro.cloud.net.cloudapi.base;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.utils.UserAgentProvider;

public class AuthRequestBase extends BaseRequest<AuthRequestBase.AuthResponse> {

    protected String login;
    protected String password;
    protected String sessionToken;

    public AuthRequestBase(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected AuthResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        return null;
    }


    /**
     * Setters return this so they can be chained before execute.
     */
    public AuthRequestBase setLogin(String login) {
        this.login = login;
        return this;
    }

    public AuthRequestBase setPassword(String password) {
        this.password = password;
        return this;
    }

    public static class AuthResponse extends BaseResponse {

        public final String tsaToken;
        public final String refreshToken;
        public final String accessToken;

        /**
         * The two-argument form leaves tsaToken null, so readers of AuthResponse must allow for a
         * missing tsa token.
         */
        public AuthResponse(String refreshToken, String accessToken) {
            this.tsaToken = null;
            this.refreshToken = refreshToken;
            this.accessToken = accessToken;
        }

        /**
         * All three tokens are stored as given; none is checked for null or empty.
         */
        public AuthResponse(String tsaToken, String refreshToken, String accessToken) {
            this.tsaToken = tsaToken;
            this.refreshToken = refreshToken;
            this.accessToken = accessToken;
        }
    }
}
