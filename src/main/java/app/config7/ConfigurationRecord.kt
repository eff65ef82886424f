/*
 * Wraps an optional RecordItem with two ids and an item list, and derives display values from that
 * item. Titles and subtitles are dropped when blank and run through normalize. Paired numeric
 * fields become dash-joined strings only when both halves exist. Permission checks read the item's
 * status and value.
 */
package app.config7

import text.normalize

internal data class ConfigurationRecord(
    val firstId: Int?,
    val secondId: Int?,
    val data: RecordItem?,
    val items: List<RecordItem>,
) {
    /**
     * Filled lazily from data.status on the first read while still null. Once markNoPermission
     * sets it, that value sticks, because the getter reloads only on null.
     */
    var permissionStatus: String? = null
        get() {
            if (field == null) {
                field = data?.status
            }
            return field
        }
        private set

    val title: String?
        get() =
            data?.titleOld?.takeIf { it.isNotBlank() }?.let { it.normalize() }

    /**
     * Same as title, except normalize runs twice on the text.
     */
    val normalizedTitle: String?
        get() =
            data?.titleOld?.takeIf { it.isNotBlank() }?.let { it.normalize().normalize() }

    val subtitle: String?
        get() = data?.subtitle?.takeIf { it.isNotBlank() }?.normalize()

    val normalizedSubtitle: String?
        get() =
            data?.subtitle?.takeIf { it.isNotBlank() }?.let { it.normalize().normalize() }

    val range: String?
        get() = data?.let {
            // Both ends must be non-null: a start of 100 and an end of 250 give "100-250". If
            // either is missing, the result is null.
            if (it.millisStart() != null && it.millisEnd() != null) "${it.millisStart()}-${it.millisEnd()}"
            else null
        }

    val enabledFlag: Boolean?
        get() = data?.enabled

    val visibleFlag: Boolean?
        get() = data?.visible

    val label: String?
        get() = data?.label

    val window: String?
        get() = data?.let {
            if (it.selectionStart() != null && it.selectionLength() != null) "${it.selectionStart()}-${it.selectionLength()}"
            else null
        }

    /**
     * True only when the status check passes and data.value is true. A null item or a null value
     * counts as false.
     */
    fun hasPermission() =
        this.hasValidPermission() && (data?.value ?: false)

    fun hasValidPermission() =
        !data?.status.isNullOrBlank() && data?.status != "no_permission"

    fun markNoPermission() {
        permissionStatus = "no_permission"
    }

    override fun toString() = ""
}
