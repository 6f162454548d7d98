/*
 * Gson-mapped questionnaire settings for one language; the defaults give isShow false, version 0
 * and no questionnaire text.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class QuestionnaireConfigBean(
    @SerializedName("language") var language: String,
    @SerializedName("isShow") var isShow: Boolean = false,
    @SerializedName("version") var version: Int = 0,
    @SerializedName("questionnaireString") var questionnaireString: String? = null
)
