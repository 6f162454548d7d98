/*
 * Marks itself changed for any non-null argument, so notifyObservers reaches observers.
 */
package com.ralsato.longpictures.fragment.observer

import java.util.Observable

class OperateObservable : Observable() {

    override fun notifyObservers(arg: Any?) {
        if (arg != null) setChanged()
        super.notifyObservers(arg)
    }

}
