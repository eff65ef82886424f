/*
 * Response type for the basic user-profile lookup; it adds the user profile that Gson reads from
 * the reply's "profile" key.
 */
package ru.pelraro.cloud.remoteconfig.net;

import com.google.gson.annotations.SerializedName;

import ru.pelraro.cloud.remoteconfig.net.data.UserProfile;

public final class GetUserProfile$Response extends ProfileResponse {
    public GetUserProfile$Response(String code, String message, UserProfile userProfile) {
        super(code, message);

        this.userProfile = userProfile;
    }

    /**
     * If the reply has no "profile" key, this field stays null.
     */
    @SerializedName("profile")
    private final UserProfile userProfile;

    public UserProfile getUserProfile() {
        return userProfile;
    }
}
