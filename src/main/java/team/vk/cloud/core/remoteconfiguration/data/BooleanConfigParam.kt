package team.vk.cloud.core.remoteconfiguration.data

/** Class representing boolean param state in terms of storage */
public class BooleanConfigParam(key: String, description: String, providerWithValue: RemoteParamsProvider?, providerValue: Boolean?, default: Boolean) : ConfigParam<Boolean?>(key, description, providerWithValue, providerValue, default)
