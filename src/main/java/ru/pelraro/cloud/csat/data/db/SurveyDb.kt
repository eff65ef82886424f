/*
 * Declares the Room database type that provides the survey DAO.
 */
package ru.pelraro.cloud.csat.data.db

import androidx.room.RoomDatabase
import ru.pelraro.cloud.csat.data.db.dao.SurveyDao

abstract class SurveyDb : RoomDatabase() {
    abstract fun getSurveyDao(): SurveyDao
}
