/*
 * Sends a captcha answer for a signup and parses a successful reply into a Result. It posts
 * reg_token and email, with the account cookie as a header. Params copies the id, email and cookie
 * from AccountData when created, and builds reg_token as JSON from them plus the captcha and code.
 * On an error reply whose JSON status is 449, the custom delegate returns a CAPTCHA status built
 * by checkValues from the body. Any other error reply goes to RegServerDelegate's own onError.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.data.cmd.server.AuthCommandStatus;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.Param;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * calls api/v1/user/signup/confirm
 *      posts: reg_token=json { id, capcha, value }
 */
@ApiPath(pathSegments = {"api", "v1", "user", "signup", "confirm"})
@LogConfig(logTag = "CodeCaptchaCmd", logLevel = Level.V)
public class CodeCaptchaCmd extends RegServerRequest<CodeCaptchaCmd.Params, CodeCaptchaCmd.Result> {

    private static final Log LOG = Log.getLog(CodeCaptchaCmd.class);
    private static final String JSON_KEY_STATUS = "status";
    private static final String JSON_KEY_BODY = "body";

    // Compared with the status inside the JSON error body, not with the HTTP status code.
    private static final int CAPTCHA_ERROR_CODE = 449;

    public CodeCaptchaCmd(Context context, AccountData accountData, String capcha, String code) {
        super(context, new Params(accountData, capcha, code));
    }

    public CodeCaptchaCmd(Context context, AccountData accountData, String capcha, String code, HostProvider hostProvider) {
        super(context, new Params(accountData, capcha, code), hostProvider);
    }

    @Override
    protected NetworkCommand<Params, Result>.ResponseHandler getCustomDelegate() {
        // Anonymous subclass of the inner RegServerDelegate, so CodeCaptchaCmd.this below refers
        // to this command.
        return new RegServerDelegate() {
            @Override
            public CommandStatus<?> onError(NetworkCommand.HttpResponse response) {
                try {
                    JSONObject json = new JSONObject(response.getBodyString());
                    String bodyString = json.getString(JSON_KEY_BODY);
                    int status = json.getInt(JSON_KEY_STATUS);
                    // Any other status, or a body that fails to parse (which is logged), drops
                    // through to super.onError.
                    if (status == CAPTCHA_ERROR_CODE) {
                        return new AuthCommandStatus.CAPTCHA<>(CodeCaptchaCmd.this.checkValues(bodyString));
                    }
                } catch (JSONException e) {
                    LOG.e("Error parsing error response " + e);
                }
                return super.onError(response);
            }
        };
    }

    @Override
    protected Result onPostExecuteRequest(NetworkCommand.HttpResponse result) throws NetworkCommand.PostExecuteException {
        try {
            // A successful body needs "email", "body" and "last_modified". A missing key or a
            // non-JSON body becomes a PostExecuteException rather than a partial Result. The
            // "body" string is kept as the create-session URL.
            JSONObject json = new JSONObject(result.getBodyString());
            return new Result(json.getString("email"), json.getString("body"), json.getLong("last_modified"));
        } catch (JSONException e) {
            throw new NetworkCommand.PostExecuteException(e);
        }
    }

    @Keep
    public static class Params {
        private static final String PARAM_KEY_COOKIE = "Cookie";
        private static final String PARAM_KEY_EMAIL = "email";
        private static final String PARAM_KEY_REG_TOKEN = "reg_token";

        private static final String JSON_KEY_ID = "id";
        private static final String JSON_KEY_CAPCHA = "capcha";
        private static final String JSON_KEY_VALUE = "value";

        private final AccountData mAccountData;
        private final String mId;
        private final String mCapcha;
        private final String mCode;

        @Param(name = PARAM_KEY_EMAIL, method = HttpMethod.POST)
        private final String mEmail;

        /**
         * Unlike in CheckCaptchaCmd, the cookie is sent as stored, without a "mrcu=" prefix.
         */
        @Param(name = PARAM_KEY_COOKIE, method = HttpMethod.HEADER_SET)
        private final String mCookie;

        /**
         * Never assigned; the annotation names getRegToken, which builds the value from the fields
         * set in the constructor.
         */
        @Param(name = PARAM_KEY_REG_TOKEN, method = HttpMethod.POST, getterName = "getRegToken", useGetter = true)
        private String mRegToken;

        /**
         * The id, email and cookie are copied here, so later changes to the AccountData's fields
         * do not reach this request's parameters.
         */
        public Params(AccountData accountData, String capcha, String code) {
            this.mAccountData = accountData;
            this.mId = accountData.getId();
            this.mCapcha = capcha;
            this.mCode = code;
            this.mEmail = accountData.getEmail();
            this.mCookie = accountData.getCookie();
        }

        public String getRegToken() {
            // Returns null if the JSON cannot be built. Otherwise it holds the id under "id", the
            // captcha under "capcha" and the entered code under "value".
            String regToken = null;
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put(JSON_KEY_ID, mId);
                jsonObject.put(JSON_KEY_CAPCHA, mCapcha);
                jsonObject.put(JSON_KEY_VALUE, mCode);

                regToken = jsonObject.toString();
            } catch (JSONException e) {
            }

            return regToken;
        }
    }

    // Immutable result of a successful confirm: the email, the create-session URL taken from the
    // reply's "body", and the last_modified value.
    public static class Result {
        private final String mEmail;
        private final String mCreateSessionUrl;
        private final long mLastModified;

        public Result(String email, String createSessionUrl, long lastModifiedTimestamp) {
            this.mEmail = email;
            this.mCreateSessionUrl = createSessionUrl;
            this.mLastModified = lastModifiedTimestamp;
        }

        public String getCreateSessionUrl() {
            return mCreateSessionUrl;
        }

        public String getEmail() {
            return mEmail;
        }

        public long getLastModified() {
            return mLastModified;
        }
    }
}
