/*
 * Response type for the device-profile lookup; it adds the device profile that Gson reads from the
 * reply's "device" key.
 */
package ru.pelraro.cloud.remoteconfig.net;

import com.google.gson.annotations.SerializedName;

import ru.pelraro.cloud.remoteconfig.net.data.DeviceProfile;

public final class GetDeviceProfile$Response extends ProfileResponse {
    public GetDeviceProfile$Response(String code, String message, DeviceProfile deviceProfile) {
        super(code, message);

        this.deviceProfile = deviceProfile;
    }

    /**
     * If the reply has no "device" key, this field stays null.
     */
    @SerializedName("device")
    private final DeviceProfile deviceProfile;

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }
}
