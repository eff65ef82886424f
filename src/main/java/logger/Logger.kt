package logger

/**
 * The push client's logger.
 */
typealias Logger = logging.TaggedLogger
