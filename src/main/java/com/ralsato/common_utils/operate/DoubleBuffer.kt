/*
 * Holds two values and a flipped flag that decides which one is front and which is back, so flip
 * swaps the roles without moving the values. Subclasses override selectBuffer to change what gets
 * returned.
 */
package com.ralsato.common_utils.operate

open class DoubleBuffer<T>(var first:T, var second:T) {
    var flipped=false
        private set
    open fun assignActive(o:T){
        assign(o,flipped)
    }
    open fun assignInactive(o:T){
        assign(o,!flipped)
    }
    open fun assign(o:T,flipped:Boolean){
        if(flipped)second=o else first=o
    }

    open fun flipThenGetBack():T{
        flip()
      return getBack()
    }
    open fun getFront():T= selectBuffer(flipped)
    open fun getBack():T= selectBuffer(!flipped)

    /**
     * back true means the second slot, so the front is first until the first flip.
     */
    open fun selectBuffer(back:Boolean):T=if(back)second else first

    open fun containsBuffer(o:T)=first==o|| second==o

    open fun flip(){flipped=!flipped}

    open fun flipAndGetFront(): T {
        flip()
        return getFront()
    }


}
