/*
 * Hilt module that adds one LogDelegate to the singleton-wide set: a CrashlyticsLogDelegate built
 * from CloudLoggerInitializer.firebaseLogConfig, or NoOpLogDelegate when that config is null.
 */
package vk.team.cloud.logger.facade.delegateprovider.firebase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import app.logging4.CrashlyticsLogDelegate
import nooplog.NoOpLogDelegate
import vk.team.cloud.logger.LogDelegate
import vk.team.cloud.logger.facade.CloudLoggerInitializer

@Module
@InstallIn(SingletonComponent::class)
class FirebaseLogDelegateModule {
    @Provides
    @IntoSet
    fun provideFirebaseLogDelegate(): LogDelegate {
        // Runs on every provision, so Crashlytics collection is enabled even when the no-op
        // delegate is returned.
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(true)

        val config =
            CloudLoggerInitializer.firebaseLogConfig ?: return NoOpLogDelegate
        return CrashlyticsLogDelegate(config)
    }
}
