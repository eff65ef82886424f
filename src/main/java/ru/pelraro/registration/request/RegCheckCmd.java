/*
 * Confirms signup by posting the email and a reg_token JSON built from the account's captcha data
 * and the entered code. It also sends fixed client and htmlencoded query values. Reply parsing
 * into a cookie URL is inherited from RegServerCookieRequest.
 */
package ru.pelraro.registration.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.Param;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@ApiPath(pathSegments = {"api", "v1", "user", "signup", "confirm"})
@LogConfig(logLevel = Level.V, logTag = "RegCheckCmd")
public class RegCheckCmd extends RegServerCookieRequest<RegCheckCmd.Params> {
    private static final Log LOG = Log.getLog(RegCheckCmd.class);

    public RegCheckCmd(Context context, AccountData accountData, String code) {
        super(context, new Params(accountData, code));
    }

    public RegCheckCmd(Context context, AccountData accountData, String code, HostProvider hostProvider) {
        super(context, new Params(accountData, code), hostProvider);
    }

    @Keep
    public static class Params {
        private static final String PARAM_KEY_EMAIL = "email";
        private static final String PARAM_KEY_REG_TOKEN = "reg_token";
        private static final String PARAM_KEY_CLIENT = "client";
        private static final String PARAM_KEY_HTML_ENCODED = "htmlencoded";

        private static final String JSON_KEY_CAPCHA = "capcha";
        private static final String JSON_KEY_ID = "id";
        private static final String JSON_KEY_VALUE = "value";

        @Param(method = HttpMethod.POST, name = PARAM_KEY_EMAIL)
        private final String mEmail;

        @Param(method = HttpMethod.POST, name = PARAM_KEY_REG_TOKEN, getterName = "getRegToken", useGetter = true)
        private String mRegToken;

        private final AccountData mAccountData;

        private final String mCode;

        /**
         * Static constants sent as GET parameters: htmlencoded=false, and client=mobile below.
         */
        @Param(method = HttpMethod.GET, name = PARAM_KEY_HTML_ENCODED)
        private static final boolean mHtmlEncoded = false;

        @Param(method = HttpMethod.GET, name = PARAM_KEY_CLIENT)
        private static final String mClient = "mobile";

        /**
         * The email is copied once here, while reg_token is rebuilt from AccountData on each
         * getRegToken call.
         */
        public Params(AccountData accountData, String code) {
            mAccountData = accountData;
            mCode = code;
            mEmail = mAccountData.getEmail();
        }

        /**
         * Builds {"capcha":..., "id":..., "value":...}: "capcha" comes from AccountData.getCode
         * and is left out when empty, "id" comes from AccountData.getId, and "value" is the code
         * passed to the constructor. With id "42", code "1234" and no captcha, the result is
         * {"id":"42","value":"1234"}. Returns null if JSON building fails.
         */
        public String getRegToken() {
            try {
                JSONObject captchaJson = new JSONObject();
                if (!TextUtils.isEmpty(mAccountData.getCode())) {
                    captchaJson.put(JSON_KEY_CAPCHA, mAccountData.getCode());
                }
                captchaJson.put(JSON_KEY_ID, mAccountData.getId());
                captchaJson.put(JSON_KEY_VALUE, mCode);

                return captchaJson.toString();
            } catch (JSONException ignored) {
                return null;
            }
        }
    }
}
