/*
 * Builds configuration sources that load one config entry, keyed by a DataId, from local storage,
 * a network retriever, or both, using the strategy that createSource picks. Each source's init()
 * runs its load() once; the result is kept as the fixed initial value and also published in an
 * atomic reference that later background fetches replace through storeData. Every source from one
 * repository shares the same storage, retriever, timetable and time provider. A successful fetch
 * is written to storage before it is published, and SUCCESS or NOT_MODIFIED records the fetch time
 * in the timetable. init() must run before getData or getCurrentData.
 */
package com.vk.push.core.remote.config.omicron;

import android.net.Uri;

import com.vk.push.core.remote.config.omicron.executor.ExecutorFactory;
import data.retrieval.DataQuery;
import com.vk.push.core.remote.config.omicron.retriever.DataRetriever;
import ru.pelraro.omicron.retriever.RetrievalStatus;
import com.vk.push.core.remote.config.omicron.storage.DataStorage;
import com.vk.push.core.remote.config.omicron.timetable.TimeProvider;
import com.vk.push.core.remote.config.omicron.timetable.UpdateTimetable;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

class ConfigRepository {

    /**
     * Unit for the config.g amount passed to timetable.shouldUpdate, so that amount is read as
     * minutes.
     */
    private static final TimeUnit timeUnit = TimeUnit.MINUTES;

    private final DataStorage storage;
    private final DataRetriever retriever;
    private final UpdateTimetable timetable;
    private final TimeProvider timeProvider;
    private final ExecutorFactory executorFactory;

    ConfigRepository(DataStorage storage,
                     DataRetriever retriever,
                     UpdateTimetable timetable,
                     TimeProvider timeProvider,
                     ExecutorFactory executorFactory) {
        this.storage = storage;
        this.retriever = retriever;
        this.timetable = timetable;
        this.timeProvider = timeProvider;
        this.executorFactory = executorFactory;
    }

    ConfigSource createSource(OmicronConfig config) {
        // Any value other than the two named cases falls to CacheThenUpdateSource; a null value
        // throws NullPointerException from the enum switch.
        switch (config.j) {
            case WAIT_FOR_ACTUAL:
                return new WaitForActualSource(config);
            case CACHE_ONLY:
                return new CacheOnlySource(config);
            default:
                return new CacheThenUpdateSource(config);
        }
    }

    /**
     * Базовый источник данных конфигурации: загружает данные при {@code init()} и хранит их.
     */
    abstract class BaseConfigSource implements ConfigSource {

        final OmicronConfig config;
        /**
         * Shared key for the storage entry, the timetable record and every listener callback of
         * this source.
         */
        final DataId dataId;

        /**
         * Unlike data, which stays as loaded by init(), this reference is replaced from background
         * threads by storeData, so getCurrentData can see newer values.
         */
        private final AtomicReference<Data> dataRef = new AtomicReference<>();
        private Data data;

        BaseConfigSource(OmicronConfig config) {
            this.config = config;
            String url = new Uri.Builder()
                    .scheme(config.b)
                    .authority(config.c)
                    .path(config.d)
                    .toString();
            this.dataId = new DataId(url, config.a);
        }

        private void ensureInitialized() {
            // A null here means init() has not run; load() implementations shown never return
            // null, so after init() this check passes.
            if (data == null) {
                throw new IllegalStateException("init() must be called before any access to logic");
            }
        }

        @Override
        public final Data getData() {
            ensureInitialized();
            return data;
        }

        @Override
        public final Data getCurrentData() {
            ensureInitialized();
            return dataRef.get();
        }

        @Override
        public final void init() {
            this.data = load();
            dataRef.set(this.data);
        }

        @Override
        public void markNeedUpdate() {
            // Only flags the id in the timetable; no fetch starts here.
            timetable.setNeedUpdate(dataId);
        }

        @Override
        public void clearData() {
            // Clears storage only; data and dataRef keep returning what was loaded or fetched
            // earlier.
            storage.clearData();
        }

        abstract Data load();

        DataQuery createDefaultQuery() {
            // Used when nothing is cached, so no version, condition or segments are sent.
            return DataQuery.newBuilder()
                    .environment(config.h)
                    .userId(config.k)
                    .fingerprints(config.e)
                    .build();
        }

        DataQuery createQueryFromData(Data data) {
            // Adds the cached version, condition and segments to the same fields the default query
            // sends.
            return DataQuery.newBuilder()
                    .version(data.getVersion())
                    .condition(data.getCondition())
                    .segments(data.getSegments())
                    .environment(config.h)
                    .userId(config.k)
                    .fingerprints(config.e)
                    .build();
        }

        /**
         * Updates only dataRef, not data or storage; callers put the value into storage first.
         */
        void storeData(Data data) {
            dataRef.set(data);
            config.f.onCacheUpdated(dataId);
        }

        void reportCacheHit() {
            // Also reports whether the timetable currently considers this entry due for an update.
            config.f.onCacheHit(dataId, timetable.shouldUpdate(dataId, config.g, timeUnit));
        }

        void reportCacheMiss() {
            config.f.onCacheMiss(dataId);
        }

        void reportWaitOnTime() {
            config.f.onWaitForActualOnTime(dataId);
        }

        void reportWaitTimeout() {
            config.f.onWaitForActualTimeout(dataId);
        }
    }


    /**
     * Стратегия, которая запрашивает данные по сети и ждет ответа не дольше таймаута;
     * если актуальные данные не получены, берет их из кэша.
     */
    class WaitForActualSource extends BaseConfigSource {

        private final ExecutorService executor = executorFactory.newSingleThreadExecutor();

        WaitForActualSource(OmicronConfig config) {
            super(config);
        }

        @Override
        Data load() {
            // SUCCESS stores, publishes and returns the fetched data; NOT_MODIFIED returns null so
            // the cache is used, but still records the update date; other statuses return null
            // without touching the timetable.
            Future<Data> future = executor.submit(() -> {
                Data data;
                switch (retriever.retrieve(dataId, createDefaultQuery())) {
                    case SUCCESS:
                        data = retriever.getData();
                        storage.putData(dataId, data);
                        storeData(data);
                        break;
                    case NOT_MODIFIED:
                        data = null;
                        break;
                    default:
                        return null;
                }
                timetable.setUpdateDate(dataId, timeProvider.getCurrentDate());
                return data;
            });

            // таймаут в конфигурации задан в секундах
            long timeoutMillis = (long) (config.i * 1000F);

            Data data = null;
            try {
                data = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                // Reported whenever the task finishes in time, even if it returned null and the
                // cache is used below.
                reportWaitOnTime();
            } catch (ExecutionException | InterruptedException ignored) {

            } catch (TimeoutException e) {
                // The task keeps running after the timeout; if it later succeeds, storeData
                // publishes its result to getCurrentData while this load returns cached data.
                reportWaitTimeout();
            }

            // Reached on NOT_MODIFIED, failed status, exception or timeout; falls back to storage,
            // then to empty Data.
            if (data == null) {
                data = storage.getData(this.dataId);
                if (data == null) {
                    data = Data.newBuilder().build();
                    reportCacheMiss();
                } else {
                    reportCacheHit();
                }
            }

            return data;
        }
    }

    /**
     * Стратегия, которая запрашивает данные только из кэша.
     */
    class CacheOnlySource extends BaseConfigSource {

        CacheOnlySource(OmicronConfig config) {
            super(config);
        }

        @Override
        Data load() {
            // Never contacts the retriever, so the value changes only through storage written
            // elsewhere.
            Data data = storage.getData(this.dataId);
            if (data == null) {
                data = Data.newBuilder().build();
                reportCacheMiss();
            } else {
                reportCacheHit();
            }
            return data;
        }
    }

    /**
     * Стратегия, которая сначала берет данные из кэша, а затем проверяет необходимость
     * обновления данных и при этом вызывает обновление в фоновом потоке, не дожидаясь
     * завершения запроса.
     */
    class CacheThenUpdateSource extends BaseConfigSource {

        private final Executor executor = executorFactory.newSingleThreadExecutor();

        CacheThenUpdateSource(OmicronConfig config) {
            super(config);
        }

        @Override
        Data load() {
            Data data;
            DataQuery query;
            // The cached or empty value is returned at once; the network check runs afterwards on
            // the executor.
            data = storage.getData(this.dataId);
            if (data == null) {
                data = Data.newBuilder().build();
                query = createDefaultQuery();
                reportCacheMiss();
            } else {
                query = createQueryFromData(data);
                reportCacheHit();
            }
            // Copy needed because query is assigned in two branches and so cannot be captured by
            // the lambda.
            final DataQuery query1 = query;

            executor.execute(() -> {
                // When the entry is not due, no request is made and the timetable is left
                // unchanged.
                if (timetable.shouldUpdate(this.dataId, config.g, timeUnit)) {
                    switch (retriever.retrieve(this.dataId, query1)) {
                        case SUCCESS:
                            Data fetched = retriever.getData();
                            storage.putData(this.dataId, fetched);
                            // getData() is called once here, so the stored and published values
                            // are the same object.
                            storeData(fetched);
                            break;
                        case NOT_MODIFIED:
                            break;
                        default:
                            // Failure skips setUpdateDate, so the entry stays due and the next
                            // load tries again.
                            return;
                    }
                    timetable.setUpdateDate(this.dataId, timeProvider.getCurrentDate());
                }
            });
            // A fetched result reaches callers only through getCurrentData, never through getData.
            return data;
        }
    }
}
