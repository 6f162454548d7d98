/*
 * Hosts a view pager of album pages under a selector tab bar. The selection mode is chosen from
 * the enter mode, and each pick is posted through static observables keyed by that mode. When the
 * intent asks for it, the pager's page position and page states are restored from MMKV. They are
 * written back to MMKV when the activity is destroyed. The recycled view pool shared with the
 * pages holds the position state object that both the save and restore paths use.
 */
package com.ralsato.album

import android.annotation.SuppressLint
import android.util.SparseArray
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.adapter.AlbumViewPagerAdapter
import com.ralsato.album.adapter.FBSelectorAdapter
import com.ralsato.album.adapter.classification.PositionSaveState
import com.ralsato.album.adapter.classification.RecycledViewPool
import com.ralsato.album.adapter.classification.listener.OnRecycledViewPoolOwner
import com.ralsato.album.databinding.ActivityAlbumViewPagerBinding
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageSource
import com.jeremyliao.liveeventbus.core.Observable
import com.tencent.mmkv.MMKV
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AlbumFragment中Activity层叶,管理子Fragment
 */
class AlbumActivity : AlbumConfigActivity<ActivityAlbumViewPagerBinding>(),
    OnRecycledViewPoolOwner {

    companion object {
        const val ENTER_MODE_KEY = "AlbumEnterMode"//进入相册时的目的,详细看EnterMode
        const val CLOSE_AFTER_SELECTION_KEY = "CLOSE_AFTER_SELECTION"//多选时,选择完成后是否关闭
        const val CAN_MULTIPLE_KEY = "CAN_MULTIPLE"//是否支持多选
        const val IS_DEFAULT_OPEN_MULTIPLE_KEY = "isDefaultOpenMultiple"//是否默认开启多选状态
        const val IS_CAN_SWITCH_MULTIPLE_KEY = "isCanSwitchMultiple"//是否可以切换多选
        const val JUST_PHOTO_ALBUM_KEY = "justPhotoAlbum"//是否只返回相册照片
        const val POSITION_SAVE_STATE_KEY = "POSITION_SAVE_STATE_KEY"//进入相册时是否保存状态

        /**
         * 观察发送机制
         */
        private val imageObservers = SparseArray<Observable<ImageBean>>()
        /**
         * These maps are static, so they outlive any one activity. Single-image observers are
         * keyed by the enter mode itself, such as 1002, and list observers by 100 plus the mode,
         * such as 1102.
         */
        private val listObservers = SparseArray<Observable<ArrayList<ImageBean>>>()

        /**
         * 对外提供用于构造事件
         */
        fun getListObservers(): SparseArray<Observable<ArrayList<ImageBean>>> {
            return listObservers
        }

        /**
         * 对外提供用于构造事件
         */
        fun getImageObservers(): SparseArray<Observable<ImageBean>> {
            return imageObservers
        }
    }


    /**
     * Handed to the pages through getRecycledViewPool. Its positionSaveState is filled in place by
     * onDestroy and replaced by a restored copy in setupViewPager.
     */
    private val recycledViewPoolLazy by lazy {
        RecycledViewPool()
    }
    override fun getRecycledViewPool(): RecycledViewPool {
        return recycledViewPoolLazy
    }

    //选择器模式
    private var selectMode = SelectMode.SELECT_SWITCHABLE

    override fun getLayoutResId(): Int {
        return R.layout.activity_album_view_pager
    }

    override fun showDefaultAlbum() {
        setupViewPager()
    }

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        // After the base back handling, an ImageBean built from ImageSource.EMPTY is passed to
        // dispatchImage.
        dispatchImage(ImageBean(ImageSource.EMPTY))
    }

    /**
     * 保存state到MMKV
     */
    override fun onDestroy() {
        try {
            //保存state数据
            val positionSaveState = recycledViewPoolLazy.positionSaveState
            // The mode is stored so that setupViewPager restores a state only when the album is
            // reopened with the same enter mode.
            positionSaveState.enterMode = albumEnterMode
            positionSaveState.currentItem = binding.viewPager.currentItem
            val viewPagerAdapter = binding.viewPager.adapter
            if (viewPagerAdapter is AlbumViewPagerAdapter){
                // Each page the adapter iterates saves its own state before the object is written
                // out.
                viewPagerAdapter.forEach { it.saveState() }
            }
            //保存位置信心
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    MMKV.defaultMMKV()
                        .encode(POSITION_SAVE_STATE_KEY, positionSaveState)
                } catch (e: Exception) {
                    LogUtils.e("test_", e)
                }
            }

        } catch (e: Exception) {
            LogUtils.e("test_", e)
        }
        super.onDestroy()
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class EnterMode {
        companion object {
            const val MODE_1000 = 1000
            const val MODE_1001 = 1001
            const val MODE_1002 = 1002
            const val MODE_1003 = 1003
            const val MODE_1004 = 1004
            const val MODE_1005 = 1005
            const val MODE_1006 = 1006
            const val MODE_1007 = 1007
            const val MODE_1008 = 1008
            const val MODE_1009 = 1009
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class SelectMode {
        companion object {
            const val SELECT_NONE = -1//没有选择器
            const val SELECT_SINGLE = 0//单选模式
            const val SELECT_MULTIPLE = 1//多选模式
            const val SELECT_SWITCHABLE = 2//可切换
        }
    }


    override fun loadConfig() {
        // 1002 maps to multiple, 1003 to single and 1009 to switchable, and every other mode to
        // none. This replaces the field's default of SELECT_SWITCHABLE.
        selectMode = when (albumEnterMode) {
            EnterMode.MODE_1002 -> {
                SelectMode.SELECT_MULTIPLE
            }
            EnterMode.MODE_1003 -> {
                SelectMode.SELECT_SINGLE
            }
            EnterMode.MODE_1009 -> {
                SelectMode.SELECT_SWITCHABLE
            }
            else -> {
                SelectMode.SELECT_NONE
            }
        }
        setupSelector()
        binding.ivBack.setOnClickListener {
            // Taps that isFastClick reports as too rapid are ignored.
            if (BaseActivity.isFastClick)
                return@setOnClickListener
            onBackPressedSupport()
        }
    }

    private fun setupSelector() {
        val viewPager = binding.viewPager
        val mainVpTabSi = binding.magicIndicator
        // This adapter is bound to the indicator's navigator. setupViewPager later finds it again
        // through that navigator to highlight the restored tab.
        val adapter = FBSelectorAdapter(selectMode, viewPager)
        adapter.bindMagicIndicator(mainVpTabSi)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViewPager() {
        val adapter = AlbumViewPagerAdapter(selectMode, this)
        binding.viewPager.adapter = adapter
        // Swiping is disabled, so the page changes only through setCurrentItem calls.
        binding.viewPager.isUserInputEnabled = false
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                //读取position
                val restoreSavedState = intent.getBooleanExtra(POSITION_SAVE_STATE_KEY, false)
                // This stops early if the activity's scope was cancelled before the MMKV read.
                ensureActive()
                if (restoreSavedState) {
                    val state = MMKV.defaultMMKV()
                        .decodeParcelable(POSITION_SAVE_STATE_KEY, PositionSaveState::class.java)
                    // A saved state from another mode is ignored. For example, a state saved under
                    // 1003 is not applied when the album is entered with 1002.
                    if (state != null && state.enterMode == albumEnterMode) {
                        // View and adapter calls must run on the main thread, so the work switches
                        // back from IO here.
                        withContext(Dispatchers.Main) {
                            recycledViewPoolLazy.positionSaveState = state
                            binding.viewPager.setCurrentItem(state.currentItem, false)
                            //获取绑定结果
                            val commonNavigator =
                                binding.magicIndicator.navigator as? CommonNavigator
                            val selectorAdapter =
                                commonNavigator?.adapter as? FBSelectorAdapter
                            // The safe casts skip the tab highlight silently if the navigator or
                            // its adapter is of another type.
                            selectorAdapter?.selectIndex(state.currentItem)
                            //恢复fragment的状态
                            val fm = binding.viewPager.adapter
                            if (fm is AlbumViewPagerAdapter) {
                                fm.forEach { it.restoreState(state) }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("test_", e)
                // Cancellation is rethrown so that the coroutine still ends when the lifecycle
                // scope is cancelled. Any other failure is only logged, and the pager stays on its
                // first page.
                if (e is CancellationException) {
                    throw e
                }
            }
        }
    }


    /**
     * 收到消息时
     * @param imageBean 图片信息
     */
    override fun onSingleImageSelected(imageBean: ImageBean) {
        // The key is the enter mode, so MODE_1003 looks up 1003. With no observer registered
        // nothing is posted, but the activity may still finish below.
        val imageObserver = AlbumActivity.getImageObservers()[0 + albumEnterMode]
        imageObserver?.let {
            it.post(imageBean)
        }
        // When closeAfterSelection is set, the album closes after the first pick is posted.
        if (closeAfterSelection) {
            finish()
        }
    }

    override fun onImagesSelected(list: ArrayList<ImageBean>) {
        // The offset of 100 keeps list keys apart from single-image keys. For example, MODE_1009
        // uses key 1109.
        val listObserver = AlbumActivity.getListObservers()[100 + albumEnterMode]
        listObserver?.let {
            it.post(list)
        }
        if (closeAfterSelection) {
            finish()
        }
    }

}
