/*
 * Keeps an otherwise empty start screen open until the start-finish event fires, then closes it,
 * with observation tied to this activity's lifecycle.
 */
package com.ralsato.knockout

import android.os.Bundle
import com.blankj.utilcode.util.LogUtils
import events.EventBus
import me.yokeyword.fragmentation.SupportActivity

class StartActivity : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.e("StartActivityStartActivityStartActivityStartActivity")
        EventBus.startFinishEvent().observe(this) {
            finish()
        }
    }
}
