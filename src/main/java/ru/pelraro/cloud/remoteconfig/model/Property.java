/*
 * Lists the properties that RemoteConfigManager syncs; each constant takes its server name, scope,
 * merge strategy and type, in that order. On a local edit, scope 0 marks the device profile dirty
 * and any other scope marks the user profile. In a merge, strategy 3 lets the server value win,
 * strategy 4 always uploads the local one, and other strategies are left to
 * ConfigValue.compareWith. The enum holds no default, so a property missing on both sides stays
 * unset after a merge.
 */
package ru.pelraro.cloud.remoteconfig.model;

import fight.ConfigEntry;

import ru.pelraro.cloud.remoteconfig.RemoteConfigMapper;

public enum Property implements ConfigEntry {
    // legal remote settings
    LICENCE_REVISION("gdpr_eula", 2, 0, 1),
    LICENCE_GDPR_REVISION("gdpr_pp", 2, 0, 1),

    // settings related to overquota pipeline
    OVERQUOTA_PIPELINE_START_TIME("overquota.start_pipeline_time", 2, 3, 2),
    OVERQUOTA_CLEAR_STARTED("overquota.clear_started", 2, 3, 2),
    OVERQUOTA_PIPELINE_STATE("overquota.state", 2, 3, 3),
    OVERQUOTA_PIPELINE_BLOCK_TIME("overquota.block_time", 2, 3, 2),
    OVERQUOTA_PIPELINE_CLEAR_TIME("overquota.clear_time", 2, 3, 2),
    OVERQUOTA_REACHED_COUNTER("overquota.cnt", 2, 3, 3),

    DELETE_TIME("delete_time", 2, 3, 3),

    /**
     * Scope 1, so the remote key becomes platformPrefix(0) followed by "trial_type".
     */
    TRIAL_TYPE("trial_type", 1, 0, 1),

    /**
     * Device scope with strategy 4: whatever is stored is uploaded on every device pass that
     * includes it.
     */
    PERMISSION_GALLERY("permission_gallery", 0, 4, 1),
    PUSH_NOTIFICATIONS("push_notifications", 0, 4, 0),

    // settings related to autoupload
    AUTOUPLOAD_GENERAL("autoload_general", 0, 4, 0),
    AUTOUPLOAD_VIDEO("autoload_video", 0, 4, 0),
    AUTOUPLOAD_IMAGE("autoload_image", 0, 4, 0),
    AUTOUPLOAD_IMAGE_MOBILE("autoload_image_mobile", 0, 4, 0),
    AUTOUPLOAD_VIDEO_MOBILE("autoload_video_mobile", 0, 4, 0),


    /**
     * Strategies 0 and 1, as here and in TRIAL_TYPE, are settled by ConfigValue.compareWith when
     * both sides hold a value.
     */
    TRIAL_SHOWN_TIME("trial_shown_time", 1, 1, 2),
    ONBOARDING_RECOGNITION_VERSION("onboarding_recognition_version", 1, 0, 1),
    MOVED_TO("moved_to", 2, 3, 3),


    TIMEZONE("timezone", 0, 4, 3),
    COUNTRY("country", 0, 4, 3),
    LANGUAGE("language", 0, 4, 3);

    private final String remoteName;
    private final int scopeValue;
    private final int mergeStrategy;
    private final int typeValue;

    Property(String remoteName, int scopeValue, int mergeStrategy, int typeValue) {
        this.remoteName = remoteName;
        this.scopeValue = scopeValue;
        this.mergeStrategy = mergeStrategy;
        this.typeValue = typeValue;
    }

    @Override
    public String getRemoteName() {
        return remoteName;
    }

    /**
     * The "_prop_" infix keeps property keys apart from flag keys that share a server name.
     */
    public String getLocalKey() {
        return RemoteConfigMapper.scopeName(scopeValue) + "_prop_" + remoteName;
    }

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
