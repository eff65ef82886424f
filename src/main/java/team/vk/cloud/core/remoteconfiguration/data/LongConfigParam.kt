package team.vk.cloud.core.remoteconfiguration.data

/** Class representing long param state in terms of storage */
public class LongConfigParam(key: String, description: String, effectiveProvider: RemoteParamsProvider?, value: Long?, defaultValue: Long) : ConfigParam<Long?>(key, description, effectiveProvider, value, defaultValue)
