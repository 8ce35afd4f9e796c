/*
 * Saves objects in SharedPreferences as Gson JSON strings under a key and reads them back as a
 * given class. Writes commit synchronously through the editor made at construction.
 */
package com.jalrilio.openbleam.features.utils

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class SharedPreferencesUtils(private val preferences: SharedPreferences) {

    private val editor: SharedPreferences.Editor = preferences.edit()
    private val gson: Gson = GsonBuilder().create()

    fun <T> putObject(key: String, y: T) {
        val json = gson.toJson(y)
        editor.putString(key, json).commit()
    }

    @Throws(IllegalArgumentException::class)
    fun <T: Any> getObject(key: String, c: Class<T>): T {
        // A missing key throws rather than returning null.
        val json = preferences.getString(key, null) ?: throw IllegalArgumentException("No object with key: $key was saved")
        return gson.fromJson(json, c)
    }
}
