package app.substitute

import com.oracle.svm.core.annotate.Substitute
import com.oracle.svm.core.annotate.TargetClass

import okhttp3.internal.platform.f_2
import okhttp3.internal.platform.h_2

/**
 * 替换目标方法, 直接返回 f_2 构建的实例
 *
 * target如果是 kotlin, 则是替换类.companion的方法, 即使method是静态方法
 */
@TargetClass(h_2.a::class)
class PlatformSubstitution {
    @Substitute
    fun a(): h_2 {
        // The !! turns a null result into a NullPointerException instead of returning null.
        return f_2.g.a()!!
    }
}
