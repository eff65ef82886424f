/*
 * Base type for profile-service replies. It holds the "code" and "message" fields that every
 * subclass inherits, along with constants for the values those fields are compared against. Gson
 * fills the two fields from the reply JSON, and the constructor lets a response be built directly.
 */
package ru.pelraro.cloud.remoteconfig.net;

import com.google.gson.annotations.SerializedName;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;

public class ProfileResponse extends BaseResponse {
    /**
     * These constants are values of the code field; CODE_VERSION_OK is separate from CODE_OK.
     */
    public static final String CODE_OK = "OK";
    public static final String CODE_VERSION_OK = "VERSION_OK";
    public static final String CODE_ERROR = "Error";

    /**
     * These constants are values of the message field, which describes why a reply failed.
     */
    public static final String MSG_INTERNAL_ERROR = "INTERNAL_ERROR";
    public static final String MSG_BAD_REQUEST = "BAD_REQUEST";
    public static final String MSG_BAD_AUTHORIZATION = "BAD_AUTHORIZATION";
    public static final String MSG_USER_NOT_FOUND = "USER_NOT_FOUND";
    public static final String MSG_METHOD_NOT_FOUND = "METHOD_NOT_FOUND";
    public static final String MSG_VERSION_CONFLICT = "VERSION_CONFLICT";
    public static final String MSG_DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND";
    public static final String MSG_TOO_LONG = "TOO_LONG";

    /**
     * The field is final but is still filled by Gson's reflection when a reply is parsed.
     */
    @SerializedName("code")
    private final String code;

    @SerializedName("message")
    private final String message;

    public ProfileResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
