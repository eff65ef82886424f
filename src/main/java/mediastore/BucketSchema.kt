/*
 * Supplies the image columns for date taken, bucket display name and bucket ID to the shared media
 * schema.
 */
package mediastore

import android.provider.MediaStore.Images

class BucketSchema : MediaSchema() {
    override val dateTakenColumn: String
        get() = Images.Media.DATE_TAKEN
    override val bucketDisplayNameColumn: String
        get() = Images.Media.BUCKET_DISPLAY_NAME
    override val bucketIdColumn: String
        get() = Images.Media.BUCKET_ID
}
