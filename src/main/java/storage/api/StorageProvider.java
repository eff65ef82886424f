package storage.api;

import logging.LoggerContext;

/**
 * Named storage backend. The split suggests initialize() precedes getStorage(), though nothing
 * here enforces it.
 */
public interface StorageProvider {
    public String getName();
    
    public void initialize();

    public KeyValueStorage getStorage();

    public LoggerContext getLoggerContext();
}
