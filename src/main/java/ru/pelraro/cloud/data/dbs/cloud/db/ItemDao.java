/*
 * Abstract data access for PushIdEntity rows: insert one, list those matching a key, and count
 * those in a given state.
 */
package ru.pelraro.cloud.data.dbs.cloud.db;

import entities.PushIdEntity;

import java.util.List;

public abstract class ItemDao {

    public abstract long insert(PushIdEntity item);

    public abstract List<PushIdEntity> findByKey(String key);

    public abstract int countByState(int state);
}
