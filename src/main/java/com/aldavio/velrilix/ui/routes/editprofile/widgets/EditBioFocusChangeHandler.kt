/*
 * Reacts to focus changes on the bio field: gaining focus scrolls to the stored field position,
 * and losing focus reports the edited bio only if it changed.
 */
package com.aldavio.velrilix.ui.routes.editprofile.widgets

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import com.velrilix.android.data.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Used to scroll to the Bio editable text field on focus, and save edited bio, if any,
 * on loss of focus
 */
internal class EditBioFocusChangeHandler(
    private val coroutineScope: CoroutineScope,
    private val user: User,
    private val onBioChanged: (String) -> Unit,
    private val scrollState: ScrollState,
    private val editFieldBottomPosition: MutableState<Offset>,
    private val userBio: MutableState<String>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.hasFocus) {
            // animateScrollTo suspends, so it runs in the given scope rather than directly in the
            // focus callback.
            coroutineScope.launch {
                scrollState.animateScrollTo(value = editFieldBottomPosition.value.y.toInt())
            }
        } else {
            // A null saved bio counts as empty, so leaving an untouched empty field reports
            // nothing.
            if ((user.bio ?: "") != userBio.value) {
                onBioChanged(userBio.value)
            }
        }
    }
}
