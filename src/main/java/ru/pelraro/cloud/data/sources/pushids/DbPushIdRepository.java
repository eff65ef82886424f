/*
 * Implements PushIdRepository on ItemDao, wrapping each DAO call in Single.fromCallable. The
 * database is touched only on subscription, on whatever scheduler the subscriber chooses, and
 * every new subscription repeats the call.
 */
package ru.pelraro.cloud.data.sources.pushids;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

import entities.PushIdEntity;

import ru.pelraro.cloud.data.dbs.cloud.db.ItemDao;

public class DbPushIdRepository implements PushIdRepository {
    private ItemDao database;
    public DbPushIdRepository(ItemDao database) {
        this.database = database;
    }

    @Override
    public Single<Long> insert(PushIdEntity pushIdEntity) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // Emits the value the DAO returns; a null from the callable surfaces as a
                // NullPointerException error in RxJava 2.
                return database.insert(pushIdEntity);
            }
        });
    }

    @Override
    public Single<List<PushIdEntity>> findByToken(String token) {
        return Single.fromCallable(new Callable<List<PushIdEntity>>() {
            @Override
            public List<PushIdEntity> call() throws Exception {
                // Looks up entries by token through findByKey; whatever list it returns is emitted
                // unchanged.
                return database.findByKey(token);
            }
        });
    }

    @Override
    public Single<Integer> deleteById(int id) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return database.countByState(id);
            }
        });
    }
}
