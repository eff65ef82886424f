/*
 * Storage contract for remote-config flags and properties plus profile bookkeeping: a profile
 * version, a user-profile dirty flag and a device-profile dirty counter.
 */
package remote.config.storage;

import fight.ConfigValue;

import java.util.EnumMap;
import java.util.EnumSet;

import ru.pelraro.cloud.remoteconfig.model.Flag;
import ru.pelraro.cloud.remoteconfig.model.Property;

public interface RemoteConfigStorage {
    /**
     * The argument is compared with the stored counter; AccountRemoteConfigStorage clears it only
     * when the argument is not lower.
     */
    void clearDeviceProfileDirty(int version);

    EnumMap<Flag, ConfigValue> getFlags(EnumSet<Flag> flags);

    ConfigValue getFlag(Flag flag);

    int getDeviceProfileDirty();

    EnumMap<Property, ConfigValue> getProperties(EnumSet<Property> properties);

    ConfigValue getProperty(Property property);

    int getProfileVersion();

    boolean hasDeviceProfileDirty();

    boolean isUserProfileDirty();

    void markDeviceProfileDirty();

    void setFlag(Flag flag, ConfigValue value);

    void setProfileVersion(int version);

    void setProperty(Property property, ConfigValue value);

    void setUserProfileDirty(boolean dirty);
}
