/*
 * Runs the streaming download as a network task. Each iteration builds a StreamingDownloadRequest,
 * which writes HTTP headers and file bytes from the given offset straight into the player's output
 * stream. The loop repeats while the result is null or its status is neither 200 nor 206. A
 * RequestException instead writes a bundled text asset into the stream and closes it. Cancellation
 * is rethrown to the caller; other failures are logged as a send failure and not propagated.
 */
package ru.pelraro.cloud.service.streamer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ru.pelraro.cloud.net.cloudapi.FileDownloadRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.service.network.tasks.NetworkTask;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Класс для скачивания и отправки файла в видеоплеер.
 */
class StreamDownloadTask extends NetworkTask {
    private final OutputStream outputStream;
    private final String contentType;
    private final String path;
    private final long offset;

    public StreamDownloadTask(Context context, OutputStream outputStream, String contentType, String path, long offset, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.outputStream = outputStream;
        this.contentType = contentType;
        this.path = path;
        this.offset = offset;
    }

    private void logSendFailure(Exception e) {
        logCrV("sendFail " + e);
        logCrV(e);
    }

    private void logSendSuccess() {
        logCrV("sendSuccess");

    }

    /**
     * Copies the "to_media_player.txt" asset in 256-byte chunks, so the player receives that text
     * in place of media. Try-with-resources closes the asset even if writing fails.
     */
    private void writeMediaPlayerAsset(OutputStream out) throws IOException {
        // write error message to stream for the media player
        try (InputStream inStream = context.getAssets().open("to_media_player.txt")) {
            byte[] buffer = new byte[256];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    @Override
    public void execute() throws CancelException {
        try {
            FileDownloadRequest.DownloadFileResponse downloadFileResponse;
            do {
                try {
                    // A new request is built on every iteration, so each retry starts again at the
                    // same offset with its own headers-pending flag set.
                    NetworkRequestIterationInterface<FileDownloadRequest.DownloadFileResponse> networkRequestIteration = new NetworkRequestIterationInterface<FileDownloadRequest.DownloadFileResponse>() {
                        @Override
                        public FileDownloadRequest.DownloadFileResponse requestIteration() throws Exception {
                            CloudLoggerForJ.cLogT(StreamerUrlHelper.class.getClass().getName(), () -> "streamFileByHTTP: requestIteration: start");
                            StreamingDownloadRequest downloadRequest = new StreamingDownloadRequest(outputStream, contentType, userAgentProvider);
                            downloadRequest.setFileName(path)
                                    .setOffset(offset)
                                    .useDefaultCallbacks();
                            FileDownloadRequest.DownloadFileResponse response = downloadRequest.execute();
                            CloudLoggerForJ.cLogT(StreamerUrlHelper.class.getClass().getName(), () -> "streamFileByHTTP: requestIteration: end");
                            return response;
                        }
                    };
                    // The do-while condition checks this result: a null result, or any status
                    // other than 200 or 206, sends the loop round again with a fresh request.
                    downloadFileResponse = executeWithNetworkControl(networkRequestIteration, false, false, true);
                } catch (CancelException e) {
                    throw e;
                } catch (RequestException e) {
                    // The asset text goes into the same stream, the stream is closed, and break
                    // skips the loop condition, so control still reaches the success log below.
                    writeMediaPlayerAsset(outputStream);
                    outputStream.close();
                    break;
                } catch (Exception e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                    // Any other failure is logged and passed on without writing anything more.
                    throw e;
                }
            } while (downloadFileResponse == null || (downloadFileResponse.httpStatusCode != 200 && downloadFileResponse.httpStatusCode != 206));
            // Reached after a 200 or 206 response, or after the asset was written for a
            // RequestException.
            logSendSuccess();
        } catch (CancelException e) {
            throw e;
        } catch (Exception e) {
            // Failures other than cancellation stop here, including those rethrown from the inner
            // catch and IO errors while writing the asset. Execute then returns normally, and the
            // connection thread only closes its socket.
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            logSendFailure(e);
        }
    }
}
