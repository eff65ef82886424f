package ru.pelraro.cloud.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Writes through to the wrapped stream and keeps the SHA-1 of everything written. A digest
 * passed in (for example one that already covers the start of a resumed file) is continued;
 * null starts a new one.
 */
public class HashingOutputStream extends FilterOutputStream {

    private final MessageDigest digest;

    public HashingOutputStream(OutputStream out) {
        this(out, null);
    }

    public HashingOutputStream(OutputStream out, MessageDigest digest) {
        super(out);
        this.digest = digest != null ? digest : newSha1();
    }

    private static MessageDigest newSha1() {
        try {
            return MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        digest.update((byte) b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        digest.update(b, off, len);
    }

    /** The SHA-1 of the bytes written so far; writing may go on afterwards. */
    public byte[] getDigest() {
        try {
            return ((MessageDigest) digest.clone()).digest();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getSHA1() {
        return getDigest();
    }

    /**
     * Same as {@link #getDigest()}. The declared {@link UnsupportedEncodingException} is never
     * thrown here; callers catch it.
     */
    public byte[] computeDigest() throws UnsupportedEncodingException {
        return getDigest();
    }
}
