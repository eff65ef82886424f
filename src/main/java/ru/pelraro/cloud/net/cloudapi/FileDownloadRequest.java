/*
 * Streams one file from the server into an OutputStream supplied by the caller. The caller sets
 * the address with setFileName or setUrl, sets the output, and may set an offset to resume and a
 * HeadersHandler to see the response headers. executeInternal2 adds a Range header when needed,
 * hands the cancel handle to the parser, and runs the request. The parser accepts 200 or 206,
 * copies the body in 64 KiB chunks while reporting progress and polling for cancellation, and
 * returns the byte counts.
 */
package ru.pelraro.cloud.net.cloudapi;

import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.net.SimpleCloudRequest;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.HeadersHandler;
import ru.pelraro.cloud.net.base.ProgressResponseParser;
import ru.pelraro.cloud.net.base.ResponseParser;
import ru.pelraro.cloud.net.cloudapi.api2.TrafficTags;
import ru.pelraro.cloud.net.cloudapi.base.BaseCallbackRequest;
import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ProgressListenerAdapter;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.service.network.tasks.deeplink.download.HttpHeaderUtils;
import ru.pelraro.cloud.settings.HostUrls;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FileDownloadRequest extends BaseCallbackRequest<FileDownloadRequest.DownloadFileResponse> {
	
	/**
	 * Must be set before execution, through setFileName or setUrl.
	 */
	protected String url;
	/**
	 * Written to here but never closed, and flushed only after a full download.
	 */
	protected OutputStream output;
	private long offset;
	/**
	 * Called with the response headers before the body is copied. It may be null, in which case it
	 * is skipped.
	 */
	private HeadersHandler progressListener;

	public FileDownloadRequest(UserAgentProvider userAgentProvider) {
		super(userAgentProvider);
	}
	
	
	static HeadersHandler getProgressListener(FileDownloadRequest request)
	{
		return request.progressListener;
	}

	public static class DownloadFileResponse extends BaseResponse {
		/**
		 * Counts bytes of this response only, so with an offset the bytes before it are not
		 * included.
		 */
		public long responseBytesDownloaded;
		public long responseBytesLength;
		public Map<String, List<String>> headers;

		public DownloadFileResponse(int statusCode, long responseBytesDownloaded, long responseBytesLength) {
			this.httpStatusCode = statusCode;
			this.responseBytesDownloaded = responseBytesDownloaded;
			this.responseBytesLength = responseBytesLength;
		}
	}

	private String describe() {
		return "Start downloading file : " + url;
	}
	
	@Override
	protected DownloadFileResponse executeInternal2(CancelInterface cancel) throws Exception {
		CloudHttpRequest httpRequest = new SimpleCloudRequest();
		// Authorization follows retryEnabled from the base request.
		httpRequest.setAuthEnabled(retryEnabled);
		httpRequest.addHeaders(headers);
		// A positive offset asks for the rest of the file; for example, offset 1000 sends
		// "bytes=1000-". An offset of zero or less sends no Range header.
		if (offset > 0) {
			httpRequest.addHeader("Range", "bytes=" + offset+ "-");
		}
		CloudLoggerForJ.cLogT(getClass().getName(), () -> describe());
		ResponseParser<DownloadFileResponse> pp = createResponseParser();
		// The parser must get the cancel handle before execute3. Without it, its isCancelled
		// checks stay false and the copy loop cannot stop early.
		pp.executeInternal2(cancel);
		return httpRequest.execute3(
				url,
				cancel,
				new ProgressListenerAdapter<>(responseHandler),
				pp,
				TrafficTags.groupTag("download", "file"));
	}

	protected ResponseParser<DownloadFileResponse> createResponseParser() {
		return new ProgressResponseParser<DownloadFileResponse>() {
			@Override
			public DownloadFileResponse parse(
					int httpStatusCode,
					Map<String, List<String>> headers,
					InputStream stream) throws Exception {


				// 206 is accepted because a Range request is answered with partial content.
				if (httpStatusCode != HttpURLConnection.HTTP_OK
						&& httpStatusCode != HttpURLConnection.HTTP_PARTIAL) {
					throw new RequestException(
							"FileDownloadRequest:ResponseParserInterface HTTP error code = " + httpStatusCode, httpStatusCode, 0);
				}

				CloudLoggerForJ.cLogT(getClass().getName(), () -> "statusCode " + httpStatusCode + ". Start downloading...");

				// Calculate file length.
				long responseBytesLength;
				{
					// With a Range request, Content-Length is the remaining size, so progress is
					// measured against this response only. A missing header gives -1, which turns
					// off progress reports.
					List<String> responseBytesLengthList = HttpHeaderUtils.getHeaderValuesIgnoreCase(headers, "Content-Length");
					if (responseBytesLengthList.size() > 0) {
						responseBytesLength = Long.parseLong(responseBytesLengthList.get(0));
					} else {
						responseBytesLength = -1;
					}
				}

				CloudLoggerForJ.cLogT(getClass().getName(), () -> "Content-Length = " + responseBytesLength);

				long responseBytesDownloaded;
				int downloaded;
				long allDownloaded;

				responseBytesDownloaded = 0L;
				byte[] buffer = new byte[1024 * 64];
                // local vars for diag
                long startTime;
                int chunkDownloaded;

				startTime = System.currentTimeMillis();
                	// Set progress listeners.
				if (getProgressListener(FileDownloadRequest.this) != null) {
					getProgressListener(FileDownloadRequest.this).onHeaders(headers);
				}

				for (; ; ) {
					try {
						// A read failure ends the copy without throwing. The bytes already written
						// stay in the output, and the result is marked 206, with no headers set
						// and no flush.
						downloaded = stream.read(buffer);
					} catch (Exception inputError) {
						// not a critical exception: report what was downloaded so far as partial
						CloudLoggerForJ.cLogT(getClass().getName(), () -> inputError.toString());
						return new DownloadFileResponse(
								HttpURLConnection.HTTP_PARTIAL,
								responseBytesDownloaded, responseBytesLength);
					}
					if (downloaded == -1) {
						break;
					}
					FileDownloadRequest.this.output.write(buffer, 0, downloaded);

					allDownloaded = responseBytesDownloaded + downloaded;
					chunkDownloaded = (int) downloaded;

					responseBytesDownloaded += downloaded;

					// Progress is sent only when the total is known; for example, 32768 of 131072
					// bytes gives 100*32768/131072 = 25 percent. Multiplying by 100 as a long
					// before dividing keeps integer division from turning every value below the
					// total into 0.
					if (responseBytesLength > 0) {
						reportProgress(
								chunkDownloaded,
								allDownloaded,
								responseBytesLength,
								(int) (100L * allDownloaded / responseBytesLength));
					}

					// Cancellation is checked after each chunk is written, so up to 64 KiB more
					// can reach the output after a cancel.
					if (isCancelled()) break;
				}

				CloudLoggerForJ.cLogT(getClass().getName(), () -> formatElapsed(startTime));

				// A cancelled copy throws CancelException instead of returning, and skips the
				// flush and close below.
				if (isCancelled()) {
					CloudLoggerForJ.cLogT(getClass().getName(), () -> "Downloading canceled!!!");
					throw new CancelException();
				}

				if (isCancelled()) {
					CloudLoggerForJ.cLogT(getClass().getName(), () -> "Downloading canceled!!!");
					throw new CancelException();
				}

				// The status returned is 200 even when the server answered 206.
				FileDownloadRequest.this.output.flush();
				stream.close();

				// Return result
				DownloadFileResponse result = new DownloadFileResponse(
						HttpURLConnection.HTTP_OK,
						responseBytesDownloaded, responseBytesLength);
				result.headers = headers;
				return result;
			}

			private String formatElapsed(long startTime) {
				long finishTime = System.currentTimeMillis();
				return getClass().getSimpleName() + (finishTime - startTime);
			}
		};
	}

	/**
	 * The name is URI-encoded before it is joined to the download URL, so spaces and reserved
	 * characters survive in the path.
	 */
	public FileDownloadRequest setFileName(String fileName) throws Exception {
		String downloadurl = HostUrls.getDownloadUrl(userAgentProvider);
		String encodeFileName = Uri.encode(fileName);
		this.url = CloudFileSystemObject.joinPath(downloadurl, encodeFileName);
		return this;
	}

	public FileDownloadRequest setUrl(String url){
		this.url = url;
		return this;
	}
	
	public FileDownloadRequest setProgressListener(HeadersHandler progressListener) {
		this.progressListener = progressListener;
		return this;
	}

	public FileDownloadRequest setOutput(OutputStream output) {
		this.output = output;
		return this;
	}
	
	public FileDownloadRequest setOffset(long offset) {
		this.offset = offset;
		return this;
	}

	/**
	 * Accepted for callers that allow or refuse a cached preview; this request always downloads
	 * the file itself, so the choice changes nothing.
	 */
	public FileDownloadRequest setAllowPreviewCachedVersion(boolean allow) {
		return this;
	}

}
