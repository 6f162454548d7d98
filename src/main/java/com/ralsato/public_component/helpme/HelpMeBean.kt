/*
 * Holds one set of help-screen settings: a version, whether paying is allowed and its price, a
 * Taobao switch with two URIs, many HelpMeTagsBean groups and two string lists. Every property is
 * nullable or has a default, so the class can be built with no arguments and then filled in field
 * by field.
 */
package com.ralsato.public_component.helpme

import androidx.annotation.Keep

@Keep
data class HelpMeBean(
	var version: String? = null,
	var isCanPay: Boolean = false,
	var price: Float = 0.0f,
	var isShowTaobao: Boolean = false,
	var helpMeTaobaoUri: String? = null,
	var helpMeWxCustomerServiceUri: String? = null,
	var helpMeTitle: String? = null,
	var helpMeTag1s: HelpMeTagsBean? = null,
	var helpMeTag12s: HelpMeTagsBean? = null,
	var helpMeBtnBottomTags: HelpMeTagsBean? = null,
	var helpMeNotes: HelpMeTagsBean? = null,
	var helpMeTag3s: HelpMeTagsBean? = null,
	var helpMeTag4s: HelpMeTagsBean? = null,
	var helpMePublicIds: HelpMeTagsBean? = null,
	var helpMePublicIdValues: HelpMeTagsBean? = null,
	var helpMeEmails: HelpMeTagsBean? = null,
	var helpMeEmailValues: HelpMeTagsBean? = null,
	var helpMeTaobaos: HelpMeTagsBean? = null,
	var helpMeTaobaoValues: HelpMeTagsBean? = null,
	var helpMePayBtns: HelpMeTagsBean? = null,
	var helpMePaySuccessGuides: HelpMeTagsBean? = null,
	var helpMePayTags: HelpMeTagsBean? = null,
	var helpMePayTag1s: HelpMeTagsBean? = null,
	var helpMeNoPayDialogContents: HelpMeTagsBean? = null,
	var helpMeContactCustomerServices: HelpMeTagsBean? = null,
	var noPayTimes: List<String>? = null,
	var bannerImgs: List<String>? = null
)
