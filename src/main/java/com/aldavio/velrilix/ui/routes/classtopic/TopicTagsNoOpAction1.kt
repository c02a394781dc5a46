package com.aldavio.velrilix.ui.routes.classtopic

/**
 * Callback that does nothing when invoked.
 */
private object TopicTagsNoOpAction1 : () -> Unit {
    override fun invoke() {}
}
