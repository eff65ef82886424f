/*
 * Holds the settings that Omicron.initialize consumes and is built only through Builder. build()
 * checks that an environment and a user id provider are set, supplies a default OkHttp request
 * executor and a logging status callback, makes clearDataOnInit imply resetOnInit, and turns off
 * the test environment when segment filters exist. Values are copied field by field into final
 * fields; excludedKeys is copied, while the fingerprints and segment filter lists are shared with
 * the builder.
 */
package ru.pelraro.omicron;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import config.listeners.LoggingOmicronListener;
import config.listeners.OmicronListener;
import okhttp3.OkHttpClient;

import ru.pelraro.omicron.account.UserIdProvider;
import ru.pelraro.omicron.fingerprint.OmicronFingerprint;
import ru.pelraro.util.log.EmptyLogger;
import ru.pelraro.util.log.Logger;
import ru.pelraro.omicron.retriever.executor.OkHttpRequestExecutor;
import ru.pelraro.omicron.retriever.executor.RequestExecutor;
import ru.pelraro.omicron.util.TimeProviderFactory;
import update.timetable.TimeProvider2;

public class OmicronConfig {
    public final String scheme;
    public final String host;
    public final String path;
    /**
     * The builder's list itself: Omicron.initialize appends built-in fingerprints to it, and
     * configs built from one builder share it.
     */
    public final List<OmicronFingerprint> fingerprints;
    /**
     * Never null after build, since a LoggingOmicronListener is used when none was set.
     */
    public final OmicronListener statusCallback;
    public final long defaultTtlMinutes;
    public final long refreshPeriodMinutes;
    public final Environment environment;
    /**
     * In seconds; Omicron converts the chosen one to milliseconds for the advertising
     * fingerprint's refresh interval.
     */
    public final float actualWaitSeconds;
    public final float defaultWaitSeconds;
    public final float backoffFactor;
    /**
     * Selects the WorkManager executor and whether the app id must be numeric.
     */
    public final UpdateBehaviour updateBehaviour;
    public final UserIdProvider userIdProvider;
    public final boolean clearDataOnInit;
    public final boolean resetOnInit;
    public final boolean advertisingFingerprintEnabled;
    /**
     * Never null after build.
     */
    public final RequestExecutor requestExecutor;
    public final TimeProvider2 timeProvider;
    public final String extraParams;
    public final String dataPath;
    public final String locale;
    public final List<SegmentFilter> segmentFilters;
    public final boolean networkEnabled;
    public final boolean verboseLogging;
    public final boolean forceSync;
    public final boolean sendStatistics;
    public final boolean useTestEnvironment;
    public final boolean advertisingEnabled;
    /*package*/
    final List<String> excludedKeys;
    public final boolean strictMode;
    public final Logger logger;
    /**
     * One day, i.e. 1440 minutes.
     */
    private static final long DEFAULT_TTL_MINUTES = TimeUnit.DAYS.toMinutes(1);

    private OmicronConfig(Builder builder) {
        this.scheme = builder.scheme;
        this.host = builder.host;
        this.path = builder.path;
        this.fingerprints = builder.fingerprints;
        this.statusCallback = builder.statusCallback;
        this.defaultTtlMinutes = builder.defaultTtlMinutes;
        this.refreshPeriodMinutes = builder.refreshPeriodMinutes;
        this.environment = builder.environment;
        this.actualWaitSeconds = builder.actualWaitSeconds;
        this.defaultWaitSeconds = builder.defaultWaitSeconds;
        this.backoffFactor = builder.backoffFactor;
        this.updateBehaviour = builder.updateBehaviour;
        this.userIdProvider = builder.userIdProvider;
        this.clearDataOnInit = builder.clearDataOnInit;
        this.resetOnInit = builder.resetOnInit;
        this.advertisingFingerprintEnabled = builder.advertisingFingerprintEnabled;
        this.requestExecutor = builder.requestExecutor;
        this.timeProvider = builder.timeProvider;
        this.extraParams = builder.extraParams;
        this.dataPath = builder.dataPath;
        this.locale = builder.locale;
        this.segmentFilters = builder.segmentFilters;
        this.networkEnabled = builder.networkEnabled;
        this.verboseLogging = builder.verboseLogging;
        this.forceSync = builder.forceSync;
        this.sendStatistics = builder.sendStatistics;
        this.useTestEnvironment = builder.useTestEnvironment;
        this.advertisingEnabled = builder.advertisingEnabled;
        this.excludedKeys = new ArrayList(builder.excludedKeys);
        this.strictMode = builder.strictMode;
        this.logger = builder.logger;
    }

    /**
     * Sets both required fields, but build() still rejects either one if it is null.
     */
    public static Builder builder(Environment env, UserIdProvider userIdProvider) {
        return new Builder()
                .setEnvironment(env)
                .setUserIdProvider(userIdProvider);
    }

    static long getDefaultTtlMinutes() {
        return DEFAULT_TTL_MINUTES;
    }

    public static final class Builder {

        private String scheme = "https";
        private String host = "config-api.example";
        private String path = "api/v1/omicron/get";
        /**
         * Initial capacity only; Omicron.initialize adds up to four built-in fingerprints.
         */
        private List<OmicronFingerprint> fingerprints = new ArrayList<>(4);
        private long defaultTtlMinutes = getDefaultTtlMinutes();
        private long refreshPeriodMinutes = 30;
        private float actualWaitSeconds = 4;
        private float defaultWaitSeconds = 4;
        private float backoffFactor = 2;
        private boolean networkEnabled = true;
        private boolean verboseLogging = false;
        private boolean forceSync = false;
        private boolean sendStatistics = true;
        private UpdateBehaviour updateBehaviour = UpdateBehaviour.DEFAULT;
        private Environment environment;
        private RequestExecutor requestExecutor;
        private UserIdProvider userIdProvider;
        private boolean clearDataOnInit;
        private boolean resetOnInit;
        private boolean advertisingFingerprintEnabled;
        private TimeProvider2 timeProvider = TimeProviderFactory.createTimeProvider();
        /**
         * The default request executor and listener created in build() use this logger.
         */
        private Logger logger = new EmptyLogger();
        private OmicronListener statusCallback;
        private boolean useTestEnvironment;
        private boolean advertisingEnabled;
        private List<SegmentFilter> segmentFilters = new ArrayList<>();
        /**
         * Empty strings, not null, by default.
         */
        private String extraParams = "";
        private String dataPath = "";
        private String locale = "";
        private boolean strictMode;
        private List<String> excludedKeys = new ArrayList<>();

        /**
         * Request Executor used to fetch segments from backend
         */
        public Builder setHttpClient(Function0<OkHttpClient> client, boolean allowInvalidCert) {
            this.requestExecutor = new OkHttpRequestExecutor(client, this.logger, allowInvalidCert);
            return this;
        }

        /**
         * Logger for Omicron
         */
        public Builder setLogger(Logger logger) {
            // build() also uses it for the default executor and listener when those are unset.
            this.logger = logger;
            return this;
        }

        /**
         * Listen for Omicron events, see {@link OmicronListener}
         */
        public Builder setStatusCallback(OmicronListener statusCallback) {
            // Leaving it null makes build() install a LoggingOmicronListener on the builder's
            // logger.
            this.statusCallback = statusCallback;
            return this;
        }

        /**
         * Backend host to fetch data from
         */
        public Builder setHost(String domain) {
            this.host = domain;
            return this;
        }

        /**
         * Default time-to-live in minutes for segments. Default value 1 day.
         */
        public Builder setDefaultTtlMinutes(long defaultTtlMinutes) {
            this.defaultTtlMinutes = defaultTtlMinutes;
            return this;
        }

        /**
         * Determines if Omicron should use network requests to get actual segments.
         */
        public Builder setNetworkEnabled(boolean networkEnabled) {
            this.networkEnabled = networkEnabled;
            return this;
        }

        /**
         * Determines if Omicron should log verbosely.
         */
        public Builder setVerboseLogging(boolean isVerbose) {
            this.verboseLogging = isVerbose;
            return this;
        }

        /**
         * Lambda providing OmicronUserId.
         */
        public Builder setUserIdProvider(UserIdProvider userIdProvider) {
            this.userIdProvider = userIdProvider;
            return this;
        }

        /**
         * Environment for Omicron. Required.
         */
        public Builder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        /**
         * Determines if Advertising fingerprint will be used.
         */
        public Builder setAdvertisingFingerprintEnabled(boolean advertisingFingerprintEnabled) {
            // When true, Omicron.initialize adds an AdvertisingFingerprint; this is separate from
            // setAdvertisingEnabled, whose flag goes to ConfigurationParserFactory.
            this.advertisingFingerprintEnabled = advertisingFingerprintEnabled;
            return this;
        }

        public Builder setAdvertisingEnabled(boolean advertisingEnabled) {
            this.advertisingEnabled = advertisingEnabled;
            return this;
        }

        /**
         * Determines if test environment should be used. Ignored when segment filters are set.
         */
        public Builder setUseTestEnvironment(boolean useTestEnvironment) {
            this.useTestEnvironment = useTestEnvironment;
            return this;
        }

        /**
         * Set fingerprints list.
         */
        public Builder setFingerprints(List<OmicronFingerprint> fingerprints) {
            // Copies the list, so later changes to the caller's list are not seen; a null list
            // throws from the ArrayList constructor.
            this.fingerprints = new ArrayList<>(fingerprints);
            return this;
        }

        /**
         * Drop cached segments on app start
         */
        public Builder setResetOnInit(boolean resetOnInit) {
            // build() forces this on when clearDataOnInit is set.
            this.resetOnInit = resetOnInit;
            return this;
        }

        public Builder setStrictMode(boolean strictMode) {
            this.strictMode = strictMode;
            return this;
        }

        /**
         * @return Immediately created OmicronConfig instance
         */
        public OmicronConfig build() {
            // The environment is checked before the user id provider, so when both are missing the
            // message names the environment.
            if (environment == null) {
                throw new IllegalArgumentException("environment is required");
            }
            if (userIdProvider == null) {
                throw new IllegalArgumentException("userIdProvider is required");
            }

            if (requestExecutor == null) {
                // The default client is a plain OkHttpClient created lazily by this function, with
                // allowInvalidCert false.
                Function0<OkHttpClient> httpClient = new Function0<OkHttpClient>() {
                    @Override
                    public OkHttpClient invoke() {
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        return builder.build();
                    }
                };
                requestExecutor = new OkHttpRequestExecutor(httpClient, logger, false);
            }
            // Clearing data implies resetting the cache, so Omicron's startup actions call
            // clearData and then clearCache.
            if (clearDataOnInit) {
                resetOnInit = true;
            }
            if (statusCallback == null) {
                statusCallback = new LoggingOmicronListener(logger);
            }
            // Segment filters take precedence and override an earlier setUseTestEnvironment(true).
            if (!segmentFilters.isEmpty()) {
                useTestEnvironment = false;
            }

            // The defaults filled in above are written back to the builder's fields, so a second
            // build() treats them as if they had been set, and a later setLogger no longer changes
            // the default executor.
            return new OmicronConfig(this);
        }
    }
}
