/*
 * A single shared () -> Unit that ignores every call, for places that need a callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

internal object MessageDetailNoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
