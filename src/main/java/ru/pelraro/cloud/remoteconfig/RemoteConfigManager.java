/*
 * Keeps locally stored flags and properties in step with a server-side device profile and user
 * profile, all keyed by the ANDROID_ID read in the constructor. sync compares the stored profile
 * version with the server's and first registers the device if the server reports it missing. It
 * then runs the device pass and the user pass in that order; each fetches its remote profile,
 * merges it entry by entry with storage and uploads the values where the local side wins. The
 * device pass's returned version feeds the user pass. setFlag and setProperty mark the matching
 * profile dirty and queue a unique WorkManager job for RemoteConfigWorker.
 */
package ru.pelraro.cloud.remoteconfig;

import fight.ConfigValue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Constraints;

import remote.config.storage.RemoteConfigStorage;
import cancellation.CancellationChecker;
import app.work.NetworkTypeProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.subjects.PublishSubject;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import ru.pelraro.cloud.remoteconfig.model.Flag;
import ru.pelraro.cloud.remoteconfig.model.Property;
import ru.pelraro.cloud.remoteconfig.net.CreateNewDevice$Response;
import ru.pelraro.cloud.remoteconfig.net.GetDeviceProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.GetProfileVersion$Response;
import ru.pelraro.cloud.remoteconfig.net.GetUserProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.SetDeviceProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.SetUserProfile$Response;
import ru.pelraro.cloud.remoteconfig.net.data.DeviceProfile;
import ru.pelraro.cloud.remoteconfig.net.data.NewDeviceArg;
import ru.pelraro.cloud.remoteconfig.net.data.ProfileArg;
import ru.pelraro.cloud.remoteconfig.net.data.UserProfile;
import ru.pelraro.cloud.remoteconfig.web.RemoteConfigApi;
import ru.pelraro.cloud.remoteconfig.work.RemoteConfigWorker;
import ru.pelraro.cloud.utils.Preferences;

public final class RemoteConfigManager {

    private final RemoteConfigApi api;
    private final RemoteConfigStorage storage;
    private final Context context;
    private final String deviceId;

    /**
     * Emits the current account from Preferences after a sync that gets past the unchanged-version
     * check and finishes both passes; a sync that returns early or throws emits nothing.
     */
    PublishSubject<String> changes = PublishSubject.create();

    /**
     * Reads ANDROID_ID once; every API call below uses it as the device key, and it is also
     * published through Preferences. The lint suppression covers reading this hardware identifier.
     */
    @SuppressLint("HardwareIds")
    public RemoteConfigManager(Context context, RemoteConfigApi api, RemoteConfigStorage storage) {
        this.api = api;
        this.storage = storage;
        this.context = context;

        deviceId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Preferences.getInstance().setDeviceId(deviceId);
    }

    /**
     * Runs entirely on the calling thread: each request is awaited with blockingGet under params'
     * timeout, so a timeout or request error surfaces as a RuntimeException out of sync.
     * callback.onStep() is invoked between each blocking stage.
     */
    public void sync(RemoteConfigParams params, CancellationChecker callback) {

        // Version saved by the last successful pass, compared with the server's version below.
        int currentVersion = storage.getProfileVersion();

        callback.onStep();

        GetProfileVersion$Response currentVersionResponse = api.getProfileVersion(deviceId)
                .timeout(params.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .blockingGet();

        // A not-found reply means the server has no record for this deviceId. The device is
        // registered with the full current device-level flag and property values, the version is
        // then requested again, and that second reply also goes through checkResponseOk.
        if(RemoteConfigMapper.isNotFoundError(currentVersionResponse)) {
            NewDeviceArg newDeviceArg = NewDeviceArg.create(deviceId,
                    RemoteConfigMapper.getDeviceModel(),
                    RemoteConfigMapper.getPlatform(),
                    buildDeviceFlagsJson(),
                    buildDevicePropertiesJson());
            CreateNewDevice$Response newDeviceResponse = api.createNewDevice(newDeviceArg)
                    .timeout(params.getTimeoutMs(), TimeUnit.MILLISECONDS)
                    .blockingGet();

            RemoteConfigMapper.checkResponseOk(newDeviceResponse);

            callback.onStep();

            //пробуем еще раз получить версию
            currentVersionResponse = api.getProfileVersion(deviceId)
                    .timeout(params.getTimeoutMs(), TimeUnit.MILLISECONDS)
                    .blockingGet();

            RemoteConfigMapper.checkResponseOk(currentVersionResponse);

        } else {
            RemoteConfigMapper.checkResponseOk(currentVersionResponse);
        }

        callback.onStep();

        // Example: stored 5, server 5 and nothing dirty means return without touching storage or
        // emitting; stored 5, server 7, or any dirty profile, means both passes run starting from
        // 7.
        int newCurrentVersion = currentVersionResponse.getVersion();

        // версия не изменилась и грязных данных нет - синхронизация не нужна
        if (currentVersion == newCurrentVersion
                && !storage.hasDeviceProfileDirty()
                && !storage.isUserProfileDirty()) {
            return;
        }

        // The device pass may advance the version after its upload, so the user pass must get the
        // returned value. Example: server 7, the device upload stores 8, and the user upload is
        // sent with 8 and stores 9.
        currentVersion = syncDeviceProfile(params, callback, newCurrentVersion);

        callback.onStep();

        syncUserProfile(currentVersion, params, callback);

        callback.onStep();
        // Reached only when both passes returned without throwing.
        changes.onNext(Preferences.getInstance().getCurrentAccount());
    }

    /**
     * Синхронизирует девайс профиль и возвращает актуальную версию профиля
     */
    private int syncDeviceProfile(RemoteConfigParams params, CancellationChecker callback, int currentVersion) {
        // Snapshot of the dirty marker taken before any request. It is handed to
        // clearDeviceProfileDirty only at the very end, so an exception during fetch or upload
        // leaves the marker set for the next run.
        int deviceProfileDirty = storage.getDeviceProfileDirty();

        // Only entries that RemoteConfigMapper selects for type 0 within the whitelist take part.
        // With none, the method returns before any request, storing no version and leaving the
        // dirty marker untouched.
        EnumSet<Property> deviceProperties = RemoteConfigMapper.propertiesOfTypeInWhitelist(0, params.getWhitelist());
        EnumSet<Flag> deviceFlags = RemoteConfigMapper.flagsOfTypeInWhitelist(0, params.getWhitelist());

        if (deviceProperties.isEmpty() && deviceFlags.isEmpty()) {
            return currentVersion;
        }

        // загружаем девайс профиль
        DeviceProfile remoteProfile = fetchDeviceProfile(params);

        callback.onStep();

        // формируем данные на обновление
        EnumMap<Property, ConfigValue> localProperties = mergeDeviceProperties(remoteProfile, deviceProperties);
        // The merge helpers have already written remote winners into storage by now; the returned
        // maps hold only the values to upload.
        EnumMap<Flag, ConfigValue> localFlags = mergeDeviceFlags(remoteProfile, deviceFlags);

        callback.onStep();

        // Nothing to upload, so the fetched server version is saved as the current one.
        if (localFlags.isEmpty() && localProperties.isEmpty()) {
            storage.setProfileVersion(currentVersion);
        } else {
            ProfileArg deviceProfileArg = RemoteConfigMapper.buildProfileArg(deviceId, localFlags, localProperties);
            deviceProfileArg.setVersion(currentVersion);
            // The upload carries the version it was based on, with forceUpdate set. After
            // checkResponseOk accepts the reply, the saved version is advanced by one, e.g. 7
            // becomes 8.
            deviceProfileArg.setForceUpdate(true);
            // отправляем обновленные данные на сервер
            SetDeviceProfile$Response deviceProfileResponse = api.setDeviceProfile(deviceProfileArg)
                    .timeout(params.getTimeoutMs(), TimeUnit.MILLISECONDS)
                    .blockingGet();
            RemoteConfigMapper.checkResponseOk(deviceProfileResponse);

            // сохраняем версию профиля
            currentVersion++;
            storage.setProfileVersion(currentVersion);
        }
        // чистим признак dirty для DeviceProfile
        storage.clearDeviceProfileDirty(deviceProfileDirty);
        return currentVersion;
    }

    /**
     * User pass over entries of types 2 and 1 within the whitelist, fetched and merged like the
     * device pass but uploaded without forceUpdate.
     */
    private void syncUserProfile(int currentVersion, RemoteConfigParams params, CancellationChecker callback) {

        EnumSet<Property> userProperties = RemoteConfigMapper.propertiesOfTypeInWhitelist(2, params.getWhitelist());
        userProperties.addAll(RemoteConfigMapper.propertiesOfTypeInWhitelist(1, params.getWhitelist()));

        EnumSet<Flag> userFlags = RemoteConfigMapper.flagsOfTypeInWhitelist(2, params.getWhitelist());
        userFlags.addAll(RemoteConfigMapper.flagsOfTypeInWhitelist(1, params.getWhitelist()));

        if (userProperties.isEmpty() && userFlags.isEmpty()) {
            return;
        }

        // помечаем, что грязности данных на юзер-профайле нет; правки, сделанные во время
        // синхронизации, снова выставят признак
        boolean wasUserProfileDirty = storage.isUserProfileDirty();
        // The flag is cleared before any request, so edits made during the sync through setFlag or
        // storeProperty set it again and survive. On a RuntimeException it is restored only if it
        // was set beforehand; a mid-sync edit has already set it in either case.
        storage.setUserProfileDirty(false);
        try {
            // загружаем юзер-профиль
            UserProfile remoteProfile = fetchUserProfile(params);

            callback.onStep();

            // формируем данные для обновления
            EnumMap<Property, ConfigValue> localProperties = mergeUserProperties(remoteProfile, userProperties);
            EnumMap<Flag, ConfigValue> localFlags = mergeUserFlags(remoteProfile, userFlags);

            if (localProperties.isEmpty() && localFlags.isEmpty()) {
                // No upload is needed, so the version received is saved; it may already have been
                // advanced by the device pass.
                storage.setProfileVersion(currentVersion);
            } else {
                ProfileArg userProfileArg = RemoteConfigMapper.buildProfileArg(deviceId, localFlags, localProperties);
                // The saved version becomes one higher than the version sent, e.g. sent 8, stored
                // 9.
                userProfileArg.setVersion(currentVersion);

                // отправляем обновленные данные на сервер
                SetUserProfile$Response userProfileResponse = api.setUserProfile(userProfileArg)
                        .timeout(params.getTimeoutMs(), TimeUnit.MILLISECONDS)
                        .blockingGet();
                RemoteConfigMapper.checkResponseOk(userProfileResponse);

                // сохраняем версию профиля
                storage.setProfileVersion(currentVersion + 1);
            }
        } catch (RuntimeException e) {
            if (wasUserProfileDirty) {
                storage.setUserProfileDirty(true);
            }
            // Rethrown unchanged, so the caller still sees the failure after the dirty flag is
            // restored.
            throw e;
        }
    }


    /**
     * The profile is returned only after checkResponseOk has been applied to the reply.
     */
    private UserProfile fetchUserProfile(RemoteConfigParams params) {
        GetUserProfile$Response userProfileResponse = api.getUserProfile(deviceId)
                .timeout(params.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .blockingGet();
        RemoteConfigMapper.checkResponseOk(userProfileResponse);
        return userProfileResponse.getUserProfile();
    }

    /**
     * parseFlags also receives the remote properties, together with the flag set that limits
     * parsing. Local values are read from storage for the same set.
     */
    private EnumMap<Flag, ConfigValue> mergeDeviceFlags(DeviceProfile remoteProfile, EnumSet<Flag> deviceFlags) {
        EnumMap<Flag, ConfigValue> remoteFlags = RemoteConfigMapper.parseFlags(remoteProfile.getFlags(), remoteProfile.getProperties(), deviceFlags);

        EnumMap<Flag, ConfigValue> localFlags = storage.getFlags(deviceFlags);
        return mergeFlagValues(deviceFlags, localFlags, remoteFlags);
    }

    private EnumMap<Flag, ConfigValue> mergeUserFlags(UserProfile remoteProfile, EnumSet<Flag> userFlags) {
        EnumMap<Flag, ConfigValue> remoteFlags = RemoteConfigMapper.parseFlags(remoteProfile.getFlags(), remoteProfile.getProperties(), userFlags);

        EnumMap<Flag, ConfigValue> localFlags = storage.getFlags(userFlags);

        return mergeFlagValues(userFlags, localFlags, remoteFlags);
    }

    /**
     * Decides per flag where its value goes: remote winners are written to storage right here, and
     * local winners go into the returned map for upload. Strategy 3 makes the server decide: a
     * remote value is stored, and a flag missing remotely but present locally is reset to
     * ConfigValue.empty(); nothing is uploaded. Strategy 4 uploads any local value and ignores the
     * remote one. Other strategies let compareWith decide when both sides exist, fill a missing
     * side from the other, and upload the flag's default when both are missing.
     */
    private EnumMap<Flag, ConfigValue> mergeFlagValues(EnumSet<Flag> flags,
                                                                EnumMap<Flag, ConfigValue> localFlags,
                                                                EnumMap<Flag, ConfigValue> remoteFlags) {
        EnumMap<Flag, ConfigValue> localUpdates = new EnumMap<Flag, ConfigValue>(Flag.class);
        for (Flag flag : flags) {
            ConfigValue localValue = localFlags.get(flag);
            ConfigValue remoteValue = remoteFlags.get(flag);

            if (flag.getMergeStrategy() == 3) {
                if (remoteValue != null) {
                    storage.setFlag(flag, remoteValue);
                } else if (localValue != null) {
                    storage.setFlag(flag, ConfigValue.empty());
                }
            } else if (flag.getMergeStrategy() == 4) {
                if (localValue != null) {
                    localUpdates.put(flag, localValue);
                }
            } else if (localValue != null && remoteValue != null) {
                // оба значения не null - производим слияние
                int mergeResult = localValue.compareWith(flag.getMergeStrategy(), remoteValue);
                // -1 uploads the local value, 1 stores the remote one, and any other result leaves
                // both sides as they are.
                if (mergeResult == -1) {
                    // local value wins
                    localUpdates.put(flag, localValue);

                } else if (mergeResult == 1) {
                    // remote value wins
                    storage.setFlag(flag, remoteValue);
                }
            } else if (localValue == null && remoteValue == null) {
                // оба значения null - пишем для этого флага значение по умолчанию
                localUpdates.put(flag, flag.getDefaultValue());
            } else if (localValue == null) {
                // локально нет значения, а пришло с сервера - пишем локально
                storage.setFlag(flag, remoteValue);
            } else {
                // нет значения с сервера, выгрузим локальное значение на сервер
                localUpdates.put(flag, localValue);
            }
        }
        // Empty when every flag was settled locally; the callers then skip the upload and only
        // save the version.
        return localUpdates;
    }

    private EnumMap<Property, ConfigValue> mergeDeviceProperties(DeviceProfile remoteProfile, EnumSet<Property> deviceProperties) {
        EnumMap<Property, ConfigValue> remoteProperties = RemoteConfigMapper.parseProperties(remoteProfile.getProperties(), deviceProperties);
        EnumMap<Property, ConfigValue> localProperties = storage.getProperties(deviceProperties);

        // Same shape as mergeDeviceFlags, but parseProperties reads only the remote properties.
        return mergePropertyValues(deviceProperties, localProperties, remoteProperties);
    }

    private EnumMap<Property, ConfigValue> mergeUserProperties(UserProfile remoteProfile, EnumSet<Property> userProperties) {
        EnumMap<Property, ConfigValue> remoteProperties = RemoteConfigMapper.parseProperties(remoteProfile.getProperties(), userProperties);
        EnumMap<Property, ConfigValue> localProperties = storage.getProperties(userProperties);

        return mergePropertyValues(userProperties, localProperties, remoteProperties);
    }

    /**
     * Same rules as mergeFlagValues, with one difference: when neither side has a value, nothing
     * is written or uploaded, because the property enum holds no per-entry default.
     */
    private EnumMap<Property, ConfigValue> mergePropertyValues(EnumSet<Property> properties,
                                                                        EnumMap<Property, ConfigValue> localProperties,
                                                                        EnumMap<Property, ConfigValue> remoteProperties) {
        EnumMap<Property, ConfigValue> localUpdates = new EnumMap<Property, ConfigValue>(Property.class);
        for (Property property : properties) {
            ConfigValue localValue = localProperties.get(property);
            ConfigValue remoteValue = remoteProperties.get(property);

            // Server-decided: e.g. overquota.state present remotely is copied into storage. If it
            // is absent on the server but still stored locally, the local copy becomes
            // ConfigValue.empty().
            if (property.getMergeStrategy() == 3) {
                if (remoteValue != null) {
                    storage.setProperty(property, remoteValue);
                } else if (localValue != null) { // только если локально имеется
                    storage.setProperty(property, ConfigValue.empty());
                }
            } else if (property.getMergeStrategy() == 4) {
                if (localValue != null) {
                    localUpdates.put(property, localValue);
                }
            } else if (localValue != null && remoteValue != null) {
                // оба значения не null - производим слияние
                int mergeResult = localValue.compareWith(property.getMergeStrategy(), remoteValue);
                if (mergeResult == -1) {
                    // local value wins
                    localUpdates.put(property, localValue);

                } else if (mergeResult == 1) {
                    // remote value wins
                    storage.setProperty(property, remoteValue);
                }
            } else if (localValue == null && remoteValue == null) {
                // оба значения null - ничего обновлять не нужно
            } else if (localValue == null) {
                // локально нет значения, а пришло с сервера - пишем локально
                storage.setProperty(property, remoteValue);
            } else {
                // нет значения с сервера, выгрузим локальное значение на сервер
                localUpdates.put(property, localValue);
            }
        }
        return localUpdates;
    }


    /**
     * The device profile is returned only after checkResponseOk has been applied to the reply.
     */
    private DeviceProfile fetchDeviceProfile(RemoteConfigParams params) {
        GetDeviceProfile$Response deviceProfileResponse = api.getDeviceProfile(deviceId)
                .timeout(params.getTimeoutMs(), TimeUnit.MILLISECONDS)
                .blockingGet();
        RemoteConfigMapper.checkResponseOk(deviceProfileResponse);
        return deviceProfileResponse.getDeviceProfile();
    }

    /**
     * Used only when registering a new device. It covers every flag the mapper lists for type 0,
     * with no whitelist applied, puts the flag's own default in place of a missing stored value,
     * and adds each one under getRemoteKey as a string primitive.
     */
    private JsonObject buildDeviceFlagsJson() {
        JsonObject result = new JsonObject();
        EnumSet<Flag> flags = RemoteConfigMapper.flagsOfType(0);
        EnumMap<Flag, ConfigValue> flagValues = storage.getFlags(flags);
        for (Flag flag : flags) {
            ConfigValue value = flagValues.get(flag);
            if (value == null) {
                value = flag.getDefaultValue();
            }
            result.add(flag.getRemoteKey(), new JsonPrimitive(value.getValue()));
        }
        return result;
    }

    /**
     * Property counterpart of buildDeviceFlagsJson; missing stored values are filled from
     * ConfigValue.defaultFor instead of an enum field.
     */
    private JsonObject buildDevicePropertiesJson() {
        JsonObject result = new JsonObject();
        EnumSet<Property> properties = RemoteConfigMapper.propertiesOfType(0);
        EnumMap<Property, ConfigValue> propertyValues = storage.getProperties(properties);
        for (Property property : properties) {
            ConfigValue value = propertyValues.get(property);
            if (value == null) {
                value = ConfigValue.defaultFor(property);
            }
            result.add(property.getRemoteKey(), new JsonPrimitive(value.getValue()));
        }
        return result;
    }

    ConfigValue getFlagValue(Flag flag) {
        return storage.getFlag(flag);
    }

    /**
     * Получение значения свойства из хранилища
     */
    ConfigValue getPropertyValue(Property property) {
        return storage.getProperty(property);
    }

    /**
     * Установка значения в хранилище и отметка свойства или флага
     * как измененного для последующей синхронизации
     */
    void setFlag(Flag flag, ConfigValue value) {
        storage.setFlag(flag, value);
        // Scope 0 entries belong to the device profile, and every other scope marks the user
        // profile. Unlike storeProperty there is no equality check: each call writes, marks dirty
        // and schedules a sync.
        if (flag.getScope() == 0) {
            storage.markDeviceProfileDirty();
        } else {
            storage.setUserProfileDirty(true);
        }
        scheduleSyncWork(context);
    }

    /**
     * Установка значения в хранилище и отметка свойства или флага
     * как измененного для последующей синхронизации
     */
    void setProperty(Property property, ConfigValue value) {
        // Always schedules a sync; calling storeProperty with false lets a caller write and mark
        // dirty without queueing work.
        storeProperty(property, value, true);

    }

    /**
     * Returns early only when old and new are both present with equal raw strings, e.g. "ru" set
     * to "ru". If either side is null, the write and the dirty mark always happen.
     */
    void storeProperty(Property property, ConfigValue value, boolean scheduleWork) {
        ConfigValue oldValue = storage.getProperty(property);
        String oldRawValue = oldValue != null ? oldValue.getValue() : null;
        String newRawValue = value != null ? value.getValue() : null;
        if (oldValue != null && value != null) {
            if (TextUtils.equals(oldRawValue, newRawValue)) {
                return;
            }
        }
        storage.setProperty(property, value);
        if (property.getScope() == 0) {
            storage.markDeviceProfileDirty();
        } else {
            storage.setUserProfileDirty(true);
        }
        if (scheduleWork) {
            scheduleSyncWork(context);
        }
    }

    /**
     * Queues a sync without marking anything dirty, so if the server version equals the stored
     * one, that sync returns without changes.
     */
    public void requestSync() {
        scheduleSyncWork(context);
    }

    /**
     * Does nothing while remote-config sync is disabled in Preferences. The fixed unique name with
     * KEEP means a job already queued or running under that name is kept and the new request is
     * dropped, so a burst of edits yields a single job.
     */
    private static void scheduleSyncWork(Context context) {
        if (Preferences.getInstance().isRemoteConfigSyncEnabled()) {
            WorkManager.getInstance(context).beginUniqueWork(
                    "remote_config_sync_work",
                    ExistingWorkPolicy.KEEP,
                    buildSyncWorkRequest())
                    .enqueue();
        }
    }

    /**
     * One-shot request for RemoteConfigWorker, tagged for lookup by tag and retried with
     * exponential backoff from the 5 ms base given here.
     */
    private static OneTimeWorkRequest buildSyncWorkRequest() {
        return new OneTimeWorkRequest.Builder(RemoteConfigWorker.class)
                .addTag("RemoteConfigWorker")
                .setConstraints(buildConstraints())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * The only constraint is the network type that NetworkTypeProvider reports as its default; the
     * job waits until that is met.
     */
    private static Constraints buildConstraints() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkTypeProvider.INSTANCE.getDefaultNetworkType())
                .build();
    }

}
