package team.vk.cloud.core.remoteconfiguration.data

/** Class representing float param state in terms of storage */
public class FloatConfigParam(key: String, description: String, providerWithValue: RemoteParamsProvider?, providerValue: Float?, default: Float) : ConfigParam<Float?>(key, description, providerWithValue, providerValue, default)
