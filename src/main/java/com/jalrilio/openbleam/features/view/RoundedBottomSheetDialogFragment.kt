/*
 * Open so other bottom sheets can extend it; the rounded corners come only from the theme returned
 * by getTheme.
 */
package com.jalrilio.openbleam.features.view

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrilio.openbleam.features.core.R

/**
 * Bottom sheet dialog whose sheet has rounded top corners.
 */
open class RoundedBottomSheetDialogFragment : BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.Features_BottomSheetDialog_Rounded
}
