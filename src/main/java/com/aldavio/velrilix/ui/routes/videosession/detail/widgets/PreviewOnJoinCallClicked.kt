/*
 * Holds a do-nothing callback that takes no arguments and returns Unit.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail.widgets

@Suppress("unused")
private val PreviewOnJoinCallClicked: () -> Unit = {}
