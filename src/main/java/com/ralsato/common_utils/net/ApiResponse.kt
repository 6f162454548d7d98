/*
 * Abstract base that binds an integer code to a Consumer2 of T.
 */
package com.ralsato.common_utils.net

import callback.Consumer2

abstract class ApiResponse<T:Any?>(val code:Int):Consumer2<T>{
}
