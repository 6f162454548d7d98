/*
 * Keeps per-feature usage counters in a LitePal table, one HighFunBean row per HighFunKey name.
 * Every accessor goes through getOrCreateBean, which builds and saves a row from a JSON config the
 * first time a key is looked up, so later calls find the stored row. tryConsume and recordUse move
 * counts from unused to used, and addUnUsedCount grants extra uses. syncLimitsFromConfig pushes
 * changed limits from the bundled config into existing rows while keeping uses already granted.
 */
package com.ralsato.common_ui.save.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.ralsato.common_ui.R;
import com.ralsato.material.bean.HighFunBean;
import com.ralsato.material.utils.MaterialPaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 用于管理高级功能的使用次数
 */
public class HighFunUsage {

    private HashMap<HighFunKey, Long> timestamps = new HashMap<>();
    public enum HighFunKey {
        VD,
        VT,
        VSC,
        VM,
    }

    /**
     * Does nothing when no row exists and the config has no entry for the key, since
     * getOrCreateBean then returns null.
     */
    public static void addUnUsedCount(HighFunKey key) {
        HighFunBean bean = getOrCreateBean(key);
        if (bean != null) {
            bean.setUnUsedCount(bean.getUnUsedCount() + 1);
            bean.save();
        }
    }

    /**
     * 查找指定功能的记录
     */
    public static HighFunBean findBean(HighFunKey key) {
        return LitePal.where("name = ?", key.name()).findFirst(HighFunBean.class);
    }

    /**
     * 获取或创建指定功能的记录
     * 如果记录不存在，会使用配置来创建新记录
     */
    public static HighFunBean getOrCreateBean(HighFunKey key) {
        // Returns null only when no stored row exists and createBeanFromConfig also fails, so
        // callers must handle null.
        HighFunBean bean = LitePal.where("name = ?", key.name()).findFirst(HighFunBean.class);
        if (bean == null) {
            bean = createBeanFromConfig(key);
        }
        return bean;
    }

    /**
     * 获取指定功能的未使用次数
     */
    public static int getUnUsedCount(HighFunKey key) {
        HighFunBean bean = getOrCreateBean(key);
        if (bean != null) {
            return bean.getUnUsedCount();
        }
        // -1 signals that neither a stored row nor a config entry exists for the key.
        return -1;
    }

    /**
     * 获取指定功能的已使用次数
     */
    public static int getUsedCount(HighFunKey key) {
        HighFunBean bean = getOrCreateBean(key);
        if (bean != null) {
            return bean.getUsedCount();
        }
        return -1;
    }

    /**
     * With doConsume false this only checks availability, so a caller can gate a feature before
     * recording the use.
     */
    public static boolean tryConsume(HighFunKey key, boolean doConsume) {
        // 检查是否还有可用次数
        HighFunBean bean = getOrCreateBean(key);
        LogUtils.e("-----isHaveUseCount: $" + bean);
        if (bean != null) {
            // An unused count of exactly -10 always allows use and never changes the counters.
            if (bean.getUnUsedCount() == -10) {
                return true;
            } else {
                LogUtils.e("isHaveUseCount: " + bean);
                if (bean.getUnUsedCount() > 0) {
                    // 消耗一次功能
                    if (doConsume) {
                        bean.setUnUsedCount(bean.getUnUsedCount() - 1);
                        bean.setUsedCount(bean.getUsedCount() + 1);
                        bean.save();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取指定功能的剩余使用次数
     */
    public static int getRemainingCount(HighFunKey key) {
        HighFunBean bean = getOrCreateBean(key);
        if (bean != null) {
            LogUtils.e("---isUsedCountSurpassNum: " + bean);
            // Adds the limit and lock counts and subtracts the uses, e.g. limit 3, lock 2 and used
            // 4 give 1; the result goes negative once uses exceed that sum.
            return bean.getLimitUseCount() + bean.getLockCount() - bean.getUsedCount();
        }
        return 0;
    }

    /**
     * 检查已使用次数是否超过指定值
     */
    public static boolean isUsedCountAbove(HighFunKey key, int value) {
        // When no row can be created getUsedCount returns -1, so this is false for any value of -1
        // or more.
        return getUsedCount(key) > value;
    }

    /**
     * 记录功能使用情况（增加已使用次数，减少未使用次数）
     */
    public static boolean recordUse(HighFunKey key) {
        HighFunBean bean = getOrCreateBean(key);
        // The unused count is only decremented while positive, but the used count grows on every
        // call.
        if (bean.getUnUsedCount() > 0) {
            bean.setUnUsedCount(bean.getUnUsedCount() - 1);
        }
        bean.setUsedCount(bean.getUsedCount() + 1);
        boolean success = bean.save();
        HighFunBean highFunBean = getOrCreateBean(key);
        return success;
    }

    /**
     * 从配置(app.knockout，为空时使用raw.app)创建新的功能使用记录
     */
    public static HighFunBean createBeanFromConfig(HighFunKey key) {
        // The material JSON is preferred, and an empty or null result falls back to the raw
        // resource.
        String content = MaterialPaths.readMaterialJson("app.knockout");

        if (TextUtils.isEmpty(content)) {
            content = ResourceUtils.readRaw2String(R.raw.app);
        }

        try {
            JSONObject app = new JSONObject(content);
            // getJSONObject and getInt throw when the key or its "l" value is missing, which ends
            // in the catch and returns null with nothing saved.
            JSONObject keyJson = app.getJSONObject(key.name());
            HighFunBean bean = new HighFunBean(key.name(), keyJson.getInt("l"));
            
            // 检查并设置luai值
            if (keyJson.has("luai")) {
                bean.setLimitUseArrayIndex(keyJson.getInt("luai"));
            }
            
            if (keyJson.has("uuc")) {
                bean.setUnUsedCount(keyJson.getInt("uuc"));
            }
            
            if (keyJson.has("lc")) {
                bean.setLockCount(keyJson.getInt("lc"));
            }

            // Saving here lets the next getOrCreateBean find this row instead of building it
            // again.
            bean.save();
            LogUtils.e("-save: " + bean);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 同步所有功能使用限制为配置文件(raw.app)中的值
     */
    public static void syncLimitsFromConfig() {
        // Only the raw resource is read here, not the material JSON that createBeanFromConfig
        // prefers.
        String content = ResourceUtils.readRaw2String(R.raw.app);
        List<HighFunBean> all = LitePal.findAll(HighFunBean.class);
        List<HighFunBean> beansToSave = new ArrayList<>(); // 收集需要保存的 bean

        if (all != null) {
            for (HighFunBean bean : all) {
                boolean needUpdate = false;
                try {
                    JSONObject app = new JSONObject(content);
                    // A row whose name has no entry in the config throws here and is left
                    // unchanged.
                    JSONObject keyJson = app.getJSONObject(bean.getName());

                    // 检查并更新 l 值
                    if (keyJson.has("l")) {
                        int newLimit = keyJson.getInt("l");
                        if (bean.getLimitUseCount() != newLimit) {
                            // If the unused count still equals the old limit, it simply takes the
                            // new limit. Otherwise the difference is added only when both values
                            // are below the new limit, e.g. old limit 3, unused 1 and new limit 5
                            // give unused 3, while a lowered limit leaves the unused count as it
                            // was.
                            if (bean.getUnUsedCount() != bean.getLimitUseCount()) {
                                if (bean.getUnUsedCount() < newLimit && bean.getLimitUseCount() < newLimit) {
                                    bean.setUnUsedCount(newLimit - bean.getLimitUseCount() + bean.getUnUsedCount());
                                }
                            } else {
                                bean.setUnUsedCount(newLimit);
                            }
                            bean.setLimitUseCount(newLimit);
                            needUpdate = true;
                        }
                    }

                    // 检查并更新 luai 值
                    if (keyJson.has("luai")) {
                        int newIndex = keyJson.getInt("luai");
                        if (bean.getLimitUseArrayIndex() != newIndex) {
                            bean.setLimitUseArrayIndex(newIndex);
                            needUpdate = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 如果需要更新，收集到列表中
                if (needUpdate) {
                    beansToSave.add(bean);
                }
            }
        }

        // 批量保存所有修改过的 bean
        if (!beansToSave.isEmpty()) {
            // Only rows whose limit or index changed are written, in one batch.
            LitePal.saveAll(beansToSave);
        }
    }
}
