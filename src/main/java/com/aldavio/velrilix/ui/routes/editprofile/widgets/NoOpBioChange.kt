package com.aldavio.velrilix.ui.routes.editprofile.widgets

/**
 * Serves as a default empty handler for a string callback
 */
internal val NoOpBioChange: (String) -> Unit = {}
