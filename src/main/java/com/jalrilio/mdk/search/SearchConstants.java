/*
 * Holds the log tag shared by the search package's warnings and errors.
 */
package com.jalrilio.mdk.search;

final class SearchConstants {

    static final String logTag = "bleam-search";

}
