/*
 * Keeps a user's list of picker colors in MMKV and shows it as ViewPager2 pages with a circle-dot
 * indicator. The helper decodes the stored list lazily and hands that same list to ColorAdapter,
 * so the adapter's additions and removals are what saveColors later writes back. loadColors must
 * run once before the pager is usable: it attaches the adapter, subscribes it to the
 * ColorObservable and wires the navigator. The adapter keeps the highlighted color in sync with
 * the observable and adds or removes pages as colors are added or dropped.
 */
package com.ralsato.common_ui.colorpicker.widget

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.R
import com.ralsato.common_ui.databinding.ItemPickerColorBinding
import com.ralsato.common_ui.magicindicator.LineMagicIndicator
import com.ralsato.common_ui.magicindicator.MagicIndicatorHelper
import com.tencent.mmkv.MMKV
import colorpicker.model.ColorListViewListener
import colorpicker.model.ColorObservable
import colorpicker.model.ColorObserver
import colorpicker.model.ColorValueListener
import colorpicker.model.RgbaColor
import navigator.CircleNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ColorViewPagerHelper(
    private val viewPager2: ViewPager2,
    private val magicIndicator: LineMagicIndicator
) {
    private val storageKey = "pickerColorList"

    /**
     * Decoded from the default MMKV instance on first access. If nothing is stored under
     * storageKey, it falls back to red, green and blue, so the adapter never starts with an empty
     * list.
     */
    private val parcelable by lazy(LazyThreadSafetyMode.NONE) {
        MMKV.defaultMMKV().decodeParcelable(
            storageKey,
            ColorParcelable::class.java
        ) ?: ColorParcelable(
            arrayListOf(Color.RED, Color.GREEN, Color.BLUE)
        )
    }

    /**
     * The value is only forwarded once loadColors has run, so setting a listener early does not
     * force the lazy adapter. loadColors copies the stored value across later.
     */
    var colorListener: ColorValueListener? = null
        set(value) {
            field = value
            if (initialized) {
                adapter.listener = value
            }
        }

    /**
     * Receives the parcelable's own ArrayList rather than a copy, so edits made by the adapter are
     * persisted by saveColors.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ColorAdapter(parcelable.colorList)
    }
    private var initialized = false

    suspend fun loadColors(observable: ColorObservable) {
        // A second call is ignored, so the adapter is never registered as an observer twice.
        if (initialized) return

        // Load the stored colors off the main thread
        withContext(Dispatchers.IO) {
            // Touching the lazy value here runs the MMKV decode on the IO dispatcher. Later
            // accesses from the main thread then reuse the cached result.
            parcelable
        }

        viewPager2.adapter = adapter

        observable.addObserver(adapter)
        // Pushes the observable's current color at once, so a matching swatch is highlighted
        // before any change event arrives.
        adapter.onColorChanged(observable, observable.rgbaColor)
        adapter.listener = colorListener
        adapter.observable = observable

        val circleNavigator = CircleNavigator(viewPager2.context)
        circleNavigator.setRadius(SizeUtils.dp2px(4f))
        circleNavigator.setCircleColor(Color.BLACK)
        // With a single page the count is left unset, so no dots are shown. onScrolled and
        // onListUpdated follow the same rule by jumping between 0 and 2.
        if (adapter.itemCount > 1) {
            circleNavigator.setCircleCount(adapter.itemCount)
        }
        magicIndicator.navigator = circleNavigator

        MagicIndicatorHelper.bind(magicIndicator, viewPager2)
        adapter.circleNavigator = circleNavigator
        initialized = true
    }

    /**
     * If loadColors has not run yet, this forces the lazy decode on the caller's thread and writes
     * back the stored or default list.
     */
    fun saveColors() {
        MMKV.defaultMMKV().encode(storageKey, parcelable)
    }

    @Keep
    data class ColorParcelable(var colorList: ArrayList<Int>) : Parcelable {
        constructor(parcel: Parcel) : this(arrayListOf()) {
            // Reads into the empty list built by this(arrayListOf()), mirroring writeList in
            // writeToParcel.
            parcel.readList(colorList, null as ClassLoader?)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeList(colorList)
        }

        override fun describeContents(): Int {
            return 0
        }

        @Keep
        companion object CREATOR : Parcelable.Creator<ColorParcelable> {
            override fun createFromParcel(parcel: Parcel): ColorParcelable {
                return ColorParcelable(parcel)
            }

            override fun newArray(size: Int): Array<ColorParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each adapter item is a page index, starting with the single page 0, and every page draws
     * from the same shared colorList. A null selectedColor means nothing is highlighted.
     */
    class ColorAdapter constructor(
        private val colorList: MutableList<Int>
    ) : BaseQuickAdapter<Int, BaseDataBindingHolder<ItemPickerColorBinding>>(
        R.layout.item_picker_color,
        mutableListOf(0)
    ),
        ColorObserver, ColorListViewListener {
        private var selectedColor: Int? = null
        /**
         * Makes sure expandRows is posted only once, on the first bind of page 0.
         */
        private var firstBind = true

        var observable: ColorObservable? = null
        var circleNavigator: CircleNavigator? = null
        var listener: ColorValueListener? = null

        private fun clearSelection(notifyObservable: Boolean) {
            selectedColor = null
            // The Boolean payload false makes bindColorPayload clear the highlight on every page
            // without a full rebind.
            notifyItemRangeChanged(0, itemCount, false)
            if (notifyObservable) {
                observable?.setValueAndNotify(this)
            }
        }

        override fun onColorChanged(observable: ColorObservable, rgbaColor: RgbaColor) {
            // Skips changes whose current value is this adapter, so its own setValueAndNotify does
            // not echo back.
            if (observable.value === this) return
            // A change made while the observable is already notifying clears the highlight
            // locally, without notifying again.
            if (observable.isNotifying) {
                clearSelection(false)
                return
            }

            if (rgbaColor.rgbaColor == selectedColor) return
            toggleColor(rgbaColor.rgbaColor)
        }

        override fun onClear() {
            clearSelection(true)
        }

        override fun onColorSelected(color: Int) {
            selectColor(color, true)
        }

        private fun postExpand(colorListView: ColorListView) {
            colorListView.post { expandRows(colorListView, this) }
        }

        /**
         * getFullNum must be positive, because the page count is a ceiling division by it. For
         * example, with fullCount 8 and 7 colors left after the removal, (7+1)/8 = 1 and 8 > 8 is
         * false, so 1 page is needed. With 8 colors left, 9/8 = 1 and 9 > 8, so 2 pages are
         * needed.
         */
        override fun onScrolled(colorListView: ColorListView, position: Int, color: Int) {
            val fullCount = colorListView.getFullNum()
            colorList.removeAt(position)
            var newItemCount = (colorList.size + 1) / fullCount
            if (colorList.size + 1 > fullCount * newItemCount) {
                newItemCount++
            }
            if (newItemCount < itemCount) {
                circleNavigator?.let {
                    if (it.getCircleCount() == 2) {
                        // Going from 2 dots straight to 0 hides the indicator once only one page
                        // remains.
                        it.setCircleCount(0)
                    } else {
                        it.setCircleCount(it.getCircleCount() - 1)
                    }
                    it.notifyDataSetChanged()
                }
                removeAt(itemCount - 1)
            }
            // Fully rebinds this page and every later page, because colors shift left across page
            // boundaries after the removal.
            notifyItemRangeChanged(
                colorListView.getLayoutPosition(),
                itemCount - colorListView.getLayoutPosition()
            )
        }

        override fun onListUpdated(colorListView: ColorListView) {
            // Without a selection there is nothing to append. Otherwise the selected color is
            // added at the end of the shared list.
            val selectedColor = selectedColor ?: return
            val fullCount = colorListView.getMaxPosition()
            colorList.add(selectedColor)
            colorListView.invalidate()
            if (colorList.size > fullCount) {
                circleNavigator?.let {
                    if (it.getCircleCount() == 0) {
                        it.setCircleCount(2)
                    } else {
                        it.setCircleCount(it.getCircleCount() + 1)
                    }
                    it.notifyDataSetChanged()
                }
                // The new item is the page index after the current page.
                addData(colorListView.getLayoutPosition() + 1)
            }
        }

        override fun convert(holder: BaseDataBindingHolder<ItemPickerColorBinding>, item: Int) {
            bindColor(holder, item)
        }

        fun bindColor(
            holder: BaseDataBindingHolder<ItemPickerColorBinding>,
            position: Int
        ) {
            holder.dataBinding?.apply {
                if (firstBind && position == 0) {
                    firstBind = false
                    // Posted so that expandRows runs after this bind, when the view can report
                    // getFullNum.
                    postExpand(colorList)
                }
                colorList.setLayoutPosition(position)
                colorList.setColors(this@ColorAdapter.colorList)
                colorList.setSelectColor(selectedColor)
                colorList.setOnColorListListener(this@ColorAdapter)
            }
        }

        override fun convert(
            holder: BaseDataBindingHolder<ItemPickerColorBinding>,
            item: Int,
            payloads: List<Any>
        ) {
            bindColorPayload(
                holder,
                item,
                payloads
            )
        }

        fun bindColorPayload(
            holder: BaseDataBindingHolder<ItemPickerColorBinding>,
            position: Int,
            payloads: List<Any>
        ) {
            // Only the last payload counts. An Int highlights that color and a Boolean clears the
            // highlight. Empty payloads, or payloads of any other type, leave the holder
            // untouched.
            when (val data = payloads.lastOrNull() ?: return) {
                is Int -> {
                    holder.dataBinding?.colorList?.setSelectColor(data)
                }

                is Boolean -> {
                    holder.dataBinding?.colorList?.setSelectColor(null)
                }
            }
        }

        /**
         * 选色
         *
         * @param color            颜色
         * @param notifyObservable [notifyObservable]为true时，颜色变动会通知监听器
         */
        private fun selectColor(@ColorInt color: Int, notifyObservable: Boolean) {
            selectedColor = color
            // Passing the color as the payload routes the update through bindColorPayload, which
            // only moves the highlight.
            notifyItemRangeChanged(0, itemCount, color)
            if (notifyObservable) {
                listener?.onValueChanged(this, color, true)
            }
        }

        /**
         * 切换颜色。如果已选中相同颜色，则取消选中
         *
         * @param color 颜色
         */
        private fun toggleColor(@ColorInt color: Int) {
            if (selectedColor == null || selectedColor != color) {
                selectColor(color, false)
            } else {
                onClear()
            }
        }

        companion object {
            private fun expandRows(
                colorListView: ColorListView,
                adapter: ColorAdapter
            ) {
                // Uses the same ceiling formula as onScrolled. For example, with fullCount 8 and
                // 20 colors, 21/8 = 2 and 21 > 16, so 3 pages are needed. Starting from one page
                // this gives n = 2, and pages 1 and 2 are appended after the layout position 0.
                val fullCount = colorListView.getFullNum()
                var newItemCount = (adapter.colorList.size + 1) / fullCount
                if (adapter.colorList.size + 1 > fullCount * newItemCount) {
                    newItemCount++
                }
                if (newItemCount > adapter.itemCount) {
                    val ranges: MutableList<Int> = ArrayList()
                    val n: Int = newItemCount - adapter.itemCount
                    for (i in 0 until n) {
                        ranges.add(i + colorListView.getLayoutPosition() + 1)
                    }
                    adapter.circleNavigator?.apply {
                        setCircleCount(newItemCount)
                        notifyDataSetChanged()
                    }
                    adapter.addData(ranges)
                }
            }
        }
    }
}
