/*
 * Does nothing when invoked; passed as the screen's eleventh, final callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

internal object NoOpBackClick : () -> Unit {
    override operator fun invoke() {
    }
}
