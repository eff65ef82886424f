/*
 * Loads one account's profile from the user-info host. setEmail and setAccessToken must be called
 * before execution, since both go into the query string along with the client id from Preferences.
 * The parser requires HTTP 200 and a JSON status of 200, then copies account type and first and
 * last name from body, takes login from the email set on this request rather than from the reply,
 * and reads beta_user only when present. Unlike the address-book request, no authorization check
 * is made before the call.
 */
package ru.pelraro.cloud.net.cloudapi.mail;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import kotlin.text.Charsets;

import org.json.JSONObject;

import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.base.BaseResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class UserInfoRequest extends BaseCallbackRequest<UserInfoRequest.UserInfoResponse> {

    /**
     * Placed into the URL as it is; if none was set, Java string concatenation puts the text null
     * in the query.
     */
    private String accessToken;
    /**
     * Needs a non-null value before execution, because it is URL-encoded while the URL is built.
     */
    private String email;

    public UserInfoRequest(final UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    protected UserInfoResponse executeInternal2(CancelInterface cancelInterface) throws Exception {
        CloudHttpRequest req = new SimpleCloudRequest();
        req.addHeaders(headers);
        req.setAuthEnabled(false); // access token is added to the URL manually

        return req.execute3(
                HostUrls.getUserApiUrl()
                        + "?email=" + URLEncoder.encode(email, Charsets.UTF_8.name())
                        + "&access_token=" + accessToken
                        + "&client_id=" + Preferences.getInstance().getClientId(),
                cancelInterface,
                null,
                createResponseParser(),
                TrafficTags.mailApiTag("user"));
    }

    protected ResponseParser<UserInfoResponse> createResponseParser() {
        return new BaseResponseParser<UserInfoResponse>() {
            @Override
            public UserInfoResponse parse(int statusCode, Map<String, List<String>> headers, InputStream content) throws Exception {
                UserInfoResponse resp = new UserInfoResponse();

                // A non-200 HTTP code is thrown with that code before the body is read.
                if (statusCode != 200) throw new RequestException("User info request HTTP code error", statusCode, 0);

                String strData = readStream(content);
                CloudLoggerForJ.cLogT(getClass().getName(), () -> strData);

                JSONObject jresp = new JSONObject(strData);
                int jstatus = jresp.getInt("status");
                if (jstatus != 200)
                    throw new RequestException("Address book request internal HTTP code error", jstatus, 0);

                JSONObject bj = jresp.getJSONObject("body");
                // These fields are required: org.json getJSONObject and getString throw when name,
                // account_type, first or last is missing.
                JSONObject jname = bj.getJSONObject("name");
                resp.accountType = bj.getString("account_type");
                resp.firstName = jname.getString("first");
                resp.lastName = jname.getString("last");
                // UserInfoRequest.this reaches the outer request from the anonymous parser, so
                // each parser uses the email of the request that created it.
                resp.login = UserInfoRequest.this.email;
                // A missing beta_user means false; when present it must be readable as a boolean.
                if (bj.has("beta_user")) {
                    resp.isWebBeta = bj.getBoolean("beta_user");
                } else {
                    resp.isWebBeta = false;
                }

                return resp;
            }
        };
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public static class UserInfoResponse extends BaseResponse {
        public String firstName;
        public String lastName;
        public String login;
        public String accountType;
        public boolean isWebBeta;
    }
}
