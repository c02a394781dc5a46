/*
 * Declares an empty serializable response type that carries no fields.
 */
package com.velrilix.android.data.cloud.response

import java.io.Serializable

class AddSkillTaskResponse:Serializable
