/*
 * Extension functions on ListItem that choose a row icon. An explicit icon always wins. Without
 * one, only an http(s) action can yield an icon: the PDF icon if it ends in .pdf, the YouTube icon
 * if it matches the YouTube pattern, and otherwise null.
 */
@file:JvmName("ListItemKt")

package com.jalrilio.openbleam.features.list

import androidx.annotation.DrawableRes
import com.jalrilio.openbleam.features.core.R

@DrawableRes
fun ListItem.iconBasedOnAction(): Int? {
    val icon = this.icon
    if (icon != null) return icon
    if (!isItemLinkable()) return null
    // PDF is tested before YouTube, so a YouTube-style link ending in .pdf gets the PDF icon.
    return if (isPdfUrl()) R.drawable.ic_pdf_36dp
    else if (isYoutubeUrl()) R.drawable.ic_youtube_36dp
    else null
}

fun ListItem.isItemLinkable(): Boolean {
    val action = this.action
    if (action.isNullOrEmpty()) return false
    return action.startsWith("http://") || action.startsWith("https://")
}

fun ListItem.isYoutubeUrl(): Boolean {
    val action = this.action
    if (action.isNullOrEmpty()) return false
    return REGEX_YOUTUBE_URL.matches(action)
}

fun ListItem.isPdfUrl(): Boolean {
    val action = this.action
    if (action.isNullOrEmpty()) return false
    return REGEX_PDF_URL.matches(action)
}

private val REGEX_YOUTUBE_URL = Regex("^(http(s)?:\\/\\/)?((w){3}.)?youtu(be|.be)?(\\.com)?\\/.+")
private val REGEX_PDF_URL = Regex("^.*\\.pdf$")
