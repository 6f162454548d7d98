/*
 * Shows an image inside a shape view, lets the user pick a shape category and then a shape, and
 * hands the cut-out result to a save screen. After onCreate reads the request type and image
 * source from the arguments, initUi loads the picture and builds the category and shape lists,
 * then wires the click handlers. Picking a category slides the shape grid in, and the back click
 * reverses it. The shared busy flag blocks clicks while the slide-out runs. On confirm,
 * SaveFragment gets this fragment as its AsyncImageSaver, so loadBitmap and awaitPreview supply
 * the cut-out and its preview.
 */
package com.ralsato.shapecutout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.save.AsyncImageSaver
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageParams
import com.ralsato.common_ui.save.utils.ImageSaver
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_utils.BitmapLoader
import com.ralsato.common_utils.LogHelper
import com.ralsato.common_utils.anim.ViewAnimUtils
import com.ralsato.common_utils.draft.DraftCallback
import com.ralsato.common_utils.source.ImageSource
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.FragmentShapeBinding
import com.ralsato.shapecutout.adapter.ShapeAdapter
import com.ralsato.shapecutout.adapter.ShapeItemAdapter
import shapedata.ShapeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShapeFragment : BaseFragment<FragmentShapeBinding>(), View.OnClickListener,
    AsyncImageSaver {
    private var resultListener: ResultListener? = null
    @RequestTypes
    private var requestType: Int = 0

    private var imageSource: ImageSource? = null
    private var itemAdapter: ShapeItemAdapter? = null
    /**
     * Set when the category list starts sliding out and cleared when that animation ends; onClick
     * ignores every click while it is true.
     */
    private var busy = false

    /**
     * Throws when binding is null, so every caller assumes the view is currently bound.
     */
    private val requireBinding: FragmentShapeBinding
        get() {
            binding?.let {return it}
            throw RuntimeException()
        }

    private fun bindClickListeners() {
        requireBinding.imageView.setOnClickListener(this)
        requireBinding.firstLabel.setOnClickListener(this)
        requireBinding.secondLabel.setOnClickListener(this)
    }

    private fun setupAdapter(especiallyMode: Boolean) {
        val context = context
        // The adapter takes the shape view's current src and shape, so this must run after initUi
        // has loaded them.
        val adapter = ShapeAdapter(context!!, especiallyMode).setOriginal(requireBinding.shapeView.src).setTemplate(requireBinding.shapeView.shape)
        requireBinding.recyclerView.layoutManager = LinearLayoutManager(context, 0, false)
        requireBinding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter1, view, i ->
            var n = i
            // In especially mode the first two items clear the shape or restore the template
            if (adapter.isEspeciallyMode) {
                if (i == 0) {
                    requireBinding.shapeView.shape = null
                    return@setOnItemClickListener
                } else if (i == 1) {
                    requireBinding.shapeView.shape = adapter.template
                    return@setOnItemClickListener
                }
                // Positions past the two fixed entries shift down by two: position 2 becomes
                // category 0 and position 5 becomes 3. Outside this mode n equals i.
                n = i - 2
            }
            requireBinding.firstLabel.visibility = View.GONE
            requireBinding.imageView.visibility = View.VISIBLE
            ViewAnimUtils.startEnter(
                requireBinding.secondRecyclerView,
                500,
                1003
            )
            // Set before the 500 ms slide-out starts, so clicks during the animation are dropped.
            busy = true
            ViewAnimUtils.startQuit(
                requireBinding.recyclerView,
                500,
                1001,
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        // The listener can fire after the fragment is destroyed, so the view is
                        // only touched while alive; busy is reset either way.
                        if (!isDestroy) {
                            requireBinding.recyclerView.visibility = View.GONE
                        }
                        busy = false
                    }
                }
            )
            // initUi calls setupItemAdapter right after setupAdapter, so this is non-null by the
            // time a category click arrives.
            val itemAdapter = itemAdapter
            itemAdapter!!.setTag(n)
            itemAdapter!!.setNews()
            itemAdapter.notifyDataSetChanged()
        }
    }

    private fun setupItemAdapter() {
        LogHelper.logTest("显示shapeRecycleView")
        itemAdapter = ShapeItemAdapter(getContext())
        // Two spans with horizontal orientation give two rows that scroll sideways.
        val layoutManager: LinearLayoutManager = GridLayoutManager(getContext(), 2)
        layoutManager.setOrientation(RecyclerView.HORIZONTAL)
        requireBinding.secondRecyclerView.layoutManager = layoutManager
        requireBinding.secondRecyclerView.adapter = itemAdapter
        itemAdapter!!.setOnItemClickListener { adapter, view, i ->
            val context = getContext()
            // Skipped when detached; otherwise the shape bitmap is loaded from the asset path at
            // position i.
            if (context != null) {
                requireBinding.shapeView.shape =
                    BitmapLoader.loadAssetBitmap(context, itemAdapter!!.getPath(i))
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_shape
    }

    override fun initUi() {
        showLoad()
        // GlobalScope is not cancelled with the fragment, so after the IO step the code checks
        // isDestroy before going on.
        GlobalScope.launch(Dispatchers.Main) {
            run {
                var especiallyMode = false
                if (requestType == RequestTypes.TYPE_FIRST) {
                    // Loading the source runs off the main thread and returns whether it
                    // succeeded; failure pops, which also finishes the activity.
                    if (withContext(Dispatchers.IO) {
                            requireBinding.shapeView.setImgSourceFrom(
                                imageSource
                            )
                        }) {
                        if (isDestroy) return@launch
                    } else {
                        pop()
                        return@launch
                    }
                } else if (requestType == RequestTypes.TYPE_SECOND) {
                    // The second request type prefers a passed image source and otherwise uses the
                    // singleton's src. A null result closes the screen.
                    val shapeSource = ShapeSource.getInstance()
                    if (imageSource != null) {
                        requireBinding.shapeView.setImgSourceFrom(imageSource)
                    } else {
                        requireBinding.shapeView.src = shapeSource.src()
                    }
                    if (requireBinding.shapeView.src == null) {
                        pop()
                        return@launch
                    }
                    // The shape is prefilled from the singleton, and especially mode adds the
                    // clear and restore entries to the category list.
                    requireBinding.shapeView.shape = shapeSource.shape()
                    especiallyMode = true
                }
                setupAdapter(especiallyMode)
                setupItemAdapter()
                bindClickListeners()
            }
            hideLoad()
        }
    }

    fun setResultListener(listener: ResultListener?): ShapeFragment {
        resultListener = listener
        return this
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View) {
        // isFastClick debounces rapid taps on top of the busy check.
        if (!busy && !BaseActivity.isFastClick) {
            if (v.id == R.id.iv_back) {
                requireBinding.imageView.visibility = View.GONE
                requireBinding.firstLabel.visibility = View.VISIBLE
                LogUtils.e(
                    "test_",
                    (requireBinding.recyclerView).visibility == View.VISIBLE,
                    requireBinding.secondRecyclerView
                )
                ViewAnimUtils.startEnter(requireBinding.recyclerView, 500, 1001)
                ViewAnimUtils.startQuit(requireBinding.secondRecyclerView, 500, 1003)
            } else if (v.id == R.id.tv_cancel) {
                pop()
            } else if (v.id == R.id.tv_confirm) {
                // Confirm only acts for the first request type.
                if (requestType == RequestTypes.TYPE_FIRST) {
                    start(SaveFragment.newInstance(7, this))
                }
            }
        }
    }

    override fun setDraft(onDraftListener: DraftCallback) {}
    override fun onBackPressedSupport(): Boolean {
        return false
    }

    private val cutoutTask = CutoutTask()
    /**
     * With no arguments, or any exception while reading them, the screen is popped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            if (arguments != null) {
                requestType = requireArguments().getInt(REQUEST_TYPE_KEY)
                if (requestType == RequestTypes.TYPE_FIRST) {
                    // imageSource is still null at this point, so this pops when no parcelable was
                    // passed; creation below still runs afterwards.
                    if (requireArguments().getParcelable<Parcelable>(IMAGE_SOURCE_KEY) === imageSource) {
                        pop()
                    }
                    imageSource = ImageSource.Factory.create(
                        requireArguments().getParcelable(
                            IMAGE_SOURCE_KEY
                        )
                    )
                }
            } else {
                pop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            pop()
        }
    }

    /**
     * Popping also finishes the host activity, so leaving this fragment closes the whole screen.
     */
    override fun pop() {
        super.pop()
        _mActivity.finish()
    }

    override fun openDataBind(): Boolean {
        return true
    }

    /**
     * One shared instance is reused for every save. Its refineEdges flag is set by loadBitmap
     * before run is called and stays set until the next call.
     */
    inner class CutoutTask: SaveUtils.ProgressTask<Bitmap, Int> {
        private var refineEdges  = false

        /**
         * Reports 30 before the cut-out and 70 after it, leaving the remaining progress to the
         * caller.
         */
        override suspend fun run(progress: ImageSaver.ProgressListener<Int>?): Bitmap? {
            progress?.setValue(30)
            val bitmap = requireBinding.shapeView.cutOut(isRefineEdges())
            progress?.setValue(70)
            return bitmap
        }

        fun isRefineEdges(): Boolean {
            return refineEdges
        }

        fun setRefineEdges(refineEdges: Boolean): CutoutTask {
            this.refineEdges = refineEdges
            return this
        }
    }

    override fun loadBitmap(type: Int): SaveUtils.ProgressTask<Bitmap, Int> {
        // Only type 2 turns refined edges on; any other type turns them off on the shared task.
        return cutoutTask.setRefineEdges(type == 2)
    }

    /**
     * Availability is read before cutting. A failed cut-out yields null with no preview. The
     * decoded size is only added when the source is available.
     */
    override suspend fun awaitPreview(): ImageParams? {
        val availableBackup = requireBinding.shapeView.isSourceAvailable()
        val shapeBitmap: Bitmap = requireBinding.shapeView.cutOut(false) ?: return null
        val builder = ImageParams.ImageParamsBuilder()
            .withPreviewBitmap(shapeBitmap)
            .withCommonSizeFrom(shapeBitmap)

        if (availableBackup) {
            builder.withDecodedSize(requireBinding.shapeView.imgSource)
        }

        return builder.build()
    }

    override fun save2() {

    }

    interface ResultListener {
        fun onResult(bm: Bitmap?)
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class RequestTypes {
        companion object {
            const val TYPE_FIRST = 0
            const val TYPE_SECOND = 1
        }
    }

    companion object FACTORY {
        const val IMAGE_SOURCE_KEY: String = "ImageSource"
        const val REQUEST_TYPE_KEY: String = "RequestType"

        /**
         * The source and type go into the arguments that onCreate reads back with the same keys.
         */
        fun newInstance(source: Parcelable?, @RequestTypes requestType: Int): ShapeFragment {
            val bundle = Bundle()
            bundle.putParcelable(IMAGE_SOURCE_KEY, source)
            bundle.putInt(REQUEST_TYPE_KEY, requestType)

            val fragment: ShapeFragment = ShapeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
