package app.substitute

import com.oracle.svm.core.annotate.Delete
import com.oracle.svm.core.annotate.TargetClass

/**
 * 在原生镜像中删除目标类
 */
@Delete
@TargetClass(okhttp3.internal.platform.BouncyCastlePlatform::class)
class DeletedPlatformC
