/*
 * Abstract data access that exposes a single clearAll operation.
 */
package ru.pelraro.cloud.data.dbs.cloud.db;

public abstract class MaintenanceDao {
    public abstract void clearAll();
}
