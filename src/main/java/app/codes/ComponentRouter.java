package app.codes;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.c_2;
import com.billy.cc.core.component.m_2;
import com.blankj.utilcode.util.LogUtils;
import com.ralsato.common_utils.source.ImageParcelable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.event.BaseEvent2;
import app.event.CutoutResultInfo;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Static entry points that each pass a component name and an action from one key set, plus
 * optional key/value parameters, through the c_2.d0 chain.
 */
public class ComponentRouter {

    /**
     * Key sets that extend this inherit imageParcelableKey, so every image-taking method passes
     * its image under "ImageParcelable", whatever the target component.
     */
    public interface ImageKeys {
        String imageParcelableKey = "ImageParcelable";
    }

    /**
     * SOURCE retention means the annotation itself is dropped at compile time, while its String
     * constants stay usable as values. cutOutType has the same value, "CutOut", as
     * GraftTypes.cutOutGraftType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CutOutTypes {
        String cutOutType = "CutOut";

        String instaAlphaType = "InstaAlpha";

        // 擦除恢复
        String eraseAndRestoreType = "Erase and Restore";

        String hairRefineType = "HairRefine";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface GraftTypes {
        String cutOutGraftType = "CutOut";

        /**
         * Same value as GraftKeys.graftAction.
         */
        String graftType = "graft";
    }

    public interface CutoutKeys extends ImageKeys {
        String cutoutComponent = "Cutout";

        /**
         * Same string as GraftKeys.isGraftDraftKey. Editing only one of them makes cutout drafts
         * and graft drafts use different keys.
         */
        String isGraftDraftKey = "is_graft_draft";

        String cutoutCacheAction = "cutout_cache";

        String deleteCutoutCacheAction = "delete_cutout_cache";

        interface CutoutActionKeys {
            /**
             * Each Cutout feature method below passes its own action name again as the value of
             * this parameter. Renaming an action therefore also changes the type value sent. The
             * plain cutout activity methods set no type.
             */
            String typeParameterNameKey = "TypeParameterName";

            interface CutoutActivityKeys {
                String startCutoutActivityAction = "StartCutoutActivity";

                String liveEventKey = "LiveEvent";
            }

            interface ReplaceSkyKeys {
                String startReplaceSkyAction = "StartReplaceSky";
            }

            interface PhotoRestorationKeys {
                // 照片修复
                String startPhotoRestorationAction = "StartPhotoRestoration";
            }

            interface ShapeCutoutKeys {
                String startShapeCutoutAction = "StartShapeCutout";
            }

            interface AiCutoutKeys {
                String startAiCutoutAction = "StartAiCutout";
            }

            interface VideoPortraitKeys {
                String startVideoPortraitAction = "StartVideoPortrait";
            }

            interface BatchCutoutKeys {
                String startBatchCutoutAction = "StartBatchCutout";
            }
        }

    }

    public interface EraseKeys extends ImageKeys {
        String eraseComponent = "ComponentErase";

        String eraseAction = "erase";

        String eraseResultKey = "EraseResult";
    }

    public interface BeautifyKeys extends ImageKeys {
        String beautifyComponent = "ComponentBeautify";

        String beautifyAction = "beautify";

        String beautifyResultKey = "BeautifyResult";

        String beautifyKeyAndNameKey = "beautify_key_and_name";
    }

    public interface GraftKeys {
        String graftComponent = "ComponentGraft";

        String graftAction = "graft";

        String graftAsyncAction = "graft_async";

        String graftCacheAction = "graft_cache";

        String deleteGraftCacheAction = "delete_graft_cache";

        String isGraftCacheKey = "is_graft_cache";

        String isGraftDraftKey = "is_graft_draft";

        String isGraftFgOrBgKey = "is_graft_FG_OR_BG";

        String isGraftBgKey = "is_graft_BG";

        String isGraftTemplateKey = "is_graft_template";

        String fromCutoutBackgroundKey = "from_cutout_background";

    }

    /**
     * Some values here end in "=" or "--" or begin with digits. They are passed unchanged as
     * action and key names, so keep every character as written.
     */
    public interface UserCenterKeys {
        String userCenterComponent = "UserCenter";

        String efrsdddKey = "efrsddd=";

        String asduhxzbxmKey = "asduhxzbxm";

        // 我的页面
        String getMinePageAction = "GetMinePage";

        // 隐私政策
        String privacyAction = "PRIVACY";
        String isUserAgreeKey = "IS_USER_AGREE";

        String uloAction = "Ulo";
        String noCloseKey = "no_close";
        String feedbackAction = "feedback";

        String sdVvAction = "sd_vv";
        String sdVvKey = "sd_vvkey";
        String sdSsdssz4Key = "sd_SSDSSZ4";

        String huaweiInitAction = "hwinit--";

        String huaweiUpdateAction = "hwupdateapp--";

        String getXtatusKey = "0get_xtatus";

        String adsaAction = "00adsa";
        String asynKey = "ASYN";

        String sasqsAction = "sasqsIQ=";

        String sd4ggsddAction = "sd4ggsdd";

        String as834jshdcAction = "as834jshdc";

        String usKey = "us";

        String resultKey = "key_result";
    }

    public interface PublicKeys {
        String publicComponent = "PublicComponent";

        String keyTypeName = "KeyType";

        interface PublicActivityKeys {

            interface StickersKeys {
                String startStickersAction = "StartStickersActivity";

                interface StickersAlbumKeys {
                    /**
                     * Same value as BackgroundAlbumKeys.backgroundFromAlbumKey, so stickers and
                     * background both use "from_album".
                     */
                    String stickersFromAlbumKey = "from_album";
                }
            }

            interface BackgroundKeys {
                String startBackgroundAction = "StartBackgroundActivity";

                interface BackgroundAlbumKeys {
                    String backgroundFromAlbumKey = "from_album";
                }
            }

            interface HelpMeKeys {
                String startHelpMeAction = "startHelpMe";

                /**
                 * getPublicFragment uses this as an action name, not as a parameter key.
                 */
                String galleryFragmentName = "gf";

                /**
                 * getPublicFragment passes the literal "FROM", which matches this value; change
                 * both together.
                 */
                String helpMeFromKey = "FROM";
            }

            interface QuestionnaireKeys {
                String questionnaireAction = "QUESTIONNAIRE";

                String questionnaireDialogAction = "DIALOG_QUESTIONNAIRE";

                String questionnaireUrlKey = "KEY_QUESTIONNAIRE_URL";
            }

            interface TutorialKeys {
                String tutorialGuideAction = "GetTutorialGuideFragment";

                interface TutorialArgKeys {
                    String tutorialFunctionKey = "function";
                    String tutorialTitleKey = "title";
                }
            }
        }

    }

    public interface MainKeys {
        String mainComponent = "main";

        String mainActivityAction = "MAIN_ACTIVITY";

        // 获取TemplateFragment
        String templateFragmentAction = "TEMPLATE_FRAGMENT";

        // 获取订阅页Fragment
        String getPurchaseFragmentAction = "GET_PURCHASE_FRAGMENT";

        // 订阅页文案
        String getSubDescriptionFragmentAction = "GET_SUB_DESCRIPTION_FRAGMENT";

        String cateKey = "CATE_KEY";
    }

    public interface VideoEditorKeys {
        String videoEditorComponent = "ComponentVideoEditor";

        String videoAction = "video";

        /**
         * Same string as videoAction.
         */
        String videoKey = "video";

        String greenVideoValue = "green";
    }

    public interface DesignKeys {
        String designComponent = "ComponentDesign";

        String designAction = "design";
    }

    public interface CollageKeys extends ImageKeys {
        String collageComponent = "ComponentCollage";

        String collageAction = "collage";
    }

    public interface IdPhotoKeys extends ImageKeys {
        String idPhotoComponent = "ComponentIDPhoto";

        String idPhotoAction = "IdPhoto";

        String proIdPhotoAction = "ProIdPhoto";
    }

    public interface PhotoEditKeys extends ImageKeys {
        String photoEditComponent = "PhotoEdit";

        String photoEditAction = "PhotoEditActivity";
    }

    public interface LongPictureKeys {
        String longPicturesComponent = "ComponentLongPictures";
        String longPicturesAction = "longPictures";
    }

    public static void openLongPictures() {
        c_2.d0(LongPictureKeys.longPicturesComponent).i(LongPictureKeys.longPicturesAction)
           .e().k();
    }

    public static void openDesign() {
        c_2.d0(DesignKeys.designComponent).i(DesignKeys.designAction)
           .e().k();
    }

    public static void openVideoEditorGreen() {
        c_2.d0(VideoEditorKeys.videoEditorComponent).i(VideoEditorKeys.videoAction)
           .c(VideoEditorKeys.videoKey, VideoEditorKeys.greenVideoValue)
           .e().k();
    }

    /**
     * The literal "video" equals videoKey's value and is the counterpart of greenVideoValue in
     * openVideoEditorGreen.
     */
    public static void openVideoEditorVideo() {
        c_2.d0(VideoEditorKeys.videoEditorComponent).i(VideoEditorKeys.videoAction)
           .c(VideoEditorKeys.videoKey, "video")
           .e().k();
    }

    public static void openBatchCutout() {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.BatchCutoutKeys.startBatchCutoutAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.BatchCutoutKeys.startBatchCutoutAction)
           .e().k();
    }

    public static void openAiCutout() {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.AiCutoutKeys.startAiCutoutAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.AiCutoutKeys.startAiCutoutAction)
           .e().k();
    }

    /**
     * Same as openAiCutout plus the image under imageParcelableKey. The other WithImage cutout
     * variants follow this pattern.
     */
    public static void openAiCutoutWithImage(Parcelable parcelable) {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.AiCutoutKeys.startAiCutoutAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.AiCutoutKeys.startAiCutoutAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }

    public static void openShapeCutout() {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.ShapeCutoutKeys.startShapeCutoutAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.ShapeCutoutKeys.startShapeCutoutAction)
           .e().k();
    }

    public static void openShapeCutoutWithImage(Parcelable parcelable) {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.ShapeCutoutKeys.startShapeCutoutAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.ShapeCutoutKeys.startShapeCutoutAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }

    public static void openPhotoRestoration() {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.PhotoRestorationKeys.startPhotoRestorationAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.PhotoRestorationKeys.startPhotoRestorationAction)
           .e().k();
    }

    public static void openPhotoRestorationWithImage(Parcelable parcelable) {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.PhotoRestorationKeys.startPhotoRestorationAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.PhotoRestorationKeys.startPhotoRestorationAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }

    public static void openVideoPortrait() {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.VideoPortraitKeys.startVideoPortraitAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.VideoPortraitKeys.startVideoPortraitAction)
           .e().k();
    }

    public static void openReplaceSky() {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.ReplaceSkyKeys.startReplaceSkyAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.ReplaceSkyKeys.startReplaceSkyAction)
           .e().k();
    }

    public static void openReplaceSkyWithImage(Parcelable parcelable) {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.ReplaceSkyKeys.startReplaceSkyAction)
           .c(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.ReplaceSkyKeys.startReplaceSkyAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }

    /**
     * Unlike the feature methods above, this sets no typeParameterNameKey.
     */
    public static void openCutout() {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.startCutoutActivityAction)
           .e().k();
    }

    public static void openCutoutWithImage(Parcelable parcelable) {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.startCutoutActivityAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }


    /**
     * Both arguments may be null. A null liveEvent2 is still passed as the liveEventKey value.
     */
    public static void openCutoutForLiveEvent(@Nullable BaseEvent2 liveEvent2,
                                              @Nullable m_2 callback) {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.startCutoutActivityAction)
           .c(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.liveEventKey, liveEvent2)
           .e().n(callback);
    }

    /**
     * Uses CutoutKeys.isGraftDraftKey, whose value equals GraftKeys.isGraftDraftKey.
     */
    public static void openCutoutWithDraft(File draftFile) {
        c_2.d0(CutoutKeys.cutoutComponent)
           .i(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.startCutoutActivityAction)
           .c(CutoutKeys.isGraftDraftKey, draftFile)
           .e().k();
    }

    public static void openErase() {
        c_2.d0(EraseKeys.eraseComponent).i(EraseKeys.eraseAction)
           .e().k();
    }

    public static void openEraseWithImage(Parcelable parcelable) {
        c_2.d0(EraseKeys.eraseComponent).i(EraseKeys.eraseAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }

    /**
     * Differs from openEraseWithImage in two ways: it sets eraseResultKey to true, and it ends
     * with n(callback) instead of k(). callback may be null.
     */
    public static void openEraseForResult(Parcelable parcelable,
                                          @Nullable m_2 callback) {
        c_2.d0(EraseKeys.eraseComponent).i(EraseKeys.eraseAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .c(EraseKeys.eraseResultKey, true)
           .e().n(callback);
    }

    public static void openBeautifyDefault() {
        c_2.d0(BeautifyKeys.beautifyComponent).i(BeautifyKeys.beautifyAction)
           .e().k();
    }

    public static void openBeautify(Parcelable parcelable) {
        c_2.d0(BeautifyKeys.beautifyComponent).i(BeautifyKeys.beautifyAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }

    /**
     * Same pattern as openEraseForResult, with beautifyResultKey set to true.
     */
    public static void openBeautifyForResult(Parcelable parcelable,
                                             @Nullable m_2 callback) {
        c_2.d0(BeautifyKeys.beautifyComponent).i(BeautifyKeys.beautifyAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .c(BeautifyKeys.beautifyResultKey, true)
           .e().n(callback);
    }

    /**
     * keyAndNames is passed as given, and the result flag is always true here.
     */
    public static void openBeautifyWithKeys(Parcelable parcelable,
                                            String[] keyAndNames,
                                            @Nullable m_2 callback) {
        c_2.d0(BeautifyKeys.beautifyComponent).i(BeautifyKeys.beautifyAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .c(BeautifyKeys.beautifyKeyAndNameKey, keyAndNames)
           .c(BeautifyKeys.beautifyResultKey, true)
           .e().n(callback);
    }

    public static void openCollage() {
        c_2.d0(CollageKeys.collageComponent).i(CollageKeys.collageAction)
           .e().k();
    }

    public static void openCollageWithImage(Parcelable parcelable) {
        c_2.d0(CollageKeys.collageComponent).i(CollageKeys.collageAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }

    public static void openGraft() {
        c_2.d0(GraftKeys.graftComponent).i(GraftKeys.graftAction)
           .e().k();
    }

    public static void openGraftWithDraft(File draftFile) {
        c_2.d0(GraftKeys.graftComponent).i(GraftKeys.graftAction)
           .c(GraftKeys.isGraftDraftKey, draftFile)
           .e().k();
    }

    /**
     * Sets only the cache flag; no draft file or image is passed.
     */
    public static void openGraftFromCache() {
        c_2.d0(GraftKeys.graftComponent).i(GraftKeys.graftAction)
           .c(GraftKeys.isGraftCacheKey, true)
           .e().k();
    }

    public static void openGraftTemplate(String fromType) {
        c_2.d0(GraftKeys.graftComponent).i(GraftKeys.graftAction)
           .c(GraftKeys.isGraftTemplateKey, fromType)
           .e().k();
    }

    /**
     * The image goes under isGraftBgKey and the boolean goes under isGraftFgOrBgKey. Readers of
     * these keys must expect that pairing.
     */
    public static void openGraftBackground(ImageParcelable imageParcelable, boolean isGraftBg) {
        c_2.d0(GraftKeys.graftComponent).i(GraftKeys.graftAction)
           .c(GraftKeys.isGraftBgKey, imageParcelable)
           .c(GraftKeys.isGraftFgOrBgKey, isGraftBg)
           .e().k();
    }

    /**
     * Uses graftAsyncAction rather than graftAction. cutoutResultInfo goes under
     * fromCutoutBackgroundKey.
     */
    public static void openGraftAsync(CutoutResultInfo cutoutResultInfo,
                                      m_2 asynCallback) {
        c_2.d0(GraftKeys.graftComponent).i(GraftKeys.graftAsyncAction)
           .c(GraftKeys.fromCutoutBackgroundKey, cutoutResultInfo)
           .e().n(asynCallback);
    }

    /**
     * Sets asynKey to true and ends with n(callback). getUserCenterResult uses the same action
     * without asynKey.
     */
    public static void requestUserCenterAsync(m_2 callback) {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.adsaAction)
           .c(UserCenterKeys.asynKey, true)
           .e().n(callback);
    }

    /**
     * Same action as requestUserCenterAsync, but it ends in l() and returns that e_2 value instead
     * of taking a callback.
     */
    public static com.billy.cc.core.component.e_2 getUserCenterResult() {
        return c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.adsaAction)
                  .e().l();
    }

    /**
     * The cast lets a null result through as null. A value that is not a Fragment throws
     * ClassCastException.
     */
    public static Fragment getMinePage() {
        return (Fragment) c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.getMinePageAction)
                             .e().k()
                             .n();
    }

    /**
     * The value is cast to Boolean and unboxed, so it must be a non-null Boolean. A null throws
     * NullPointerException, and any other type throws ClassCastException.
     */
    public static boolean isSdFeatureEnabled() {
        return (Boolean) c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.sd4ggsddAction)
                            .e().k().n();
    }

    /**
     * Same unboxing rule as isSdFeatureEnabled.
     */
    public static boolean isAs834FlagEnabled() {
        return (Boolean) c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.as834jshdcAction)
                            .e().k().n();
    }

    public static void setPrivacyAgreed(boolean isAgreed) {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.privacyAction)
           .c(UserCenterKeys.isUserAgreeKey, isAgreed)
           .e().k();
    }

    public static void openUlo() {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.uloAction)
           .e().k();
    }

    /**
     * The activity and requestCode are set before the action. requestCode goes under resultKey,
     * "key_result".
     */
    public static void openUloForResult(AppCompatActivity activity,int requestCode) {
        c_2.d0(UserCenterKeys.userCenterComponent).k(activity).c(UserCenterKeys.resultKey,requestCode)
           .i(UserCenterKeys.uloAction)
           .e().k();
    }

    /**
     * Same action as openUlo, with noCloseKey set to true.
     */
    public static void openUloNoClose() {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.uloAction)
           .c(UserCenterKeys.noCloseKey, true)
           .e().k();
    }

    public static void openFeedback() {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.feedbackAction).e().k();
    }

    public static void openSdVv() {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.sdVvAction)
           .e().k();
    }

    public static void openSdVvWithKey(String key) {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.sdVvAction)
           .c(UserCenterKeys.sdVvKey, key)
           .e().k();
    }

    /**
     * Same action as openSdVv, but it sets sdSsdssz4Key to true instead of passing sdVvKey.
     */
    public static void openSdVvWithFlag() {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.sdVvAction)
           .c(UserCenterKeys.sdSsdssz4Key, true)
           .e().k();
    }

    public static void openSasqs(AppCompatActivity activity) {
        c_2.d0(UserCenterKeys.userCenterComponent).k(activity).i(UserCenterKeys.sasqsAction)
           .e().k();
    }

    public static void initHuaweiSdk(AppCompatActivity activity) {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.huaweiInitAction).k(activity)
           .e().k();
    }

    public static void updateHuaweiApp(AppCompatActivity activity) {
        c_2.d0(UserCenterKeys.userCenterComponent).i(UserCenterKeys.huaweiUpdateAction).k(activity)
           .e().k();
    }

    public static void openId_Photo() {
        c_2.d0(IdPhotoKeys.idPhotoComponent).i(IdPhotoKeys.idPhotoAction)
           .e().k();
    }

    public static void openId_PhotoWithImage(Parcelable parcelable) {
        c_2.d0(IdPhotoKeys.idPhotoComponent).i(IdPhotoKeys.idPhotoAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }

    public static void openProId_Photo() {
        c_2.d0(IdPhotoKeys.idPhotoComponent).i(IdPhotoKeys.proIdPhotoAction)
           .e().k();
    }

    public static void openPhotoEdit() {
        c_2.d0(PhotoEditKeys.photoEditComponent).i(PhotoEditKeys.photoEditAction)
           .e().k();
    }

    public static void openPhotoEditWithImage(Parcelable parcelable) {
        c_2.d0(PhotoEditKeys.photoEditComponent).i(PhotoEditKeys.photoEditAction)
           .c(ImageKeys.imageParcelableKey, parcelable)
           .e().k();
    }

    public static void openMain() {
        c_2.d0(MainKeys.mainComponent).i(MainKeys.mainActivityAction)
           .e().k();
    }

    /**
     * cateKey is autoboxed to Integer for the parameter. A null result casts to null.
     */
    public static me.yokeyword.fragmentation.e_2 getTemplateFragment(int cateKey) {
        return (me.yokeyword.fragmentation.e_2) c_2.d0(MainKeys.mainComponent).i(MainKeys.templateFragmentAction)
                                                   .c(MainKeys.cateKey, cateKey)
                                                   .e().k().n();
    }

    public static SupportFragment getPurchaseFragment() {
        return (SupportFragment) c_2.d0(MainKeys.mainComponent).i(MainKeys.getPurchaseFragmentAction)
                                    .e().k().n();
    }

    public static SupportFragment getSubDescriptionFragment() {
        return (SupportFragment) c_2.d0(MainKeys.mainComponent).i(MainKeys.getSubDescriptionFragmentAction)
                                    .e().k().n();
    }

    /**
     * Always passes fromAlbum as false.
     */
    public static void openStickersForResult(m_2 callback) {
        openStickersActivity(false, callback);
    }

    public static void openStickersActivity(boolean fromAlbum,
                                            m_2 callback) {
        c_2.d0(PublicKeys.publicComponent).i(PublicKeys.PublicActivityKeys.StickersKeys.startStickersAction)
           .c(PublicKeys.PublicActivityKeys.StickersKeys.StickersAlbumKeys.stickersFromAlbumKey, fromAlbum)
           .e().n(callback);
    }

    public static void openBackgroundForResult(boolean fromAlbum,
                                               m_2 callback) {
        c_2.d0(PublicKeys.publicComponent).i(PublicKeys.PublicActivityKeys.BackgroundKeys.startBackgroundAction)
           .c(PublicKeys.PublicActivityKeys.BackgroundKeys.BackgroundAlbumKeys.backgroundFromAlbumKey, fromAlbum)
           .e().n(callback);
    }

    public static void openHelpMe(String from) {
        c_2.d0(PublicKeys.publicComponent).i(PublicKeys.PublicActivityKeys.HelpMeKeys.startHelpMeAction)
           .c(PublicKeys.PublicActivityKeys.HelpMeKeys.helpMeFromKey, from)
           .e().k();
    }

    public static void openQuestionnaire(String url) {
        // Logs the url at error level before routing.
        LogUtils.e("starQuestionnaireActivity: " + url);
        c_2.d0(PublicKeys.publicComponent).i(PublicKeys.PublicActivityKeys.QuestionnaireKeys.questionnaireAction)
           .c(PublicKeys.PublicActivityKeys.QuestionnaireKeys.questionnaireUrlKey, url)
           .e().k();
    }

    public static void openQuestionnaireDialog() {
        c_2.d0(PublicKeys.publicComponent).i(PublicKeys.PublicActivityKeys.QuestionnaireKeys.questionnaireDialogAction)
           .e().k();
    }

    /**
     * The action is HelpMe's galleryFragmentName, "gf". arg goes under the literal "FROM", which
     * equals helpMeFromKey.
     */
    public static me.yokeyword.fragmentation.e_2 getPublicFragment(String arg) {
        return (me.yokeyword.fragmentation.e_2) c_2.d0(PublicKeys.publicComponent)
                                                   .i(PublicKeys.PublicActivityKeys.HelpMeKeys.galleryFragmentName)
                                                   .c("FROM", arg)
                                                   .e().k().n();
    }

    @Nullable
    public static me.yokeyword.fragmentation.e_2 getTutorialGuideFragment(String function, String title) {
        return (me.yokeyword.fragmentation.e_2) c_2.d0(PublicKeys.publicComponent)
                                                   .c(PublicKeys.PublicActivityKeys.TutorialKeys.TutorialArgKeys.tutorialFunctionKey, function)
                                                   .c(PublicKeys.PublicActivityKeys.TutorialKeys.TutorialArgKeys.tutorialTitleKey, title)
                                                   .i(PublicKeys.PublicActivityKeys.TutorialKeys.tutorialGuideAction)
                                                   .e().k().n();
    }

}
