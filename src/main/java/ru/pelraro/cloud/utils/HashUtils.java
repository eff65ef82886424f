/*
 * Hex digest helpers plus a salted SHA-1 over a stream, used to identify upload content.
 * hashStream digests a fixed prefix, then the stream bytes in 8 KB chunks, then the decimal byte
 * count. It returns the raw digest with the count. Cancellation is checked before each read,
 * either through the instance's cancelled flag or through the caller's CancelInterface, and ends
 * in CancelException instead of a partial result.
 */
package ru.pelraro.cloud.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.exceptions.CancelException;

public class HashUtils {

    /**
     * Raw 20-byte SHA-1 from hashStream together with the number of bytes actually read.
     */
    public static class UploadOptionItem {
        public final byte[] digest;
        public final long size;

        public UploadOptionItem(byte[] digest, long size) {
            this.digest = digest;
            this.size = size;
        }
    }

    public static String sha1Hex(byte[] byteArray) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");

        digest.update(byteArray);
        byte messageDigest[] = digest.digest();

        return SHA1.SHA1toHEXString(messageDigest);
    }

    /**
     * Hashing UTF-8 bytes makes the result independent of the platform's default charset.
     */
    public static String sha1HexOfString(String str) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");

        digest.update(str.getBytes(StandardCharsets.UTF_8));
        byte messageDigest[] = digest.digest();

        return SHA1.SHA1toHEXString(messageDigest);
    }

    /** Hex SHA-1 of the string's UTF-8 bytes: file names and per-user key prefixes. */
    public static String hash(String str) throws NoSuchAlgorithmException {
        return sha1HexOfString(str);
    }

    /** Hex MD5 of the bytes (the crash report prints the app's signing certificates with it). */
    public static String md5(byte[] byteArray) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");

        digest.update(byteArray);
        byte messageDigest[] = digest.digest();

        return SHA1.SHA1toHEXString(messageDigest);
    }

    /**
     * Yields 32 digest bytes, formatted by the same hex helper as the SHA-1 methods.
     */
    public static String sha256Hex(byte[] byteArray) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");

        digest.update(byteArray);
        byte messageDigest[] = digest.digest();

        return SHA1.SHA1toHEXString(messageDigest);
    }

    /**
     * Setting this to true makes hashStream stop before its next read and throw; since it belongs
     * to the instance, each concurrent hashing job needs its own HashUtils.
     */
    public boolean cancelled = false;

    public UploadOptionItem hashStream(
            InputStream inputStream,
            long size,
            CancelInterface cancelInterface
    ) throws NoSuchAlgorithmException, IOException {

        MessageDigest digest = MessageDigest.getInstance("SHA-1");

        // This prefix makes the result differ from a plain SHA-1 of the same bytes.
        digest.update("mrCloud".getBytes(StandardCharsets.UTF_8));

        byte[] bytes = new byte[8 * 1024];
        long receivedBytes = 0;
        while (true) {
            if (cancelled || cancelInterface.isCancelled()) break;
            // With a known size, each read is capped at the bytes still expected: for size 10000
            // it reads 8192, then 1808, then asks for 0, which returns 0 and ends the loop. With
            // size -1 it reads whole buffers until end of stream.
            final int res = inputStream.read(bytes, 0,
                    size > 0 ? (int) Math.min(bytes.length, size - receivedBytes) : bytes.length);
            if (res <= 0) break;
            digest.update(bytes, 0, res);
            receivedBytes += res;
        }

        // Checked again because cancellation also ends the loop; the partial digest is discarded.
        if (cancelled || cancelInterface.isCancelled()) throw new CancelException();

        // Folding in the count, for example "10000", ties the digest to the length read.
        digest.update(String.valueOf(receivedBytes).getBytes(StandardCharsets.UTF_8));

        ByteBuffer bbuf = ByteBuffer.wrap(digest.digest());
        return new UploadOptionItem(bbuf.array(), receivedBytes);
    }

    public UploadOptionItem hashWholeStream(
            InputStream inputStream,
            CancelInterface cancelInterface
    ) throws NoSuchAlgorithmException, IOException {
        // A size of -1 removes the cap, so the stream is read to its end.
        return hashStream(inputStream, -1, cancelInterface);
    }
}
