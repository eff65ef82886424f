package survey.storage

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Records when the survey was last shown; id 0 lets Room assign the key on insert.
 */
@Entity(tableName = "survey")
data class SurveyEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val lastShown: Date
) {

    companion object
}
