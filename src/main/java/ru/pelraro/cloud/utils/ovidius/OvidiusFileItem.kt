package ru.pelraro.cloud.utils.ovidius

import ru.pelraro.cloud.models.snapshot.CloudFile

/**
 * Only FullFileItem and NamedFileItem pass isAttachOrLocal through; every other subtype keeps the
 * default false.
 */
sealed class OvidiusFileItem(
    val sha1: String,
    val isAttachOrLocal: Boolean = false
) {

    /**
     * Progress is carried as a ready-made String, so any formatting happens before this item is
     * built.
     */
    class ProgressItem(
        val progress: String,
        sha1: String
    ) : OvidiusFileItem(sha1)

    /**
     * Nested sealed type, so a when over the status subtypes can be exhaustive without an else
     * branch.
     */
    sealed class OvidiusStatusItem(sha1: String) : OvidiusFileItem(sha1) {
        class StatusPending(sha1: String) : OvidiusStatusItem(sha1)
        class StatusLoaded(sha1: String) : OvidiusStatusItem(sha1)
        class StatusFailed(sha1: String) : OvidiusStatusItem(sha1)
        class StatusCancelled(sha1: String) : OvidiusStatusItem(sha1)
    }

    class FakeTextItem(val fakeTextId: Int, sha1: String) : OvidiusFileItem(sha1)
    /**
     * Carries nothing but the sha1, so this variant has no name or path to show or open.
     */
    class HashOnlyItem(sha1: String) : OvidiusFileItem(sha1)

    class FullFileItem(
        val pathForOpen: String,
        val uiName: String,
        val ovidiusName: String,
        val fileInfo: CharSequence?,
        val file: CloudFile,
        val extension: String,
        sha1: String,
        isAttachOrLocal: Boolean
    ) : OvidiusFileItem(sha1, isAttachOrLocal)

    /**
     * Когда просто имя файла
     * pathForOpen - путь для открытия по нажатию
     * uiName - имя файла для показа
     * realExtension - реальное расширение файла, если по uiName его не видно
     */
    class NamedFileItem(
        val uiName: String,
        val pathForOpen: String,
        val realExtension: String,
        sha1: String,
        isAttachOrLocal: Boolean,
    ) : OvidiusFileItem(sha1, isAttachOrLocal) {
        /** The same name as [uiName]. */
        val fileName: String get() = uiName

        /** Only the name is carried, so there is no file info or file object: both are null. */
        val fileInfo: CharSequence? get() = null

        val file: CloudFile? get() = null
    }

}
