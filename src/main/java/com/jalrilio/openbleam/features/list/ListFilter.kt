package com.jalrilio.openbleam.features.list

import android.os.Parcel
import android.os.Parcelable
import kotlin.reflect.KClass

/**
 * Define the standard list filter
 */
open class ListFilter() : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * No state is stored, only a non-null marker
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * Reading 0 gives null, but writeToParcel always writes 1, so parcels written here always
     * restore a new instance.
     */
    companion object CREATOR : Parcelable.Creator<ListFilter?> {
        override fun createFromParcel(parcel: Parcel): ListFilter? {
            return if (parcel.readInt() == 0) null else ListFilter()
        }
        override fun newArray(size: Int): Array<ListFilter?> {
            return arrayOfNulls(size)
        }
    }
}

/**
 * Checks if the list resource filter contains some specified types of filters in parameter,
 * and returns true if such a filter is part of the list
 */
fun List<ListFilter>.contains(cls: KClass<out ListFilter>): Boolean =
    filterIsInstance(cls.java).isNotEmpty()
