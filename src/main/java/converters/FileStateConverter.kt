package converters

import androidx.room.TypeConverter
import ru.pelraro.cloud.models.treedb.FileState

/**
 * Stores a FileState as its id.
 */
class FileStateConverter {
    @TypeConverter
    fun fromFileState(state: FileState): Int = state.id

    @TypeConverter
    fun toFileState(id: Int): FileState = FileState.fromId(id)
}
