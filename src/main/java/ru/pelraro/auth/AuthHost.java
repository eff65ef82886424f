package ru.pelraro.auth;

/**
 * Handles the auth messages that screens send to their host (activity) and that the host passes on.
 */
public interface AuthHost {

    void onMessageHandle(Message message);
}
