/*
 * Supplies a list of crop aspect ratios, each drawn over a small thumbnail of the image being
 * cropped. The constructor shrinks the bitmap so its longer side is at most 100 px and adds six
 * RatioItems from width and height pairs; the first pair, 0:0, stands for the customize choice.
 * Each RatioItem reads the adapter's ratioFlipped flag, so toggleFlip swaps width and height in
 * labels and in the values of getRatioAt and getSelectRatio. getRatioAt returns -1 for a position
 * out of range and 0 for the customize item.
 */
package com.ralsato.photoedit.adapter

import android.graphics.Bitmap
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.PhotoEditItemCropBinding
import kotlin.math.max

class CuttingRatioAdapter(bitmap: Bitmap) : BaseQuickAdapter<CuttingRatioAdapter.RatioItem, BaseDataBindingHolder<PhotoEditItemCropBinding>>(R.layout.photo_edit_item_crop){
    /**
     * 裁剪部分缩小后的图片
     */
    private var sourceBitmap: Bitmap? = null

    /**
     * 选中列表
     */
    private var selectPosition = 0


    /**
     * 比例列表参数翻转，横着变竖着
     */
    private var ratioFlipped = false

    init {
        var scale = 1f
        val width = bitmap.width
        val height = bitmap.height
        val max = max(width, height)
         // Example: a 4000×3000 bitmap gets scale 0.025 and a 100×75 thumbnail; a bitmap whose
         // longer side is 100 or less keeps its size.
         if (max > 100) {
             scale = 100f / max
         }
         setSourceBitmap(Bitmap.createScaledBitmap(bitmap, (width * scale).toInt(), (height * scale).toInt(), true))
        //初始化数据
        val itemsRatio = intArrayOf(
            0, 0,
            1, 1,
            3, 2,
            4, 3,
            16, 9,
            21, 9
        )

        var i = 0
        // The pairs are read two ints at a time: item i takes itemsRatio[2i] as width and
        // itemsRatio[2i+1] as height, giving six items.
        while (i < 6) run {
            val item = RatioItem(this, itemsRatio[i * 2].toFloat(), itemsRatio[i * 2 + 1].toFloat())
            addData(item)
            i++
        }
    }


    override fun convert(holder: BaseDataBindingHolder<PhotoEditItemCropBinding>, item: RatioItem) {
        // The 0:0 item has ratio 0, so it shows the customize string instead of a "w : h" label.
        if (item.orientedRatio() > 0) {
            holder.setText(R.id.riv_item_text, item.label())
        } else {
            holder.setText(R.id.riv_item_text, R.string.cutout_crop_customize)
        }
        holder.dataBinding?.let { it.itemImage?.let { imageCropRatio ->
            if(imageCropRatio.src != sourceBitmap){
                imageCropRatio.src = sourceBitmap
            }
            // The position is taken at bind time and captured by the click listener below.
            val position = holder.layoutPosition
            // The view gets the unflipped ratio plus the flip flag separately, while the label
            // above uses the flip-aware value.
            imageCropRatio.setRatio(item.ratio())
            imageCropRatio.setSelect(selectPosition == position)
            imageCropRatio.setRatioFlip(ratioFlipped)
            imageCropRatio.setOnClickListener { view: View ->
                setOnItemClick(view, position)
            }
        } }
    }

    /**
     * 设置选中的位置
     * @return 是否进行了切换
     */
    fun setSelectPosition(selectPosition:Int):Boolean {
        val old = this.selectPosition
        if (selectPosition != old){
            this.selectPosition = selectPosition
            // Both the new and the old row rebind, so only one row shows as selected.
            notifyItemChanged(selectPosition)
            notifyItemChanged(old)
            return true
        }
        return false
    }

    /**
     * 选中的图片
     */
    fun getSourceBitmap():Bitmap?{
        return sourceBitmap
    }

    fun getSelectPosition():Int{
        return selectPosition;
    }

    /**
     * 设置选中的图片
     */
    fun setSourceBitmap(sourceBitmap:Bitmap?) {
        if (sourceBitmap != this.sourceBitmap) {
            this.sourceBitmap = sourceBitmap
            notifyItemRangeChanged(0, getDefItemCount())
        }
    }



    /**
     * 选中的比例
     */
    fun getSelectRatio(): Float {
        return getRatioAt(selectPosition)
    }

    /**
     * 获取比例
     */
    fun getRatioAt(position: Int): Float {
        // Example: with six items, positions -1 and 6 give -1, and position 0 gives 0 for the
        // customize item.
        return if (position in 0..<itemCount) data[position].orientedRatio() else -1f
    }

    /**
     * 是否翻转
     */
    fun isFlipped():Boolean{
        return ratioFlipped
    }

    /**
     * 设置翻转比例
     */
    fun toggleFlip(): Unit {
        ratioFlipped = !ratioFlipped
        // Every row rebinds because each label and each view's flip flag depend on ratioFlipped.
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Keeps its adapter so the ratio and label methods can read the current ratioFlipped value.
     */
    class RatioItem(private val owner:CuttingRatioAdapter, private val widthRatio: Float, private val heightRatio: Float){

        /**
         * 比例
         */
        fun ratio() : Float{
            return if (widthRatio == 0f || heightRatio == 0f ) 0f else widthRatio/heightRatio
        }

        /**
         * 考虑翻转后的比例
         */
        fun orientedRatio(): Float {
            return if (widthRatio == 0f || heightRatio == 0f ) { 0f } else {
                // Example: 16:9 gives about 1.78 normally and 0.5625 when flipped.
                if (owner.ratioFlipped) heightRatio / widthRatio else widthRatio / heightRatio
            }
        }

        fun label(): String {
            // Values are shown truncated to ints; when flipped, 4:3 reads "3 : 4".
            return if (owner.ratioFlipped) (heightRatio.toInt()).toString() + " : " + (widthRatio.toInt()).toString() else (widthRatio.toInt()).toString() + " : " + (heightRatio.toInt()).toString()
        }


    }
}
