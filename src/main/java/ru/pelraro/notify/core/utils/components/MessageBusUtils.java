package ru.pelraro.notify.core.utils.components;

import android.os.Message;

/**
 * Builds bus messages: the type is the message's what, the arguments its obj.
 */
public final class MessageBusUtils {
    private MessageBusUtils() {
    }

    public static Message createMessage(BusMessageType type, Object... args) {
        Message message = Message.obtain();
        message.what = type.ordinal();
        message.obj = args;
        return message;
    }

    public static BusMessageType getType(Message message) {
        return BusMessageType.values()[message.what];
    }
}
