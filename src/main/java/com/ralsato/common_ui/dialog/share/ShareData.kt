package com.ralsato.common_ui.dialog.share

/**************************************************
 *
 * Description: 用于携带必要的信息
 *
 **************************************************
 */
interface ShareData {

}
