/*
 * Posts the email and a registration JSON, built from the account's code and id, to the signup
 * confirm path. It sends the session cookie as a header and two fixed GET flags. Params holds the
 * AccountData, and its annotated fields say where each value goes in the request. The cookie and
 * reg_anketa values come from getters named in the annotations, not from the fields.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@ApiPath(pathSegments = {"api", "v1", "user", "signup", "confirm"})
@LogConfig(logTag = "CheckCaptchaCmd", logLevel = Level.V)
public class CheckCaptchaCmd extends RegServerCookieRequest<CheckCaptchaCmd.Params> {

    private static final Log LOG = Log.getLog(CheckCaptchaCmd.class);

    public CheckCaptchaCmd(Context context, AccountData accountData) {
        super(context, new Params(accountData));
    }

    public CheckCaptchaCmd(Context context, AccountData accountData, HostProvider hostProvider) {
        super(context, new Params(accountData), hostProvider);
    }

    @Keep
    public static class Params {
        private static final String PARAM_KEY_HTMLENCODED = "htmlencoded";
        private static final String PARAM_KEY_CLIENT = "client";
        @Param(name = PARAM_KEY_CLIENT, method = HttpMethod.GET)
        @Keep
        private final static String CLIENT = "mobile";
        @Param(name = PARAM_KEY_HTMLENCODED, method = HttpMethod.GET)
        @Keep
        private final static boolean HTML_ENCODED = false;
        private static final String PARAM_KEY_REG_ANKETA = "reg_anketa";
        private static final String PARAM_KEY_EMAIL = "email";
        private static final String JSON_KEY_ID = "id";
        private static final String JSON_KEY_CAPCHA = "capcha";
        private static final String PARAM_KEY_COOKIE = "Cookie";

        private final AccountData mAccountData;

        /**
         * mCookie and mRegAnketa are never assigned here. Their annotations name getCookie and
         * getRegAnketa, which build the values from mAccountData on each call.
         */
        @Param(name = PARAM_KEY_COOKIE, method = HttpMethod.HEADER_SET, getterName = "getCookie", useGetter = true)
        private String mCookie;
        @Param(name = PARAM_KEY_REG_ANKETA, method = HttpMethod.POST, getterName = "getRegAnketa", useGetter = true)
        private String mRegAnketa;
        @Param(name = PARAM_KEY_EMAIL, method = HttpMethod.POST)
        private String mEmail;


        public Params(AccountData accountData) {
            this.mAccountData = accountData;
            // The email is copied once at construction, while the cookie and reg_anketa read
            // mAccountData only when their getters run.
            this.mEmail = accountData.getEmail();
        }

        public String getCookie() {
            // Prefixes the stored cookie with its name: a stored value "abc" becomes the header
            // value "mrcu=abc".
            return "mrcu=" + mAccountData.getCookie();
        }

        public String getRegAnketa() {
            // Returns null if building the JSON fails. Otherwise it returns an object with the
            // account code under "capcha" and the id under "id".
            String regAnketa = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(JSON_KEY_CAPCHA, mAccountData.getCode());
                jsonObject.put(JSON_KEY_ID, mAccountData.getId());
                regAnketa = jsonObject.toString();
            } catch (JSONException e) {
            }

            return regAnketa;
        }
    }
}
