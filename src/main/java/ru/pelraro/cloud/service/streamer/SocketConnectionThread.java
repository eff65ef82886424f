/*
 * Serves one accepted local connection. It reads the HTTP request bytes, takes the path from the
 * request line and an optional Range start, and checks that path against the shared whitelist. It
 * then hands the socket's output to a download task. The first path segment is the uuid key and
 * the rest is the cloud path, matching the URLs StreamerUrlHelper builds. A request that fails to
 * parse ends with the socket closed. A path that is not whitelisted first gets a bare 404 status
 * line, then the socket is closed.
 */
package ru.pelraro.cloud.service.streamer;

import android.content.Context;
import android.net.Uri;

import dagger.hilt.EntryPoints;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Поток для обработки TCP соединения.
 *
 * Парсит запрос (путь к файлу и необходимые хедеры), находит файл и стримит его в {@link Socket}.
 * Если запрошенный файл недоступен, то в медиа ресурс записывает специальный текст,
 * который можно использовать для отображения сообщения в плеере.
 */
class SocketConnectionThread extends Thread {
    /**
     * Сокет установленного соединения
     */
    private final Socket socket;

    private final AccessWhitelist accessRegistry;
    private final Context context;
    private final UserAgentProvider userAgentProvider;

    public SocketConnectionThread(Context appContext,
                                  Socket socket,
                                  AccessWhitelist accessRegistry) {
        // The user agent provider comes from the Hilt entry point on the application context, so
        // the thread needs no injection of its own.
        UserAgentEntryPoint entryPoint = EntryPoints.get(appContext, UserAgentEntryPoint.class);
        userAgentProvider = entryPoint.getUserAgentProvider();
        this.socket = socket;
        this.context = appContext;
        this.accessRegistry = accessRegistry;
    }

    /**
     * Blocks for one byte, then reads only as many bytes as available() reports at that moment, in
     * chunks of at most 2048; bytes that arrive later are not waited for. The result is decoded
     * with the platform default charset.
     */
    private String readRequestHeaders(final InputStream is) throws IOException {
        final byte[] buffer = new byte[2048];
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);

        int b = is.read();
        bos.write(b);

        int n, bytesLeft = is.available();
        while (bytesLeft > 0) {
            n = is.read(buffer, 0, Math.min(2048, bytesLeft));
            if (n <= 0) {
                throw new IOException("Unexpected end of stream");
            }
            bos.write(buffer, 0, n);
            bytesLeft -= n;
        }
        return new String(bos.toByteArray());
    }

    @Override
    public void run() {
        CloudLoggerForJ.cLogT(StreamerUrlHelper.class.getName(), () -> "streamFileByHTTP: client connected");
        String localPath;
        long offset = 0;
        String root;
        String type;
        String headers;
        try {
            headers = readRequestHeaders(socket.getInputStream());
        } catch (IOException e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> {
                return "Error reading HTTP request header from stream: " + e;
            });
            FileUtils.closeQuietly(socket);
            return;
        }
        CloudLoggerForJ.cLogT(StreamerUrlHelper.class.getName(), () -> "streamFileByHTTP: headers\n" + headers);
        try {
            String[] tokens = headers.split("\n");
            // GET
            root = tokens[0].substring(4, tokens[0].length());
            // we drop the / after the IP address
            // dropping notion of HTTP/1.1 on the right end
            int index_x = root.lastIndexOf(' ');
            if ((index_x != -1) && (index_x > 1)) {
                root = root.substring(1, index_x);
            }
            // Decoding happens after the cut, so an encoded "%2F" in the cloud path becomes a real
            // slash here: "u1/%2Fa.mp4" becomes "u1//a.mp4".
            root = Uri.decode(root);
            localPath = root;
            final String requestedPath = localPath;
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "localPath = " + requestedPath);
            // The MIME type is computed from the whole decoded path, uuid prefix included, and
            // later becomes the Content-Type of the reply.
            type = FileUtils.getMimeType(root);

            // Search range header to find the desired chunk
            long posFrom = 0L;
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "streamFileByHTTP: See if there's a Range: header");
            // Every line is scanned, so a later Range header overrides an earlier one. Only the
            // start is kept: "Range: bytes=500-999" gives 500 and the end is ignored. "bytes=-500"
            // keeps "-500", because dashPos is 0, and parses as -500.
            for (String s : tokens) {
                if (s.startsWith("Range: bytes=")) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "Range: bytes=");
                    String rangeFrom = s.substring(13);
                    int dashPos = rangeFrom.indexOf('-');
                    if (dashPos > 0) {
                        rangeFrom = rangeFrom.substring(0, dashPos);
                    }
                    posFrom = Long.parseLong(rangeFrom);
                    long finalPosFrom = posFrom;
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "skip bytes: " + finalPosFrom);
                }
            }
            offset = posFrom;
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            FileUtils.closeQuietly(socket);
            return;
        }
        OutputStream os = null;
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "streamFileByHTTP: prepare output stream");
        try {
            // The 64 KiB buffer batches the proxied bytes before they reach the socket; the
            // download task writes headers and body through this stream.
            os = new BufferedOutputStream(socket.getOutputStream(), 65536);
        } catch (IOException e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            FileUtils.closeQuietly(socket);
            return;
        }

        String server = null;
        // Splits at the first slash: "u1//a.mp4" yields key "u1" and path "/a.mp4". With no slash
        // the key stays null and the full path is checked.
        int index_x = localPath.indexOf("/");
        if (index_x != -1) {
            server = localPath.substring(0, index_x);
            localPath = localPath.substring(index_x + 1);
        }

        // we allow to read only this file or files by this mask
        if (!accessRegistry.containsExactPath(localPath, server)
                && !accessRegistry.matchesPrefixPath(localPath, server)) {
            // The reply is only the bare status line. Closing the buffered stream in finally
            // flushes it before the socket closes.
            CloudLoggerForJ.cLogT(StreamerUrlHelper.class.getName(), () -> "response\r\n" + "HTTP/1.1 404 Not Found");
            try {
                os.write("HTTP/1.1 404 Not Found".getBytes());
            } catch (IOException e) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            } finally {
                FileUtils.closeQuietly(os);
                FileUtils.closeQuietly(socket);
            }
            return;
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "streamFileByHTTP: prepare to download...");
        try {
            // стримим файл
            StreamDownloadTask task = new StreamDownloadTask(context, os, type, localPath, offset, userAgentProvider);
            // The task writes the whole HTTP response into os itself. A CancelException is only
            // logged, and finally closes the socket however execute ends.
            task.execute();
        } catch (CancelException e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        } finally {
            FileUtils.closeQuietly(socket);
        }
    }

    /**
     * Hilt entry point through which the constructor obtains the user agent provider.
     */
    interface UserAgentEntryPoint {
        UserAgentProvider getUserAgentProvider();
    }
}
