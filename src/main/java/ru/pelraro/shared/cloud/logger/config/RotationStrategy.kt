/*
 * Lists two rotation timing options, named for call time and initialization.
 */
package ru.pelraro.shared.cloud.logger.config

enum class RotationStrategy {
    AT_CALL,

    AT_INIT
}
