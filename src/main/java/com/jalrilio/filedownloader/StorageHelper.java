/*
 * Static file operations for two places: a main folder given by path, and the app's cache
 * directory from the Context. Files are looked up by name inside either place. move copies a cache
 * file into a main folder and then deletes the cache copy. The two output-stream methods recreate
 * a file before opening it, and getLastModified formats a main-folder file's timestamp.
 */
package com.jalrilio.filedownloader;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * StorageHelper is a internal utility class used to retrieve and save files.
 *
 */
class StorageHelper {

    // -------------------------------------------------------------------------
    // Methods
    // -------------------------------------------------------------------------

    public static File getFile(String name, String folderPath) {
        // Returns a File for the path only; nothing on disk is checked or created.
        return new File(getMainDirectory(folderPath), name);
    }

    public static boolean existsFile(String name, String folderPath) {
        return new File(getMainDirectory(folderPath), name).exists();
    }

    public static boolean existsCacheFile(Context context, String name) {
        return new File(getCacheDirectory(context), name).exists();
    }

    public static boolean deleteFile(String name, String folderPath) {
        return new File(getMainDirectory(folderPath), name).delete();
    }

    public static boolean deleteCacheFile(Context context, String name) {
        return new File(getCacheDirectory(context), name).delete();
    }

    public static void deleteAll(Context context, String folderPath) {
        // Deletes only the direct entries of each directory; a non-empty subdirectory fails to
        // delete, and the result of each delete is ignored.
        File[] files = getMainDirectory(folderPath).listFiles();
        // listFiles() returns null when the folder does not exist
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }

        files = getCacheDirectory(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static File[] listCachedFiles(Context context) {
        return getCacheDirectory(context).listFiles();
    }

    public static File[] listFiles(String folderPath, FilenameFilter filter) {
        return getMainDirectory(folderPath).listFiles(filter);
    }

    public static String getLastModified(String name, String folderPath) {
        // The English locale keeps day and month names the same on any device language, and the
        // UTC zone makes the literal 'GMT' in the pattern true.
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        dateFormat.setTimeZone(timeZone);

        File file = new File(getMainDirectory(folderPath), name);

        // A missing file has lastModified 0, so the result is the start of the epoch rather than
        // an error.
        return  dateFormat.format(new Date(file.lastModified()));
    }

    public static boolean move(Context context, String name, String folderPath) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        File cache = new File(getCacheDirectory(context), name);
        File destination = new File(getMainDirectory(folderPath), name);

        try {
            // Makes sure the destination folder exists before the output stream opens; otherwise
            // opening it throws FileNotFoundException, which returns false.
            createParentDirIfExisting(destination);

            inChannel = new FileInputStream(cache).getChannel();
            outChannel = new FileOutputStream(destination).getChannel();
            // Copies the cache file from offset 0 for its full current size into the destination.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (inChannel!=null)
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // After a copy without error, the result reports only whether the cache copy was deleted.
        return cache.delete();
    }

    public static FileOutputStream getMainOutputStream(String name, String folderPath) throws IOException {
        File file = new File(getMainDirectory(folderPath), name);

        // Removes any existing file first, so the stream always starts on a newly created, empty
        // file.
        file.delete();

        createParentDirIfExisting(file);

        file.createNewFile();

        return new FileOutputStream(file);
    }

    public static FileOutputStream getCacheOutputStream(Context context, String name) throws IOException {
        File file = new File(getCacheDirectory(context), name);

        file.delete();

        createParentDirIfExisting(file);

        file.createNewFile();

        return new FileOutputStream(file);
    }

    // -------------------------------------------------------------------------
    // Helper methods
    // -------------------------------------------------------------------------

    private static File getMainDirectory(String folderPath) {
        // The main directory is exactly the path the caller passes.
        return new File(folderPath);
    }

    static File getDefaultMainDirectory(Context context) {
        // Save ressource in Android internal storage
        return context.getFilesDir();
    }

    private static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    private static void createParentDirIfExisting(File file) {
        // mkdirs creates all missing ancestors; its result is ignored, so a failure shows up only
        // when the stream is opened.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }
}
