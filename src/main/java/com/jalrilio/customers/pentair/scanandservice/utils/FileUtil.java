/*
 * Byte-stream helpers that copy data in 1024-byte chunks. An IOException is printed rather than
 * thrown, so callers get no error signal.
 */
package com.jalrilio.customers.pentair.scanandservice.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Overwrites the file with the rest of the stream. The input stream is left open for the
     * caller. If an IOException occurs, the file may hold only part of the data.
     */
    public static void saveStreamToFile(InputStream inputStream, File file) {
        int read;
        byte[] bytes = new byte[1024];
        OutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            while ((read = inputStream.read(bytes, 0, bytes.length)) != -1) {
                outputStream.write(bytes, 0, read);
            }
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole stream into memory and returns a new stream positioned at the start, so the
     * bytes can be read again. The source is consumed but not closed. If an error occurs, the
     * bytes read so far are returned.
     */
    public static InputStream copyInputStream(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = is.read(buffer)) > -1) {
                baos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new ByteArrayInputStream(baos.toByteArray()); // Back to the start!
    }
}
