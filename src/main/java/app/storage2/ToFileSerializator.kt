/*
 * Writes one Serializable object to a file and reads it back with Java object streams. Both
 * streams are closed through use, even when an exception is thrown.
 */
package app.storage2

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class ToFileSerializator {

    @Throws(IOException::class, ClassNotFoundException::class)
    fun <T : Serializable> deserialize(file: File): T {
        return FileInputStream(file).use { fileInputStream ->
            ObjectInputStream(fileInputStream).use { objectInputStream ->
                objectInputStream.readObject() as T
            }
        }
    }

    fun serialize(obj: Serializable, file: File) {
        // A bare file name has a null parent, so no directories are created and the path is
        // resolved against the working directory.
        val parentFile = file.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        // An existing file at this path is truncated and overwritten.
        FileOutputStream(file).use { fileOutputStream ->
            ObjectOutputStream(fileOutputStream).use { objectOutputStream ->
                objectOutputStream.writeObject(obj)
            }
        }
    }
}
