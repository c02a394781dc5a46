package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.runtime.Stable

/**
 * OnClick callback with no parameters wrapper for the onDashboardClicked lambda. This avoids using
 * lambdas and instead uses a class - allowing us to compare identities and avoid unnecessary
 * recomposition.
 */
@Stable
class DashboardClick(private val onDashboardClicked: () -> Unit) : () -> Unit {
    /**
     * Forwards to the wrapped lambda with no extra work, so each click runs it exactly once and
     * nothing is captured beyond the lambda itself.
     */
    override fun invoke() = onDashboardClicked.invoke()
}
