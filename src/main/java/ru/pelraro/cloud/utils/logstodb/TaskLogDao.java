package ru.pelraro.cloud.utils.logstodb;

import java.util.List;

/**
 * A data manipulation objects (DAO) is an abstract class or interface that provides access to the database.
 */
public interface TaskLogDao {

    /**
     * Varargs insert; the returned array holds one row id per inserted log.
     */
    long[] insert(TaskLog... logs);

    List<TaskLog> getAll();
    void deleteOlderThan(long time);
}
