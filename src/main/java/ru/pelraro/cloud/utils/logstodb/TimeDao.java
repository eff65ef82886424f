/*
 * Exposed by DBL; purgeOldLogs passes it a cutoff in epoch milliseconds.
 */
package ru.pelraro.cloud.utils.logstodb;

public interface TimeDao {
    void deleteOlderThan(long time);

}
