package team.vk.cloud.core.remoteconfiguration.data

/**
 * Interface to override remote params. Could be useful if the remote parameter
 * needs to be overridden for debugging purpose.
 */
interface EditableParamsProvider {

    /**
     * Put Boolean value
     *
     * @param key id of remote param
     * @param value override value
     */
    fun putBoolean(
        key: String,
        value: Boolean?,
    )

    /**
     * Put Int value
     *
     * @param key id of remote param
     * @param value override value
     */
    fun putInteger(
        key: String,
        value: Int?,
    )

    /**
     * Put Long value
     *
     * @param key id of remote param
     * @param value override value
     */
    fun putLong(
        key: String,
        value: Long?,
    )

    /**
     * Put String value
     *
     * @param key id of remote param
     * @param value override value
     */
    fun putString(
        key: String,
        value: String?,
    )

    /**
     * Put Float value
     *
     * @param key id of remote param
     * @param value override value
     */
    fun putFloat(
        key: String,
        value: Float?,
    )
}
