/*
 * Mutable profile argument serialized to JSON as the body of profile updates, for example by
 * SetUserProfileRequest. deviceId, flags and properties are fixed at creation, while version and
 * forceUpdate start null and are set later through their setters. equals and hashCode cover all
 * five fields, so calling a setter changes the hash. An instance must therefore not be mutated
 * while it is held in a hash-based set or map.
 */
package ru.pelraro.cloud.remoteconfig.net.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ProfileArg extends DataClass {

    /**
     * Null until setVersion is called; a boxed Integer, so an unset version can be told apart from
     * 0.
     */
    @SerializedName("version")
    private Integer version = null;
    
		
    @SerializedName("did")
    private final String      deviceId;
    
		
    @SerializedName("force_upd")
    private Boolean forceUpdate = null;
	
		
    @SerializedName("flags")
    private final JsonElement     flags;
	
		
    @SerializedName("properties")
    private final JsonObject     properties;
    
    private ProfileArg(String deviceId, JsonObject flags, JsonObject properties) {
        this.deviceId = deviceId;
        this.flags = flags;
        this.properties = properties;
    }
    
    public static ProfileArg create(String deviceId, JsonObject flags, JsonObject properties) {
        return new ProfileArg(deviceId, flags, properties);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfileArg that = (ProfileArg) o;
        // JsonObject compares its members by content, so two args built from equal JSON are equal.
        return Objects.equals(deviceId, that.deviceId) &&
                Objects.equals(version, that.version) &&
                Objects.equals(forceUpdate, that.forceUpdate) &&
                Objects.equals(flags, that.flags) &&
                Objects.equals(properties, that.properties);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public JsonElement getFlags() {
        return flags;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public JsonObject getProperties() {
        return properties;
    }

    public Integer getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, version, forceUpdate, flags, properties);
    }
		
		
    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
	
	public void setVersion(Integer version) {
        this.version = version;
	}
}
