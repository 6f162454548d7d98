/*
 * Checkbox that persists its checked state in the MMKV store with ID "app", under a key given by
 * the mmkvKey XML attribute. The init block restores the stored value, falling back to the current
 * checked state, and later setChecked calls write it back. Without XML attributes no key is set
 * and nothing is stored.
 */
package com.ralsato.common_ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.tencent.mmkv.MMKV

class MMKVCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AppCompatCheckBox(context, attrs, defStyle) {

    /**
     * 保存选中状态所用的 MMKV key
     */
    private var mmkvKey: String? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MMKVCheckBox)
            val mmkvKey = typedArray.getString(R.styleable.MMKVCheckBox_mmkvKey)
            if (mmkvKey != null) {
                // This runs before the mmkvKey field is assigned, so restoring the state does not
                // immediately write it back to the store.
                isChecked = MMKV.mmkvWithID("app").decodeBool(mmkvKey, isChecked)
            }
            this.mmkvKey = mmkvKey
            isFocusable = true
            isClickable = true
            typedArray.recycle()
        }
    }


    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        mmkvKey?.let {
            MMKV.mmkvWithID("app").encode(it, checked)
        }
    }

    /**
     * The state is written on each toggle and again when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mmkvKey?.let {
            MMKV.mmkvWithID("app").encode(it, isChecked)
        }

    }

}
