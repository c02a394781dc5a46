/*
 * Holds a do-nothing callback that takes a Boolean and ignores it.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail.widgets

@Suppress("unused")
private val PreviewOnApproveSessionClicked: (Boolean) -> Unit = {}
