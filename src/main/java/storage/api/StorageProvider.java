/*
 * Contract for a named storage backend that offers an initialize step, its KeyValueStorage and a
 * logback LoggerContext.
 */
package storage.api;

import ch.qos.logback.classic.LoggerContext;

public interface StorageProvider {
    public String getName();
    
    public void initialize();

    public KeyValueStorage getStorage();

    public LoggerContext getLoggerContext();
}
