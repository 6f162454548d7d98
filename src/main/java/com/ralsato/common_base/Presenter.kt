/*
 * Empty marker interface that BasePresenter implements; it declares no members.
 */
package com.ralsato.common_base

interface Presenter {
}
