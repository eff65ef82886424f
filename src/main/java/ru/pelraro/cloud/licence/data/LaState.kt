/*
 * Two states, NOT_ACCEPTED or ACCEPTED; LaResponse checks status against NOT_ACCEPTED.
 */
package ru.pelraro.cloud.licence.data

import model.AnalyseConfig

enum class LaState : AnalyseConfig {
    NOT_ACCEPTED,
    ACCEPTED
}
