/*
 * Pools reusable objects for RecyclerViews: data sources keyed by class, view type numbers per
 * class, bounce over-scroll decors and linear layout managers split by orientation, plus one
 * PositionSaveState. Each obtain method takes an object from its pool or builds a new one. The
 * matching recycled method clears or detaches the object before pooling it again. The lazy
 * delegates create each map or pool on first use.
 */
package com.ralsato.album.adapter.classification

import android.content.Context
import android.os.Parcelable
import androidx.core.util.Pools
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import overscroll.HorizontalBounceDecor
import overscroll.OverScrollDecor
import overscroll.OverScrollDecorFactory
import overscroll.VerticalBounceDecor
import com.ralsato.album.adapter.classification.dataSource.ColorDataSource
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.adapter.classification.dataSource.GalleryDataSource
import com.ralsato.album.adapter.classification.dataSource.PhotoDataSource
import com.ralsato.album.adapter.classification.dataSource.SizeDataSource
import com.ralsato.album.adapter.classification.dataSource.StickerDataSource
import com.ralsato.album.adapter.classification.dataSource.TemplateDataSource
import java.util.NoSuchElementException

class RecycledViewPool : RecyclerView.RecycledViewPool() {
    /**
     * Last view type issued, and registerViewType adds one before use, so the first class gets
     * 10025.
     */
    private var id = 10024
    /**
     * Holds at most one idle data source per class, and is public because the inline
     * obtainDadaSource reads it.
     */
    val dataSourceMap by lazy { hashMapOf<Class<*>, DataSource>() }
    private val viewTypeMap by lazy { hashMapOf<Class<*>, Int>() }
    /**
     * Each pool keeps up to 20 instances, and a release beyond that returns false and drops the
     * object.
     */
    private val horizontalOverScrollDecorPool: Pools.SimplePool<OverScrollDecor<RecyclerView>> by lazy {
        Pools.SimplePool(20)
    }
    private val verticalOverScrollDecorPool: Pools.SimplePool<OverScrollDecor<RecyclerView>> by lazy {
        Pools.SimplePool(20)
    }
    private val horizontalLinearLayoutManagerPool: Pools.SimplePool<LinearLayoutManager> by lazy {
        Pools.SimplePool(20)
    }
    private val verticalLinearLayoutManagerPool: Pools.SimplePool<LinearLayoutManager> by lazy {
        Pools.SimplePool(20)
    }
    private var savedPositionSaveState: PositionSaveState? = null

    fun getViewType(key: Class<*>): Int {
        return viewTypeMap.get(key) ?: registerViewType(key)
    }

    fun getSaveState(position: Int): Parcelable? {
        return null
    }

    fun setSaveState(position: Int, state: Parcelable?) {

    }

    var positionSaveState: PositionSaveState
        get() {
        // On first read this creates and stores a placeholder with -1 for both values, so
        // hasPositionSaveState is true after any get.
        return savedPositionSaveState ?: PositionSaveState(-1, -1).also {
            savedPositionSaveState = it
        }
    }
        set(state) {
        savedPositionSaveState = state
    }

    fun hasPositionSaveState() = savedPositionSaveState != null

    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : DataSource> obtainDadaSource(vararg specialItems: Any): T {
        // A pooled instance is removed from the map, so a second call gets a new one until it is
        // recycled, and special items are added to a reused or a new instance alike.
        return (dataSourceMap[T::class.java]?.apply {
            dataSourceMap.remove(T::class.java)
            if (specialItems.isNotEmpty()) {
                specialItems.forEach { addSpecialItem(it) }
            }
        } ?: createDataSource(T::class.java).also { source ->
            if (specialItems.isNotEmpty()) {
                specialItems.forEach { source.addSpecialItem(it) }
            }
        }) as T
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : DataSource> recycledDataSource(dataSource: T) {
        // The source is cleared before pooling, and a second recycled source of the same class
        // replaces the first in the map.
        dataSource.clear()
        dataSourceMap[dataSource::class.java] = dataSource
    }


    @Suppress("UNCHECKED_CAST")
    fun <T : DataSource> createDataSource(key: Class<T>): DataSource {
        return when (key) {
            ColorDataSource::class.java -> ColorDataSource()
            GalleryDataSource::class.java -> GalleryDataSource()
            PhotoDataSource::class.java -> PhotoDataSource()
            SizeDataSource::class.java -> SizeDataSource()
            TemplateDataSource::class.java -> TemplateDataSource()
            StickerDataSource::class.java -> StickerDataSource()
            else -> throw NoSuchElementException("No Such Element $key")
        }
    }

    /**
     * Numbers are issued in call order, so classes A then B get 10025 and 10026, and a repeated
     * class gets its stored number back.
     */
    fun registerViewType(clazz: Class<*>): Int {
        if (viewTypeMap.keys.contains(clazz)) {
            return viewTypeMap.get(clazz) ?: 0
        } else {
            val type = id + 1
            viewTypeMap.put(clazz, type)
            id = type
            return type
        }
    }

    /**
     * An orientation that is neither horizontal nor vertical makes the function return null at
     * once. A pooled decor is reattached to the given view, and an empty pool falls back to
     * OverScrollDecorFactory.
     */
    fun obtainOverScrollDecor(recyclerView: RecyclerView, orientation: Int): OverScrollDecor<RecyclerView>? {
        return when (orientation) {
            RecyclerView.HORIZONTAL -> {
                horizontalOverScrollDecorPool.acquire()
            }

            RecyclerView.VERTICAL -> {
                verticalOverScrollDecorPool.acquire()
            }

            else -> {
                return null
            }
        }?.apply {
            attach(recyclerView)
        } ?: OverScrollDecorFactory.create<RecyclerView>(recyclerView, orientation)
    }

    fun recycledOverScrollDecor(decor: OverScrollDecor<RecyclerView>?) {
        // Horizontal bounce decors go to the horizontal pool and vertical ones to the vertical one;
        // other types are dropped. SimplePool.release throws if the same instance is already
        // pooled.
        when (decor) {
            is HorizontalBounceDecor -> {
                decor.detach()
                horizontalOverScrollDecorPool.release(decor)
            }

            is VerticalBounceDecor -> {
                decor.detach()
                verticalOverScrollDecorPool.release(decor)
            }
        }
    }

    /**
     * Any orientation other than horizontal uses the vertical pool, and a pooled manager is
     * returned as is, so the context only matters when a new one is built.
     */
    fun obtainLinearLayoutManager(context: Context, orientation: Int): LinearLayoutManager {
        return when (orientation) {
            RecyclerView.HORIZONTAL -> {
                horizontalLinearLayoutManagerPool.acquire()
            }

            else -> {
                verticalLinearLayoutManagerPool.acquire()
            }
        } ?: LinearLayoutManager(context, orientation, false)
    }

    fun recycledLinearLayoutManager(layoutManager: RecyclerView.LayoutManager?): Boolean {
        return if (layoutManager !is LinearLayoutManager) {
            false
        } else {
            // GridLayoutManager extends LinearLayoutManager, so it is checked on its own and never
            // pooled, and true means a release was attempted.
            if (layoutManager is GridLayoutManager) {
                false
            } else {
                when (layoutManager.orientation) {
                    RecyclerView.HORIZONTAL -> horizontalLinearLayoutManagerPool.release(layoutManager)
                    else -> verticalLinearLayoutManagerPool.release(layoutManager)
                }
                true
            }
        }
    }
}
