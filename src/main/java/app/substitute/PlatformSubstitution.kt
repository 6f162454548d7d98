/*
 * Native-image substitution that makes OkHttp's platform lookup return a Jdk9Platform.
 */
package app.substitute

import com.oracle.svm.core.annotate.Substitute
import com.oracle.svm.core.annotate.TargetClass

import okhttp3.internal.platform.Jdk9Platform
import okhttp3.internal.platform.Platform

/**
 * 替换目标方法, 直接返回 f_2 构建的实例
 *
 * target如果是 kotlin, 则是替换类.companion的方法, 即使method是静态方法
 */
@TargetClass(Platform.Companion::class)
class PlatformSubstitution {
    /**
     * Replaces findPlatform on the companion. Because of the !!, a null from buildIfSupported
     * throws NullPointerException.
     */
    @Substitute
    fun findPlatform(): Platform {
        return Jdk9Platform.buildIfSupported()!!
    }
}
