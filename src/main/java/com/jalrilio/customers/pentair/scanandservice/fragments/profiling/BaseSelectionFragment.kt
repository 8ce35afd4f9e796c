/*
 * Gives the profiling selection screens shared helpers that restyle a MaterialButton for four
 * states: disabled, enabled, selected and unselected. Subclasses call disabledButton on their next
 * button once the view exists and enabledButton when a choice is made. They call selectButton and
 * unselectButton as a pair, so only one option looks chosen. Every helper resolves colours through
 * requireContext, so it must only run while the fragment is attached.
 */
package com.jalrilio.customers.pentair.scanandservice.fragments.profiling

import android.content.res.ColorStateList
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.jalrilio.customers.pentair.scanandservice.R
import com.jalrilio.customers.pentair.scanandservice.fragments.BaseFragment

abstract class BaseSelectionFragment : BaseFragment() {
    fun disabledButton(button: MaterialButton) {
        button.isEnabled = false
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.accent))
        button.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_dark))
    }

    fun enabledButton(button: MaterialButton) {
        button.isEnabled = true
        button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    /**
     * The selected style inverts the unselected one: a primary fill with white icon and text,
     * against a white fill with primary icon and text.
     */
    fun selectButton(button: MaterialButton) {
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.primary))
        button.iconTint = AppCompatResources.getColorStateList(requireContext(), R.color.white)
        button.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    fun unselectButton(button: MaterialButton) {
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
        button.iconTint = AppCompatResources.getColorStateList(requireContext(), R.color.primary)
        button.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
    }
}
