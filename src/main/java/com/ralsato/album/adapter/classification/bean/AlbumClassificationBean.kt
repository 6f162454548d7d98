/*
 * Binds one album category row: a header with a name label and optional more, multiple-choice and
 * system-album buttons, above a nested RecyclerView that a DataSource fills through a lazily
 * created adapter. Binding launches a coroutine that binds the source into the adapter, then, on
 * the main dispatcher, attaches the adapter, layout manager and decoration unless the view already
 * holds that adapter. Recycling cancels that job, saves scroll state, detaches everything and
 * returns the over-scroll decor and layout manager to the shared RecycledViewPool. Subclass bind
 * and recycle hooks run after the base work.
 */
package com.ralsato.album.adapter.classification.bean

import android.content.Context
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import draleza.OverScrollDecor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.album.R
import com.ralsato.album.adapter.classification.AlbumMultiItemEntity
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.dataSource.DataSource
import com.ralsato.album.databinding.ItemAlbumClassificationBinding
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 相册分类
 */
abstract class AlbumClassificationBean(
	@StringRes private val classificationName: Int,
	@StringRes private val moreName: Int = R.string.album_more,
	private val showMultipleChoice: Boolean = false,
	private val showSystemAlbum: Boolean = false,
	val recycledViewPool: RecycledViewPool = RecycledViewPool()
) : AlbumMultiItemEntity<ItemAlbumClassificationBinding>,
	ViewDataBindingHeadOwner<ItemAlbumClassificationBinding> {

	/**
	 * Captured from the layout manager on recycle and restored in the next initRecycleView, so the
	 * row keeps its scroll position across rebinds.
	 */
	private var saveState: Parcelable? = null
	private var overScrollDecor: OverScrollDecor<RecyclerView>? = null
	private var itemDecoration: RecyclerView.ItemDecoration? = null
	private var layoutManager: RecyclerView.LayoutManager? = null
	private var adapter: BaseQuickAdapter<Any, *>? = null
	/**
	 * Set when a bind launches its coroutine; the coroutine clears it when it finishes, and
	 * recycling cancels it if it is still set.
	 */
	private var dataSourceJob: Job? = null

	/**
	 * The key is the base class, not the subclass, so every instance passes the same class to the
	 * pool.
	 */
	override val itemType: Int = recycledViewPool.getViewType(AlbumClassificationBean::class.java)

	abstract fun createAdapter(context: Context): BaseQuickAdapter<Any, *>
	/**
	 * Created on the first call and cached, so later binds reuse the same adapter even when given
	 * another context.
	 */
	private fun getAdapter(context: Context): BaseQuickAdapter<Any, *> {
		return adapter ?: createAdapter(context).also {
			adapter = it
		}
	}

	abstract fun obtainDataSource(context: Context): DataSource
	abstract fun createItemDecoration(context: Context): RecyclerView.ItemDecoration?
	internal fun getItemDecoration(context: Context): RecyclerView.ItemDecoration? {
		// A null result is not cached, so createItemDecoration is called again on every later
		// request.
		return itemDecoration ?: createItemDecoration(context).also {
			itemDecoration = it
		}
	}

	open fun createLayoutManager(context: Context)
		: RecyclerView.LayoutManager =
		recycledViewPool.obtainLinearLayoutManager(
			context, getOrientation()
		)
	/**
	 * Cached for this bean; the cache is cleared only when the pool takes the manager back on
	 * recycle.
	 */
	internal fun getLayoutManager(context: Context)
		: RecyclerView.LayoutManager =
		layoutManager ?: createLayoutManager(context).also {
			layoutManager = it
		}

	@RecyclerView.Orientation
	open fun getOrientation(): Int {
		return RecyclerView.HORIZONTAL
	}

	open fun onMore() {
	}
	open fun onMultipleChoice() {
	}
	open fun onSystemAlbum() {
	}

	open fun getDataSourceKey(): Any? {
		return null
	}

	open fun getRecycleViewHeight(context: Context): Int {
		// For example, on a screen with density 2.0 this gives 190 px.
		return dp2px(context, 95F).roundToInt()
	}

	abstract fun onBindHolder(
		holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
		coroutineScope: CoroutineScope,
		binding: ItemAlbumClassificationBinding
	)

	open fun initRecycleView(
		recyclerView: RecyclerView,
		adapter: BaseQuickAdapter<Any, *>,
		layoutManager: RecyclerView.LayoutManager,
		decoration: RecyclerView.ItemDecoration?
	) {
		recyclerView.setRecycledViewPool(recycledViewPool)
		val layoutParams = recyclerView.layoutParams
		val context = recyclerView.context
		// Assumes the RecyclerView already has layout params from its parent layout.
		layoutParams.height = getRecycleViewHeight(context)
		recyclerView.adapter = adapter
		recyclerView.layoutManager = layoutManager
		// Every call adds the decoration again; onRecycledHolder removes all decorations so they
		// do not pile up across binds.
		decoration?.let(recyclerView::addItemDecoration)
		if (hasOverScroll()) {
			overScrollDecor = recycledViewPool.obtainOverScrollDecor(
				recyclerView, getOrientation()
			)
		}
		// Runs after the manager is attached, so the saved position applies to the manager now in
		// use.
		saveState?.let(layoutManager::onRestoreInstanceState)
	}

	override fun getSpanSize(maxSpanSize: Int): Int {
		return super.getSpanSize(maxSpanSize)
	}

	override fun onBindHolder(holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>, coroutineScope: CoroutineScope) {
		val binding = holder.dataBinding ?: return
		getTvClassificationName(binding).setTextSafe(classificationName)
		// A moreName of -1 hides the button; otherwise its label is set only while it is shown.
		getTvMore(binding).setShowAndClickListener(
			moreName != -1, this::onMore
		) { it.setText(moreName) }
		getTvMultipleChoice(binding).setShowAndClickListener(
			showMultipleChoice, this::onMultipleChoice
		)
		getTvSystemAlbum(binding).setShowAndClickListener(
			showSystemAlbum, this::onSystemAlbum
		)

		// Obtained on the calling thread before the coroutine starts.
		val source = obtainDataSource(binding.recyclerView.context)
		dataSourceJob = coroutineScope.launch {
			// Runs on the dispatcher of the given scope; only the view setup below is moved to the
			// main thread.
			val adapter = getAdapter(binding.recyclerView.context)
			source.bindDataSource(
				binding.recyclerView.context, adapter,
				getDataSourceKey()
			)

			// Skips setup when this adapter is already attached, so the decoration and restored
			// state are not applied twice.
			if (binding.recyclerView.adapter != adapter) {
				withContext(Dispatchers.Main) {
					initRecycleView(
						binding.recyclerView, adapter,
						getLayoutManager(binding.recyclerView.context),
						getItemDecoration(binding.recyclerView.context)
					)
				}
			}
			dataSourceJob = null
		}.also {
			// The source goes to the pool right after launch, not after the job ends.
			recycledViewPool.recycledDataSource(
				source
			)
		}
		// Called synchronously, so the subclass hook may run before the data source has been
		// bound.
		onBindHolder(holder, coroutineScope, binding)
	}

	open fun hasOverScroll(): Boolean {
		return true
	}

	abstract fun onRecycledHolder(
		holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
		coroutineScope: CoroutineScope,
		binding: ItemAlbumClassificationBinding
	)
	override fun onRecycledHolder(
		holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>,
		coroutineScope: CoroutineScope
	) {
		// Cancelling is wrapped so that a failure there cannot stop the rest of the cleanup.
		runCatching {
			dataSourceJob?.cancel()
		}

		val binding = holder.dataBinding ?: return
		val layoutManager = binding.recyclerView.layoutManager
		// Saved before the manager is detached, while it still holds the current position.
		saveState = layoutManager?.onSaveInstanceState()
		binding.recyclerView.adapter = null
		binding.recyclerView.layoutManager = null
		val decorationCount = binding.recyclerView.itemDecorationCount
		// Remove from the end so the remaining indices stay valid
		for (i in decorationCount - 1 downTo 0) {
			binding.recyclerView.removeItemDecorationAt(i)
		}
		// The decor may be null when hasOverScroll returned false.
		recycledViewPool.recycledOverScrollDecor(overScrollDecor)
		overScrollDecor = null
		// The cached reference is kept when the pool refuses the manager, so the next bind reuses
		// it.
		if (recycledViewPool.recycledLinearLayoutManager(this.layoutManager)) {
			this.layoutManager = null
		}

		onRecycledHolder(holder, coroutineScope, binding)
	}

	fun dp2px(context: Context, dipValue: Float): Float {
		// Scales by the display density; 10 dp at density 3.0 gives 30 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.resources.displayMetrics)
	}

	fun sp2px(context: Context, spValue: Float): Float {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics)
	}

	fun TextView.setTextSafe(@StringRes resId: Int) {
		// Both 0 and -1 mean no resource, and the current text is left unchanged.
		if (resId != 0 && resId != -1) {
			this.setText(resId)
		}
	}
	private fun <T: View> T.setShowAndClickListener(
		show: Boolean,
		block: ()->Unit,
		afterSetText: ((view: T)->Unit)? = null ) {
		// The afterSetText callback runs only when the view is shown; a hidden view also loses its
		// click listener.
		if (show) {
			this.visibility = View.VISIBLE
			this.setOnClickListener { _ -> block() }
			afterSetText?.invoke(this)
		} else {
			this.visibility = View.GONE
			this.setOnClickListener(null)
		}
	}

	override fun onBindHolder(holder: BaseDataBindingHolder<ItemAlbumClassificationBinding>, coroutineScope: CoroutineScope, payloads: List<Any>) {
	}

	override fun getTvClassificationName(binding: ItemAlbumClassificationBinding): TextView {
		return super.getTvClassificationName(binding)
	}

	override fun getTvMore(binding: ItemAlbumClassificationBinding): TextView {
		return super.getTvMore(binding)
	}

	override fun getTvMultipleChoice(binding: ItemAlbumClassificationBinding): TextView {
		return super.getTvMultipleChoice(binding)
	}

	override fun getTvSystemAlbum(binding: ItemAlbumClassificationBinding): TextView {
		return super.getTvSystemAlbum(binding)
	}

	override fun getRootView(binding: ItemAlbumClassificationBinding): View {
		return super.getRootView(binding)
	}

}
