/*
 * Response type for the profile-version query; it adds the version number read from the reply's
 * "version" key.
 */
package ru.pelraro.cloud.remoteconfig.net;

import com.google.gson.annotations.SerializedName;

public final class GetProfileVersion$Response extends ProfileResponse {
    public GetProfileVersion$Response(String code, String message, Integer version) {
        super(code, message);

        this.version = version;
    }

    /**
     * The field is a boxed Integer, so a missing "version" key leaves it null instead of 0.
     */
    @SerializedName("version")
    private final Integer version;

    public Integer getVersion() {
        return version;
    }
}
