package com.ralsato.knockout

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * Starts the app under Robolectric from a main(): runs AppStartTest, which prints each screen
 * reached and saves a PNG of it under target/screens/.
 */
fun main() {
    val result = JUnitCore.runClasses(AppStartTest::class.java)
    result.failures.forEach { println(it.trace) }
    println("Screens in target/screens; ${result.runCount} runs, ${result.failureCount} failures")
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
