package com.aldavio.velrilix.ui.routes.editprofile.widgets

/**
 * Serves as a default empty handler for a click callback
 */
internal val NoOpEditPublicIdClick: () -> Unit = {}
