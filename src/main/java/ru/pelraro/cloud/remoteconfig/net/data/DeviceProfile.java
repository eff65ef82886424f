/*
 * Device profile payload whose fields Gson maps to the short keys did, name, plid, flags and
 * properties. It cannot be changed once built.
 */
package ru.pelraro.cloud.remoteconfig.net.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class DeviceProfile extends DataClass {
    
    @SerializedName("did")
    private final String deviceId;

    @SerializedName("name")
    private final String name;

    @SerializedName("plid")
    private final String platform;

    /**
     * Typed as JsonElement for reading, though the constructor only accepts a JsonObject.
     */
    @SerializedName("flags")
    private final JsonElement flags;

    @SerializedName("properties")
    private final JsonObject properties;

    /**
     * Protected so that NewDeviceArg can extend it and add its own field.
     */
    protected DeviceProfile(String deviceId, String name, String platform, JsonObject flags, JsonObject properties) {
        this.deviceId = deviceId;
        this.name = name;
        this.platform = platform;
        this.flags = flags;
        this.properties = properties;
    }

    public static DeviceProfile create(String deviceId, String name, String platform) {
        // Uses empty JsonObjects rather than null, so getFlags and getProperties never return null
        // for profiles made here.
        return new DeviceProfile(deviceId, name, platform, new JsonObject(), new JsonObject());
    }

    public String getDeviceId() {
        return deviceId;
    }

    public JsonElement getFlags() {
        return flags;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public JsonObject getProperties() {
        return properties;
    }
}
