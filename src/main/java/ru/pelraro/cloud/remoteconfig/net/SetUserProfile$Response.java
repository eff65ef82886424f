/*
 * Response type for setting the user profile; it adds nothing to the inherited code and message.
 */
package ru.pelraro.cloud.remoteconfig.net;

public final class SetUserProfile$Response extends ProfileResponse {
    public SetUserProfile$Response(String code, String message) {
        super(code, message);
    }
}
