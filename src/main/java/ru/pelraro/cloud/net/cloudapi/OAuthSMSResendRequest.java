/*
 * Sends an OAuth password-grant POST with the username, the tsa token and resend=1, and turns the
 * server's reply into an exception that names the next auth step. performRequest builds the form
 * and runs it through HttpRequest with a RequestWatcher over requestState, using the parser from
 * createResponseParser. Every path through that parser ends in a throw: NetworkException for a
 * non-200 status, or an exception chosen by error_code in the body. Callers therefore learn the
 * outcome from the exception's type, not from a returned response.
 */
package ru.pelraro.cloud.net.cloudapi;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.net.HttpRequest;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import glide.request.RequestListener;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.base.BaseCloudRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.RequestWatcher;
import ru.pelraro.cloud.net.exceptions.AuthFirstStepRegException;
import ru.pelraro.cloud.net.exceptions.AuthRateLimitException;
import ru.pelraro.cloud.net.exceptions.AuthSecondStepRegException;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.Dispatcher;
import ru.pelraro.cloud.utils.Preferences;

public class OAuthSMSResendRequest extends BaseCloudRequest<OAuthSMSResendRequest.OAuthSMSResendResponce> {
    private final String username;
    private final String tsaToken;

    public OAuthSMSResendRequest(String username, String tsaToken) {
        this.username = username;
        this.tsaToken = tsaToken;
    }

    @Override
    protected OAuthSMSResendResponce performRequest(RequestListener listener) throws Exception {
        HttpRequest r = new HttpRequest();
        // Authorization is switched off for this call; the client id and tsa token travel in the
        // form fields below instead.
        r.setAuthRequired(false);

        String url = Dispatcher.getOAuthUrl();

        r.addHeader("User-Agent", Preferences.getInstance().getUserAgent());

        // The capacity of 5 matches the five fields added here: the password grant with the tsa
        // token from the earlier step and resend set to 1.
        Map<String, String> data = new HashMap<String, String>(5);
        data.put("client_id", Preferences.getInstance().getClientId());
        data.put("grant_type", "password");
        data.put("username", username);
        data.put("tsa_token", tsaToken);
        data.put("resend", "1");
        r.setPostParams(data);

        // The parser gets the same listener that is passed to execute.
        ResponseParser<OAuthSMSResendResponce> responseParser = createResponseParser();
        responseParser.setListener(listener);
        OAuthSMSResendResponce resp = r.execute(url, listener, new RequestWatcher<OAuthSMSResendResponce>(requestState), responseParser);

        return resp;
    }

    protected ResponseParser<OAuthSMSResendResponce> createResponseParser() {
        return new BaseResponseParser<OAuthSMSResendResponce>() {

            @Override
            public OAuthSMSResendResponce parse(int responseCode, Map<String, List<String>> headers, InputStream responseBody) throws Exception {
                // Any status other than 200 is reported to analytics and raised as
                // NetworkException before the body is read.
                if (responseCode != 200) {
                    Analytics.getInstance().reportRequestFail(responseCode, "Request fail!!");
                    throw new NetworkException("Error status code = " + responseCode);
                }
                // a successful status still carries an error code describing the next auth step
                String response = readStream(responseBody);
                // A body that is not valid JSON makes this constructor throw, and that exception
                // leaves parse unchanged.
                JSONObject errorResponse = new JSONObject(response);
                int errorCode;
                // A missing or non-integer error_code is reported together with the raw body and
                // becomes a RequestException with code 403 and subcode 0.
                try {
                    errorCode = errorResponse.getInt("error_code");
                } catch (Exception ex) {
                    Analytics.getInstance().reportRequestFail(responseCode, response + " Request fail!!");
                    throw new RequestException("Unknown SMS resend exception!", 403, 0);
                }
                // Each handled code reads its fields in its own try, so a malformed field becomes
                // the generic "Authorization fail!" RequestException instead of a JSON error.
                // Codes other than 14, 15 and 16 fall through to the final throw.
                switch (errorCode) {
                    case 14: { //first step required
                        String token;
                        try {
                            // Here tsa_token is optional; when it is absent the exception carries
                            // null.
                            token = errorResponse.has("tsa_token") ? errorResponse.getString("tsa_token") : null;
                        } catch (Exception ex) {
                            Analytics.getInstance().reportRequestFail(responseCode, response + " Request fail!!");
                            throw new RequestException("Authorization fail!", 403, 0);
                        }
                        throw new AuthFirstStepRegException(token);
                    }
                    case 15: { //second step required
                        String token;
                        String url;
                        boolean totp;
                        try {
                            // Unlike case 14, tsa_token is required here. captcha_url may be null,
                            // and totp is true only when the field equals 1, defaulting to 0.
                            // Example: {"error_code":15,"tsa_token":"t"} gives token t, url null
                            // and totp false.
                            token = errorResponse.getString("tsa_token");
                            url = errorResponse.has("captcha_url") ? errorResponse.getString("captcha_url") : null;
                            totp = errorResponse.optInt("totp", 0) == 1;
                        } catch (Exception ex) {
                            Analytics.getInstance().reportRequestFail(responseCode, response + " Request fail!!");
                            throw new RequestException("Authorization fail!", 403, 0);
                        }
                        throw new AuthSecondStepRegException("second step code check required to authentificate user", token, url, totp);
                    }
                    case 16: { //user rate limit
                        String token;
                        int timeout;
                        try {
                            // Both fields are required; if either is missing, the generic failure
                            // is thrown.
                            token = errorResponse.getString("tsa_token");
                            timeout = errorResponse.getInt("timeout");
                        } catch (Exception ex) {
                            Analytics.getInstance().reportRequestFail(responseCode, response + " Request fail!!");
                            throw new RequestException("Authorization fail!", 403, 0);
                        }
                        throw new AuthRateLimitException(token, timeout);
                    }
                }
                throw new RequestException("Unknown SMS resend exception", 403, 0);
            }
        };
    }

    /**
     * Empty type that only fixes the generic parameter; parse never builds one.
     */
    public static class OAuthSMSResendResponce extends BaseResponse {

    }

}
