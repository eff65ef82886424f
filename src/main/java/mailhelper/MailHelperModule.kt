/*
 * Hilt bindings for the mail helper feature, installed in the singleton component. The local side
 * is a preferences DataStore file that resets to empty on corruption and is wrapped by the local
 * source. The remote side is a Retrofit service built from the base URL, call adapter factory and
 * HTTP client in HelperDependencies. The repository combines both, the interactor gets it with the
 * IO dispatcher, and the delegate wraps the interactor. Only the DataStore is singleton-scoped;
 * the other providers build a new instance per injection.
 */
package mailhelper

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import team.vk.cloud.mail.helper.api.dependencies.HelperDependencies
import team.vk.cloud.mail.helper.api.domain.MailHelperDelegate
import team.vk.cloud.mail.helper.api.domain.MailHelperInteractor
import team.vk.cloud.mail.helper.api.domain.MailHelperRepository
import team.vk.cloud.mail.helper.data.local.HelperLocalSource
import team.vk.cloud.mail.helper.data.local.HelperLocalSourceImpl
import team.vk.cloud.mail.helper.data.remote.MailHelperService
import team.vk.cloud.mail.helper.data.repository.MailHelperRepositoryImpl
import team.vk.cloud.mail.helper.domain.MailHelperDelegateImpl
import team.vk.cloud.mail.helper.domain.MailMailHelperInteractorImpl

@Module
@InstallIn(SingletonComponent::class)
internal object MailHelperModule {

    /**
     * Used by ReplaceFileCorruptionHandler: when the file can't be read, its contents are replaced
     * with empty preferences. All saved helper values are then lost instead of the read failing.
     */
    private fun handleCorruption(corruptionException: CorruptionException): Preferences {
        return emptyPreferences()
    }

    private fun Context.getDataStoreFile(): File {
        // preferencesDataStoreFile puts this under the app's datastore directory with a
        // .preferences_pb suffix; renaming it abandons existing data.
        return preferencesDataStoreFile("mail_helper_data")
    }

    private fun JsonBuilder.configureJson() {
        ignoreUnknownKeys = true
        // With explicitNulls off, missing fields decode to null for nullable properties, and null
        // properties are left out when encoding.
        explicitNulls = false
    }

    /**
     * Singleton scope matters because DataStore allows only one active instance per file in a
     * process; a second instance on the same file fails.
     */
    @Provides
    @Singleton
    @MailHelperDataStore
    fun provideDataStore(
        appContext: Context
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler(::handleCorruption),
        produceFile = { appContext.getDataStoreFile() },
    )

    @Provides
    fun provideMailHelperDelegate(
        mailHelperInteractor: MailHelperInteractor
    ): MailHelperDelegate = MailHelperDelegateImpl(
        mailHelperInteractor = mailHelperInteractor
    )

    @Provides
    fun provideMailHelperInteractor(
        @IoDispatcher dispatcher: CoroutineDispatcher,
        mailHelperRepository: MailHelperRepository
    ): MailHelperInteractor = MailMailHelperInteractorImpl(
        dispatcher = dispatcher,
        mailHelperRepository = mailHelperRepository
    )

    @Provides
    fun provideHelperLocalSource(
        @MailHelperDataStore dataStore: DataStore<Preferences>
    ): HelperLocalSource = HelperLocalSourceImpl(
        dataStore = dataStore
    )

    @Provides
    fun provideMailHelperRepository(
        mailHelperService: MailHelperService,
        dependencies: HelperDependencies,
        helperLocalSource: HelperLocalSource
    ): MailHelperRepository = MailHelperRepositoryImpl(
        dependencies = dependencies,
        mailHelperService = mailHelperService,
        helperLocalSource = helperLocalSource
    )

    @Provides
    fun provideMailHelperService(dependencies: HelperDependencies): MailHelperService {
        // Built anew on each call, since this provider is unscoped.
        val json = Json { configureJson() }
        // The call adapter factory comes from dependencies, so the service's return types must be
        // ones that factory supports.
        return Retrofit.Builder()
            .baseUrl(dependencies.baseUrl)
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .addCallAdapterFactory(dependencies.retrofitBuilder)
            .client(dependencies.okHttpClient)
            .build()
            .create(MailHelperService::class.java)
    }
}
