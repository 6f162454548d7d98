/*
 * Registers a one-shot observer for the album's single image or image list result, then hands back
 * a builder that starts the album. Each observe call stores a LiveEventBus observable in an
 * AlbumActivity map keyed by the enter mode. It subscribes forever with an observer that removes
 * itself after its first value.
 */
package com.ralsato.album.wrapper

import android.content.Context
import androidx.lifecycle.Observer
import com.ralsato.album.AlbumActivity
import com.ralsato.material.bean.ImageBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

class AlbumChoiceWrapper(context: Context, mode: Int) : AlbumWrapperBase<AlbumChoiceWrapper>(context,mode) {
    
    /**
     * The bus key is the mode as text, so mode 1000 gives "1000".
     */
    private val onSingeResultListenerObservable: Observable<ImageBean> by lazy(LazyThreadSafetyMode.NONE) { LiveEventBus.get("" + (mode + 0), ImageBean::class.java) }
    /**
     * The list channel adds 100 to the mode, so mode 1000 gives "1100".
     */
    private val onMultipleResultListenerObservable: Observable<ArrayList<ImageBean>> by lazy { LiveEventBus.get("" + (mode + 100), ArrayList<ImageBean>().javaClass) }
    
    fun observeMultipleResult(observableMultipleResultObserver: Observer<ArrayList<ImageBean>>):MultipleChoiceBuilder {
        // Stored under the same number as the bus key, as long as albumEnterMode still equals the
        // constructor mode.
        AlbumActivity.getListObservers().put(albumEnterMode + 100, onMultipleResultListenerObservable)
        onMultipleResultListenerObservable.observeForever(object : Observer<ArrayList<ImageBean>> {
            override fun onChanged(observableMultipleResult: ArrayList<ImageBean>) {
                observableMultipleResult.iterator()
                observableMultipleResultObserver.onChanged(observableMultipleResult)
                // Removing itself after the first list means each call delivers at most one
                // result.
                onMultipleResultListenerObservable.removeObserver(this)
            }
        })
        // The builder copies this wrapper's settings, so changes made here afterwards do not reach
        // it.
        return MultipleChoiceBuilder(this)
    }
    
    fun observeSingleResult(observableSingleResultObserver: Observer<ImageBean>):SingleChoiceBuilder{
        AlbumActivity.getImageObservers().put(albumEnterMode + 0, onSingeResultListenerObservable)
        onSingeResultListenerObservable.observeForever(object : Observer<ImageBean> {
            override fun onChanged(bean: ImageBean) {
                if (bean != null) {
                    observableSingleResultObserver.onChanged(bean)
                }
                // Removed after the first delivery, as in the list case.
                onSingeResultListenerObservable.removeObserver(this)
            }
        })
        return SingleChoiceBuilder(this)
    }

    /**
     * The wrapper is its own finished form: callers build, then observe and start.
     */
    fun build(): AlbumChoiceWrapper = this

    fun choice(): AlbumChoiceWrapper = this

    /**
     * The other forms the editors call the single and multiple result observers by.
     */
    fun onResult(observer: Observer<ImageBean>): SingleChoiceBuilder = observeSingleResult(observer)

    fun onSingleResult(observer: Observer<ImageBean>): SingleChoiceBuilder = observeSingleResult(observer)

    /**
     * Every alias just forwards, so the builder a multi alias returns has canMultiple on, and the
     * one a single alias returns has it off.
     */
    fun onMultipleResult(observer: Observer<ArrayList<ImageBean>>): MultipleChoiceBuilder = observeMultipleResult(observer)

    fun onSingleSelected(observer: Observer<ImageBean>): SingleChoiceBuilder = observeSingleResult(observer)

    fun onMultiSelected(observer: Observer<ArrayList<ImageBean>>): MultipleChoiceBuilder = observeMultipleResult(observer)
}

/**
 * Starts the album as a single choice, with this wrapper's settings.
 */
fun AlbumChoiceWrapper.startAlbum() = SingleChoiceBuilder(this).startAlbum()
