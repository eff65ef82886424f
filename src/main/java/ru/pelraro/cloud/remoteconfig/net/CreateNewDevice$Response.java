/*
 * Response type for the new-device call; it adds nothing to the inherited code and message fields.
 */
package ru.pelraro.cloud.remoteconfig.net;

public final class CreateNewDevice$Response extends ProfileResponse {
    public CreateNewDevice$Response(String code, String message) {
        super(code, message);
    }
}
