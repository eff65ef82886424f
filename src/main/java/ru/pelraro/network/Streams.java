package ru.pelraro.network;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wrappers of the request and response streams that measure them.
 */
final class Streams {

    private Streams() {
    }

    /**
     * Reports the time from opening to the end of the response body once, when the stream ends
     * or is closed.
     */
    static class ResponseInputStream extends FilterInputStream {
        private final RequestDurationAnalytics mAnalytics;
        private final String mName;
        private final long mStart = System.nanoTime();
        private boolean mReported;

        ResponseInputStream(InputStream in, RequestDurationAnalytics analytics, String name) {
            super(in);
            mAnalytics = analytics;
            mName = name;
        }

        @Override
        public int read() throws IOException {
            return onRead(super.read());
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return onRead(super.read(b, off, len));
        }

        @Override
        public void close() throws IOException {
            report();
            super.close();
        }

        private int onRead(int result) {
            if (result == -1) {
                report();
            }
            return result;
        }

        private void report() {
            if (!mReported && mAnalytics != null) {
                mReported = true;
                mAnalytics.trackDuration((System.nanoTime() - mStart) / 1000 / 1000, mName);
            }
        }
    }

    /**
     * Counts the bytes written to the request body.
     */
    static class StatisticalOutputStream extends FilterOutputStream {
        private long mCount;

        StatisticalOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            mCount++;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            mCount += len;
        }

        long getCount() {
            return mCount;
        }
    }
}
