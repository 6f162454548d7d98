/*
 * Holds file-private keys for a process flag and a process result, plus a count.
 */
package com.ralsato.beautify.controller

/**
 * 设置是否为加工页面的标记的键
 */
private const val PROCESS_FLAG_KEY = "PROCESS_FLAG"

/**
 * 加工结果的键
 */
private const val PROCESS_RESULT_KEY = "PROCESS_RESULT"

private const val PROCESS_COUNT = 10
