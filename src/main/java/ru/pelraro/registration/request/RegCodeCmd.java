/*
 * Starts signup by posting the account's phone number, wrapped in a one-element JSON array,
 * together with the base registration parameters from RegServerRequest.Params. The result is
 * handled by RegServerIdRequest. The extended-signup flag is copied from AccountData when the
 * parameters are built.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import androidx.annotation.Keep;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.Param;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

@ApiPath(pathSegments = {"api", "v1", "user", "signup"})
@LogConfig(logLevel = Level.V, logTag = "RegServerPhone")
public class RegCodeCmd extends RegServerIdRequest<RegCodeCmd.Params> {

    public RegCodeCmd(Context context, AccountData accountData) {
        super(context, new Params(context, accountData));
    }

    public RegCodeCmd(Context context, AccountData accountData, HostProvider hostProvider) {
        super(context, new Params(context, accountData), hostProvider);
    }

    @Keep
    public static class Params extends RegServerRequest.Params
            implements RegServerIdRequest.ExtendableAuthParams {

        static final String PARAM_KEY_PHONES = "phones";

        private static final String COUNTRY = "ru";
        private static final String VISIBILITY = "hidden";
        private static final boolean MOBILE = true;

        private static final String JSON_KEY_PHONE = "phone";
        private static final String JSON_KEY_VISIBILITY = "visibility";
        private static final String JSON_KEY_COUNTRY = "country";
        private static final String JSON_KEY_MOBILE = "mobile";

        @Param(method = HttpMethod.POST, name = PARAM_KEY_PHONES, getterName = "getPhones", useGetter = true)
        private String mPhones;

        private final AccountData mAccountData;

        /**
         * mExtended is inherited; it takes the account's extended-signup setting at construction
         * time.
         */
        public Params(Context context, AccountData accountData) {
            super(context, accountData);
            mAccountData = accountData;
            mExtended = accountData.isUseExtendedSignup();
        }

        /**
         * Always returns a one-element array, for example
         * [{"phone":"79990001122","visibility":"hidden","country":"ru","mobile":true}]. Only the
         * phone varies; visibility, country and mobile are fixed constants.
         */
        public String getPhones() {
            JSONObject phones = new JSONObject();
            try {
                phones.put(JSON_KEY_PHONE, mAccountData.getPhone());
                phones.put(JSON_KEY_VISIBILITY, VISIBILITY);
                phones.put(JSON_KEY_COUNTRY, COUNTRY);
                phones.put(JSON_KEY_MOBILE, MOBILE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new JSONArray().put(phones).toString();
        }

    }
}
