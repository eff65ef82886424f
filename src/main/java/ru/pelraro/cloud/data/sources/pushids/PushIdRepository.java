/*
 * Declares push id storage operations, each returning a Single: insert an entity, find entities by
 * token, and the id-based call.
 */
package ru.pelraro.cloud.data.sources.pushids;

import io.reactivex.Single;

import java.util.List;

import entities.PushIdEntity;

public interface PushIdRepository {
    Single<Long> insert(PushIdEntity pushIdEntity);

    Single<List<PushIdEntity>> findByToken(String token);

    Single<Integer> deleteById(int id);
}
