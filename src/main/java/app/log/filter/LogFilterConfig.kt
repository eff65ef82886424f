package app.log.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.pelraro.shared.cloud.logger.record.LogLevel

/**
 *
 * Serializable configuration of filters for [ConfiguredLogFilter]
 *
 * */
@Serializable
@SerialName("ru.pelraro.shared.cloud.logger.filter.LogFilterConfig")
sealed class LogFilterConfig {

    /**
     * Filter records by [level]; [exactly] defaults to false
     * */
    @Serializable
    @SerialName("LevelFilter")
    data class Level(val level: LogLevel, val exactly: Boolean = false) : LogFilterConfig()

    /*
     * Filter record if records TAG equals [tag] with deny result
     * */
    @Serializable
    @SerialName("TagFilter")
    data class Tag(val tag: String) : LogFilterConfig()

    /*
     * Filter record if records message text contains [message] with deny result
     * */
    @Serializable
    @SerialName("MessageFilter")
    data class Message(val message: String) : LogFilterConfig()

}
