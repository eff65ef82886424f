/*
 * Holds a folder, a filename and a write flag, compared and hashed field by field.
 */
package zalredor

/**
 * With no arguments, both strings default to empty and writePermitted to true. Any two instances
 * built without arguments are therefore equal.
 */
class GetZalreDorCloudPathUseCaseResult(
    val folder: String = "",
    val filename: String = "",
    val writePermitted: Boolean = true,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is GetZalreDorCloudPathUseCaseResult -> {
            folder == other.folder &&
                    filename == other.filename &&
                    writePermitted == other.writePermitted
        }

        else -> false
    }

    override fun hashCode(): Int {
        var result = folder.hashCode()
        result = 31 * result + filename.hashCode()
        result = 31 * result + writePermitted.hashCode()

        return result
    }

    override fun toString(): String {
        // Prints the raw values, so an empty folder or filename appears as nothing after "=".
        return "GetZalreDorCloudPathUseCaseResult(folder=$folder, filename=$filename, writePermitted=$writePermitted)"
    }
}
