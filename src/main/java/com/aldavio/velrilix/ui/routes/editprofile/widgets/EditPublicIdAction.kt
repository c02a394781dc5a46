/*
 * Wraps the public-id click callback in a function object that forwards each call.
 */
package com.aldavio.velrilix.ui.routes.editprofile.widgets

/**
 * Forwards the click to [onEditPublicIdClicked]
 */
internal class EditPublicIdAction(private val onEditPublicIdClicked: () -> Unit): () -> Unit {
    override fun invoke() {
        onEditPublicIdClicked()
    }
}
