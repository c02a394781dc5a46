/*
 * Does nothing when invoked; passed as the screen's fifth callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

internal object NoOpAddQuestionClick : () -> Unit {
    override operator fun invoke() {
    }
}
