/*
 * Routes calls to other app components by name through the CC component-call library. Each static
 * method builds a call from a component name and an action name taken from the nested key
 * interfaces, adds optional parameters, and runs it. Openers that return nothing call
 * synchronously and discard the CCResult. Methods taking an IComponentCallback run asynchronously
 * and deliver the result on the main thread. Getters call synchronously and cast the item the
 * component returned under no key. The key interfaces hold no state, only string constants, and
 * each value must match what the receiving component reads.
 */
package app.codes;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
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
 * optional key/value parameters, through the CC.obtainBuilder chain.
 */
public class ComponentRouter {

    /**
     * Key under which every image-taking opener passes its Parcelable; the key sets that extend
     * this interface inherit it, so CutoutKeys.imageParcelableKey and ImageKeys.imageParcelableKey
     * are the same constant.
     */
    public interface ImageKeys {
        String imageParcelableKey = "ImageParcelable";
    }

    /**
     * SOURCE retention means these annotations are dropped at compile time, so they serve only as
     * groups of type-name strings. cutOutType here and GraftTypes.cutOutGraftType share the value
     * "CutOut".
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CutOutTypes {
        String cutOutType = "CutOut";

        String instaAlphaType = "InstaAlpha";

        // 擦除恢复
        String eraseAndRestoreType = "Erase and Restore";

        String hairRefineType = "HairRefine";
    }

    /**
     * graftType holds "graft", the same string as GraftKeys.graftAction, although one is a type
     * name and the other an action.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GraftTypes {
        String cutOutGraftType = "CutOut";

        String graftType = "graft";
    }

    /**
     * Holds the component name plus one action name per cutout feature. Each feature opener below
     * also passes its action name a second time under typeParameterNameKey; the plain cutout
     * openers do not.
     */
    public interface CutoutKeys extends ImageKeys {
        String cutoutComponent = "Cutout";

        /**
         * Same string as GraftKeys.isGraftDraftKey, so openCutoutWithDraft and openGraftWithDraft
         * both pass their draft File under "is_graft_draft", each to its own component.
         */
        String isGraftDraftKey = "is_graft_draft";

        String cutoutCacheAction = "cutout_cache";

        String deleteCutoutCacheAction = "delete_cutout_cache";

        interface CutoutActionKeys {
            /**
             * For example, openReplaceSky sends component "Cutout", action "StartReplaceSky" and
             * the parameter TypeParameterName="StartReplaceSky", so the receiver gets the feature
             * name both as action and as parameter.
             */
            String typeParameterNameKey = "TypeParameterName";

            interface CutoutActivityKeys {
                String startCutoutActivityAction = "StartCutoutActivity";

                /**
                 * Key for the BaseEvent2 that openCutoutForLiveEvent passes along with an async
                 * callback.
                 */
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

    /**
     * Extends ImageKeys so the erase openers share the common image key with the other image
     * features.
     */
    public interface EraseKeys extends ImageKeys {
        String eraseComponent = "ComponentErase";

        String eraseAction = "erase";

        /**
         * Only openEraseForResult sets this, to true, and only that opener takes a callback;
         * openErase and openEraseWithImage leave it unset.
         */
        String eraseResultKey = "EraseResult";
    }

    public interface BeautifyKeys extends ImageKeys {
        String beautifyComponent = "ComponentBeautify";

        String beautifyAction = "beautify";

        /**
         * Set to true by openBeautifyForResult and openBeautifyWithKeys, the two beautify calls
         * that take a callback; the other two beautify openers leave it unset.
         */
        String beautifyResultKey = "BeautifyResult";

        /**
         * Carries the String[] that openBeautifyWithKeys receives, added next to the image and the
         * result flag.
         */
        String beautifyKeyAndNameKey = "beautify_key_and_name";
    }

    /**
     * Unlike most image feature key sets, this one does not extend ImageKeys. Graft calls pass
     * their image under their own keys, as openGraftBackground does with isGraftBgKey.
     */
    public interface GraftKeys {
        String graftComponent = "ComponentGraft";

        String graftAction = "graft";

        String graftAsyncAction = "graft_async";

        String graftCacheAction = "graft_cache";

        String deleteGraftCacheAction = "delete_graft_cache";

        String isGraftCacheKey = "is_graft_cache";

        String isGraftDraftKey = "is_graft_draft";

        /**
         * openGraftBackground puts its boolean here and its ImageParcelable under isGraftBgKey, so
         * the image travels under a key whose name reads like a flag.
         */
        String isGraftFgOrBgKey = "is_graft_FG_OR_BG";

        String isGraftBgKey = "is_graft_BG";

        String isGraftTemplateKey = "is_graft_template";

        String fromCutoutBackgroundKey = "from_cutout_background";

    }

    /**
     * Action and key strings of the "UserCenter" component. Several are opaque values that must
     * match the receiving side character for character, including trailing "=" and "--" and
     * leading digits.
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
        /**
         * requestUserCenterAsync sends true under this key with adsaAction; getUserCenterResult
         * calls the same action without it.
         */
        String asynKey = "ASYN";

        String sasqsAction = "sasqsIQ=";

        String sd4ggsddAction = "sd4ggsdd";

        String as834jshdcAction = "as834jshdc";

        String usKey = "us";

        /**
         * Carries the int request code that openUloForResult passes.
         */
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
                     * Holds the same string as BackgroundAlbumKeys.backgroundFromAlbumKey,
                     * "from_album"; the two calls differ only in the action sent with the flag.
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
                 * Used as an action name by getPublicFragment, not as a parameter key, despite
                 * sitting among HelpMe keys.
                 */
                String galleryFragmentName = "gf";

                /**
                 * getPublicFragment sends the literal "FROM" rather than this constant; the
                 * strings are equal, so both reach the same key.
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

                /**
                 * Both keys are filled by getTutorialGuideFragment from its two String arguments.
                 */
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

        /**
         * getTemplateFragment sends its int argument under this key.
         */
        String cateKey = "CATE_KEY";
    }

    public interface VideoEditorKeys {
        String videoEditorComponent = "ComponentVideoEditor";

        String videoAction = "video";

        /**
         * Key and action share the string "video". openVideoEditorVideo also sends "video" as the
         * value, while openVideoEditorGreen sends "green".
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

    /**
     * Does not extend ImageKeys; openLongPictures sends no parameters at all.
     */
    public interface LongPictureKeys {
        String longPicturesComponent = "ComponentLongPictures";
        String longPicturesAction = "longPictures";
    }

    /**
     * call() runs synchronously and the returned CCResult is discarded, as in every opener here
     * with a void return and no callback.
     */
    public static void openLongPictures() {
        CC.obtainBuilder(LongPictureKeys.longPicturesComponent).setActionName(LongPictureKeys.longPicturesAction)
           .build().call();
    }

    public static void openDesign() {
        CC.obtainBuilder(DesignKeys.designComponent).setActionName(DesignKeys.designAction)
           .build().call();
    }

    /**
     * Both video-editor openers use the same component and action and differ only in the value
     * under videoKey: "green" here, "video" in openVideoEditorVideo.
     */
    public static void openVideoEditorGreen() {
        CC.obtainBuilder(VideoEditorKeys.videoEditorComponent).setActionName(VideoEditorKeys.videoAction)
           .addParam(VideoEditorKeys.videoKey, VideoEditorKeys.greenVideoValue)
           .build().call();
    }

    public static void openVideoEditorVideo() {
        CC.obtainBuilder(VideoEditorKeys.videoEditorComponent).setActionName(VideoEditorKeys.videoAction)
           .addParam(VideoEditorKeys.videoKey, "video")
           .build().call();
    }

    /**
     * The action name doubles as the type parameter: the call carries action "StartBatchCutout"
     * and TypeParameterName="StartBatchCutout". Batch cutout has no image variant.
     */
    public static void openBatchCutout() {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.BatchCutoutKeys.startBatchCutoutAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.BatchCutoutKeys.startBatchCutoutAction)
           .build().call();
    }

    /**
     * Same pattern as openBatchCutout with the AI cutout action; openAiCutoutWithImage below adds
     * the image as one more parameter.
     */
    public static void openAiCutout() {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.AiCutoutKeys.startAiCutoutAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.AiCutoutKeys.startAiCutoutAction)
           .build().call();
    }

    /**
     * Same call as openAiCutout plus the image under "ImageParcelable"; the WithImage variants for
     * shape cutout, photo restoration and replace sky add the image the same way.
     */
    public static void openAiCutoutWithImage(Parcelable parcelable) {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.AiCutoutKeys.startAiCutoutAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.AiCutoutKeys.startAiCutoutAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }

    /**
     * Shape cutout sends only its action and its type parameter; the WithImage variant below adds
     * the image.
     */
    public static void openShapeCutout() {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.ShapeCutoutKeys.startShapeCutoutAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.ShapeCutoutKeys.startShapeCutoutAction)
           .build().call();
    }

    public static void openShapeCutoutWithImage(Parcelable parcelable) {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.ShapeCutoutKeys.startShapeCutoutAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.ShapeCutoutKeys.startShapeCutoutAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }

    /**
     * Photo restoration follows the same action-plus-type pattern; its WithImage variant adds the
     * Parcelable after the type parameter.
     */
    public static void openPhotoRestoration() {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.PhotoRestorationKeys.startPhotoRestorationAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.PhotoRestorationKeys.startPhotoRestorationAction)
           .build().call();
    }

    public static void openPhotoRestorationWithImage(Parcelable parcelable) {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.PhotoRestorationKeys.startPhotoRestorationAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.PhotoRestorationKeys.startPhotoRestorationAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }

    /**
     * Video portrait has no image variant; it sends only the action and its type parameter.
     */
    public static void openVideoPortrait() {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.VideoPortraitKeys.startVideoPortraitAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.VideoPortraitKeys.startVideoPortraitAction)
           .build().call();
    }

    /**
     * Replace sky repeats the pattern: action "StartReplaceSky" plus the same string under
     * TypeParameterName.
     */
    public static void openReplaceSky() {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.ReplaceSkyKeys.startReplaceSkyAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.ReplaceSkyKeys.startReplaceSkyAction)
           .build().call();
    }

    public static void openReplaceSkyWithImage(Parcelable parcelable) {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.ReplaceSkyKeys.startReplaceSkyAction)
           .addParam(CutoutKeys.CutoutActionKeys.typeParameterNameKey,
              CutoutKeys.CutoutActionKeys.ReplaceSkyKeys.startReplaceSkyAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }

    /**
     * Unlike the feature openers, the plain cutout screen gets no TypeParameterName entry, only
     * the StartCutoutActivity action.
     */
    public static void openCutout() {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.startCutoutActivityAction)
           .build().call();
    }

    public static void openCutoutWithImage(Parcelable parcelable) {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.startCutoutActivityAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }


    /**
     * Asynchronous, unlike the other cutout openers: the call returns at once and the CCResult is
     * delivered to callback on the main thread. The event is sent under "LiveEvent".
     */
    public static void openCutoutForLiveEvent(@Nullable BaseEvent2 liveEvent2,
                                              @Nullable IComponentCallback callback) {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.startCutoutActivityAction)
           .addParam(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.liveEventKey, liveEvent2)
           .build().callAsyncCallbackOnMainThread(callback);
    }

    /**
     * The draft File goes under "is_graft_draft", the same key string openGraftWithDraft uses for
     * the graft component.
     */
    public static void openCutoutWithDraft(File draftFile) {
        CC.obtainBuilder(CutoutKeys.cutoutComponent)
           .setActionName(CutoutKeys.CutoutActionKeys.CutoutActivityKeys.startCutoutActivityAction)
           .addParam(CutoutKeys.isGraftDraftKey, draftFile)
           .build().call();
    }

    /**
     * Opens the erase action without an image; the next two openers add the image, and the second
     * one also asks for a result.
     */
    public static void openErase() {
        CC.obtainBuilder(EraseKeys.eraseComponent).setActionName(EraseKeys.eraseAction)
           .build().call();
    }

    public static void openEraseWithImage(Parcelable parcelable) {
        CC.obtainBuilder(EraseKeys.eraseComponent).setActionName(EraseKeys.eraseAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }

    /**
     * Sets EraseResult to true and receives the result asynchronously on the main thread; the
     * plain erase openers neither set the flag nor take a callback.
     */
    public static void openEraseForResult(Parcelable parcelable,
                                          @Nullable IComponentCallback callback) {
        CC.obtainBuilder(EraseKeys.eraseComponent).setActionName(EraseKeys.eraseAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .addParam(EraseKeys.eraseResultKey, true)
           .build().callAsyncCallbackOnMainThread(callback);
    }

    /**
     * No parameters, so the beautify component gets neither an image nor a result flag.
     */
    public static void openBeautifyDefault() {
        CC.obtainBuilder(BeautifyKeys.beautifyComponent).setActionName(BeautifyKeys.beautifyAction)
           .build().call();
    }

    public static void openBeautify(Parcelable parcelable) {
        CC.obtainBuilder(BeautifyKeys.beautifyComponent).setActionName(BeautifyKeys.beautifyAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }

    /**
     * Sends the image plus BeautifyResult=true and returns at once; the result reaches callback on
     * the main thread.
     */
    public static void openBeautifyForResult(Parcelable parcelable,
                                             @Nullable IComponentCallback callback) {
        CC.obtainBuilder(BeautifyKeys.beautifyComponent).setActionName(BeautifyKeys.beautifyAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .addParam(BeautifyKeys.beautifyResultKey, true)
           .build().callAsyncCallbackOnMainThread(callback);
    }

    /**
     * Same call as openBeautifyForResult plus the String[] under "beautify_key_and_name".
     */
    public static void openBeautifyWithKeys(Parcelable parcelable,
                                            String[] keyAndNames,
                                            @Nullable IComponentCallback callback) {
        CC.obtainBuilder(BeautifyKeys.beautifyComponent).setActionName(BeautifyKeys.beautifyAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .addParam(BeautifyKeys.beautifyKeyAndNameKey, keyAndNames)
           .addParam(BeautifyKeys.beautifyResultKey, true)
           .build().callAsyncCallbackOnMainThread(callback);
    }

    public static void openCollage() {
        CC.obtainBuilder(CollageKeys.collageComponent).setActionName(CollageKeys.collageAction)
           .build().call();
    }

    public static void openCollageWithImage(Parcelable parcelable) {
        CC.obtainBuilder(CollageKeys.collageComponent).setActionName(CollageKeys.collageAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }

    /**
     * The four graft openers below share component and action and differ only in the single
     * parameter each adds: none, a draft File, a cache flag or a template String.
     */
    public static void openGraft() {
        CC.obtainBuilder(GraftKeys.graftComponent).setActionName(GraftKeys.graftAction)
           .build().call();
    }

    public static void openGraftWithDraft(File draftFile) {
        CC.obtainBuilder(GraftKeys.graftComponent).setActionName(GraftKeys.graftAction)
           .addParam(GraftKeys.isGraftDraftKey, draftFile)
           .build().call();
    }

    /**
     * Passes only the cache flag, always true; openGraftWithDraft and openGraftTemplate pass a
     * File or a String instead, each under its own key.
     */
    public static void openGraftFromCache() {
        CC.obtainBuilder(GraftKeys.graftComponent).setActionName(GraftKeys.graftAction)
           .addParam(GraftKeys.isGraftCacheKey, true)
           .build().call();
    }

    /**
     * fromType is sent as a String under "is_graft_template", so the key name reads like a flag
     * but carries text.
     */
    public static void openGraftTemplate(String fromType) {
        CC.obtainBuilder(GraftKeys.graftComponent).setActionName(GraftKeys.graftAction)
           .addParam(GraftKeys.isGraftTemplateKey, fromType)
           .build().call();
    }

    /**
     * Both parameters are always sent; isGraftBg sets only the flag under is_graft_FG_OR_BG, and
     * the image goes under is_graft_BG whatever the flag is.
     */
    public static void openGraftBackground(ImageParcelable imageParcelable, boolean isGraftBg) {
        CC.obtainBuilder(GraftKeys.graftComponent).setActionName(GraftKeys.graftAction)
           .addParam(GraftKeys.isGraftBgKey, imageParcelable)
           .addParam(GraftKeys.isGraftFgOrBgKey, isGraftBg)
           .build().call();
    }

    /**
     * Uses graftAsyncAction rather than graftAction and hands the CutoutResultInfo under
     * "from_cutout_background"; the result reaches asynCallback on the main thread.
     */
    public static void openGraftAsync(CutoutResultInfo cutoutResultInfo,
                                      IComponentCallback asynCallback) {
        CC.obtainBuilder(GraftKeys.graftComponent).setActionName(GraftKeys.graftAsyncAction)
           .addParam(GraftKeys.fromCutoutBackgroundKey, cutoutResultInfo)
           .build().callAsyncCallbackOnMainThread(asynCallback);
    }

    /**
     * Adds ASYN=true and returns at once; the result reaches callback on the main thread, while
     * getUserCenterResult runs the same action synchronously without that flag.
     */
    public static void requestUserCenterAsync(IComponentCallback callback) {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.adsaAction)
           .addParam(UserCenterKeys.asynKey, true)
           .build().callAsyncCallbackOnMainThread(callback);
    }

    /**
     * Same action as requestUserCenterAsync, but it calls synchronously and returns the result's
     * data (the flag under "CC_NULL_KEY") instead of taking a callback.
     */
    public static java.util.Map<String, Object> getUserCenterResult() {
        // call() blocks the calling thread until the component answers, unlike the async variant
        // above.
        CCResult result = CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.adsaAction)
                  .build().call();
        // No handler answers "UserCenter" (the account component's name is hidden): the flag is off.
        if (result.getDataMap() == null || !result.getDataMap().containsKey("CC_NULL_KEY")) {
            // The fallback is an immutable one-entry map, so callers must not write into it. For
            // example, a result with no data map, or one without CC_NULL_KEY, yields
            // {CC_NULL_KEY=false}.
            return java.util.Collections.singletonMap("CC_NULL_KEY", (Object) false);
        }
        // Otherwise the result's own data map is returned as is, including any entries besides
        // CC_NULL_KEY.
        return result.getDataMap();
    }

    /**
     * Returns the item the component stored under no key, cast to Fragment; the action must return
     * a Fragment, or the cast throws ClassCastException.
     */
    public static Fragment getMinePage() {
        return (Fragment) CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.getMinePageAction)
                             .build().call()
                             .getDataItemWithNoKey();
    }

    /**
     * The cast unboxes a Boolean, so the action must return a non-null Boolean under no key; a
     * null item would throw NullPointerException at this line.
     */
    public static boolean isSdFeatureEnabled() {
        return (Boolean) CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.sd4ggsddAction)
                            .build().call().getDataItemWithNoKey();
    }

    /**
     * Same rule as isSdFeatureEnabled: the as834jshdc action must return a non-null Boolean.
     */
    public static boolean isAs834FlagEnabled() {
        return (Boolean) CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.as834jshdcAction)
                            .build().call().getDataItemWithNoKey();
    }

    /**
     * Sends the user's choice under IS_USER_AGREE with the PRIVACY action; the synchronous result
     * is ignored.
     */
    public static void setPrivacyAgreed(boolean isAgreed) {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.privacyAction)
           .addParam(UserCenterKeys.isUserAgreeKey, isAgreed)
           .build().call();
    }

    public static void openUlo() {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.uloAction)
           .build().call();
    }

    /**
     * Passes the activity as the call's context and the request code under "key_result". The chain
     * sets the context and parameter before the action, which has no effect because all are
     * applied before build().
     */
    public static void openUloForResult(AppCompatActivity activity,int requestCode) {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setContext(activity).addParam(UserCenterKeys.resultKey,requestCode)
           .setActionName(UserCenterKeys.uloAction)
           .build().call();
    }

    /**
     * Same action as openUlo with no_close=true added.
     */
    public static void openUloNoClose() {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.uloAction)
           .addParam(UserCenterKeys.noCloseKey, true)
           .build().call();
    }

    public static void openFeedback() {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.feedbackAction).build().call();
    }

    /**
     * The three sd_vv openers share one action and differ in what they add: nothing, a String
     * under "sd_vvkey", or true under "sd_SSDSSZ4".
     */
    public static void openSdVv() {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.sdVvAction)
           .build().call();
    }

    public static void openSdVvWithKey(String key) {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.sdVvAction)
           .addParam(UserCenterKeys.sdVvKey, key)
           .build().call();
    }

    public static void openSdVvWithFlag() {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.sdVvAction)
           .addParam(UserCenterKeys.sdSsdssz4Key, true)
           .build().call();
    }

    /**
     * Like openUloForResult and the next two calls, this hands the activity to the call as its
     * context; the other openers set no context.
     */
    public static void openSasqs(AppCompatActivity activity) {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setContext(activity).setActionName(UserCenterKeys.sasqsAction)
           .build().call();
    }

    /**
     * Sends the activity as context with the "hwinit--" action and no parameters; the update call
     * below has the same form with its own action.
     */
    public static void initHuaweiSdk(AppCompatActivity activity) {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.huaweiInitAction).setContext(activity)
           .build().call();
    }

    public static void updateHuaweiApp(AppCompatActivity activity) {
        CC.obtainBuilder(UserCenterKeys.userCenterComponent).setActionName(UserCenterKeys.huaweiUpdateAction).setContext(activity)
           .build().call();
    }

    /**
     * openId_Photo and openProId_Photo differ only in action name; only the standard action has an
     * image variant.
     */
    public static void openId_Photo() {
        CC.obtainBuilder(IdPhotoKeys.idPhotoComponent).setActionName(IdPhotoKeys.idPhotoAction)
           .build().call();
    }

    public static void openId_PhotoWithImage(Parcelable parcelable) {
        CC.obtainBuilder(IdPhotoKeys.idPhotoComponent).setActionName(IdPhotoKeys.idPhotoAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }

    public static void openProId_Photo() {
        CC.obtainBuilder(IdPhotoKeys.idPhotoComponent).setActionName(IdPhotoKeys.proIdPhotoAction)
           .build().call();
    }

    /**
     * Opens the PhotoEditActivity action without an image; the next method adds one under
     * "ImageParcelable".
     */
    public static void openPhotoEdit() {
        CC.obtainBuilder(PhotoEditKeys.photoEditComponent).setActionName(PhotoEditKeys.photoEditAction)
           .build().call();
    }

    public static void openPhotoEditWithImage(Parcelable parcelable) {
        CC.obtainBuilder(PhotoEditKeys.photoEditComponent).setActionName(PhotoEditKeys.photoEditAction)
           .addParam(ImageKeys.imageParcelableKey, parcelable)
           .build().call();
    }

    public static void openMain() {
        CC.obtainBuilder(MainKeys.mainComponent).setActionName(MainKeys.mainActivityAction)
           .build().call();
    }

    /**
     * Sends cateKey as an int under CATE_KEY and casts the returned item to ISupportFragment; a
     * null item stays null after the cast.
     */
    public static me.yokeyword.fragmentation.ISupportFragment getTemplateFragment(int cateKey) {
        return (me.yokeyword.fragmentation.ISupportFragment) CC.obtainBuilder(MainKeys.mainComponent).setActionName(MainKeys.templateFragmentAction)
                                                   .addParam(MainKeys.cateKey, cateKey)
                                                   .build().call().getDataItemWithNoKey();
    }

    /**
     * Both purchase-page getters cast to SupportFragment, so the main component must return that
     * type for these two actions.
     */
    public static SupportFragment getPurchaseFragment() {
        return (SupportFragment) CC.obtainBuilder(MainKeys.mainComponent).setActionName(MainKeys.getPurchaseFragmentAction)
                                    .build().call().getDataItemWithNoKey();
    }

    public static SupportFragment getSubDescriptionFragment() {
        return (SupportFragment) CC.obtainBuilder(MainKeys.mainComponent).setActionName(MainKeys.getSubDescriptionFragmentAction)
                                    .build().call().getDataItemWithNoKey();
    }

    /**
     * Shortcut for openStickersActivity with fromAlbum=false.
     */
    public static void openStickersForResult(IComponentCallback callback) {
        openStickersActivity(false, callback);
    }

    /**
     * Asynchronous: the flag goes under "from_album" and the result reaches callback on the main
     * thread.
     */
    public static void openStickersActivity(boolean fromAlbum,
                                            IComponentCallback callback) {
        CC.obtainBuilder(PublicKeys.publicComponent).setActionName(PublicKeys.PublicActivityKeys.StickersKeys.startStickersAction)
           .addParam(PublicKeys.PublicActivityKeys.StickersKeys.StickersAlbumKeys.stickersFromAlbumKey, fromAlbum)
           .build().callAsyncCallbackOnMainThread(callback);
    }

    /**
     * Same shape as openStickersActivity but with the background action; its "from_album" key is a
     * separate constant holding the same string.
     */
    public static void openBackgroundForResult(boolean fromAlbum,
                                               IComponentCallback callback) {
        CC.obtainBuilder(PublicKeys.publicComponent).setActionName(PublicKeys.PublicActivityKeys.BackgroundKeys.startBackgroundAction)
           .addParam(PublicKeys.PublicActivityKeys.BackgroundKeys.BackgroundAlbumKeys.backgroundFromAlbumKey, fromAlbum)
           .build().callAsyncCallbackOnMainThread(callback);
    }

    public static void openHelpMe(String from) {
        CC.obtainBuilder(PublicKeys.publicComponent).setActionName(PublicKeys.PublicActivityKeys.HelpMeKeys.startHelpMeAction)
           .addParam(PublicKeys.PublicActivityKeys.HelpMeKeys.helpMeFromKey, from)
           .build().call();
    }

    /**
     * Logs the URL at error level before the call, then sends it under KEY_QUESTIONNAIRE_URL.
     */
    public static void openQuestionnaire(String url) {
        LogUtils.e("starQuestionnaireActivity: " + url);
        CC.obtainBuilder(PublicKeys.publicComponent).setActionName(PublicKeys.PublicActivityKeys.QuestionnaireKeys.questionnaireAction)
           .addParam(PublicKeys.PublicActivityKeys.QuestionnaireKeys.questionnaireUrlKey, url)
           .build().call();
    }

    /**
     * Dialog variant: a different action and no URL parameter.
     */
    public static void openQuestionnaireDialog() {
        CC.obtainBuilder(PublicKeys.publicComponent).setActionName(PublicKeys.PublicActivityKeys.QuestionnaireKeys.questionnaireDialogAction)
           .build().call();
    }

    /**
     * The action is "gf", taken from HelpMeKeys.galleryFragmentName, and arg goes under the
     * literal "FROM". The returned item is cast, so a null item comes back as null.
     */
    public static me.yokeyword.fragmentation.ISupportFragment getPublicFragment(String arg) {
        return (me.yokeyword.fragmentation.ISupportFragment) CC.obtainBuilder(PublicKeys.publicComponent)
                                                   .setActionName(PublicKeys.PublicActivityKeys.HelpMeKeys.galleryFragmentName)
                                                   .addParam("FROM", arg)
                                                   .build().call().getDataItemWithNoKey();
    }

    /**
     * May return null because the item stored under no key is cast without a check. Both
     * parameters are added before setActionName, which has no effect because build() applies them
     * all together.
     */
    @Nullable
    public static me.yokeyword.fragmentation.ISupportFragment getTutorialGuideFragment(String function, String title) {
        return (me.yokeyword.fragmentation.ISupportFragment) CC.obtainBuilder(PublicKeys.publicComponent)
                                                   .addParam(PublicKeys.PublicActivityKeys.TutorialKeys.TutorialArgKeys.tutorialFunctionKey, function)
                                                   .addParam(PublicKeys.PublicActivityKeys.TutorialKeys.TutorialArgKeys.tutorialTitleKey, title)
                                                   .setActionName(PublicKeys.PublicActivityKeys.TutorialKeys.tutorialGuideAction)
                                                   .build().call().getDataItemWithNoKey();
    }

}
