/*
 * Wraps a push-ID data source in Rx Singles. addIfAbsent first looks the ID up, inserts it only
 * when no row matches, and then calls countByLimit with 10, blocking on each step inside one
 * Single.
 */
package ru.pelraro.cloud.repositories.pushids;

import entities.PushIdEntity;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public class PushIdRepository {

    private ru.pelraro.cloud.data.sources.pushids.PushIdRepository dataSource;

    public PushIdRepository(ru.pelraro.cloud.data.sources.pushids.PushIdRepository dataSource) {
        this.dataSource = dataSource;
    }

    public Single<Long> insertPushId(PushIdEntity pushid) {
        return dataSource.insert(pushid);
    }

    /**
     * Emits true after inserting a new entity for pushId, or false when getPushIds returned any
     * rows. Nothing runs until subscription, and each inner call blocks the subscribing thread
     * through toFuture().get(). An exception from any step is passed to the subscriber as an error
     * by Single.create.
     */
    public Single<Boolean> addIfAbsent(String pushId) {

        return Single.create(new SingleOnSubscribe<Boolean>() {
            private final int limit = 10;

            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                final List<PushIdEntity> entities = getPushIds(pushId).toFuture().get();
                if (entities.isEmpty()) {
                    final PushIdEntity pushidDTO = new PushIdEntity();
                    pushidDTO.pushId = pushId;
                    insertPushId(pushidDTO).toFuture().get();
                    // Runs only after the insert has finished, and its Integer result is
                    // discarded.
                    countByLimit(limit).toFuture().get();
                    emitter.onSuccess(true);
                } else {
                    emitter.onSuccess(false);
                }
            }
        });
    }

    public Single<List<PushIdEntity>> getPushIds(String token) {
        return dataSource.findByToken(token);
    }

    public Single<Integer> countByLimit(int limit) {
        return dataSource.deleteById(limit);
    }
}
