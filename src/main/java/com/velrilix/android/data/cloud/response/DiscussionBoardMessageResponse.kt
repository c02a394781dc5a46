/*
 * Serializable type with no properties or methods, so instances carry no data.
 */
package com.velrilix.android.data.cloud.response

import java.io.Serializable

class DiscussionBoardMessageResponse : Serializable
