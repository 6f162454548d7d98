/*
 * Empty marker interface with no members to implement.
 */
package com.ralsato.common_base

interface ViewContract {
}
