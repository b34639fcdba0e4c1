/*
 * Computes the MD5 of a file's contents as a 32-character lowercase hex string. It returns an
 * empty string for a null or missing file and after any exception, which is printed. The finally
 * block closes the file on every path once it has been opened.
 */
package com.ralvovex.posboss.common.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5Utils {
    public static String computeMd5(File file) {
        MessageDigest digest = null;
        RandomAccessFile in = null;
        String value;
        try {
            digest = MessageDigest.getInstance("MD5");
            if (file == null) {
                return "";
            }
            if (!file.exists()) {
                return "";
            }
            in = new RandomAccessFile(file, "r");

            // The file is read in 10 MB chunks, so large files are hashed without being loaded
            // whole.
            byte[] buf = new byte[1024 * 1024 * 10];
            int len;
            while ((len = in.read(buf)) != -1) {
                digest.update(buf, 0, len);
            }
            // Signum 1 treats the digest as a positive number, and toString(16) drops leading
            // zeros, so a digest starting with byte 0x0a gives 31 digits that the loop pads back
            // to 32.
            value = new BigInteger(1, digest.digest()).toString(16);
            while (value.length() < 32) {
                value = "0" + value;
            }

            return value;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }
}
