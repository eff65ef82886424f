/*
 * Device profile used to create a device. It adds a force_upd field that is fixed to the string
 * "1" for every instance, whereas ProfileArg sends force_upd as a nullable Boolean.
 */
package ru.pelraro.cloud.remoteconfig.net.data;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class NewDeviceArg extends DeviceProfile {
    
    @SerializedName("force_upd")
    private final String forceUpdate;
    
    private NewDeviceArg(String deviceId, String name, String platform, JsonObject flags, JsonObject properties) {
        super(deviceId, name, platform, flags, properties);
        this.forceUpdate = "1";
    }
    
    public static NewDeviceArg create(String deviceId, String name, String platform, JsonObject flags, JsonObject properties) {
        return new NewDeviceArg(deviceId, name, platform, flags, properties);
    }
    
}
