/*
 * A ListFilter holding one checked id, parcelled as a single int that CREATOR reads back to
 * rebuild the filter.
 */
package com.jalrilio.openbleam.features.list

import android.os.Parcel
import android.os.Parcelable

open class ListRadioBoxFilter(open val checkedId: Int) : ListFilter() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(checkedId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ListRadioBoxFilter> {
        override fun createFromParcel(parcel: Parcel) = ListRadioBoxFilter(parcel.readInt())
        override fun newArray(size: Int): Array<ListRadioBoxFilter?> = arrayOfNulls(size)
    }
}
