/*
 * Presentation modes the feature passes when it opens the web view.
 */
package ru.pelraro.cloud.authorizedwebview.presentation

enum class Behavior {
    FullScreen, Standard, BottomSheet
}
