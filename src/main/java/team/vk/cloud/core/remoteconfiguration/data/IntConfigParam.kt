package team.vk.cloud.core.remoteconfiguration.data

/** Class representing integer param state in terms of storage */
public class IntConfigParam(key: String, description: String, providerWithValue: RemoteParamsProvider?, providerValue: Int?, default: Int) : ConfigParam<Int?>(key, description, providerWithValue, providerValue, default)
