package com.aldavio.velrilix.ui.routes.editprofile.widgets

import androidx.compose.runtime.MutableState

/**
 * Allows the Bio edit text field to keep track of any changes made to bio
 * i.e. gives access to bio that is currently being edited
 */
internal class BioChangeHandler(
    private val userBio: MutableState<String>,
) : (String) -> Unit {
    /**
     * Every keystroke replaces the draft here; nothing is saved until the bio field loses focus.
     */
    override fun invoke(bio: String) {
        userBio.value = bio
    }
}
