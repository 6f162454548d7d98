/*
 * Carries an integer code for a refused cloud cut-out request.
 */
package com.ralsato.common_utils.picub

class PicubException(var code: Int) : RuntimeException()
