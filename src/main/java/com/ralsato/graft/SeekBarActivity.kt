/*
 * An activity showing an IndicatorSeekBar from its data-bound layout. It logs every change through
 * SeekBarChangeLogger, sets the range from 0 to 300 and starts the progress at 20.
 */
package com.ralsato.graft

import com.ralsato.common_base.BaseActivity
import com.ralsato.graft.databinding.GraftActivitySeekbarBinding

class SeekBarActivity : BaseActivity<GraftActivitySeekbarBinding>() {
    override fun getLayoutResId(): Int  = R.layout.graft_activity_seekbar

    override fun openDataBind()=true;

   override fun initUi() {
        binding.seekBar.onSeekBarChangeListener = SeekBarChangeLogger()
        binding.seekBar.setRange(0f, 300f)
        binding.seekBar.progress = 20f
    }

}
