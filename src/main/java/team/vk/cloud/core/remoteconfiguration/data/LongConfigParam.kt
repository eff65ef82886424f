package team.vk.cloud.core.remoteconfiguration.data

/** Class representing long param state in terms of storage */
public class LongConfigParam(key: String, description: String, providerWithValue: RemoteParamsProvider?, providerValue: Long?, default: Long) : ConfigParam<Long?>(key, description, providerWithValue, providerValue, default)
