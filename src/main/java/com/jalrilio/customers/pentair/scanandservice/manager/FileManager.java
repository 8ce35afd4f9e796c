/*
 * Builds cache file names for product PDFs and renames older cached files to the same scheme. A
 * name joins the URL-encoded workspace id, a document prefix, the model and the serial number with
 * underscores. For localized names the device language is added at the end.
 * prefixExistingCachedFilesWithEmeaWorkspaceId puts an encoded workspace id in front of each
 * cached file that lacks one.
 */
package com.jalrilio.customers.pentair.scanandservice.manager;

import com.jalrilio.filedownloader.FileDownloader;
import com.jalrilio.openbleam.services.store.OpenBleamStore;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class FileManager {

    public static final String PREFIX_BROCHURE_PDF = "brochure_pdf";
    public static final String PREFIX_USER_GUIDE_PDF = "user_guide_pdf";
    public static final String PREFIX_MANUAL_PDF = "manual_pdf";
    public static final String PREFIX_TROUBLESHOOTING_PDF = "troubleshooting_pdf";
    public static final String PREFIX_PIECES_PDF= "pieces_pdf";
    public static final String PREFIX_MAINTENANCE_PDF = "maintenance_pdf";
    private static final String SEPARATOR = "_";

    /**
     * Example: prefix manual_pdf, model A/B, serial 12, workspace w 1 and language en give
     * w+1_manual_pdf_A_B_12_en.
     */
    public static String populateLocalizedFileName(String prefix, String model, String serialNumber, String workspaceID) {
        return populateFileName(prefix, model, serialNumber, workspaceID) + SEPARATOR + Locale.getDefault().getLanguage();
    }

    private static String populateFileName(String prefix, String model, String serialNumber, String workspaceID) {
        // Slashes are replaced because a slash inside a file name would be read as a directory
        // separator. A null model or serial throws here.
        return esacpeWorkspaceId(workspaceID) + SEPARATOR + prefix + SEPARATOR + model.replace('/', '_') + SEPARATOR + serialNumber.replace('/', '_');
    }

    private static String esacpeWorkspaceId(String workspaceID) {
        try {
            // URLEncoder turns a space into + and a colon into %3A, so the id cannot add path
            // separators to the name.
            return URLEncoder.encode(workspaceID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //Should never happen
            return null;
        }
    }

    public static void prefixExistingCachedFilesWithEmeaWorkspaceId() {
        OpenBleamStore.getInstance();
        File[] files = FileDownloader.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only the colons of the workspace id are percent-encoded, so a renamed file
                // starts with nx and is skipped on a later run.
                if (file.isFile() && !file.getName().startsWith("nx")) {
                    final String destination = esacpeWorkspaceId("nx:workspace:EMEA_WORKSPACE_ID_PLACEHOLDER") + SEPARATOR + file.getName();
                    // The result of renameTo is not checked, so a file that cannot be renamed
                    // keeps its old name and is tried again on the next call.
                    file.renameTo(new File(file.getParent(), destination));
                }
            }
        }
    }
}
