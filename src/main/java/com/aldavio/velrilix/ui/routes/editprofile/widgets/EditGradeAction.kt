package com.aldavio.velrilix.ui.routes.editprofile.widgets

/**
 * Forwards the click to [onEditGradeClicked]
 */
internal class EditGradeAction(private val onEditGradeClicked: () -> Unit): () -> Unit {
    /**
     * Holds no state; each click calls the given callback once.
     */
    override fun invoke() {
        onEditGradeClicked()
    }
}
