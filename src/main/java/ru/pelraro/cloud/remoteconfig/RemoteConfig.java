/*
 * Gives a typed, process-wide API over a RemoteConfigManager for account deletion, licence
 * revisions, trial, overquota, push, locale and autoupload settings. getInstance lazily builds a
 * single ProfileRemoteConfig around the repository from RepositoryInjection. Each getter asks the
 * storage for the ConfigValue of a Flag or Property and returns the caller's default when the
 * storage has none. Otherwise it decodes the value with BooleanValues, IntValues or LongValues, or
 * takes the raw string. Setters encode with the same codec and write the value back, and
 * observeChanges exposes the storage's change stream.
 */
package ru.pelraro.cloud.remoteconfig;

import fight.BooleanValues;
import fight.ConfigValue;
import fight.IntValues;
import fight.LongValues;
import fight.StrategyValue;

import io.reactivex.Observable;

import ru.pelraro.cloud.remoteconfig.model.Flag;
import ru.pelraro.cloud.remoteconfig.model.Property;
import ru.pelraro.cloud.repositories.RepositoryInjection;

public abstract class RemoteConfig {
    public static int defaultFlagValue = 1;
    public static int defaultPropertyValue = 1;

    /**
     * Revisions of the licence agreement and of the privacy policy that this build asks the user to
     * accept; a stored revision below them shows the agreement again.
     */
    public static final int LICENSE_VERSION = 1;
    public static final int GDPR_VERSION = 1;

    /**
     * Published once under the class lock; volatile so a thread reading it without the lock never
     * sees a partly built instance.
     */
    private static volatile RemoteConfig instance;

    /**
     * Double-checked locking: the volatile field is copied into a local once, so the fast path
     * costs a single volatile read and only the first callers contend for the lock.
     */
    public static RemoteConfig getInstance() {
        RemoteConfig localInstance = instance;
        if (localInstance == null) {
            synchronized (RemoteConfig.class) {
                localInstance = instance;
                if (localInstance == null) {
                    // The repository is looked up only here, on first creation; later calls reuse
                    // the same ProfileRemoteConfig and never consult RepositoryInjection again.
                    instance = localInstance = new ProfileRemoteConfig(RepositoryInjection.getRemoteConfigRepository());
                }
            }
        }
        return localInstance;
    }

    public abstract boolean isMarkedForDelete(boolean defaultValue);

    public abstract void setMarkedForDelete(boolean value);

    public abstract String getDeleteTime(String defaultValue);

    public abstract void setDeleteTime(String value);

    public abstract void setAutouploadGeneral(boolean value);

    public abstract void setAutouploadImageMobile(boolean value);

    public abstract void setAutouploadImage(boolean value);

    public abstract void setAutouploadVideo(boolean value);

    public abstract void setAutouploadVideoMobile(boolean value);

    public abstract void setCountry(String value);

    public abstract void setPermissionGallery(boolean value);

    public abstract void setLanguage(String value);

    /**
     * The caller's default comes back when no revision is stored: for example,
     * getLicenceRevision(0) on an empty store returns 0, which is below LICENSE_VERSION.
     */
    public abstract int getLicenceGdprRevision(int defaultValue);

    public abstract void setLicenceGdprRevisionValue(int value);

    public abstract int getLicenceRevision(int defaultValue);

    public abstract void setLicenceRevisionValue(int value);

    public abstract long getOverquotaClearStarted(long defaultValue);

    public abstract long getOverquotaClearTime(long defaultValue);

    /**
     * Boxed so it can return null; in ProfileRemoteConfig, null means no value is stored, so
     * callers must check for null before unboxing or they get a NullPointerException.
     */
    public abstract Boolean getPushNotifications();

    public abstract void setPushNotifications(boolean value);

    public abstract String getAccountMovedTo();

    public abstract long getOverquotaPipelineBlockTime(long defaultValue);

    public abstract long getOverquotaPipelineClearTime(long defaultValue);

    public abstract String getOverquotaPipelineState(String defaultValue);

    public abstract long getOverquotaStartPipelineTime(long defaultValue);

    public abstract void setTimezone(String value);

    public abstract long getTrialShownTime(long defaultValue);

    public abstract void setTrialShownTime(long value);

    public abstract int getTrialType(int defaultValue);

    public abstract void setTrialType(int value);

    /**
     * Observe Remote Config events changes
     */
    public abstract Observable<String> observeChanges();

    /**
     * Each getter here reads a ConfigValue from storage and falls back to its default argument on
     * null without writing that default back. Each setter encodes with the same codec its matching
     * getter decodes with, so a value written by one reads back unchanged through the other.
     */
    private static final class ProfileRemoteConfig extends RemoteConfig {
        private final RemoteConfigManager storage;

        private ProfileRemoteConfig(RemoteConfigManager storage) {
            this.storage = storage;
        }

        @Override
        public boolean isMarkedForDelete(boolean defaultValue) {
            // The only member backed by a Flag; every other key in this class is a Property, read
            // through getPropertyValue and written through setProperty.
            ConfigValue value = storage.getFlagValue(Flag.MARKED_FOR_DELETE);
            return value != null ? BooleanValues.read(value) : defaultValue;
        }

        @Override
        public void setMarkedForDelete(boolean value) {
            // Writes through setFlag, so the value lands where isMarkedForDelete reads it back
            // through getFlagValue.
            storage.setFlag(Flag.MARKED_FOR_DELETE, BooleanValues.wrap(value));
        }

        @Override
        public String getDeleteTime(String defaultValue) {
            return getStringProperty(Property.DELETE_TIME, defaultValue);
        }

        @Override
        public void setDeleteTime(String value) {
            setStringProperty(Property.DELETE_TIME, value);
        }

        @Override
        public void setAutouploadGeneral(boolean value) {
            // The autoupload settings have setters only in this API; each boolean is stored with
            // BooleanValues under its own Property.
            storage.setProperty(Property.AUTOUPLOAD_GENERAL, BooleanValues.wrap(value));
        }

        @Override
        public void setAutouploadImageMobile(boolean value) {
            storage.setProperty(Property.AUTOUPLOAD_IMAGE_MOBILE, BooleanValues.wrap(value));
        }

        @Override
        public void setAutouploadImage(boolean value) {
            storage.setProperty(Property.AUTOUPLOAD_IMAGE, BooleanValues.wrap(value));
        }

        @Override
        public void setAutouploadVideo(boolean value) {
            storage.setProperty(Property.AUTOUPLOAD_VIDEO, BooleanValues.wrap(value));
        }

        @Override
        public void setAutouploadVideoMobile(boolean value) {
            storage.setProperty(Property.AUTOUPLOAD_VIDEO_MOBILE, BooleanValues.wrap(value));
        }

        @Override
        public void setCountry(String value) {
            setStringProperty(Property.COUNTRY, value);
        }

        @Override
        public void setPermissionGallery(boolean value) {
            // Stored as an int, not a boolean: true writes 2 and false writes 0, so anything
            // reading PERMISSION_GALLERY must decode it with IntValues.
            int permissionValue = value ? 2 : 0;
            storage.setProperty(Property.PERMISSION_GALLERY, IntValues.wrap(permissionValue));
        }

        @Override
        public void setLanguage(String value) {
            setStringProperty(Property.LANGUAGE, value);
        }

        @Override
        public int getLicenceGdprRevision(int defaultValue) {
            ConfigValue value = storage.getPropertyValue(Property.LICENCE_GDPR_REVISION);
            // Example: with nothing stored, getLicenceGdprRevision(0) returns 0; after
            // setLicenceGdprRevisionValue(1), it returns 1, equal to GDPR_VERSION.
            return value == null ? defaultValue : IntValues.read(value);
        }

        @Override
        public void setLicenceGdprRevisionValue(int value) {
            storage.setProperty(Property.LICENCE_GDPR_REVISION, IntValues.wrap(value));
        }

        @Override
        public int getLicenceRevision(int defaultValue) {
            ConfigValue value = storage.getPropertyValue(Property.LICENCE_REVISION);
            return value == null ? defaultValue : IntValues.read(value);
        }

        @Override
        public void setLicenceRevisionValue(int value) {
            storage.setProperty(Property.LICENCE_REVISION, IntValues.wrap(value));
        }

        @Override
        public long getOverquotaClearStarted(long defaultValue) {
            ConfigValue value = storage.getPropertyValue(Property.OVERQUOTA_CLEAR_STARTED);
            return value == null ? defaultValue : LongValues.read(value);
        }

        @Override
        public long getOverquotaClearTime(long defaultValue) {
            ConfigValue value = storage.getPropertyValue(Property.OVERQUOTA_PIPELINE_CLEAR_TIME);
            return value == null ? defaultValue : LongValues.read(value);
        }

        @Override
        public Boolean getPushNotifications() {
            ConfigValue value = storage.getPropertyValue(Property.PUSH_NOTIFICATIONS);
            return value != null ? BooleanValues.read(value) : null;
        }

        @Override
        public void setPushNotifications(boolean value) {
            storage.setProperty(Property.PUSH_NOTIFICATIONS, BooleanValues.wrap(value));
        }

        @Override
        public String getAccountMovedTo() {
            // Falls back to an empty string rather than null when MOVED_TO is unset, so callers
            // test emptiness instead of null.
            return getStringProperty(Property.MOVED_TO, "");
        }

        @Override
        public long getOverquotaPipelineBlockTime(long defaultValue) {
            return getLongProperty(Property.OVERQUOTA_PIPELINE_BLOCK_TIME, defaultValue);
        }

        @Override
        public long getOverquotaPipelineClearTime(long defaultValue) {
            return getLongProperty(Property.OVERQUOTA_PIPELINE_CLEAR_TIME, defaultValue);
        }

        @Override
        public String getOverquotaPipelineState(String defaultValue) {
            return getStringProperty(Property.OVERQUOTA_PIPELINE_STATE, defaultValue);
        }

        @Override
        public long getOverquotaStartPipelineTime(long defaultValue) {
            return getLongProperty(Property.OVERQUOTA_PIPELINE_START_TIME, defaultValue);
        }

        @Override
        public void setTimezone(String value) {
            setStringProperty(Property.TIMEZONE, value);
        }

        @Override
        public long getTrialShownTime(long defaultValue) {
            ConfigValue value = storage.getPropertyValue(Property.TRIAL_SHOWN_TIME);
            // Same lookup as getLongProperty, written inline; a missing TRIAL_SHOWN_TIME yields
            // the caller's default.
            return value == null ? defaultValue : LongValues.read(value);
        }

        @Override
        public void setTrialShownTime(long value) {
            storage.setProperty(Property.TRIAL_SHOWN_TIME, LongValues.wrap(value));
        }

        @Override
        public int getTrialType(int defaultValue) {
            ConfigValue value = storage.getPropertyValue(Property.TRIAL_TYPE);
            return value == null ? defaultValue : IntValues.read(value);
        }

        @Override
        public void setTrialType(int value) {
            storage.setProperty(Property.TRIAL_TYPE, IntValues.wrap(value));
        }

        @Override
        public Observable<String> observeChanges() {
            // Returns the storage's changes stream itself, with no filtering or mapping, so every
            // caller subscribes to exactly what the storage emits.
            return storage.changes;
        }

        /**
         * Shared lookup for long properties: null from storage yields the default, otherwise
         * LongValues decodes the stored value.
         */
        private long getLongProperty(Property property, long defaultValue) {
            ConfigValue value = storage.getPropertyValue(property);
            return value != null ? LongValues.read(value) : defaultValue;
        }

        private String getStringProperty(Property property, String defaultValue) {
            ConfigValue value = storage.getPropertyValue(property);
            // Strings are taken raw from getValue with no codec; this is the counterpart of
            // setStringProperty, which wraps with StrategyValue.of.
            return value != null ? value.getValue() : defaultValue;
        }

        private void setStringProperty(Property property, String value) {
            storage.setProperty(property, StrategyValue.of(value));
        }
    }
}
