/*
 * Asks the registration server whether an account already exists for the user's name, birthday and
 * an optional phone segment, and turns the reply into a Result holding the exists flag, the email,
 * the domain and the suggested alternative addresses. Request fields come from Params through its
 * annotations. A successful reply is parsed in onPostExecuteRequest. Error replies go through
 * GetAltEmailDelegate, whose bad-request path uses checkValues to turn per-field server errors
 * into ErrorValue entries.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import res.StringRes;

import ru.pelraro.data.cmd.server.ServerResponseProcessor;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.ApiPath;
import ru.pelraro.network.DefaultHostProvider;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.NetworkCommandStatus;
import ru.pelraro.network.Param;
import ru.pelraro.network.ResponseProcessor;
import ru.pelraro.network.ServerApi;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorStatus;
import ru.pelraro.registration.ui.ErrorValue;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * The {phone} placeholder lines up with the URL parameter named phone on Params.mPhonePath.
 */
@ApiPath(pathSegments = {"api", "v1", "user", "exists", "{phone}"})
@LogConfig(logLevel = Level.V, logTag = "GetAltEmailByNameCmd")
public class GetAltEmailByNameCmd<P extends GetAltEmailByNameCmd.Params> extends BaseRegRequest<P, GetAltEmailByNameCmd.Result> {

    private static final Log LOG = Log.getLog(GetAltEmailByNameCmd.class);

    public GetAltEmailByNameCmd(Context context, P params) {
        // Scheme and host come from the registration string resources, so every request goes to
        // the registration server and not the mail host.
        super(context, params, new DefaultHostProvider(context, "registration", StringRes.REGISTRATION_SCHEME, StringRes.REGISTRATION_HOST));
    }

    // Walks every top-level key of the error body and keeps only object values. For example
    // {"email":{"error":"required"},"x":1} yields one REQUIRED entry for "email" and skips "x".
    // Error codes other than required or invalid add nothing, so an empty list is possible.
    protected List<ErrorValue> checkValues(String responseBody) throws JSONException {
        List<ErrorValue> errors = new ArrayList<>();
        JSONObject body = new JSONObject(responseBody);

        for (Iterator i = body.keys(); i.hasNext();) {
            String key = (String) i.next();

            if (body.get(key) instanceof JSONObject) {
                JSONObject json = (JSONObject) body.get(key);

                // getString throws when an object has no "error" key, which aborts the whole scan;
                // onBadRequest then turns that into a plain ERROR.
                if (json.getString("error").equals("required")) {
                    errors.add(new ErrorValue(ErrorStatus.REQUIRED, key));

                } else if (json.getString("error").equals("invalid")) {
                    // For invalid fields the field name is joined with the INVALID_END message, so
                    // the text reads as the key followed by that suffix.
                    errors.add(new ErrorValue(ErrorStatus.INVALID, key + ErrorStatus.INVALID_END.getErrorMsg()));

                }
            }
        }
        return errors;
    }

    @Override
    protected NetworkCommand<P, Result>.ResponseHandler getCustomDelegate() {
        return new GetAltEmailDelegate();
    }

    @Override
    protected ResponseProcessor getResponseProcessor(HttpResponse response, ServerApi serverApi, NetworkCommand<P, Result>.ResponseHandler delegate) {
        // Pairs the raw response with the delegate, so status codes are read through
        // GetAltEmailDelegate rather than through default handling.
        return new ServerResponseProcessor(response, delegate) {};
    }

    @Override
    protected Result onPostExecuteRequest(NetworkCommand.HttpResponse response) throws PostExecuteException {
        try {
            // The reply is an envelope: "email" sits at the top level, while "body" is a string
            // that holds a second JSON document.
            JSONObject object = new JSONObject(response.getBodyString());
            String bodyString = object.getString("body");
            String email = object.getString("email");

            // The body text is parsed a second time. A missing "alternatives" array throws and
            // fails the command, while a missing "exists" only makes optBoolean return false.
            JSONObject bodyObject = new JSONObject(bodyString);
            List<String> alternatives = new ArrayList<>();
            JSONArray alts = bodyObject.getJSONArray("alternatives");
            for (int i = 0; i < alts.length(); ++i) {
                alternatives.add(alts.getString(i));
            }
            boolean isEmailExist = bodyObject.optBoolean("exists");
            // The domain is taken from the request's AccountData, not from the response.
            return new Result(isEmailExist, email, getParams().getDomain(), alternatives);
        } catch (JSONException e) {
            LOG.e("Error parsing response " + e);
            throw new PostExecuteException(e);
        }
    }

    // Immutable holder, though the alternatives list is stored as passed, without copying.
    public static class Result {
        private final boolean isEmailExist;
        private final String mEmail;
        private final String mDomain;
        private final List<String> mAlternatives;

        public Result(boolean isEmailExist, String email, String domain, List<String> alternatives) {
            this.isEmailExist = isEmailExist;
            mEmail = email;
            mDomain = domain;
            mAlternatives = alternatives;
        }

        public List<String> getAlternatives() {
            return mAlternatives;
        }

        public String getDomain() {
            return mDomain;
        }

        public String getEmail() {
            return mEmail;
        }

        public boolean isEmailExist() {
            return isEmailExist;
        }
    }

    public static class Params extends NameBirthdayParams {

        static final String URL_SEGMENT_PHONE = "phone";
        static final String PARAM_NAME_AUTH_TOKEN = "auth_token";

        /**
         * Empty unless an auth token is given, in which case the segment becomes the literal
         * "phone".
         */
        @Param(method = HttpMethod.URL, name = URL_SEGMENT_PHONE)
        private String mPhonePath = "";

        @Param(method = HttpMethod.POST, name = PARAM_NAME_AUTH_TOKEN)
        private final String mAuthToken;

        private final String mDomain;

        /**
         * Name and birthday fields come from NameBirthdayParams; here only the token, the phone
         * segment and the domain are added.
         */
        public Params(AccountData accountData, String authToken) {
            super(accountData);
            mAuthToken = authToken;
            if (authToken != null) {
                mPhonePath = URL_SEGMENT_PHONE;
            }
            mDomain = accountData.getRegistrationDomain();
        }

        public String getDomain() {
            return mDomain;
        }
    }

    // Handles the status and the error replies for this command; it is an inner class so it can
    // reach checkValues.
    public class GetAltEmailDelegate extends BaseRegDelegate {

        @Override
        protected String getResponseStatusImpl(String response) {
            try {
                // The status is read as a string from the top-level "status" key.
                JSONObject body = new JSONObject(response);
                String status = body.getString("status");
                return status;

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An unparsable reply or a missing status falls back to "-1".
            return "-1";
        }

        @Override
        public CommandStatus<?> onBadRequest(JSONObject response) {
            try {
                // The field errors sit in the "body" string, which checkValues parses again; any
                // parse failure gives ERROR instead of BAD_REQUEST.
                String bodyString = response.getString("body");
                return new NetworkCommandStatus.BAD_REQUEST<>(checkValues(bodyString));

            } catch (JSONException e) {
                return new CommandStatus.ERROR<>();
            }
        }

        @Override
        public CommandStatus<?> onFolderAccessDenied() {
            // For this command a folder-access-denied reply is reported as a generic ERROR.
            return new CommandStatus.ERROR<>();
        }

    }
}
