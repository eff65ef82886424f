package team.vk.cloud.core.remoteconfiguration.data

/** Class representing integer param state in terms of storage */
public class IntConfigParam(key: String, description: String, effectiveProvider: RemoteParamsProvider?, value: Int?, defaultValue: Int) : ConfigParam<Int?>(key, description, effectiveProvider, value, defaultValue)
