/*
 * Lists the flags that RemoteConfigManager syncs, each with a server name, scope, merge strategy,
 * type and a default that is uploaded when neither side has a value. Both entries use scope 2 and
 * strategy 3, so setFlag marks the user profile dirty and a merge lets the server value overwrite
 * local storage.
 */
package ru.pelraro.cloud.remoteconfig.model;

import fight.BooleanValue;
import fight.ConfigEntry;
import fight.ConfigValue;

import ru.pelraro.cloud.remoteconfig.RemoteConfigMapper;

public enum  Flag implements ConfigEntry {
    PHOTO_STORY_PUSH_STATE("photo_story_push_state", 2, 3, 0, BooleanValue.of(true)),
    MARKED_FOR_DELETE("marked_for_delete", 2, 3, 0, BooleanValue.of(false));

    private final String remoteName;
    private final int scopeValue;
    private final int mergeStrategy;
    private final int typeValue;
    private final ConfigValue defaultValue;

    Flag(String remoteName, int scopeValue, int mergeStrategy, int typeValue, ConfigValue defaultValue) {
        this.remoteName = remoteName;
        this.scopeValue = scopeValue;
        this.mergeStrategy = mergeStrategy;
        this.typeValue = typeValue;
        this.defaultValue = defaultValue;
    }

    public ConfigValue getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getRemoteName() {
        return remoteName;
    }

    /**
     * The "_flag_" infix keeps flag keys apart from property keys that share a server name.
     */
    public String getLocalKey() {
        return RemoteConfigMapper.scopeName(scopeValue) + "_flag_" + remoteName;
    }

    /**
     * Only scope 1 names get the prefix from RemoteConfigMapper.platformPrefix(0); other scopes
     * send the plain name.
     */
    public String getRemoteKey() {
        if (1 == scopeValue) {
            return RemoteConfigMapper.platformPrefix(0) + remoteName;
        } else {
            return remoteName;
        }
    }

    public int getScope() {
        return scopeValue;
    }

    @Override
    public int getType() {
        return typeValue;
    }

    @Override
    public int getMergeStrategy() {
        return mergeStrategy;
    }
}
