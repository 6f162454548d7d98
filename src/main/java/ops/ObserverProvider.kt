/*
 * Declares a type that exposes one OperateObservable through a read-only property.
 */
package ops

import com.ralsato.longpictures.fragment.observer.OperateObservable

interface ObserverProvider{
    val observer:OperateObservable
}
