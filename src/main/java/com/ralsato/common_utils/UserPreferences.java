/*
 * Typed wrapper over the MMKV instance "app" that stores flags, counters and one-time prompts
 * under string keys. Reads use decode calls with defaults. Writes go through chainable put helpers
 * that store to MMKV at once, so commit and apply are empty and calls such as
 * putBoolean(...).apply() only keep a SharedPreferences-like shape. Several "first" and "pending"
 * checks read and flip their flag in the same call, so they return true only until the flag is
 * stored. Counters are read, incremented and written back.
 */
package com.ralsato.common_utils;

import android.annotation.SuppressLint;

import com.tencent.mmkv.MMKV;

@SuppressLint("ApplySharedPref")
public final class UserPreferences {

    /**
     * The public keys are static but not final, so reassigning one changes where every later read
     * and write for it goes.
     */
    public static String CAN_SAVE_BLEND_KEY = "IS_CAN_SAVE_BLEND";
    public static String SAVE_BLEND_NUM_KEY = "SAVE_BLEND_NUM";


    public static String ENTER_APP_NUM_KEY = "ENTER_APP_NUM";


    public static String SHOW_PRIVACY_POLICY_AGREE_KEY = "SHOW_PRIVACY_POLICY_AGREE";
    public static String SHOW_GUIDE_SUB_PREF_KEY = "SHOW_GUIDE_SUB";
    public static String SHOW_SUB_ANIM_PREF_KEY = "SHOW_SUB_ANIM";
    public static String MASK_CLICK_KEY = "MASK_CLICK";
    private static final String FIRST_CUTOUT_SHOW_BUBBLE_KEY = "isFirstCutoutShowBubble";
    private static final String CUTOUT_SHOW_BACKGROUND_KEY = "isCutoutShowBackground";
    private static final String FIRST_CUTOUT_TUTORIALS_KEY = "isFirstCutoutTutorials";
    private static final String DRAFT_DEFAULT_CHECK_KEY = "draftDefaultCheck";
    private static final String STICKER_RESTORED_KEY = "stickerHasBeenRestored";
    private static final String SHOW_FONT_TUTORIAL_KEY = "ShowFontTutorial";
    private static final String SHOW_CUTOUT_RESET_BUBBLE_KEY = "ShowCutoutResetBubble";
    private static final String ID_PHOTO_CAMERA_TAG_DIALOG_KEY = "ID_PHOTO_CAMERA_TAG_DIALOG";
    private static final String ID_PHOTO_SAVE_NUM_KEY = "IdPhotoSaveNum";
    public static String SAVE_ID_PHOTO_NUM_KEY = "SAVE_ID_PHOTO_NUM";
    /**
     * This key has the same value as SAVE_BLEND_NUM_KEY, so the Alt counter and the main blend
     * counter read and advance one stored number.
     */
    public static String SAVE_BLEND_NUM_ALT_KEY = "SAVE_BLEND_NUM";
    public static String ADDED_SAVE_TEMPLATE_KEY = "IS_ADDED_SAVE_TEMPLATE";
    public static String CAN_SAVE_ID_PHOTO_KEY = "IS_CAN_SAVE_ID_PHOTO";
    public static String SAVE_PORTRAIT_NUM_KEY = "SAVE_PORTRAIT_NUM";
    public static String CAN_SAVE_PORTRAIT_KEY = "IS_CAN_SAVE_PORTRAIT";
    public static String SAVE_CUTOUT_NUM_KEY = "SAVE_CUTOUT_NUM";
    public static String CAN_SAVE_CUTOUT_KEY = "IS_CAN_SAVE_CUTOUT";
    /**
     * Each UserPreferences instance opens MMKV "app" during construction, so MMKV must already be
     * initialized.
     */
    private MMKV store = MMKV.mmkvWithID("app");

    public UserPreferences() {
    }

    private UserPreferences putBoolean(String key, boolean value) {
        store.encode(key, value);
        return this;
    }

    private UserPreferences putInt(String key, int value) {
        store.encode(key, value);
        return this;
    }

    private UserPreferences putLong(String key, long value) {
        store.encode(key, value);
        return this;
    }

    private UserPreferences remove(String key) {
        store.removeValueForKey(key);
        return this;
    }

    /**
     * Without an explicit default, MMKV decodes an absent boolean as false.
     */
    private boolean getBoolean(String key) {
        return store.decodeBool(key);
    }

    private boolean getBooleanWithDefault(String key, boolean defValue) {
        return store.decodeBool(key, defValue);
    }

    private UserPreferences putString(String key, String val) {
        store.encode(key, val);
        return this;
    }

    private int getInt(String key, int defaultValue) {
        return store.decodeInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        return store.decodeLong(key, defaultValue);
    }

    private String getString(String key, String defaultValue) {
        return store.decodeString(key, defaultValue);
    }

    /**
     * Empty: every put helper has already stored its value, so commit and apply have nothing to
     * flush.
     */
    public void commit(){

    }

    public void apply(){

    }

    public MMKV getStore() {
        return store;
    }

    /**
     * True when the cloud matting is restricted for this install; false until "is_restricted" is
     * stored.
     */
    public boolean isRestricted() {
        return store.decodeBool("is_restricted", false);
    }

    public boolean isDraftDefaultChecked() {
        return getBooleanWithDefault(DRAFT_DEFAULT_CHECK_KEY, true);
    }

    /**
     * Reading also marks the dialog as shown, so the first call returns true and every later call
     * returns false.
     */
    public boolean isIdPhotoCameraTagDialogPending() {
        boolean pending = !getBoolean(ID_PHOTO_CAMERA_TAG_DIALOG_KEY);
        setIdPhotoCameraTagDialogShown();
        return pending;
    }

    /**
     * Flips the stored flag to false on the first true read, so only the first call returns true.
     */
    public boolean isFirstCutoutShowBubble() {
        boolean isFirst = store.decodeBool(FIRST_CUTOUT_SHOW_BUBBLE_KEY, true);
        if (isFirst) putBoolean(FIRST_CUTOUT_SHOW_BUBBLE_KEY, false).apply();
        return isFirst;
    }

    /**
     * Same read-and-flip pattern as isFirstCutoutShowBubble, using its own key.
     */
    public boolean isFirstCutoutTutorials() {
        boolean isFirst = store.decodeBool(FIRST_CUTOUT_TUTORIALS_KEY, true);
        if (isFirst) putBoolean(FIRST_CUTOUT_TUTORIALS_KEY, false).apply();
        return isFirst;
    }

    public boolean isMaskClicked() {
        return getBooleanWithDefault(MASK_CLICK_KEY, false);
    }

    public boolean isShowCutoutResetBubble() {
        return getBooleanWithDefault(SHOW_CUTOUT_RESET_BUBBLE_KEY, true);
    }

    public boolean isShowFontTutorial() {
        return getBooleanWithDefault(SHOW_FONT_TUTORIAL_KEY, true);
    }

    /**
     * SHOW_FUN_GUIDE_KEY is declared near the end of the class. It is a static field, so it is set
     * before any instance method runs.
     */
    public boolean isShowFunGuide() {
        return getBooleanWithDefault(SHOW_FUN_GUIDE_KEY, false);
    }

    public boolean isShowGuideSub() {
        return getBooleanWithDefault(SHOW_GUIDE_SUB_PREF_KEY, false);
    }

    public boolean isShowPrivacyPolicyAgree() {
        return getBooleanWithDefault(SHOW_PRIVACY_POLICY_AGREE_KEY, true);
    }

    public boolean isShowSubAnim() {
        return getBooleanWithDefault(SHOW_SUB_ANIM_PREF_KEY, false);
    }

    public boolean isStickerRestored() {
        return store.decodeBool(STICKER_RESTORED_KEY, false);
    }

    public UserPreferences setAddedSaveTemplate() {
        this.putBoolean(ADDED_SAVE_TEMPLATE_KEY, true);
        return this;
    }

    public UserPreferences setBlendCanSave() {
        this.putBoolean(CAN_SAVE_BLEND_KEY, true);
        return this;
    }

    public UserPreferences setCutoutCanSave() {
        putBoolean(CAN_SAVE_CUTOUT_KEY, true);
        return this;
    }

    public UserPreferences setIdPhotoCanSave() {
        this.putBoolean(CAN_SAVE_ID_PHOTO_KEY, true);
        return this;
    }

    public UserPreferences setPortraitCanSave() {
        putBoolean(CAN_SAVE_PORTRAIT_KEY, true);
        return this;
    }

    /**
     * Stored under the literal key "collage", which isCollageSaved reads back.
     */
    public void markCollageSaved() {
        putBoolean("collage", true);
    }

    public void setCutoutShowBackground(boolean cutoutShowBackground) {
        // commit is a no-op; the value was stored by putBoolean.
        putBoolean(CUTOUT_SHOW_BACKGROUND_KEY, cutoutShowBackground).commit();
    }

    public void setDraftDefaultCheck(boolean b) {
        putBoolean(DRAFT_DEFAULT_CHECK_KEY, b);
    }

    public UserPreferences setMaskClicked() {
        return putBoolean(MASK_CLICK_KEY, true);
    }

    public UserPreferences clearIdPhotoCanSave() {
        this.putBoolean(CAN_SAVE_ID_PHOTO_KEY, false);
        return this;
    }

    public UserPreferences setIdPhotoCameraTagDialogShown() {
        putBoolean(ID_PHOTO_CAMERA_TAG_DIALOG_KEY, true).apply();
        return this;
    }

    public UserPreferences clearShowFunGuide() {
        return putBoolean(SHOW_FUN_GUIDE_KEY, false);
    }

    /**
     * An absent counter reads as 0, so the first call stores 1.
     */
    public UserPreferences incrementBlendSaveNum() {
        this.putInt(SAVE_BLEND_NUM_KEY, this.getBlendSaveNum() + 1);
        return this;
    }

    public UserPreferences clearShowGuideSub() {
        return putBoolean(SHOW_GUIDE_SUB_PREF_KEY, false);
    }

    public UserPreferences incrementCutoutSaveNum() {
        putInt(SAVE_CUTOUT_NUM_KEY, this.getCutoutSaveNum() + 1);
        return this;
    }

    public UserPreferences clearShowPrivacyPolicyAgree() {
        return putBoolean(SHOW_PRIVACY_POLICY_AGREE_KEY, false);
    }

    public UserPreferences incrementIdPhotoSaveNum() {
        this.putInt(SAVE_ID_PHOTO_NUM_KEY, this.getIdPhotoSaveNum() + 1);
        return this;
    }

    public UserPreferences incrementPortraitSaveNum() {
        putInt(SAVE_PORTRAIT_NUM_KEY, this.getPortraitSaveNum() + 1);
        return this;
    }

    /**
     * An unset quota starts at 3. Successive calls return true, true, true, then false,
     * decrementing each time until 0. It uses a key separate from the SAVE_ID_PHOTO_NUM counter.
     */
    public boolean consumeIdPhotoSaveQuota() {
        int quota = getInt(ID_PHOTO_SAVE_NUM_KEY, 3);
        if (quota > 0) {
            putInt(ID_PHOTO_SAVE_NUM_KEY, quota - 1);
            return true;
        }
        return false;
    }

    /**
     * Because it shares the stored value with incrementBlendSaveNum, calling both adds 2 to the
     * same number.
     */
    public UserPreferences incrementBlendSaveNumAlt() {
        this.putInt(SAVE_BLEND_NUM_ALT_KEY, this.getBlendSaveNumAlt() + 1);
        return this;
    }

    /**
     * The parameter name is reused from setCutoutShowBackground; here it sets the reset-bubble
     * flag.
     */
    public void setShowCutoutResetBubble(boolean cutoutShowBackground) {
        putBoolean(SHOW_CUTOUT_RESET_BUBBLE_KEY, cutoutShowBackground);
    }

    public void setShowFontTutorial(boolean b) {
        putBoolean(SHOW_FONT_TUTORIAL_KEY, b);
    }

    /**
     * Starts from 0 when unset, so the first launch records 1.
     */
    public UserPreferences incrementEnterAppNum() {
        int i = getInt(ENTER_APP_NUM_KEY, 0);
        putInt(ENTER_APP_NUM_KEY, i + 1);
        return this;
    }

    public UserPreferences setShowFunGuide(boolean b) {
        return putBoolean(SHOW_FUN_GUIDE_KEY, b);
    }

    public UserPreferences setShowSubAnim(boolean b) {
        return putBoolean(SHOW_SUB_ANIM_PREF_KEY, b);
    }

    public void setStickerRestored() {
        putBoolean(STICKER_RESTORED_KEY, true);
    }

    public boolean isCollageSaved() {
        return getBoolean("collage");
    }

    public int getEnterAppNum() {
        return getInt(ENTER_APP_NUM_KEY, 0);
    }

    /**
     * Declared here but used earlier by the fun-guide methods.
     */
    public static String SHOW_FUN_GUIDE_KEY = "SHOW_FUN_GUIDE";

    public int getBlendSaveNum() {
        return getInt(SAVE_BLEND_NUM_KEY, 0);
    }

    public int getCutoutSaveNum() {
        return getInt(SAVE_CUTOUT_NUM_KEY, 0);
    }

    public int getIdPhotoSaveNum() {
        return getInt(SAVE_ID_PHOTO_NUM_KEY, 0);
    }

    public int getPortraitSaveNum() {
        return getInt(SAVE_PORTRAIT_NUM_KEY, 0);
    }

    public int getBlendSaveNumAlt() {
        return getInt(SAVE_BLEND_NUM_ALT_KEY, 0);
    }

    public boolean isBlendCanSave() {
        return getBoolean(CAN_SAVE_BLEND_KEY);
    }

    public boolean isCutoutCanSave() {
        return getBoolean(CAN_SAVE_CUTOUT_KEY);
    }

    public boolean isIdPhotoCanSave() {
        return getBoolean(CAN_SAVE_ID_PHOTO_KEY);
    }

    public boolean isPortraitCanSave() {
        return getBoolean(CAN_SAVE_PORTRAIT_KEY);
    }

    /**
     * Defaults to true until setCutoutShowBackground stores a value.
     */
    public boolean isCutoutShowBackground() {
        return store.decodeBool(CUTOUT_SHOW_BACKGROUND_KEY, true);
    }
}
