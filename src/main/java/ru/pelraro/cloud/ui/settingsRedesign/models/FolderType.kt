/*
 * Three folder kinds as plain constants, with no labels or other data attached.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models

enum class FolderType {
    PHOTO, VIDEO, COMMON
}
