/*
 * Converts integers and byte arrays to uppercase hexadecimal text by looking up each four-bit half
 * of a byte in a sixteen-character table.
 */
package team.vk.cloud.core.utils;

public class HexUtils {
    private static final char[] HEX_DIGITS = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    private HexUtils() {
        //not called
    }

    public static Object intToHex(int value) {
        // Each shift moves one byte into the low bits, high byte first, so 0x1A2B3C4D becomes
        // 1A2B3C4D.
        return byteToHex(value >> 24) + byteToHex(value >> 16) + byteToHex(value >> 8) + byteToHex(value);
    }

    public static String byteToHex(int b) {
        return String.valueOf(HEX_DIGITS[(b & 0xF0) >> 4]) + HEX_DIGITS[b & 0x0F];
    }

    public static String bytesToHex(byte[] buffer) {
        if (buffer == null) {
            return " [null]";
        }
        if (buffer.length == 0) {
            return "[empty]";
        }
        String val = "";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (true) {
            if (i < buffer.length) {
                byte b = buffer[i];
                // Masking first turns a negative byte such as -1 into the digits F and F instead
                // of giving a negative index.
                sb.append(HEX_DIGITS[(b & 0xF0) >> 4]).append(HEX_DIGITS[b & 0x0F]);
                i++;
            } else {
                val = sb.toString();
                break;
            }
        }
        return val;
    }
}
