/*
 * Lets code that Hilt does not inject, holding only a Context, obtain the FirebaseInfoProvider
 * from the application's singleton component.
 */
package ru.pelraro.dependecies

import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import ru.pelraro.utils.FirebaseInfoProvider

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MailUtilsModuleEntryPoint {

    fun firebaseInfoProvider(): FirebaseInfoProvider

    companion object {
        /**
         * Static for Java callers; each call looks the entry point up again and returns whatever
         * the binding provides.
         */
        @JvmStatic
        fun firebaseInfoProvider(context: Context): FirebaseInfoProvider = entryPoint(context).firebaseInfoProvider()

        /**
         * The application context is used because the entry point is installed in the singleton
         * component, which belongs to the application.
         */
        private fun entryPoint(context: Context): MailUtilsModuleEntryPoint = EntryPointAccessors.fromApplication(
            context.applicationContext,
            MailUtilsModuleEntryPoint::class.java,
        )
    }
}
