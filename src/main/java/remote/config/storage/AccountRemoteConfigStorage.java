/*
 * Keeps remote-config flags, properties, the profile version and two dirty markers as string user
 * data on the current Android account, converting values with RemoteConfigMapper. Every read and
 * write looks up the current account first. Without one, reads give null, -1, false, 0 or an empty
 * map and writes are dropped; the miss is logged and, at most once per 24 hours, sent to
 * Monitoring as a crash. The device-profile marker is a counter: marking increments it, and
 * clearing writes null over it only once the caller's value has caught up.
 */
package remote.config.storage;

import fight.ConfigValue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;

import ru.pelraro.cloud.analytics.Monitoring;
import ru.pelraro.cloud.authorization.accountmanager.AccountManagerKt;
import ru.pelraro.cloud.remoteconfig.RemoteConfigMapper;
import ru.pelraro.cloud.remoteconfig.model.Flag;
import ru.pelraro.cloud.remoteconfig.model.Property;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class AccountRemoteConfigStorage implements RemoteConfigStorage {
    private final Context context;

    private final AccountManager accountManager;

    // Time of the last "account not found" report; reports are sent at most once a day.
    private long lastReportTime;

    public AccountRemoteConfigStorage(Context context) {
        // Only the application context is kept, so the storage does not hold on to the caller's
        // context.
        this.context = context.getApplicationContext();
        this.accountManager = AccountManager.get(this.context);
        // Zero lets the first missing-account report through, since the current time is far more
        // than a day past the epoch.
        this.lastReportTime = 0L;
    }

    /**
     * Worked case: a report sent at hour 0 sets lastReportTime, and a miss at hour 10 is only
     * logged. A miss at hour 25 is sent again, because 25 hours exceed 86,400,000 ms.
     */
    private void reportAccountNotFound(final String details) {
        CloudLoggerForJ.cLogT(AccountRemoteConfigStorage.class.getName(), () -> "Account not found");
        if (System.currentTimeMillis() - this.lastReportTime > 86400000L) {
            Monitoring.INSTANCE.sendDataToHockeyAppAsCrash("RemoteConfig", "Account not found", details);
            this.lastReportTime = System.currentTimeMillis();
        }
    }

    private String getUserData(Account account, String key) {
        return this.accountManager.getUserData(account, key);
    }

    private String getLocalValue(String key) {
        // The account is resolved on each call, so a change of current account shows up on the
        // next read.
        Account currentAccount = AccountManagerKt.getCurrentAccount((AccountManager) this.context.getSystemService("account"));
        if (currentAccount == null) {
            reportAccountNotFound("Cannot get local value " + key);
            return null;
        }
        return getUserData(currentAccount, key);
    }

    private void setUserData(Account account, String key, String value) {
        this.accountManager.setUserData(account, key, value);
    }

    private void setLocalValue(String key, String value) {
        Account currentAccount = AccountManagerKt.getCurrentAccount((AccountManager) this.context.getSystemService("account"));
        if (currentAccount == null) {
            reportAccountNotFound("Cannot set local value " + key + ':' + value);
            return;
        }
        setUserData(currentAccount, key, value);
    }

    /**
     * Unset keys fall back to the flag's default, unlike getFlag, which returns null for them.
     */
    private ConfigValue readFlag(Account account, Flag flag) {
        String value = getUserData(account, flag.getLocalKey());
        if (value == null) {
            return flag.getDefaultValue();
        }
        return RemoteConfigMapper.parseValue(flag, value);
    }

    /**
     * Null here tells getProperties to leave the property out.
     */
    private ConfigValue readProperty(Account account, Property property) {
        String value = getUserData(account, property.getLocalKey());
        if (value == null) {
            return null;
        }
        return RemoteConfigMapper.parseValue(property, value);
    }

    /**
     * Clears the counter only when asInt is at least the stored count. With a stored 3, asInt 2
     * keeps it and asInt 3 clears it; an unset counter reads -1, so any value from -1 up passes.
     */
    @Override
    public void clearDeviceProfileDirty(int asInt) {
        if (asInt < getDeviceProfileDirty()) {
            return;
        }
        setLocalValue("device_profile_dirty", null);
    }

    @Override
    public ConfigValue getFlag(Flag key) {
        String value = getLocalValue(key.getLocalKey());
        if (value == null) {
            return null;
        }
        return RemoteConfigMapper.parseValue(key, value);
    }

    @Override
    public EnumMap<Flag, ConfigValue> getFlags(EnumSet<Flag> keys) {
        EnumMap<Flag, ConfigValue> enumMap = new EnumMap<>(Flag.class);
        Account currentAccount = AccountManagerKt.getCurrentAccount((AccountManager) this.context.getSystemService("account"));
        if (currentAccount == null) {
            reportAccountNotFound("Cannot get flags");
            return enumMap;
        }
        // Every requested flag gets an entry, using its default when the key is unset.
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Flag flag = (Flag) it.next();
            enumMap.put(flag, readFlag(currentAccount, flag));
        }
        return enumMap;
    }

    @Override
    public int getProfileVersion() {
        String value = getLocalValue("profile_version");
        if (value == null) {
            return 0;
        }
        // A stored value that is not a number makes parseInt throw NumberFormatException, which is
        // not caught here.
        return Integer.parseInt(value);
    }

    @Override
    public boolean hasDeviceProfileDirty() {
        // Any stored text counts, even text that would read back as -1.
        return getLocalValue("device_profile_dirty") != null;
    }

    @Override
    public boolean isUserProfileDirty() {
        String value = getLocalValue("user_profile_dirty");
        if (value == null) {
            return false;
        }
        // parseBoolean gives true only for "true" in any letter case; all other text reads as
        // false.
        return Boolean.parseBoolean(value);
    }

    @Override
    public void markDeviceProfileDirty() {
        // An unset or unparsable counter reads -1, so the first mark stores "0" and later marks
        // store 1, 2 and so on.
        setLocalValue("device_profile_dirty", String.valueOf(getDeviceProfileDirty() + 1));
    }

    @Override
    public int getDeviceProfileDirty() {
        String value = getLocalValue("device_profile_dirty");
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (Throwable e) {
            return -1;
        }
    }

    @Override
    public EnumMap<Property, ConfigValue> getProperties(EnumSet<Property> keys) {
        EnumMap<Property, ConfigValue> enumMap = new EnumMap<>(Property.class);
        Account currentAccount = AccountManagerKt.getCurrentAccount((AccountManager) this.context.getSystemService("account"));
        if (currentAccount == null) {
            reportAccountNotFound("Cannot get properties");
            return enumMap;
        }
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Property property = (Property) it.next();
            ConfigValue value = readProperty(currentAccount, property);
            // Unset properties are omitted, so the map can hold fewer entries than were asked for.
            if (value == null) {
                continue;
            }
            enumMap.put(property, value);
        }
        return enumMap;
    }

    @Override
    public ConfigValue getProperty(Property key) {
        String value = getLocalValue(key.getLocalKey());
        if (value == null) {
            return null;
        }
        return RemoteConfigMapper.parseValue(key, value);
    }

    @Override
    public void setFlag(Flag key, ConfigValue value) {
        // The value is stored as valueToString's text and read back through parseValue.
        setLocalValue(key.getLocalKey(), RemoteConfigMapper.valueToString(value));
    }

    @Override
    public void setProfileVersion(int version) {
        setLocalValue("profile_version", String.valueOf(version));
    }

    @Override
    public void setProperty(Property key, ConfigValue value) {
        setLocalValue(key.getLocalKey(), RemoteConfigMapper.valueToString(value));
    }

    @Override
    public void setUserProfileDirty(boolean dirty) {
        setLocalValue("user_profile_dirty", String.valueOf(dirty));
    }
}
