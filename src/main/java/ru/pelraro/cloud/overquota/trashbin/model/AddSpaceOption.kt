/*
 * Ways offered to regain space: paying through billing or emptying trash.
 */
package ru.pelraro.cloud.overquota.trashbin.model

enum class AddSpaceOption {
    BILLING,
    TRASH_BIN
}
