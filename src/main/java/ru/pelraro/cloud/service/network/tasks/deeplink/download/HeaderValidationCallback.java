/*
 * Checks response headers before the body is written. For files over 20 bytes, the headers must
 * pass DownloadHeaderValidator against the bytes still expected. Otherwise all headers are logged
 * and the attempt aborts with NoDownloadException.
 */
package ru.pelraro.cloud.service.network.tasks.deeplink.download;

import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.base.HeadersHandler;
import ru.pelraro.cloud.net.exceptions.NoDownloadException;

import vk.team.cloud.logger.facade.CloudLogger;

class HeaderValidationCallback implements HeadersHandler {
    final DownloadRequestIteration iteration;

    HeaderValidationCallback(DownloadRequestIteration iteration) {
        this.iteration = iteration;
    }

    @Override
    public void onHeaders(Map<String, List<String>> headers) throws Exception {
        // Remaining bytes are total minus downloaded; for example, 1000 minus 400 expects 600.
        if (this.iteration.task.file.fileInfo.getSize() > 20 && !DownloadHeaderValidator.validateDownloadHeaders(headers, this.iteration.task.progress.getTotal() - this.iteration.task.progress.getDownloaded())) {
            CloudLogger.logDebug("", getClass(), true, () -> "Failed request headers:\n" + DownloadHeaderValidator.headersToString(headers));
            throw new NoDownloadException("No header valid");
        }
    }
}
