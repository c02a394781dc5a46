/*
 * A singleton () -> Unit whose invoke has no effect, reusable as one stable callback.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.widgets

internal object PdfsNoOpAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }
}
