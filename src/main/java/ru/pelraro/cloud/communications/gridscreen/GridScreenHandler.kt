package ru.pelraro.cloud.communications.gridscreen

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import ru.pelraro.cloud.communications.messaging.Message
import ru.pelraro.cloud.communications.messaging.MessageExtras
import ru.pelraro.cloud.communications.messaging.MessageHandler

/** Opens the photo grid screen for "photo_grid" messages. */
class GridScreenHandler : MessageHandler {
    override val type = "photo_grid"

    override fun handle(activity: Activity, message: Message) {
        val description = Gson().fromJson(message.payload.json, ScreenDescriptionDto::class.java)
        val intent = Intent(activity, PhotoGridActivity::class.java)
        intent.putExtra(ScreenArgs.descriptorKey(), description)
        MessageExtras.putMessageExtras(intent, message.id, message.group.name, message.group.priority)
        activity.startActivity(intent)
    }
}
