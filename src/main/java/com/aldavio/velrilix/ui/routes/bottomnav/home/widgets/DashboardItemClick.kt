package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.Stable

/**
 * Callback wrapped in a named class so that the instance can be remembered, rather than using
 * a lambda which is considered a different instance (and will prevent skipping).
 */
@Stable
private class DashboardItemClick(
    private val onDashboardClicked: () -> Unit
) : () -> Unit {
    /**
     * Plain delegation; the wrapper only exists so a remembered instance keeps a stable identity.
     */
    override fun invoke() = onDashboardClicked.invoke()
}
