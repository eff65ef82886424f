package team.vk.cloud.core.remoteconfiguration.data

/** Class representing float param state in terms of storage */
public class FloatConfigParam(key: String, description: String, effectiveProvider: RemoteParamsProvider?, value: Float?, defaultValue: Float) : ConfigParam<Float?>(key, description, effectiveProvider, value, defaultValue)
