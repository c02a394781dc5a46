/*
 * Holds a do-nothing callback that takes a String and ignores it.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail.widgets

@Suppress("unused")
private val PreviewOnMessageClicked: (String) -> Unit = {}
