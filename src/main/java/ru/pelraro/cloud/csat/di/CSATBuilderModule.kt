/*
 * Hilt singleton-component module that wires the CSAT pieces: one Room database and its DAO, a
 * CSATTriggerManager built from preferences, and a CSATProvider that forwards to that manager.
 */
package ru.pelraro.cloud.csat.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.content.Context
import androidx.room.Room
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.csat.data.db.SurveyDb
import ru.pelraro.cloud.csat.data.db.dao.SurveyDao
import ru.pelraro.cloud.stories.ui.viewer.CSATProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class CSATBuilderModule {

    @Provides
    @Singleton
    fun createSurveyDb(context: Context): SurveyDb =
        Room.databaseBuilder(context, SurveyDb::class.java, "cloud_survey_db")
            .build()

    /**
     * Unscoped, so each injection gets a new manager. The CSATProvider built below wraps the
     * instance made for it.
     */
    @Provides
    fun createCsatTriggerManager(
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    ): CSATTriggerManager = CSATTriggerManager(preferencesProvider)

    @Provides
    fun createCsatProvider(csatTriggerManager: CSATTriggerManager): CSATProvider {
        return CSATProviderImpl(csatTriggerManager)
    }

    @Provides
    fun provideSurveyDao(db: SurveyDb): SurveyDao = db.getSurveyDao()

    /**
     * Adapts the trigger manager to CSATProvider: observing emits the manager's enabledFlow, and
     * hiding calls disable.
     */
    private class CSATProviderImpl(private val csatTriggerManager: CSATTriggerManager) :
        CSATProvider {
        override fun observeShowCsat(): Flow<Boolean> = csatTriggerManager.enabledFlow

        override fun hideCsat() {
            csatTriggerManager.disable()
        }
    }
}
