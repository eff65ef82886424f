/*
 * Response type for setting a device profile; it adds nothing to the inherited code and message.
 */
package ru.pelraro.cloud.remoteconfig.net;

public final class SetDeviceProfile$Response extends ProfileResponse {
    public SetDeviceProfile$Response(String code, String message) {
        super(code, message);
    }
}
