/*
 * Declares ShareUtil, an empty class with no members.
 */
package com.ralsato.common_ui.dialog.share

class ShareUtil
