/*
 * Receives Firebase messages and token updates. Each message takes one of two routes, chosen by a
 * remote flag read through a Hilt entry point. With the flag on, its data and sender go to
 * ProcessingPushWorker. With it off, the message is announced on the app-event bus and handed to
 * MailId at once. A new token goes to MailId, is announced as an app event and is reported as an
 * analytics event.
 */
package ru.pelraro.cloud.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import ru.pelraro.cloud.reporting.send

import ru.pelraro.cloud.pushes.ProcessingPushWorker
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.reporting.packets.Packets.event
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.PushReceivedEvent
import ru.pelraro.cloud.service.events.TokenRefreshedEvent
import ru.pelraro.id.core.MailId

import team.vk.cloud.core.arch.provider.Provider

class CloudFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Lets the service pull RemoteParams from the singleton component through EntryPoints.get, as
     * the class has no injected fields.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RemoteParamsHolder {
        val remoteParamsProvider: Provider<RemoteParams>
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The flag is read again for every message, so a remote config change applies from the
        // next push on.
        if (EntryPoints.get(applicationContext, RemoteParamsHolder::class.java).remoteParamsProvider().isProcessingPushThroughWorkerEnabled) {
            ProcessingPushWorker.enqueue(applicationContext, remoteMessage.data, remoteMessage.from)
        } else {
            AppEventsController.notifyEvent(PushReceivedEvent(remoteMessage))
            MailId.handlePush(application, remoteMessage.from, remoteMessage.data)
        }
    }

    override fun onNewToken(token: String) {
        MailId.onNewToken(application)
        AppEventsController.notifyEvent(TokenRefreshedEvent(token))
        event("new_firebase_push_token_received").send()
    }
}
