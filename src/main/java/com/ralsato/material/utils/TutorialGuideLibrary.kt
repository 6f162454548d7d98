package com.ralsato.material.utils

import com.google.gson.Gson
import com.ralsato.material.bean.TutorialGuideBean

/** The tutorial guide library ("TutorialGuideData" material JSON), read once. */
class TutorialGuideLibrary private constructor() {
    companion object {
        private val shared: TutorialGuideLibrary by lazy { TutorialGuideLibrary() }

        @JvmStatic
        fun getInstance(): TutorialGuideLibrary = shared
    }

    private val guide: TutorialGuideBean? by lazy {
        try {
            MaterialPaths.readMaterialJson("TutorialGuideData")?.let { Gson().fromJson(it, TutorialGuideBean::class.java) }
        } catch (e: Exception) {
            null
        }
    }

    /** The entries of the function named [function]; empty when the library has none. */
    fun getTutorialData(function: String?): MutableList<TutorialGuideBean.TutorialGuideDataBean.DataBean> =
        guide?.tutorialGuideData?.firstOrNull { it.function == function }?.data?.toMutableList() ?: ArrayList()
}
