/*
 * Wraps a 20-byte SHA-1 digest as a value object that can be compared, hashed and printed as hex,
 * either in full or with its middle masked. Static helpers do the same conversions and checks on
 * raw byte arrays, so callers can use them without building an instance.
 */
package ru.pelraro.cloud.utils;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.InvalidParameterException;
import java.util.Arrays;

import serialization.Configurable;

import team.vk.cloud.core.utils.HexUtils;

/**
 * sha1 hash.
 */
public class SHA1 implements Serializable, Configurable {

    /**
     * Digest length in bytes; HexStringToSha1 accepts only hex that decodes to this many bytes.
     */
    public static final int SIZE = 20;
    /**
     * Number of hex characters the masked form leaves visible at each end.
     */
    private static final int SECRET_PREFIX = 8;

    private final byte[] sha1;
    /**
     * Computed once from the array contents in the constructor. If the array changes afterwards,
     * equal objects may report different hash codes.
     */
    private int hash;

    public SHA1(byte[] sha1) {
        this.sha1 = sha1;
        this.hash = Arrays.hashCode(this.sha1);
    }

    /**
     * hex.length() / 2 must equal 20, so 40 characters pass, and so do 41 with the last one
     * ignored. Each pair goes through Integer.decode: a non-hex pair throws NumberFormatException,
     * and "ff" becomes -1 after byteValue.
     */
    public static byte[] HexStringToSha1(String hex) {
        int len = hex.length() / 2;

        if(len != SIZE) {
            throw new InvalidParameterException();
        }

        byte[] buffer = new byte[len];
        for(int i = 0; i < len; ++i) {
            String s1 = hex.substring(2 * i, 2 * i + 2);
            buffer[i] = Integer.decode("0x"+s1).byteValue();
        }

        return buffer;
    }

    public static String SHA1toHEXString(byte[] sha1) {
        return HexUtils.bytesToHex(sha1);
    }

    public static String SHA1toSecretHEXString(byte[] sha1) {
        String SHA_HEX = SHA1toHEXString(sha1);
        char[] hexChars = SHA_HEX.toCharArray();

        // For a 40-character hex string, positions 8 through 31 become '*', leaving 8 characters
        // visible at each end. A string of 16 or fewer characters is left whole.
        for(int i = SECRET_PREFIX; i < SHA_HEX.length() - SECRET_PREFIX; ++i) {
            hexChars[i] = '*';
        }

        return String.valueOf(hexChars);
    }

    public static boolean compareSHA1(byte[] sha1_1, byte[] sha1_2) {

        if (sha1_1 == null || sha1_2 == null) {
            // Two nulls are equal; one null and one array are not.
            return sha1_1 == sha1_2;
        }

        // ByteBuffer equality compares the remaining bytes, which here is all of each array.
        return ByteBuffer.wrap(sha1_1).equals(ByteBuffer.wrap(sha1_2));
    }

    /**
     * A null, empty or all-zero array counts as invalid.
     */
    public static boolean isValid(byte[] sha1) {
        if (sha1 != null) {
            for (byte b : sha1) {
                if (b != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        SHA1 that;
        if (o instanceof SHA1) {
            that = (SHA1) o;
        } else if (o instanceof byte[]) {
            that = new SHA1((byte[]) o);
        } else {
            return false;
        }

        if (this.sha1 == that.sha1) {
            return true;
        }
        if (this.sha1 == null || that.sha1 == null) {
            return false;
        }
        if (this.sha1.length != that.sha1.length) {
            return false;
        }
        return compareSHA1(this.sha1, that.sha1);
    }

    public byte[] getValue() {
        return sha1;
    }

    @Override
    public int hashCode() {
        return this.hash;
    }

    public String toHEXString() {
        return SHA1toHEXString(sha1);
    }

    public String toSecretHEX() {
        return SHA1toSecretHEXString(sha1);
    }

    @Override
    public String toString() {
        return this.toHEXString();
    }
}
