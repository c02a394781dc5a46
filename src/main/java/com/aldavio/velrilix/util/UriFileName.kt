package com.aldavio.velrilix.util

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

/**
 * The file name shown for a picked or uploaded file: the display name the content resolver gives
 * for a content Uri, otherwise the last segment of the (decoded) path.
 */
fun String.toUriFileName(contentResolver: ContentResolver): String {
    val uri = Uri.parse(this)
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        // A null query result, a missing column, an empty cursor or a null name all fall through
        // to the path-based name.
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index != -1 && cursor.moveToFirst()) {
                cursor.getString(index)?.let { return it }
            }
        }
    }
    // A storage download url keeps the whole object path in one encoded segment, e.g.
    // ".../o/users%2Fid%2Fnotes.pdf?alt=media", so the name is the part after the last "/".
    return (uri.lastPathSegment ?: this).substringAfterLast('/')
}
