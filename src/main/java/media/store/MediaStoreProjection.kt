package media.store

/**
 * Shared MediaStore query constants
 */
object MediaStoreProjection {

    /** Default projection including orientation column */
    val projectionWithOrientation: Array<String> = arrayOf(
        "bucket_id",
        "_id",
        "bucket_display_name",
        "_data",
        "date_modified",
        "orientation",
        "_size"
    )

    /** Basic projection without orientation */
    val projection: Array<String> = arrayOf(
        "bucket_id",
        "_id",
        "bucket_display_name",
        "_data",
        "date_modified",
        "_size"
    )

    /** Default sort order (most recent first) */
    val sortOrder = "date_modified DESC"

    /**
     * Batch size shared by MediaStore readers; it only limits how many rows are taken per step.
     */
    const val BATCH_SIZE = 8
}
