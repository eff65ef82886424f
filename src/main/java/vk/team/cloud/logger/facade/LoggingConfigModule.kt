package vk.team.cloud.logger.facade

/**
 * Declares an empty class with no members or behavior.
 */
class LoggingConfigModule
