package ru.pelraro.cloud.utils.logstodb;

import java.util.List;

/**
 * A data manipulation objects (DAO) is an abstract class or interface that provides access to the database.
 */
public interface WeakLogDao {

    /**
     * Reports and totals depend on these rows being returned in time order.
     */
    List<WakelockEntity> getAll();

    void deleteOlderThan(long time);
}
