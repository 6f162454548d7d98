package com.ralsato.beautify

import android.util.Log
import com.billy.cc.core.component.c_2
import com.billy.cc.core.component.f_2
import com.billy.cc.core.component.l_2

class BeautifyComponent : l_2 {
    override fun getName(): String {
        return "ComponentBeautify"
    }

    override fun onCall(cc: c_2): Boolean {
        // Any other cc.x() value returns false.
        if ("beautify" == cc.x()) {
            try {
                f_2.m(cc, BeautifyMainActivity::class.java)
            } catch (e: Exception) {
                Log.e("test_", "---->", e)
            }
            // Returns true only when "BeautifyResult" is present and true. A non-Boolean value
            // makes the cast throw.
            val beautifyResult = cc.E("BeautifyResult") as Boolean?
            if (beautifyResult != null && beautifyResult) {
                return true
            }
        }
        return false
    }
}
