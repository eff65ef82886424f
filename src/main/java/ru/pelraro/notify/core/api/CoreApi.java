package ru.pelraro.notify.core.api;

import android.content.Context;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.pelraro.notify.core.utils.NotifyLog;
import ru.pelraro.notify.core.utils.components.BusMessageType;
import ru.pelraro.notify.core.utils.components.MessageBusUtils;

/**
 * The library's message bus: each message goes to the handler subscribed to its type.
 */
public final class CoreApi {
    public interface MessageHandler {
        void handleMessage(Context context, Message message);
    }

    private static final Map<BusMessageType, MessageHandler> HANDLERS = new ConcurrentHashMap<>();

    private CoreApi() {
    }

    public static void subscribe(BusMessageType type, MessageHandler handler) {
        HANDLERS.put(type, handler);
    }

    public static void postMessage(Context context, Message message) {
        BusMessageType type = MessageBusUtils.getType(message);
        MessageHandler handler = HANDLERS.get(type);
        if (handler == null) {
            NotifyLog.debug("CoreApi", "no handler for %s", type);
            return;
        }
        handler.handleMessage(context, message);
    }
}
