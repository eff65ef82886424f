/*
 * Copies an input stream into an output stream through a HashingOutputStream, then compares the
 * SHA-1 of the copied bytes with an expected value. run closes both streams when the copy ends.
 * Copy errors and a hash mismatch are never thrown: errors are logged, and a mismatch is only
 * reported to Analytics.
 */
package ru.pelraro.cloud.models.treedb;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.utils.HashingOutputStream;
import ru.pelraro.cloud.utils.SHA1;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class StreamCopyTask implements Runnable {
    private byte[] expectedSha1 = null;
    private InputStream input = null;
    private HashingOutputStream digestOutput = null;

    public StreamCopyTask(byte[] expectedSha1, InputStream is, OutputStream os) throws UnsupportedEncodingException, NoSuchAlgorithmException{
        super();
        this.expectedSha1 = expectedSha1;
        this.input = is;
        this.digestOutput = new HashingOutputStream(os);
    }

    /**
     * A mismatch triggers trackShareInvalidSha1, including one caused by a copy cut short by an
     * IOException; a match does nothing.
     */
    private void verifySha1(byte[] expectedSha1, byte[] really) {
        if (SHA1.compareSHA1(expectedSha1, really)) {
            //Do nothing
        } else {
            Analytics.getInstance().trackShareInvalidSha1();
        }
    }

    private void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024*8];
        int n = 0;
        long startTimeUsec = System.currentTimeMillis();
        try
        {
            try {
                // Copies in 8 KiB chunks until read reports the end of the stream. An IOException
                // stops the loop early and is only logged.
                while ((n = input.read(buffer)) > 0) {
                    digestOutput.write(buffer, 0, n);
                }
                digestOutput.flush();
            } catch (IOException ioe) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> ioe.toString());
            }
        }
        finally
        {
            closeQuietly(input);
            closeQuietly(digestOutput);
        }

        // Logs the elapsed copy time in milliseconds.
        CloudLoggerForJ.cLogT(getClass().getName(), () -> Long.toString(System.currentTimeMillis() - startTimeUsec));

        try {
            // The digest covers only the bytes written before the copy stopped.
            byte[] computedSha1 = digestOutput.computeDigest();
            verifySha1(expectedSha1, computedSha1);
        } catch (UnsupportedEncodingException e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
    }
} //StreamCopyTask
