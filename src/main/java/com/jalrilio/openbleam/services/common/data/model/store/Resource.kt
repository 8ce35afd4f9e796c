/*
 * Describes an entry, which may be a folder, with an optional id, hash, dates, link, size text and
 * MetadataAttribute list, and makes it Parcelable. writeToParcel and CREATOR.createFromParcel
 * share one field order. Metadata is written as a count followed by each attribute's own parcel
 * form, so adding or reordering fields means changing both methods.
 */
package com.jalrilio.openbleam.services.common.data.model.store

import android.os.Parcel
import android.os.Parcelable
import com.jalrilio.openbleam.services.common.data.model.MetadataAttribute
import java.net.URI
import java.util.Date

data class Resource(
    val id: URI? = null,
    val name: String,
    val basename: String,
    val md5: String? = null,
    val creationDate: Date? = null,
    val lastUpdateDate: Date? = null,
    val linkHref: String? = null,
    val displaySize: String? = null,
    val metadataAttributes: List<MetadataAttribute> = mutableListOf(),
    val isFolder: Boolean = false
) : Parcelable {

    /**
     * Returns null when there are no attributes and also when no attribute has the key. With
     * duplicate keys, only the first match counts, and a match can still give a null map.
     */
    fun getMetadataAttributeValuesByKey(key: String) = if (metadataAttributes.isNotEmpty()) {
        metadataAttributes.firstOrNull { it.key == key }?.values
    } else {
        null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(id)
        dest.writeString(name)
        dest.writeString(basename)
        dest.writeString(md5)
        dest.writeSerializable(creationDate)
        dest.writeSerializable(lastUpdateDate)
        dest.writeString(linkHref)
        dest.writeString(displaySize)
        // The count comes first so the reader knows how many MetadataAttribute records to parse.
        // Each record is written with flags 0 and read back through MetadataAttribute.CREATOR.
        dest.writeInt(metadataAttributes.size)
        metadataAttributes.forEach {
            it.writeToParcel(dest, 0)
        }
        dest.writeInt(if (isFolder) 1 else 0)
    }

    companion object {
        /**
         * Builds a folder entry with no id and every other optional field left at its default.
         */
        fun folder(name: String, basename: String) =
            Resource(null, name, basename, isFolder = true)

        @JvmField
        val CREATOR: Parcelable.Creator<Resource> = object : Parcelable.Creator<Resource> {

            override fun createFromParcel(source: Parcel): Resource {
                val id = source.readSerializable() as URI?
                val name = source.readString()!!
                val basename = source.readString()!!
                val md5 = source.readString()
                val creationDate = source.readSerializable() as Date?
                val lastUpdateDate = source.readSerializable() as Date?
                val linkHref = source.readString()
                val displaySize = source.readString()
                val metadataAttributesSize = source.readInt()
                val metadataAttributes = mutableListOf<MetadataAttribute>()
                for (i in metadataAttributesSize downTo 1) {
                    metadataAttributes.add(MetadataAttribute.CREATOR.createFromParcel(source))
                }
                // isFolder is read last because writeToParcel writes it last; any nonzero int
                // means true.
                val isFolder = source.readInt() != 0
                return Resource(
                    id, name, basename, md5, creationDate, lastUpdateDate, linkHref, displaySize,
                    metadataAttributes, isFolder
                )
            }

            override fun newArray(size: Int): Array<Resource?> {
                return arrayOfNulls(size)
            }

        }
    }

}
