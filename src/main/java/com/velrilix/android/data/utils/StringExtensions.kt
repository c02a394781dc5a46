package com.velrilix.android.data.utils

import android.net.Uri
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserOnboardingData
import java.text.NumberFormat
import java.util.Locale

/**
 * Escapes a string (usually JSON) so that it fits in one route path segment: slashes, braces
 * and the like are percent-encoded. [unFormatUris] reverses it.
 */
fun String.formatUris(): String = Uri.encode(this)

/**
 * Undoes formatUris, e.g. "%2F" becomes "/".
 */
fun String.unFormatUris(): String = Uri.decode(this)

/**
 * Gson returns null for an empty string, hence the nullable result.
 */
fun String.toOnboardingUserData(gson: Gson): UserOnboardingData? =
    gson.fromJson(this, UserOnboardingData::class.java)

fun String.toUserProfile(gson: Gson): User = gson.fromJson(this, User::class.java)

/**
 * Group 1 is the 11-character id; the optional "(?:.*&)?" lets v= come after other query
 * parameters.
 */
private val youTubeIdRegex = Regex(
    "(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|live/|v/)|youtu\\.be/)([A-Za-z0-9_-]{11})"
)

/**
 * The video id of a YouTube link (watch?v=, youtu.be/, embed/, shorts/, live/), or null for any
 * other link.
 */
fun String?.getYouTubeId(): String? = this?.let { youTubeIdRegex.find(it)?.groupValues?.get(1) }

/**
 * The high-quality thumbnail of a YouTube link, or null when the link has no video id.
 */
fun getYoutubeThumbnail(url: String?): String? =
    url.getYouTubeId()?.let { "https://img.youtube.com/vi/$it/hqdefault.jpg" }

/**
 * Formats an amount in rupees, e.g. "1500" becomes "₹1,500.00". A string that is not a number is
 * returned as it is.
 */
fun String.toCurrencyString(): String =
    toDoubleOrNull()?.let { NumberFormat.getCurrencyInstance(Locale("en", "IN")).format(it) } ?: this

/**
 * Drops the decimal part at the end of a formatted amount, e.g. "₹1,500.00" becomes "₹1,500".
 */
fun removeDecimalFromEnd(value: String): String = value.substringBeforeLast('.')
