package com.aldavio.velrilix.ui.routes.editprofile.widgets

import android.net.Uri

/**
 * Serves as a default empty handler for a media selection callback
 */
internal val NoOpMediaSelectionHandler: (List<Uri>, Map<Int, Uri>) -> Unit = { _, _ -> }
