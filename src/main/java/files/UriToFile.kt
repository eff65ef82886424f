package files

import android.net.Uri
import androidx.core.net.toFile
import java.io.File

/**
 * The local file behind a file:// uri (the collage editor saves its result as one).
 */
object UriToFile {

    /** Throws IllegalArgumentException for a uri that is not a file:// one. */
    @JvmStatic
    fun toFile(uri: Uri): File = uri.toFile()
}
