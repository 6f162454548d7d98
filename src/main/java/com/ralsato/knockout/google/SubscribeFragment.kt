/*
 * Builds the subscription screen from the plans given by BillingManager, showing the first and
 * last in a list with the second row preselected. Entrance animations play unless the stored
 * preference turns them off: a looping arrow nudge, a slide-in of crown and title, then a queue of
 * row indexes and views handed to StaggeredRevealListener, which reveals them one by one and
 * checks destroyed to stop. Taps go through onViewClick to the SubscribeCallback set by
 * withCallback; with none set they are dropped.
 */
package com.ralsato.knockout.google

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recyclerview.animator.RecyclerViewAnimatorUtils
import com.ralsato.common_base.BaseFragment
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.UserPreferences
import com.ralsato.common_utils.anim.ViewAnimUtils
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.knockout.R
import com.ralsato.knockout.databinding.IncludeSubscribeBinding

class SubscribeFragment : BaseFragment<IncludeSubscribeBinding>() {
    var adapter: SubscribeAdapter? = null
    var callback: SubscribeCallback? = null
    var destroyed = false
        private set
    private var translationAnimator: ObjectAnimator? = null

    fun withCallback(onCompleteListener: SubscribeCallback): SubscribeFragment {
        this.callback = onCompleteListener
        return this
    }

    override fun initUi() {
        val skuBeans = mutableListOf<SubBean>()


        val list = BillingManager.getSubBeans()
        // Only the first and last plans are kept, so a list with one plan gives two identical rows
        // and a null list gives no rows.
        if (list != null) {
            skuBeans.add(list.first())
            skuBeans.add(list.last())
        }


        binding?.let {
            it.subscribeFragment = this
            adapter = SubscribeAdapter(context, skuBeans, it.rvSubscribe, !UserPreferences().isShowSubAnim())
            adapter?.setOnItemClickListener(EmptyItemClickListener())
            val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            it.rvSubscribe.addItemDecoration(
                SpaceItemPositionDecoration(
                    1002, DensityUtils.dp2px(requireContext(), 5f)
                )
            )

            it.rvSubscribe.layoutManager = layoutManager
            it.rvSubscribe.adapter = adapter

            // Index 1 is the last plan, because the list holds exactly two rows whenever plans
            // exist.
            adapter?.setSelectIndex(1)
            RecyclerViewAnimatorUtils.disableAllAnimations(it.rvSubscribe)

            startEntranceAnimations()
        }
    }

    private fun startEntranceAnimations() {
        val binding = binding ?: return

        // With animations off, the sections are made visible directly and no animator is created.
        if (!UserPreferences().isShowSubAnim()) {
            binding.content1.visibility = View.VISIBLE
            binding.content2.visibility = View.VISIBLE
            binding.tvTitle.visibility = View.VISIBLE
            binding.ivCrown.visibility = View.VISIBLE
            binding.content4.visibility = View.VISIBLE
            return
        }

        // Before layout the arrow has no size, so the bounce is built on the first global layout,
        // where width / 4 is a real distance (a 40 px arrow moves 10 px), and the listener removes
        // itself so it runs once.
        if (binding.ivArrow.width == 0 || binding.ivArrow.height == 0) {
            binding.ivArrow.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val bounceAnimator = ObjectAnimator.ofFloat(
                        binding.ivArrow,
                        "translationX",
                        0f,
                        binding.ivArrow.width / 4f
                    ).setDuration(500)

                    // REVERSE with INFINITE swings the arrow out and back until onDestroyView
                    // cancels translationAnimator.
                    bounceAnimator.repeatMode = ValueAnimator.REVERSE
                    bounceAnimator.repeatCount = ValueAnimator.INFINITE
                    bounceAnimator.start()
                    translationAnimator = bounceAnimator

                    binding.ivArrow.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } else {
            val bounceAnimator = ObjectAnimator.ofFloat(
                binding.ivArrow,
                "translationX",
                0f,
                binding.ivArrow.width / 4f
            ).setDuration(500)

            bounceAnimator.repeatMode = ValueAnimator.REVERSE
            bounceAnimator.repeatCount = ValueAnimator.INFINITE
            bounceAnimator.start()
            translationAnimator = bounceAnimator
        }

        // The queue holds every row index first and then the five views, so rows appear before the
        // text and buttons.
        val queue = ArrayList<Any>()

        val count = adapter!!.itemCount

        for (index in 0 until count) {
            queue.add(index)
        }

        //加入之后依次淡入的视图
        queue.add(binding.content1)
        queue.add(binding.content2)
        queue.add(binding.content4)
        queue.add(binding.optionContainer)
        queue.add(binding.bottomView)

        // This 0-to-1 animator serves only as a 300 ms timer; each end moves the reveal one step.
        val waterfallAnimator = ValueAnimator.ofInt(0, 1)

        waterfallAnimator.duration = 300
        waterfallAnimator.start()

        ViewAnimUtils.setRightEnter(binding.ivCrown, 500, null)
        ViewAnimUtils.setRightEnter(binding.tvTitle, 500, null)

        // The listener keeps this fragment and reads adapter and destroyed on every step.
        waterfallAnimator.addListener(StaggeredRevealListener(queue, this))
    }

    /**
     * Setting destroyed tells the reveal listener to stop at its next step, and the endless arrow
     * animator is cancelled so it stops driving a view that is gone.
     */
    override fun onDestroyView() {
        try {
            if (destroyed) {
                return
            }
            destroyed = true
            translationAnimator?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * For next, the productType of the row at selectIndex is sent; if getItem finds no row there,
     * nothing is sent.
     */
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.next -> {
                adapter?.let {
                    val item = it.getItem(it.selectIndex)
                    item?.let {
                        callback?.onNext(item.productType)
                    }
                }
            }

            R.id.resume -> {
                callback?.onResume()
            }

            R.id.privacy_policy -> {
                callback?.onPrivacyPolicy()
            }

            R.id.description -> {
                callback?.onDescription()
            }

            R.id.iv_close -> {
                callback?.onComplete()
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.include_subscribe
    }

    override fun openDataBind(): Boolean {
        return true
    }


    /**
     * Receives the screen's user actions; onNext gets the chosen plan's productType and onComplete
     * follows a tap on the close icon.
     */
    interface SubscribeCallback {
        fun onResume()
        fun onDescription()
        fun onPrivacyPolicy()
        fun onNext(productType: Int)
        fun onComplete()
    }
}
