package ru.pelraro.cloud.utils;

import java.io.File;

public class FileNameUtils {

    public static final String extensionSeparator = Character.toString('.');
    public static final String separatorString = Character.toString('/');
    public static final String PATH_SEPARATOR = separatorString;
    public static final char separatorChar = File.separatorChar;
    private static char otherSeparator;

    static {
        // Set up otherSeparator
        if (isWindows()) {
            otherSeparator = '/';
        } else {
            otherSeparator = '\\';
        }
    }

    static boolean isWindows() {
        return separatorChar == '\\';
    }

    private static String normalizePath(String path, char separator, boolean keepSepEnd) {
        if (path == null) {
            return null;
        }
        checkNullByte(path);
        int size = path.length();
        if (size == 0) {
            return path;
        }
        int prefix = getPrefixLength(path);
        if (prefix < 0) {
            return null;
        }

        char[] array = new char[size + 2];  // +1 for possible extra slash, +2 for arraycopy
        path.getChars(0, path.length(), array, 0);

        // fix separators throughout
        char otherSeparator = FileNameUtils.separatorChar;
        if (separator == otherSeparator) {
            otherSeparator = FileNameUtils.otherSeparator;
        }
        for (int i = 0; i < array.length; i++) {
            if (array[i] == otherSeparator) {
                array[i] = separator;
            }
        }

        // add extra separator on the end to simplify code below
        boolean lastIsDirectory = true;
        if (array[size - 1] != separator) {
            array[size++] = separator;
            lastIsDirectory = false;
        }

        // adjoining slashes
        for (int i = prefix + 1; i < size; i++) {
            if (array[i] == separator && array[i - 1] == separator) {
                System.arraycopy(array, i, array, i - 1, size - i);
                size--;
                i--;
            }
        }

        // dot slash
        for (int i = prefix + 1; i < size; i++) {
            if (array[i] == separator && array[i - 1] == '.' &&
                    (i == prefix + 1 || array[i - 2] == separator)) {
                if (i == size - 1) {
                    lastIsDirectory = true;
                }
                System.arraycopy(array, i + 1, array, i - 1, size - i);
                size -=2;
                i--;
            }
        }

        // double dot slash
        outer:
        for (int i = prefix + 2; i < size; i++) {
            if (array[i] == separator && array[i - 1] == '.' &&
                    array[i - 2] == '.' && (i == prefix + 2 || array[i - 3] == separator)) {
                if (i == prefix + 2) {
                    return null;
                }
                if (i == size - 1) {
                    lastIsDirectory = true;
                }
                int j;
                // search for directory to remove
                for (j = i - 4 ; j >= prefix; j--) {
                    if (array[j] == separator) {
                        // dir/.. is found
                        System.arraycopy(array, i + 1, array, j + 1, size - i);
                        size -= i - j;
                        i = j + 1;
                        continue outer;
                    }
                }
                // dir/../ is found
                System.arraycopy(array, i + 1, array, prefix, size - i);
                size -= i + 1 - prefix;
                i = prefix + 1;
            }
        }

        if (size <= 0) {  // should never be less than 0
            return "";
        }
        if (size <= prefix) {  // should never be less than prefix
            return new String(array, 0, size);
        }
        if (lastIsDirectory && keepSepEnd) {
            return new String(array, 0, size);  // keep trailing separator
        }
        return new String(array, 0, size - 1);  // lose trailing separator
    }

    private static void checkNullByte(String path) {
        for (int i = 0, size = path.length(); i < size; i++) {
            if (path.charAt(i) == '\u0000') {
                throw new IllegalArgumentException("Null byte present in file/path name. There are no "
                        + "known legitimate use cases for such data, but several injection attacks may use it");
            }
        }
    }

    public static String getName(String filename) {
        if (filename == null) {
            return null;
        }
        checkNullByte(filename);
        int index = indexOfLastSeparator(filename);
        return filename.substring(index + 1);
    }

    public static int getPrefixLength(String filename) {
        if (filename == null) {
            return -1;
        }
        int len = filename.length();
        if (len == 0) {
            return 0;
        }
        char ch0 = filename.charAt(0);
        if (ch0 == ':') {
            return -1;
        }
        if (len == 1) {
            if (ch0 == '~') {
                return 2;  // return a length greater than the input
            }
            return isSeparator(ch0) ? 1 : 0;
        } else {
            if (ch0 == '~') {
                int posUnix = filename.indexOf('/', 1);
                int posWin = filename.indexOf('\\', 1);
                if (posUnix == -1 && posWin == -1) {
                    return len + 1;  // return a length greater than the input
                }
                posUnix = posUnix == -1 ? posWin : posUnix;
                posWin = posWin == -1 ? posUnix : posWin;
                return Math.min(posUnix, posWin) + 1;
            }
            char ch1 = filename.charAt(1);
            if (ch1 == ':') {
                ch0 = Character.toUpperCase(ch0);
                if (ch0 >= 'A' && ch0 <= 'Z') {
                    if (len == 2 || isSeparator(filename.charAt(2)) == false) {
                        return 2;
                    }
                    return 3;
                }
                return -1;

            } else if (isSeparator(ch0) && isSeparator(ch1)) {
                int posUnix = filename.indexOf('/', 2);
                int posWin = filename.indexOf('\\', 2);
                if ((posUnix == -1 && posWin == -1) || posUnix == 2 || posWin == 2) {
                    return -1;
                }
                posUnix = posUnix == -1 ? posWin : posUnix;
                posWin = posWin == -1 ? posUnix : posWin;
                return Math.min(posUnix, posWin) + 1;
            } else {
                return isSeparator(ch0) ? 1 : 0;
            }
        }
    }

    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        int extensionPos = filename.lastIndexOf(extensionSeparator.charAt(0));
        int lastSeparator = indexOfLastSeparator(filename);
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    private static boolean isSeparator(char ch) {
        return (ch == '/' || ch == '\\');
    }

    public static String normalize(String filename, boolean unixSeparator) {
        char separator = unixSeparator ? '/' : '\\';
        return normalizePath(filename, separator, true);
    }

    public static String getExtension(String filename) {
        if (filename == null)
            return null;
        int index = indexOfExtension(filename);
        if (index == -1) {
            return "";
        } else {
            return filename.substring(index + 1);
        }
    }

    /** Kind code of a file name (see FileUtils.getFileKind), as the cursors' MIME_TYPE column holds. */
    public static int getMimeType(String name) {
        return FileUtils.getFileKind(name);
    }

    public static int getMimeTypeByName(String name) {
        return getMimeType(name);
    }

    public static int getFileType(String name) {
        return FileUtils.getFileKindSafe(name);
    }
}
