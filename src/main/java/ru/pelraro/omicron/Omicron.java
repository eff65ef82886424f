/*
 * Keeps one Omicron per app id and, on the first init, wires its configuration pipeline: asset and
 * local loaders, a remote loader factory, layered data storages, fingerprints, session counting
 * and a WorkManager executor chosen by the update behaviour, all handed to LogicFactory to build
 * the DataLogic. The logic field is the shared state: it is written under the StampedLock's write
 * lock, read through getLogicSafely, and being non-null marks the instance as initialized. Typed
 * getters, observeSegments, refresh and getCacheProvider throw IllegalStateException before init.
 * PeriodicWorker reaches the same instance through getInstance, getLogger, getStatusCallback and
 * getTaskResult, which fall back to empty defaults instead of throwing.
 */
package ru.pelraro.omicron;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.StampedLock;
import java.util.function.Function;

import configuration.DefaultConfigurationLoader;
import app.config6.ConfigurationData;
import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlow;

import config.listeners.NoOpOmicronListener;
import config.listeners.OmicronListener;
import registry.InstanceRegistry;
import ru.pelraro.omicron.fingerprint.AdvertisingFingerprint;
import ru.pelraro.omicron.fingerprint.AppFingerprint;
import ru.pelraro.omicron.fingerprint.DeviceFingerprint;
import ru.pelraro.omicron.fingerprint.SessionFingerprint;
import ru.pelraro.util.log.EmptyLogger;
import ru.pelraro.util.log.Logger;
import ru.pelraro.omicron.loader.json.local.AssetsConfigurationLoader;
import ru.pelraro.omicron.loader.json.local.LocalConfigurationLoader;
import ru.pelraro.omicron.logic.AbstractLogic;
import ru.pelraro.omicron.logic.DataLogic;
import ru.pelraro.omicron.logic.ScheduledTask;
import ru.pelraro.omicron.scheduler.ScheduledExecutor;
import ru.pelraro.omicron.storage.CompatDataStorage;
import ru.pelraro.omicron.storage.FromPathDataStorage;
import ru.pelraro.omicron.storage.JsonFileDataStorage;
import ru.pelraro.omicron.storage.SerializationDataStorage;
import ru.pelraro.omicron.util.AppVersionHelper;
import ru.pelraro.omicron.util.CacheRegistry;
import ru.pelraro.omicron.util.ConfigLoaderFactory;
import ru.pelraro.omicron.util.ConfigurationParserFactory;
import ru.pelraro.omicron.util.DataIdFactory;
import ru.pelraro.omicron.util.InteropCoroutinesLauncher;
import ru.pelraro.omicron.util.NumberChecks;
import ru.pelraro.omicron.util.PreferencesProvider;
import ru.pelraro.omicron.util.TimeConverter;

public final class Omicron {

    /**
     * One instance per app id for the life of the process; nothing shown removes entries.
     */
    private final static ConcurrentHashMap<String, Omicron> INSTANCES = new ConcurrentHashMap<>();

    private final String appId;
    /**
     * Serialises init writers; readers take optimistic reads in getLogicSafely.
     */
    private final StampedLock lock;
    /**
     * Null until the first init; once set it is never cleared, so repeated init calls do nothing.
     */
    private DataLogic logic;
    private FileLayout cacheProvider;

    /**
     * Provides access to Omicron instance for specific application
     * Each instance uses its own set of data
     * @param myTrackerAppId id of MyTracker app
     * @return Omicron instance
     */
    public static Omicron getInstance(String myTrackerAppId) {
        // computeIfAbsent is atomic, so concurrent first calls for one id share one instance; that
        // instance starts empty and needs init.
        return INSTANCES.computeIfAbsent(myTrackerAppId, new Function<String, Omicron>() {
            @Override
            public Omicron apply(String mTrackerAppId) {
                return new Omicron(mTrackerAppId);
            }
        });
    }

    private Omicron(String appId) {
        this.appId = appId;
        this.lock = new StampedLock();
    }

    public void init(Context context, OmicronConfig config) {
        // The instance's own id also serves as the validated id, so with any behaviour other than
        // CACHE_ONLY it must pass the numeric check.
        initWithAppId(context, config, appId);
    }

    /**
     * Used for initialization with application-specific id
     * @param myTrackerAppId id of MyTracker app
     */
    public void initWithAppId(Context context, OmicronConfig config, String myTrackerAppId) {
        // Concurrent init calls run one after another; later ones find logic already set and
        // return.
        long writeLock = lock.writeLock();
        try {
            initialize(context, config, myTrackerAppId);
        } finally {
            lock.unlockWrite(writeLock);
        }
    }

    private void initialize(@NonNull Context context, OmicronConfig config, String myTrackerAppId) {
        if (logic == null) {
            // The data id and storage use this instance's id; the id parameter is only validated
            // and used as the registry key.
            String appId = getAppId();

            DataId dataId = DataIdFactory.create(config.scheme, config.host, config.path, appId);

            cacheProvider = new DefaultFileLayout(context, dataId);

            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            ConfigurationParserFactory configurationParserFactory = new ConfigurationParserFactory(config.logger, config.advertisingEnabled, config.excludedKeys);
            // Resolved on first use, after cacheProvider has been assigned above.
            Lazy<File> lazyCacheDir = LazyKt.lazy(this::getCacheDir);

            DefaultConfigurationLoader configurationLoader = new DefaultConfigurationLoader(configurationParserFactory.createJsonParser(), config.logger);
            AssetsConfigurationLoader assetsLoader = new AssetsConfigurationLoader(context, configurationLoader, config.logger, config.statusCallback, dispatcher);
            LocalConfigurationLoader localLoader = new LocalConfigurationLoader(configurationLoader, config.logger, config.statusCallback, dispatcher);
            SerializationDataStorage serializationStorage = new SerializationDataStorage(lazyCacheDir, config.statusCallback, config.logger);
            JsonFileDataStorage jsonFileDataStorage = new JsonFileDataStorage(lazyCacheDir, config.statusCallback, configurationParserFactory.createPlainParser(), config.logger);
            FromPathDataStorage fromPathDataStorage = new FromPathDataStorage(config.dataPath, configurationParserFactory.createJsonParser(), config.logger, config.statusCallback);
            CompatDataStorage compatDataStorage = new CompatDataStorage(jsonFileDataStorage, serializationStorage, fromPathDataStorage, config.logger);
            ConfigLoaderFactory configLoaderFactory = new ConfigLoaderFactory(config.requestExecutor, configurationParserFactory.createRemoteParser(), config.statusCallback, config.logger);
            SessionCounter sessionCounter = new SessionCounter(LazyKt.lazy(() -> PreferencesProvider.getSessionPreferences(context)), LazyKt.lazy(() -> AppVersionHelper.getVersionCode(context)), config.logger, dispatcher);

            // Appends to the config object's own list, so the config passed in is changed.
            config.fingerprints.add(new DeviceFingerprint(context, config.logger));
            config.fingerprints.add(new AppFingerprint(context, config.logger));
            if (config.advertisingFingerprintEnabled) {
                long advertisingRefreshInMillis = resolveRefreshInterval(config);
                config.fingerprints.add(new AdvertisingFingerprint(context, advertisingRefreshInMillis, dispatcher, config.logger));
            }
            config.fingerprints.add(new SessionFingerprint(sessionCounter));

            // Both executors are always built, so the one not selected can be cancelled.
            DefaultWorkManagerExecutor defaultWorkManagerExecutor = new DefaultWorkManagerExecutor(context, appId, config.statusCallback, config.forceSync);
            MultiAccountWorkManagerExecutor multiAccountWorkManagerExecutor = new MultiAccountWorkManagerExecutor(context, appId, config.statusCallback, config.forceSync);

            // Null for behaviours other than DEFAULT, SCHEDULED and MULTI_ACCOUNT, in which case
            // both executors are cancelled.
            ScheduledExecutor scheduleStrategyForBehaviour = selectExecutor(config, defaultWorkManagerExecutor, multiAccountWorkManagerExecutor);
            cancelReplacedExecutors(scheduleStrategyForBehaviour, defaultWorkManagerExecutor, multiAccountWorkManagerExecutor, dispatcher);

            CacheRegistry cacheRegistry = new CacheRegistry(context, config.logger, config.timeProvider, compatDataStorage);

            logic = new LogicFactory(context, dispatcher, compatDataStorage, cacheProvider, configLoaderFactory, cacheRegistry, assetsLoader, localLoader, scheduleStrategyForBehaviour)
                    .create(config, dataId);

            // Startup actions wait until the logic reports that it is initialized.
            logic.whenInitialized(() -> applyStartupActions(sessionCounter, config));

            // CACHE_ONLY skips the id check; every other behaviour throws IllegalArgumentException
            // for an id that NumberChecks.isNumeric rejects.
            if (!config.updateBehaviour.equals(UpdateBehaviour.CACHE_ONLY) && !NumberChecks.isNumeric(myTrackerAppId)) {
                throw new IllegalArgumentException(
                        "Failed to init with " + myTrackerAppId
                                + " myTrackerAppId, use Omicron.init(Context, OmicronConfig, String) to provide valid MyTracker app id");
            }

            // Registers a supplier so the current segments can be read by id.
            InstanceRegistry.register(myTrackerAppId, this::getSegments);
        }
    }

    @NonNull
    private File getCacheDir() {
        return cacheProvider.getRootDir();
    }

    private void applyStartupActions(SessionCounter sessionCounter, OmicronConfig config) {
        // The order is: record the session, clear the data, then clear the cache; build() forces
        // resetOnInit when clearDataOnInit is set, so clearData is always followed by clearCache.
        sessionCounter.recordSession();

        if (config.clearDataOnInit) {
            logic.clearData();
        }

        if (config.resetOnInit) {
            logic.clearCache();
        }
    }

    private Map getSegments() {
        // Takes the flow's current value without waiting for an update.
        ConfigurationData configurationData = logic.getDataFlow().getValue();
        return configurationData.getSegments();
    }

    private void cancelReplacedExecutors(
            ScheduledExecutor currentExecutor, DefaultWorkManagerExecutor defaultWorkManagerExecutor,
            MultiAccountWorkManagerExecutor multiAccountWorkManagerExecutor,
            CoroutineDispatcher context
    ) {
        ArrayList<ScheduledExecutor> executorsToCancel = new ArrayList<>();

        // Every executor other than the selected one is cancelled, and a null selection cancels
        // both.
        if (currentExecutor == null || !currentExecutor.equals(defaultWorkManagerExecutor)) {
            executorsToCancel.add(defaultWorkManagerExecutor);
        }

        if (currentExecutor == null || !currentExecutor.equals(multiAccountWorkManagerExecutor)) {
            executorsToCancel.add(multiAccountWorkManagerExecutor);
        }

        // Cancels on the IO dispatcher without waiting; the list is fixed before the launch.
        InteropCoroutinesLauncher.async(context, () -> executorsToCancel.forEach(ScheduledExecutor::cancel));
    }

    private void ensureInitialized() {
        DataLogic local = getLogicSafely();
        if (local == null) {
            throw new IllegalStateException("Should be called after 'init' method");
        }
    }

    @NonNull
    private ConfigurationData requireLogic() throws IllegalStateException {
        ensureInitialized();
        // logic is read directly after the check; the shown code never sets it back to null.
        return logic.getData();
    }

    /**
     * Looks the id up without creating an instance and never throws: an unknown id, an
     * uninitialized instance, or logic that is not an AbstractLogic all yield an EmptyLogger, and
     * a NullPointerException along the way is written to the Android log.
     */
    public static Logger getLogger(String myTrackerAppId) {
        Omicron omicron = INSTANCES.get(myTrackerAppId);

        try {
            if (omicron == null) {
                return new EmptyLogger();
            }

            DataLogic logic = omicron.getLogicSafely();

            if (logic instanceof AbstractLogic) {
                AbstractLogic impl = (AbstractLogic) logic;
                return impl.getConfig().logger;
            }
            return new EmptyLogger();
        } catch (NullPointerException e) {
            Log.e("Omicron", "Failed to get logger for " + myTrackerAppId, e);
            return new EmptyLogger();
        }
    }

    private DataLogic getLogicSafely() {
        DataLogic local;
        // If init holds or took the write lock in the meantime, validate fails and the field is
        // re-read under a read lock, which waits for init to finish; a worker reading during init
        // therefore gets the finished logic, not a stale null.
        long tryOptimisticRead = lock.tryOptimisticRead();
        local = logic;
        if (!lock.validate(tryOptimisticRead)) {
            long stampedLock = lock.readLock();
            try {
                local = logic;
            } finally {
                lock.unlockRead(stampedLock);
            }
        }
        return local;
    }

    private long resolveRefreshInterval(OmicronConfig config) {
        // WAIT_FOR_ACTUAL uses actualWaitSeconds and every other behaviour uses
        // defaultWaitSeconds; both default to 4 in the builder.
        if (config.updateBehaviour.equals(UpdateBehaviour.WAIT_FOR_ACTUAL)) {
            return TimeConverter.secondsToMillis(config.actualWaitSeconds);
        } else {
            return TimeConverter.secondsToMillis(config.defaultWaitSeconds);
        }
    }

    private ScheduledExecutor selectExecutor(OmicronConfig config, DefaultWorkManagerExecutor defaultWorkManagerExecutor, MultiAccountWorkManagerExecutor multiAccountWorkManagerExecutor) {
        switch (config.updateBehaviour) {
            // DEFAULT and SCHEDULED share DefaultWorkManagerExecutor.
            case DEFAULT:
            case SCHEDULED:
                return defaultWorkManagerExecutor;
            case MULTI_ACCOUNT:
                return multiAccountWorkManagerExecutor;
            default:
                return null;
        }
    }

    /**
     * Initiates update of segments configuration
     */
    public void refresh() throws IllegalStateException {
        ensureInitialized();
        // Clears the cache, then re-runs the logic's initialize.
        logic.clearCache();
        logic.initialize();
    }

    /*package private*/
    ScheduledExecutor.TaskResult getTaskResult() {
        // Called by PeriodicWorker; runs the task synchronously when the logic is a ScheduledTask,
        // and otherwise, including before init, returns FAIL.
        ScheduledExecutor.TaskResult taskResult;
        DataLogic local = getLogicSafely();
        if (local instanceof ScheduledTask) {
            ScheduledTask impl = (ScheduledTask) local;
            taskResult = impl.run();
        } else {
            taskResult = ScheduledExecutor.TaskResult.FAIL;
        }
        return taskResult;
    }

    /*package private*/
    OmicronListener getStatusCallback() {
        // Falls back to a no-op listener before init or for other logic types, so the worker never
        // gets null.
        DataLogic local = getLogicSafely();
        if (local instanceof AbstractLogic) {
            AbstractLogic impl = (AbstractLogic) local;
            return impl.getConfig().statusCallback;
        } else {
            return new NoOpOmicronListener();
        }
    }

    /**
     * @return app id used to separate data for each application of developer
     */
    @NonNull
    public String getAppId() {
        return appId;
    }

    public FileLayout getCacheProvider() throws IllegalStateException {
        ensureInitialized();
        return cacheProvider;
    }

    @Nullable
    public Boolean getBoolean(@NonNull String key) {
        // Each typed getter throws IllegalStateException before init and otherwise reads the key
        // from the logic's current data.
        ConfigurationData config = requireLogic();
        return config.getBoolean(key);
    }

    @NonNull
    public StateFlow<ConfigurationData> observeSegments() {
        // Throws before init; after that it returns the logic's flow of configuration data.
        ensureInitialized();
        return logic.getDataFlow();
    }

    @Nullable
    public Float getFloat(@NonNull String key) {
        ConfigurationData config = requireLogic();
        return config.getFloat(key);
    }

    @Nullable
    public Integer getInt(@NonNull String key) {
        ConfigurationData config = requireLogic();
        return config.getInteger(key);
    }

    @Nullable
    public Long getLong(@NonNull String key) {
        ConfigurationData config = requireLogic();
        return config.getLong(key);
    }

    @Nullable
    public String getString(@NonNull String key) {
        ConfigurationData config = requireLogic();
        return config.getString(key);
    }
}
