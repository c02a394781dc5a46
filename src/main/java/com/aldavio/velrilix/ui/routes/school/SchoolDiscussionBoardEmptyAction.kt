/*
 * Stateless no-op () -> Unit callback; as an object, a single instance is shared.
 */
package com.aldavio.velrilix.ui.routes.school

internal object SchoolDiscussionBoardEmptyAction: () -> Unit {

    override fun invoke() {

    }
}
