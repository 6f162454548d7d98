/*
 * Shows a bottom sheet that lays out the shared BlendBottomAdapter's items in a grid under a
 * tappable title. Callers pass the title to showWithTitle, which stores it before calling show.
 * onCreateView then binds the list, grid, spacing and title, and a tap on the title dismisses the
 * sheet.
 */
package com.ralsato.graft.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.graft.R
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.databinding.GraftShortcutDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ShortcutExtendDialog(private val blendCtlAdapter: BlendBottomAdapter) : BottomSheetDialogFragment(){


    private lateinit var binding: GraftShortcutDialogBinding
    /**
     * This value is read only in onCreateView, so changing it after the view exists has no effect
     * on screen.
     */
    private var titleRes: Int = R.string.graft_btn_shortcut_front_func


    fun showWithTitle(titleRes: Int, manager: FragmentManager, tag: String?) {
        this.titleRes = titleRes
        show(manager, tag)
    }

    /**
     * Lint flags calls to show from outside subclasses, which steers callers to showWithTitle.
     */
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before the dialog is built, which is when the style must be set.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.graft_shortcut_dialog, container, false)
        binding.functionShortcutList.adapter = blendCtlAdapter
        // Columns are capped at five. For example, 3 items give 3 columns in one row, and 8 items
        // give 5 columns over two rows.
        binding.functionShortcutList.layoutManager =
            if (blendCtlAdapter.itemCount >= 5) GridLayoutManager(context,5) else GridLayoutManager(context,blendCtlAdapter.itemCount)
        binding.functionShortcutList.addItemDecoration(SpaceItemDecoration(25))
        binding.expandTitle.setText(titleRes)
        bindListeners()
        return binding.root
    }

    private fun bindListeners() {
        binding.expandTitle.setOnClickListener {
            dismiss()
        }
    }
}
