package ru.pelraro.cloud.service.streamer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;

import ru.pelraro.cloud.service.CloudServiceHelper;

import vk.team.cloud.logger.facade.CloudLogger;

public class StreamerUrlHelper {
    /**
     * Double-checked locking: volatile ensures a thread that sees a non-null instance outside the
     * lock also sees it fully constructed.
     */
    private static volatile StreamerUrlHelper instance = null;
    /**
     * Read and written only inside the synchronized start5. It is set only after the accept thread
     * is launched, so a failed bind leaves it false and a later call tries again.
     */
    private boolean started = false;
    private final AccessWhitelist accessRegistry = new AccessWhitelist();

    private StreamerUrlHelper() {
    }

    public static StreamerUrlHelper getInstance() {
        if (instance == null) {
            synchronized (StreamerUrlHelper.class) {
                if (instance == null) {
                    instance = new StreamerUrlHelper();
                }
            }
        }
        return instance;
    }

    public static String buildStreamUrl(String uuid, String cloudPath) {
        String url = "http://127.0.0.1:1234/" + uuid + "/" + Uri.encode(cloudPath, "UTF-8");
        return url;
    }

    private void sendServiceStartedIntent(Context appContext, String uuid) {
        Intent intent = new Intent();
        // Sent through LocalBroadcastManager, so only receivers in this process get it; the uuid
        // extra tells them which registration is ready.
        intent.setAction(CloudServiceHelper.StreamReceiver.ACTION_STREAM_STARTED);
        intent.putExtra("EXT_UUID", uuid);
        CloudLogger.logDebug("", getClass(), true, () -> "Streamer: sendStreamServiceStartedIntent " + uuid);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Запускает сервер для стриминга, если он еще не запущен
     *
     * @param appContext      контекст
     * @param uuid            ключ, под которым регистрируются доступные пути
     * @param filePathMasks   префиксы путей к файлам, которые возможно скачать по api
     * @param filePathExacts  конкретные пути к файлам, которые возможно скачать по api
     */
    public synchronized void start5(Context appContext, final String uuid,
                                    List<String> filePathMasks,
                                    List<String> filePathExacts) {
        CloudLogger.logDebug("", getClass(), true, () -> "Streamer: start UUID" + uuid);
        // A null or empty list leaves any earlier set for this uuid in place; a non-empty one is
        // copied into a new HashSet that replaces it whole.
        if (filePathExacts != null && !filePathExacts.isEmpty()) {
            accessRegistry.putExactPaths(uuid, new HashSet<>(filePathExacts));
        }
        if (filePathMasks != null && !filePathMasks.isEmpty()) {
            accessRegistry.putPrefixPaths(uuid, new HashSet<>(filePathMasks));
        }
        if (started) {
            CloudLogger.logDebug("", getClass(), true, () -> "start already started");
            sendServiceStartedIntent(appContext, uuid);
            return;
        }
        CloudLogger.cLogT("", getClass(), true, () -> "streamFileByHTTP: start main listener");

        ServerSocket sock = null;
        try {
            CloudLogger.logDebug("", getClass(), true, () -> "start Create listening socket");
            // Binding to the loopback address admits only local clients. A backlog of 0 makes
            // ServerSocket use its default. If the port is taken, the IOException is logged and
            // start5 returns without broadcasting, leaving started false.
            sock = new ServerSocket(1234, 0, InetAddress.getByAddress(new byte[]{127, 0, 0, 1}));
            // A timeout of 0 makes accept block with no time limit.
            sock.setSoTimeout(0);
        } catch (IOException e) {
            CloudLogger.logError(e, "FileStreamingProxy", null, false, () -> "FileStreamingProxy");
            return;
        }
        final ServerSocket serverSocket = sock;
        // The long-lived threads hold the application context, not the caller's context.
        final Context appContextF = appContext.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The broadcast is sent only after the socket is bound, so receivers can connect
                // as soon as they get it.
                sendServiceStartedIntent(appContextF, uuid);
                CloudLogger.logDebug("", StreamerUrlHelper.class.getClass(), true, () -> "thread start");
                // The loop has no exit condition; an IOException from accept is logged and
                // accepting continues.
                while (true) {
                    CloudLogger.logDebug("", StreamerUrlHelper.class.getClass(), true, () -> "thread while");
                    try {
                        Socket socket = serverSocket.accept();
                        CloudLogger.logDebug("", getClass(), true, () -> "Received incoming connection...");
                        // Each connection gets its own thread sharing the one whitelist, so a long
                        // stream does not hold up accepting others.
                        new SocketConnectionThread(appContextF, socket, accessRegistry).start();
                    } catch (IOException e) {
                        if (!(e instanceof SocketTimeoutException)) {
                            CloudLogger.logDebug("", null, false, () -> e.toString());
                        }
                    }
                }
            }
        }).start();
        started = true;
        CloudLogger.logDebug("", getClass(), true, () -> "start finished");
    }
}
