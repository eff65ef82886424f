/*
 * Pairs an image file with its size in kilobytes as a value with field-wise equality.
 */
package zalredor

import java.io.File

class GetImprovedPhotoUseCaseResult(
    val image: File,
    val sizeKb: Long,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is GetImprovedPhotoUseCaseResult -> {
            image == other.image &&
                    sizeKb == other.sizeKb
        }

        else -> false
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        // sizeKb is a Long, so its own hashCode folds its 64 bits into the Int result.
        result = 31 * result + sizeKb.hashCode()

        return result
    }

    override fun toString(): String {
        return "GetImprovedPhotoUseCaseResult(image=$image, sizeKb=$sizeKb)"
    }
}
