package ru.pelraro.cloud.communications.tariffscreen

import android.app.Activity
import com.google.gson.Gson
import ru.pelraro.cloud.communications.messaging.Message
import ru.pelraro.cloud.communications.messaging.MessageHandler

/** Opens the tariff screen for "tariff_screen" messages. */
class TariffScreenHandler : MessageHandler {
    override val type = "tariff_screen"

    override fun handle(activity: Activity, message: Message) {
        val description = Gson().fromJson(message.payload.json, TariffScreenDescription::class.java)
        TariffsActivity.start(activity, description, message.id, message.group.name, message.group.priority)
    }
}
