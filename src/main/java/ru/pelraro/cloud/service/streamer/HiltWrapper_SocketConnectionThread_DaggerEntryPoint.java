/*
 * Interface inheriting the connection thread's user agent entry point, for Hilt.
 */
package ru.pelraro.cloud.service.streamer;

public interface HiltWrapper_SocketConnectionThread_DaggerEntryPoint extends SocketConnectionThread.UserAgentEntryPoint {}
