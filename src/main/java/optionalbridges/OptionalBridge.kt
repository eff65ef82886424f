package optionalbridges

/** Optional superapp bridge; SuperappBridges keeps it unset (null). */
public interface OptionalBridge
