/*
 * Initializes the default Firebase app, using the application as its context.
 */
package ru.pelraro.cloud.ui.views

import com.google.firebase.FirebaseApp

internal suspend fun initFirebaseAsync(application: CloudBaseApplication) {
    FirebaseApp.initializeApp(application)
}
