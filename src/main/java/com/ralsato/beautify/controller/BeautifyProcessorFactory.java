/*
 * Returns the beautify controller for a mode chosen in the activity, creating it on first request
 * and reusing it afterwards, and logs one analytics event per request. getProcessor switches on
 * the int mode, fires the tracking call, then looks in processorCache under the same int as the
 * mode constant. On a miss it builds the controller from the given binding and stores it. Because
 * a cached controller keeps whatever binding it was built with, later calls that pass another
 * binding still get the old controller back.
 */
package com.ralsato.beautify.controller;

import analytics.Analytics;
import com.ralsato.beautify.databinding.ActivityBeautifyBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class BeautifyProcessorFactory {
    /**
     * Source-retention int annotation: it is dropped from the compiled class and only lets tools
     * check that callers pass one of these constants. Fields declared inside an annotation type
     * are implicitly public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BeautifyMode {
        /**
         * 一键美颜
         */
        int ONE_KEY = 0;
        /**
         * 面部重塑
         */
        int FACE_RESHAPE = 1;
        /**
         * 美肤
         */
        int SKIN = 2;
        int WHITEN = 3;
        /**
         * 去皱
         */
        int WRINKLE_REMOVAL = 4;
        /**
         * 推脸瘦身
         */
        int FACE_SLIM = 5;
        /**
         * 修容
         */
        int REPAIR = 6;
        /**
         * 滤镜
         */
        int FILTER = 7;
    }


    /**
     * Keyed by the mode value and never evicted, so there is at most one controller per mode for
     * as long as this factory lives.
     */
    private HashMap<Integer, BaseBeautifyController> processorCache = new HashMap<>();

    /**
     * Returns null for a mode that matches no branch that builds a controller. The analytics event
     * is sent before the cache lookup, so it counts every call, including cache hits: calling
     * twice with ONE_KEY logs two events but creates OneKeyBeautifyController once.
     */
    public BaseBeautifyController<?> getProcessor(@BeautifyMode int mode, ActivityBeautifyBinding binding) {
        BaseBeautifyController<?> baseBeautifyController = null;
        switch (mode) {
            case BeautifyMode.ONE_KEY:
                Analytics.trackEventValues("BeautifyUsageCount", "人像美容", "人像美容-一键美颜");
                // The literal keys used in each case must stay equal to that case's mode constant,
                // or a cached controller would be served for the wrong mode.
                if (processorCache.containsKey(0)) {
                    baseBeautifyController = processorCache.get(0);
                } else {
                    baseBeautifyController = OneKeyBeautifyController.create(binding);
                    processorCache.put(0, baseBeautifyController);
                }
                break;
            case BeautifyMode.FACE_RESHAPE:
                Analytics.trackEventValues("BeautifyUsageCount", "人像美容", "人像美容-面部重塑");
                if (processorCache.containsKey(1)) {
                    baseBeautifyController = processorCache.get(1);
                } else {
                    baseBeautifyController = FaceBeautifyController.create(binding);
                    processorCache.put(1, baseBeautifyController);
                }
                break;
            case BeautifyMode.SKIN:
                Analytics.trackEventValues("BeautifyUsageCount", "人像美容", "人像美容-美肤");
                if (processorCache.containsKey(2)) {
                    baseBeautifyController = processorCache.get(2);
                } else {
                    baseBeautifyController = BeautifySkinController.create(binding);
                    processorCache.put(2, baseBeautifyController);
                }
                break;
            case BeautifyMode.WHITEN:
                break;
            case BeautifyMode.WRINKLE_REMOVAL:
                Analytics.trackEventValues("BeautifyUsageCount", "人像美容", "人像美容-去皱");
                if (processorCache.containsKey(4)) {
                    baseBeautifyController = processorCache.get(4);
                } else {
                    baseBeautifyController = WrinkleKillerController.newInstance(binding);
                    processorCache.put(4, baseBeautifyController);
                }
                break;
            case BeautifyMode.FACE_SLIM:
                Analytics.trackEventValues("BeautifyUsageCount", "人像美容", "人像美容-推脸瘦身");
                if (processorCache.containsKey(5)) {
                    baseBeautifyController = processorCache.get(5);
                } else {
                    baseBeautifyController = ThinBeautifyController.create(binding);
                    processorCache.put(5, baseBeautifyController);
                }
                break;
            case BeautifyMode.REPAIR:
                Analytics.trackEventValues("BeautifyUsageCount", "人像美容", "人像美容-修容");
                if (processorCache.containsKey(6)) {
                    baseBeautifyController = processorCache.get(6);
                } else {
                    baseBeautifyController = WhitenController.newInstance(binding);
                    processorCache.put(6, baseBeautifyController);
                }
                break;
            case BeautifyMode.FILTER:
                Analytics.trackEventValues("BeautifyUsageCount", "人像美容", "人像美容-滤镜");
                if (processorCache.containsKey(7)) {
                    baseBeautifyController = processorCache.get(7);
                } else {
                    baseBeautifyController = FilterBeautifyController.create(binding);
                    processorCache.put(7, baseBeautifyController);
                }
                break;
        }
        return baseBeautifyController;
    }
}
