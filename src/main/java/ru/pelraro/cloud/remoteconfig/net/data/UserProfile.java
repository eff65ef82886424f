/*
 * User profile that cannot be changed once built, holding a version, email, flags and properties
 * as Gson-mapped fields.
 */
package ru.pelraro.cloud.remoteconfig.net.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class UserProfile extends DataClass {
    
    /**
     * Mapped to the upper-case key VERSION, unlike the lower-case keys elsewhere. It is a
     * primitive int, so it is never null, unlike ProfileArg's Integer version.
     */
    @SerializedName("VERSION")
    private final int version;
    
		
    @SerializedName("email")
    private final String email;
	
		
    @SerializedName("flags")
    private final JsonElement flags;
	
		
    @SerializedName("properties")
    private final JsonObject properties;
	
    /**
     * Public and takes a JsonElement for flags, unlike DeviceProfile, whose constructor needs a
     * JsonObject.
     */
    public UserProfile(int version, String email, JsonElement flags, JsonObject properties) {
        this.version = version;
        this.email = email;
        this.flags = flags;
        this.properties = properties;
    }

    public String getEmail() {
        return email;
    }

    public JsonElement getFlags() {
        return flags;
    }

    public JsonObject getProperties() {
        return properties;
    }

    public int getVersion() {
        return version;
    }
}
