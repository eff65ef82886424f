/*
 * Uploads an input stream as the body of an HTTP PUT, optionally starting from a byte offset.
 * setStream skips the source forward to the offset and wraps it in ProgressInputStream. applyBody,
 * called while the request is executed, attaches the progress listener and cancel check to that
 * wrapper. It then installs a RequestBody that copies the wrapper to the connection in 8 KB
 * blocks. setStream has to run before execution, because applyBody uses the wrapper it creates.
 * Progress counting starts at the offset, so percentages describe the whole file rather than only
 * the remaining part.
 */
package ru.pelraro.cloud.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ProtocolException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.base.CloudHttpRequest;
import ru.pelraro.cloud.net.base.ProgressListener;
import ru.pelraro.cloud.net.exceptions.CancelException;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class UploadRequest extends CloudHttpRequest {

	public long chunkSize;
	public byte buffer[];
	protected ProgressInputStream progressStream;

	protected long startOffset;
	private long totalLength;

	@Override
	protected void applyBody(Request.Builder requestBuilder,
			final ProgressListener<?> listener, final CancelInterface cancel) throws ProtocolException {
		
		progressStream.setProgressListener(listener);
		progressStream.setCancelCheck(cancel);

		requestBuilder.put(new RequestBody(){
			@Override
			public void writeTo(BufferedSink sink) throws IOException {

				OutputStream out = sink.outputStream();

				byte[] buffer = new byte[8192];
				int bytes;

				while ((bytes = progressStream.read(buffer)) != -1) {
					out.write(buffer, 0, bytes);
				}
				out.flush();
			} 

			@Override
			public MediaType contentType() {
				// Returning no media type means the body adds no Content-Type header.
				return null;
			}
			@Override
			public long contentLength() throws IOException {
				// Declares only the remaining part. With totalLength 1000 and startOffset 400, the
				// declared length is 600 bytes.
				return totalLength - startOffset;
			}
		});
	}

	public void setStream(InputStream source, long startOffset, long totalLength) throws IOException {
		this.startOffset = startOffset;
		this.totalLength = totalLength;
		if (startOffset > 0){
			// The raw source is skipped repeatedly until the whole offset has been passed.
			long remaining = startOffset;
			while (remaining > 0) {
				long skipped = source.skip(remaining);
				// skip may return 0 without the stream being at its end. Reading one byte tells an
				// exhausted source, which fails because the offset lies past its end, from one
				// that can still advance by that byte.
				if (skipped <= 0) {
					if (source.read() == -1) {
						throw new IOException("Stream ended before start offset " + startOffset);
					}
					skipped = 1;
				}
				remaining -= skipped;
			}
		}
		this.progressStream = new ProgressInputStream(source, startOffset, totalLength);
	}

	private static class ProgressInputStream extends InputStream implements AutoCloseable {

		private final InputStream source;
		private long bytesRead;
		private final long totalBytes;
		private ProgressListener<?> progressListener;
		private CancelInterface cancelCheck;

		public ProgressInputStream(InputStream source, long startOffset, long totalBytes){
			this.source = source;
			// Counting starts at startOffset, so progress is measured against the whole file.
			bytesRead = startOffset;
			this.totalBytes = totalBytes;
		}

		@Override
		public int available() throws IOException {
			return source.available();
		}

		@Override
		public void close() throws IOException {
			source.close();
		}

		@Override
		public void mark(final int readLimit) {
			source.mark(readLimit);
		}

		@Override
		public boolean markSupported() {
			return source.markSupported();
		}

		@Override
		public long skip(final long byteCount) throws IOException {
			final long skipped;
			skipped = source.skip(byteCount);
			// Unlike plain InputStream.skip, a short skip is treated as an error here.
			if (skipped != byteCount) {
				throw new IOException("Skipped bytes is not equals requested skipped = " + skipped + " byteCount= " + byteCount);
			}
			return skipped;
		}

		@Override
		public int read() throws IOException {
			checkCancelled(cancelCheck);
			final int readCount = source.read();
			bytesRead+= readCount>0?readCount:0;
			reportProgress(readCount,progressListener);
			return readCount;
		}

		@Override
		public int read(final byte[] buffer) throws IOException {
			checkCancelled(cancelCheck);
			final int readCount = source.read(buffer);
			bytesRead+= readCount>0?readCount:0;
			reportProgress(readCount,progressListener);
			return readCount;
		}

		@Override
		public int read(final byte[] buffer, final int offset, final int length) throws IOException {
			checkCancelled(cancelCheck);
			final int readCount = source.read(buffer, offset, length);
			bytesRead+= readCount>0?readCount:0;
			reportProgress(readCount,progressListener);
			return readCount;
		}

		@Override
		public void reset() throws IOException {
			source.reset();
		}

		/**
		 * Reports after every read, including the final one, where readCount is -1 and is passed
		 * on as bytesDelta. Example: totalBytes 1000, startOffset 400, and one 100-byte read make
		 * bytesRead 500, giving 50 percent. When bytesRead equals totalBytes, or totalBytes is 0
		 * or less, the percentage is 100.
		 */
		private void reportProgress(final long readCount, final ProgressListener<?> progressListener) throws IOException {
			if (progressListener != null) {
				int percentage = 100;
				long t = totalBytes;
				if(t>0 && bytesRead != t){
					percentage = (int) (bytesRead*100/t);
				} else {
					percentage = 100;
				}
				final int percentageCalc = percentage;
				CloudLoggerForJ.cLogT(getClass().getName(), () -> progressMessage(percentageCalc));
				long readCountLong = readCount;
				progressListener.onProgress(readCountLong, bytesRead, totalBytes, percentageCalc);
			}
		}

		private String progressMessage(int percentageCalc){
			return "[PROGRESS] sendProgress calc "+bytesRead+"/"+totalBytes+" "+ percentageCalc;
		}

		/**
		 * Polled before each read. On cancel it closes the source and throws an
		 * InterruptedIOException whose cause is a CancelException; executeWithRequestId unwraps
		 * that cause and rethrows it.
		 */
		private void checkCancelled(final CancelInterface cancelCheck) throws IOException {
			if (cancelCheck != null && cancelCheck.isCancelled()) {
				source.close();
				InterruptedIOException t = new InterruptedIOException("Put request was cancelled by user!");
				t.initCause(new CancelException());
				throw t;
			}
		}

		public void setCancelCheck(final CancelInterface cancelCheck) {
			this.cancelCheck = cancelCheck;
		}

		public void setProgressListener(final ProgressListener<?> progressListener) {
			this.progressListener = progressListener;
		}
	}
}
