/*
 * A data-class ListTextFilter with the same one-string parcel layout. Its own CREATOR makes
 * unparcelling produce a MainNameFilter rather than the base type, and being a data class gives
 * equality by text.
 */
package com.jalrilio.openbleam.features.list

import android.os.Parcel
import android.os.Parcelable

data class MainNameFilter(override val text: String?) : ListTextFilter(text) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MainNameFilter> {
        override fun createFromParcel(parcel: Parcel) = MainNameFilter(parcel.readString())
        override fun newArray(size: Int): Array<MainNameFilter?> = arrayOfNulls(size)
    }
}
