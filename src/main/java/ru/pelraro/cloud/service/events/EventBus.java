package ru.pelraro.cloud.service.events;

/**
 * The app-wide event bus: a static facade over the default greenrobot EventBus. Receivers mark
 * their handlers with {@code @Subscribe} and call register/unregister around their lifetime.
 */
public final class EventBus {

    private EventBus() {
    }

    private static org.greenrobot.eventbus.EventBus bus() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static void post(Object event) {
        bus().post(event);
    }

    /** Same as post; used by the Kotlin callers. */
    public static void send(Object event) {
        bus().post(event);
    }

    public static void register(Object subscriber) {
        if (!bus().isRegistered(subscriber)) bus().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        bus().unregister(subscriber);
    }
}
