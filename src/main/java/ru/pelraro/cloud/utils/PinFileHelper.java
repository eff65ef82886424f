/*
 * Keeps one empty marker file per email in DirsProvider.getFilesDir(), named by HashUtils.hash of
 * the email, so the file's presence alone is the stored flag. Create, check and remove all resolve
 * the same path through pinFileFor. Each reports its outcome as a boolean and turns any exception
 * into false after logging it.
 */
package ru.pelraro.cloud.utils;

import java.io.File;
import java.security.NoSuchAlgorithmException;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class PinFileHelper {
    public static boolean createPinFile(String email, DirsProvider dp) {
        try {
            // A second create for the same email returns false and leaves the existing file alone;
            // if the check itself throws, it reports false and creation is still attempted.
            if (pinFileExists(email, dp))
                return false;
            File file = pinFileFor(email, dp);
            // createNewFile returns false if the file appeared between the check and this call.
            boolean res = file.createNewFile();
            if (res) {
                CloudLoggerForJ.cLogT("xxx", () -> ("1708 aaa bbb ddd file created! " + file.getAbsolutePath() + " " + file.exists()));
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            CloudLoggerForJ.cLogT("xxx", () -> ("1708 aaa bbb ddd exception during createPinFile " + e.toString()));
            return false;
        }
    }

    /**
     * The same email and files dir always give the same path, which ties the three public methods
     * together; a hashing failure reaches their catch blocks.
     */
    private static File pinFileFor(String email, DirsProvider dp) throws NoSuchAlgorithmException {
        File folder = dp.getFilesDir();
        String filename = HashUtils.hash(email);
        return new File(folder.getAbsolutePath(), filename);
    }

    public static boolean pinFileExists(String email, DirsProvider dp) {
        try {
            boolean res = pinFileFor(email, dp).exists();
            if (res) {
                CloudLoggerForJ.cLogT("xxx", () -> ("1708 aaa bbb ddd email " + email + " file exists!"));
            } else {
                CloudLoggerForJ.cLogT("xxx", () -> ("1708 aaa bbb ddd email " + email + " file does not exist!"));
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            CloudLoggerForJ.cLogT("xxx", () -> ("1708 aaa bbb ddd exception during pinFileExists " + e.toString()));
            return false;
        }
    }

    public static boolean removePinFile(String email, DirsProvider dp) {
        try {
            File file = pinFileFor(email, dp);
            boolean res = file.delete();
            // Counts as success unless the file still exists afterwards, so removing a flag that
            // was never set returns true.
            if (!res && file.exists()) {
                res = false;
            } else {
                res = true;
            }
            if (res) {
                CloudLoggerForJ.cLogT("xxx", () -> ("1708 aaa bbb ddd email " + email + " file deleted!"));
            } else {
                CloudLoggerForJ.cLogT("xxx", () -> ("1708 aaa bbb ddd email " + email + " file NOT deleted!"));
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            CloudLoggerForJ.cLogT("xxx", () -> ("1708 aaa bbb ddd exception during removePinFile " + e.toString()));
            return false;
        }
    }
}
