/*
 * Keeps usage counters and the install time in the MMKV instance with ID auto-operation, and
 * derives a user-stage label from them. Each getter reads MMKV afresh and stores the result in a
 * private field, so the fields only copy the last read; setters write the field and MMKV together.
 * getUserStage works through the getters, and the first getInstallTime call stamps the current
 * time. Nested source-retained annotations hold string label constants for login mode, membership,
 * stage and churn.
 */
package app.stats

import com.tencent.mmkv.MMKV

object AutoOperationStats {
    // 用户安装时间
    private var installTime: Long = 0

    // 用户进入应用的次数
    private var enterAppCount = 0

    // 统计数据所在的 MMKV 实例
    fun getMmkv(): MMKV {
        // A handle for the same ID is fetched on every call, and every key here lives in that
        // instance.
        return MMKV.mmkvWithID("auto-operation")
    }

    // Loaded from MMKV on each read, as the enter count is.
    private var savedOperationCount = 0

    // saved_operation_count 加一
    fun incrementSavedOperationCount() {
        // Increments from the stored value, not from the field, so a count saved in an earlier
        // process is kept.
        savedOperationCount = getMmkv().decodeInt("saved_operation_count", 0) + 1
        getMmkv().encode("saved_operation_count", savedOperationCount)
    }

    // 进入应用次数加一
    fun incrementEnterAppCount() {
        val count = getEnterAppCount() + 1
        getMmkv().encode("enter_app_count", count)
    }

    // 部分字段的 getter 和 setter 方法
    fun getSavedOperationCount(): Int {
        savedOperationCount = getMmkv().decodeInt("saved_operation_count", 0)
        return savedOperationCount
    }

    fun setSavedOperationCount(count: Int) {
        savedOperationCount = count
        getMmkv().encode("saved_operation_count", count)
    }

    fun reset() {
    }

    // 获取用户阶段
    fun getUserStage(): String {
        // When the year check passes it has called all three getters, which refreshes
        // savedOperationCount for the nested checks that read the field. Example: installed 200
        // days ago, 60 entries and 20 saves give year true and quarter false, so the result is
        // 成熟期.
        val withinYear = System.currentTimeMillis() - getInstallTime() <= 365L * 24 * 60 * 60 * 1000
                && getEnterAppCount() <= 500 && getSavedOperationCount() <= 100
        return when {
            withinYear -> {
                val withinQuarter = System.currentTimeMillis() - getInstallTime() <= (90L * 24 * 60 * 60 * 1000)
                        && getEnterAppCount() <= 50 && savedOperationCount <= 15
                return when {
                    withinQuarter -> {
                        val withinWeek = System.currentTimeMillis() - getInstallTime() <= (7L * 24 * 60 * 60 * 1000)
                                && getEnterAppCount() <= 10 && savedOperationCount <= 3
                        // The returned labels match the UserStage constants.
                        if (withinWeek) "新手期" else "成长期"
                    }

                    else -> "成熟期"
                }
            }

            else -> "忠实用户期"
        }

    }

    // 获取或设置进入应用的次数
    fun getEnterAppCount(): Int {
        // Reads MMKV on every call.
        enterAppCount = getMmkv().decodeInt("enter_app_count", 0)
        return enterAppCount
    }

    fun setEnterAppCount(count: Int) {
        enterAppCount = count
        getMmkv().encode("enter_app_count", count)
    }

    // 获取安装时间
    fun getInstallTime(): Long {
        installTime = getMmkv().decodeLong("install_time", 0)
        // A stored 0 is treated as not yet recorded.
        if (installTime == 0L) {
            installTime = System.currentTimeMillis() // 尚未保存时，记录当前时间为安装时间
            getMmkv().encode("install_time", installTime)
        }
        return installTime
    }

    fun setInstallTime(time: Long) {
        installTime = time
        getMmkv().encode("install_time", time)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class LoginMode {

        companion object {
            const val OTP_MODE = "otp"
            const val NO_OTP_MODE = "nopt"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class MembershipType {

        companion object {
            // 用户会员类型
            const val NON_MEMBER = "非会员"
            const val FORMER_MEMBER = "曾是会员"
            const val TRIAL_MEMBER = "试用期会员"
            const val REGULAR_MEMBER = "正式会员"

        }


    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class UserStage {

        companion object {
            // 用户阶段
            const val NEWBIE_LABEL = "新手期"
            const val GROWTH_LABEL = "成长期"
            const val MATURE_LABEL = "成熟期"
            const val LOYAL_LABEL = "忠实用户期"
        }
    }


    @Retention(AnnotationRetention.SOURCE)
    annotation class ChurnWarning {

        companion object {
            const val LOSS_WARNING = "流失预警"
            const val NO_LOSS_WARNING = "非流失预警"
        }
    }
}
