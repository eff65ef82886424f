package team.vk.cloud.core.remoteconfiguration.data

/** Class representing boolean param state in terms of storage */
public class BooleanConfigParam(key: String, description: String, effectiveProvider: RemoteParamsProvider?, value: Boolean?, defaultValue: Boolean) : ConfigParam<Boolean?>(key, description, effectiveProvider, value, defaultValue)
