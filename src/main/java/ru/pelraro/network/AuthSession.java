package ru.pelraro.network;

/**
 * The signed-in session a command ran under; no-auth statuses and bad-session errors carry it so
 * the caller can tell which session to renew.
 */
public interface AuthSession {
}
