/*
 * A ListFilter holding optional text, written to a Parcel as one nullable string and rebuilt by
 * CREATOR from that string.
 */
package com.jalrilio.openbleam.features.list

import android.os.Parcel
import android.os.Parcelable

open class ListTextFilter(open val text: String?) : ListFilter() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ListTextFilter> {
        override fun createFromParcel(parcel: Parcel) = ListTextFilter(parcel.readString())
        override fun newArray(size: Int): Array<ListTextFilter?> = arrayOfNulls(size)
    }
}
