package ru.pelraro.auth.request;

import android.content.Context;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.network.ApiPath;
import ru.pelraro.network.HttpMethod;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.network.Param;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.LogConfig;

/**
 * calls api/v1/pushauth/info
 *      posts: login
 * Tells whether the login exists, which way it signs in and whether a code can be sent to it.
 */
@ApiPath(pathSegments = {"api", "v1", "pushauth", "info"})
@LogConfig(logTag = "PushAuthInfoRequest", logLevel = Level.V)
public class PushAuthInfoRequest extends PostRequest<PushAuthInfoRequest.Params, PushAuthInfoRequest.Result> {

    public PushAuthInfoRequest(Context context, Params params) {
        super(context, params);
    }

    @Override
    protected Result onPostExecuteRequest(NetworkCommand.HttpResponse response) throws NetworkCommand.PostExecuteException {
        try {
            JSONObject body = new JSONObject(response.getBodyString()).getJSONObject("body");
            return new Result(body.optBoolean("available"), body.optBoolean("phone"),
                    body.optBoolean("exists"), Result.AuthType.fromTitle(body.optString("auth", null)));
        } catch (JSONException e) {
            throw new NetworkCommand.PostExecuteException(e);
        }
    }

    @Keep
    public static class Params {

        @Param(method = HttpMethod.POST, name = "login")
        private final String mLogin;

        public Params(String login) {
            mLogin = login;
        }
    }

    public static class Result {

        public enum AuthType {
            PASSWORD, SMS, PUSH;

            /**
             * A missing or unknown value means password sign-in.
             */
            static AuthType fromTitle(String title) {
                for (AuthType type : values()) {
                    if (type.name().equalsIgnoreCase(title)) {
                        return type;
                    }
                }
                return PASSWORD;
            }
        }

        private final boolean mAvailable;
        private final boolean mHasPhone;
        private final boolean mEmailExists;
        private final AuthType mType;

        public Result(boolean available, boolean hasPhone, boolean emailExists, AuthType type) {
            mAvailable = available;
            mHasPhone = hasPhone;
            mEmailExists = emailExists;
            mType = type;
        }

        public boolean isAvailable() {
            return mAvailable;
        }

        public boolean hasPhone() {
            return mHasPhone;
        }

        public boolean isEmailExists() {
            return mEmailExists;
        }

        public AuthType getType() {
            return mType;
        }
    }
}
