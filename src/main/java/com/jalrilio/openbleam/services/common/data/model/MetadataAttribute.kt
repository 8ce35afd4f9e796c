/*
 * Carries a string key with an optional string-to-string map and turns both into an Android Parcel
 * and back. writeToParcel and createFromParcel must keep the same field order: the key, then a
 * presence flag, then the entry count, then alternating key and value strings.
 */
package com.jalrilio.openbleam.services.common.data.model

import android.os.Parcel
import android.os.Parcelable

data class MetadataAttribute(
    val key: String,
    val values: Map<String, String>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        // A 1 or 0 flag comes before the map, so a null map and an empty one stay distinct: null
        // writes only 0, and an empty map writes 1 and then a size of 0.
        values?.let {
            dest.writeInt(1)
            dest.writeInt(values.size)
            values.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetadataAttribute> = object : Parcelable.Creator<MetadataAttribute> {

            override fun createFromParcel(source: Parcel): MetadataAttribute {
                val key = source.readString()!!
                val values: Map<String, String>? =
                    if (source.readInt() != 0) {
                        val valuesSize = source.readInt()
                        val values = mutableMapOf<String?, String?>()
                        // Counting down from the stored size just repeats the read that many
                        // times; a size of 2 reads key, value, key, value.
                        for (i in valuesSize downTo 1) {
                            values[source.readString()] = source.readString()
                        }
                        @Suppress("UNCHECKED_CAST")
                        values as Map<String, String>
                    } else {
                        null
                    }
                return MetadataAttribute(key, values)
            }

            override fun newArray(size: Int): Array<MetadataAttribute?> {
                return arrayOfNulls(size)
            }

        }
    }

}
