/*
 * A () -> Unit callback whose invoke does nothing when called.
 */
package com.aldavio.velrilix.ui.routes.classtopic

private object NoOpTopicTagChipClick : () -> Unit {
    override fun invoke() {}
}
