/*
 * Lists the visa ID photo types for picking; a pick stores the type on the hosting
 * IdPhotoMainActivity and asks it to load its start fragment. initUi registers this fragment as
 * the activity's fragment listener and pop clears it. onLoadFragment starts the fragment it is
 * given on top of this one.
 */
package com.ralsato.newidphoto.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.newidphoto.IdPhotoMainActivity
import com.ralsato.newidphoto.R
import com.ralsato.newidphoto.adapter.IdPhotoBottomAdapter
import com.ralsato.newidphoto.databinding.FragmentSecondaryClassificationBinding
import com.ralsato.newidphoto.utils.IDType
import com.ralsato.newidphoto.utils.IDTypeFactory
import me.yokeyword.fragmentation.ISupportFragment
import draleza.scrollToItem

class SecondaryClassificationFragment :
    BaseFragment<FragmentSecondaryClassificationBinding>(),
    OnItemClickListener,
    IdPhotoMainActivity.FragmentListener {
    private var selectedIdType: IDType? = null

    /**
     * Reads the activity's current type on each access, while selectedIdType holds the copy taken
     * in initUi.
     */
    private val selectedIdType_get: IDType?
        get() {
            return mainActivity?.idType
        }

    /**
     * Null when the fragment is hosted by another activity, which turns the activity calls below
     * into no-ops.
     */
    private val mainActivity: IdPhotoMainActivity?
        get() {
            return _mActivity as? IdPhotoMainActivity
        }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_secondary_classification
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun initUi() {
        mainActivity?.fragmentListener = this

        selectedIdType = mainActivity?.idType

        binding?.apply {
            // Spaces the list items by 3 dp, converted to pixels for this activity.
            idPhotoType.addItemDecoration(
                SpaceItemPositionDecoration(
                    1002,
                    DensityUtils.dp2pxInt(_mActivity, 3f)
                )
            )
            idPhotoType.layoutManager = LinearLayoutManager(_mActivity, LinearLayoutManager.VERTICAL, false)

            val dataList: List<IDType> = IDTypeFactory.getVisaTypes()
            val adapter = IdPhotoBottomAdapter(dataList.toMutableList())
            adapter.setOnItemClickListener(this@SecondaryClassificationFragment)
            idPhotoType.adapter = adapter
            idPhotoType.scrollToItem(1)

            ivBack.setOnClickListener {
                onCloseClick(it)
            }
        }
    }

    /**
     * The cast holds because initUi installs an IdPhotoBottomAdapter; without the main activity
     * the click does nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = mainActivity ?: return
        onTypeSelected((adapter as IdPhotoBottomAdapter).getItem(position))
        activity.loadStartFragment()
    }

    private fun onCloseClick(view: View?) {
        pop()
    }

    /**
     * A null item pops this screen instead of changing the type.
     */
    private fun onTypeSelected(idType: IDType?) {
        if (idType != null) {
            mainActivity?.idType = idType
        } else {
            pop()
        }
    }

    override fun pop() {
        // Clears the listener first, so the activity keeps no reference to this fragment once it
        // is popped.
        mainActivity?.fragmentListener = null
        super.pop()
    }

    override fun onLoadFragment(toFragment: ISupportFragment) {
        start(toFragment)
    }

    companion object {
        @JvmStatic
        fun newInstance(): SecondaryClassificationFragment {
            return SecondaryClassificationFragment()
        }
    }
}
