/*
 * Checks a remote update service for a newer app build, decides whether to prompt the user, and
 * downloads and installs the new APK through the system DownloadManager. A singleton object holds
 * the shared state: the resolved channel name, the last fetched model, the active download id, and
 * flags for receiver registration, checking and downloading. The automatic path runs
 * autoCheckUpdate, then checkUpdateIfNeeded, fetchUpdateModel, shouldPromptVersion and
 * showUpdateDialog. Confirming the dialog calls startDownload, which enqueues a request, registers
 * the completion receiver and shows a polling progress dialog. onDownloadComplete and
 * isCurrentDownload let the receiver match the finished id and hand the file to the installer.
 */
package com.ralsato.account.utils.update

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.ralsato.account.R
import com.ralsato.account.databinding.DialogUpdateBinding
import com.ralsato.account.moudle.UpdateAppModel
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.controller.SuperDialogController
import com.ralsato.common_ui.dialog.drawable.ShadowStrokeDrawable
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import network.ApiCallback
import network.UpdateApi
import com.tencent.mmkv.MMKV
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException

object AppUpdater {
    
    /**
     * MMKV key in the "app" store that holds the version code the user chose to skip.
     */
    private const val IGNORE_VERSION_KEY = "Ignore_version"

    /**
     * Set once the receiver is registered on the application context, so later downloads do not
     * register it again.
     */
    private var receiverRegistered: Boolean = false

    /**
     * Controls the polling loop in monitorDownload; clearing it from the dialog button, a terminal
     * status or onDownloadComplete ends the loop on its next pass.
     */
    private var downloading: Boolean = false

    /**
     * Id of the enqueued download; while it is non-null, startDownload reuses it instead of
     * enqueuing again, and isCurrentDownload compares against it.
     */
    private var downloadId: Long? = null

    /**
     * Last model that reported an update, set by checkUpdateIfNeeded and read by monitorDownload
     * to hide the background button for forced updates.
     */
    var updateModel: UpdateAppModel? = null

    /**
     * Channel name resolved from meta-data; fetchUpdateModel initializes it lazily if
     * autoCheckUpdate has not already done so.
     */
    private lateinit var channel: String

    /**
     * Set by autoCheckUpdate and never cleared here, so only the first delayed launch goes on to
     * check.
     */
    private var checking: Boolean = false

    // Maps the UMENG_CHANNEL meta-data value to the channel name sent to the update check
    private val channelNames = hashMapOf(
        Pair("1", "360"),
        Pair("2", "qq"),
        Pair("3", "aliapp"),
        Pair("4", "xiaomi"),
        Pair("5", "meizu"),
        Pair("6", "oppo"),
        Pair("7", "lenovo"),
        Pair("8", "huawei"),
        Pair("9", "baidu"),
        Pair("10", "91"),
        Pair("11", "android"),
        Pair("12", "google"),
        Pair("13", "vivo"),
        Pair("14", "samsung"),
        Pair("baidu", "baidu"),
        Pair("xiaomi", "xiaomi"),
    )

    /**
     * Turns the callback-based UpdateApi into a suspend call on the main dispatcher; it resumes
     * with the model on success, and with null on error or on Huawei/Oppo builds, so callers treat
     * null as no update.
     */
    private suspend fun fetchUpdateModel(): UpdateAppModel? = withContext(Dispatchers.Main) {
        suspendCoroutine<UpdateAppModel?> { continuation ->
            if (BuildEnv.isHuawei() || BuildEnv.isOppo()) {
                continuation.resume(null)
            } else {
                if (!::channel.isInitialized) channel = getChannelNameValue()
                UpdateApi.checkUpdate(channel, object : ApiCallback<UpdateAppModel>() {
                    override fun onSuccess(model: UpdateAppModel?) {
                        continuation.resume(model)
                    }
                    override fun onError(e: Throwable?) {
                        continuation.resume(null)
                    }
                })
            }
        }
    }

    /**
     * True only when the server flags an update (isUpdate > 0) and lastVersion parses to an int
     * that shouldPromptVersion accepts; a non-numeric version such as "1.2" gives false.
     */
    suspend fun isUpdateAvailable(): Boolean {
        val model = fetchUpdateModel() ?: return false
        if (model.data.isUpdate <= 0) return false
        return try {
            shouldPromptVersion(model.data.lastVersion.toInt())
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Skipped on Huawei/Oppo builds; otherwise it waits 5 s in the background, resolves the
     * channel and runs the check once.
     */
    @JvmStatic
    fun autoCheckUpdate(){
        if (BuildEnv.isHuawei() || BuildEnv.isOppo()) return
        GlobalScope.launch {
            delay(5000)
            channel = getChannelNameValue()
            if(checking){
                return@launch
            }
            checking = true
            // An empty channel means the meta-data value has no entry in channelNames; the
            // checking flag is already set, so later calls also stop.
            if (channel.isEmpty()) return@launch
            checkUpdateIfNeeded()
        }
    }

    private fun registerDownloadReceiver() {
        if (!receiverRegistered) {
            // Listens for both completion and notification-click broadcasts from DownloadManager.
            val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE).apply { addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED) }
            BaseApp.getContext().registerReceiver(DownloadReceiver(), intentFilter)
            receiverRegistered = true
        }
    }

    /**
     * Shows a non-cancelable progress dialog on the top FragmentActivity and polls DownloadManager
     * every second for downloadId until the download succeeds, fails or disappears, or the user
     * picks background download. It returns early with no dialog when there is no
     * FragmentActivity, no DownloadManager or no id.
     */
    private fun monitorDownload() {
        GlobalScope.launch(Dispatchers.Main) {
            val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() as? FragmentActivity ?: return@launch
            if (activity.isDestroyed) return@launch

            val dialogBinding = DialogUpdateBinding.inflate(activity.layoutInflater)
            val drawable = ShadowStrokeDrawable().apply {
                cornerRadius = SizeUtils.dp2px(12f).toFloat()
                secondShape.setSolidColor(Color.WHITE)
            }
            dialogBinding.getRoot().setBackground(drawable)

            val dialog = Dialog(activity)
            dialog.window?.setBackgroundDrawableResource(R.color.transparent)
            dialog.setContentView(dialogBinding.root)
            dialog.setCancelable(false)
            dialogBinding.progressBar.progress = 0

            if(updateModel !=null){
                // For forced updates the background button is made invisible, so the dialog stays
                // until the download ends.
                if (updateModel!!.data.forceUpdate > 0) {
                    dialogBinding.backstageDown.visibility = View.INVISIBLE
                }
            }
            dialogBinding.backstageDown.setOnClickListener {
                downloading = false
                dialog.dismiss()
            }

            val downloadManager = getDownloadManagerService() ?: return@launch
            val id = downloadId ?: return@launch

            dialog.show()
            downloading = true
            var cursor: Cursor? = null
            try {
                while (downloading) {
                    cursor = downloadManager.query(DownloadManager.Query().setFilterById(id))
                    // A missing row means the download was removed, so the id is cleared to let a
                    // later startDownload enqueue again.
                    if (cursor != null && cursor.moveToFirst()) {
                        val downloadedBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        val totalBytes = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED -> {
                                downloading = false
                            }
                            else -> {
                                if (totalBytes > 0) {
                                    // Example: 3,000,000 of 12,000,000 bytes gives 3e6 / 12e6 *
                                    // 100 = 25.
                                    val progress = (downloadedBytes.toFloat() / totalBytes * 100).toInt()
                                    dialogBinding.progressBar.progress = progress
                                }
                                // delay suspends without blocking the main thread, so the UI
                                // redraws and the background button's click can clear downloading.
                                delay(1000)
                            }
                        }
                    } else {
                        downloading = false
                        downloadId = null
                    }
                    cursor?.close()
                    // Nulling after close keeps the finally block from closing the same cursor
                    // twice.
                    cursor = null
                }
            }catch (e: Exception){
                // Any query or column error ends monitoring and forgets the id.
                dialog.dismiss()
                downloading = false
                downloadId = null
            } finally {
                cursor?.close()
            }
            dialog.dismiss()
        }
    }

    /**
     * Joins description, a JSON array of strings, into lines, so ["Fix crash","New theme"] becomes
     * "Fix crash\nNew theme". Non-forced updates get the extra message button, and forced ones
     * cannot be dismissed with back. If description is not a JSON array, the JSONException is
     * swallowed and no dialog appears.
     */
    private fun showUpdateDialog(fragmentActivity: FragmentActivity,description : String, forceUpdate : Boolean ,downloadUrl : String ,lastVersion: String? = null) {
        try {
            val jsonArray = JSONArray(description)
            val stringBuilder = StringBuilder()
            for (i in 0 until jsonArray.length()) {
                stringBuilder.append(jsonArray.getString(i))
                if (i != jsonArray.length() - 1) {
                    stringBuilder.append("\n")
                }
            }
            val dialogBuilder = DialogBuildFactory(fragmentActivity).createDialogBuilder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setTitleRes(R.string.update_title)
                .setDimmed(true)
                .setNeutralRes(R.string.update_confirm)

            if (!forceUpdate) {
                dialogBuilder.setMessageRes(R.string.update_cancel)
            }

            val controller = dialogBuilder
                .setPrimaryText(stringBuilder.toString(),
                    Gravity.START,
                    SizeUtils.dp2px(2F).toFloat()
                )
                .build()
            if (forceUpdate) {
                controller.dialog.setCancelable(false)
            }
            controller.setListener(object : SuperDialogController.Listener {
                override fun onBottomPromptReady(textView: TextView) {
                    // Remember the offered version so it is not prompted again
                    try {
                        // Storing lastVersion makes shouldPromptVersion reject that exact version
                        // later, while any other newer version still prompts.
                        if (lastVersion != null) {
                            MMKV.mmkvWithID("app").encode(IGNORE_VERSION_KEY, lastVersion.toInt())
                        }
                    } catch (ignored: Exception) {
                    }
                    controller.dismiss2()
                }

                override fun onCancelReady(textView: TextView) {
                    controller.dismiss2()
                }

                override fun onConfirmReady(textView: TextView) {
                    // Enqueues or reuses the download and opens the progress dialog before this
                    // dialog closes.
                    startDownload(downloadUrl,lastVersion)
                    controller.dismiss2()
                }

            })
            controller.showSafely()
        } catch (ignored: JSONException) {
        }
    }

    /**
     * Prompts only when the offered code is above the installed VERSION_CODE and differs from the
     * stored skipped one (default 0). With installed 40 and skipped 42, an offer of 42 gives false
     * and an offer of 43 gives true.
     */
    private fun shouldPromptVersion(dataBean: Int): Boolean {
        if (dataBean <= BuildEnv.buildConfig.VERSION_CODE) return false
        val version = MMKV.mmkvWithID("app").getInt(IGNORE_VERSION_KEY, 0)
        return dataBean != version
    }

    /**
     * Reaches the same decision as isUpdateAvailable for callback callers; the callback runs on
     * main and gets the data bean whenever a model arrived, even if hasUpdate is false. Only
     * Huawei returns early here, while Oppo gets null from fetchUpdateModel.
     */
    @JvmStatic
    fun checkForUpdate(callback: (hasUpdate: Boolean, updateInfo: UpdateAppModel.DataBean?) -> Unit) {
        if (BuildEnv.isHuawei()) {
            callback(false, null)
            return
        }

        GlobalScope.launch {
            var dataBean: UpdateAppModel.DataBean? = null
            val hasUpdate = withContext(Dispatchers.Default) {
                val model = fetchUpdateModel() ?: return@withContext false
                dataBean = model.data
                if (model.data.isUpdate <= 0) return@withContext false
                
                try {
                    shouldPromptVersion(model.data.lastVersion.toInt())
                } catch (e: NumberFormatException) {
                    false
                }
            }
            withContext(Dispatchers.Main) {
                callback(hasUpdate, dataBean)
            }
        }
    }

    /**
     * Enqueues only when no id is held, but always starts monitorDownload, so a second call during
     * a download reopens the progress dialog for the same id.
     */
    @JvmStatic
    fun startDownload(apkUrl: String,lastVersion: String? = null) {
        val downloadManager = getDownloadManagerService() ?: return
        val request = createDownloadRequest(apkUrl,lastVersion)
        registerDownloadReceiver()
        if(downloadId == null){
            downloadId = downloadManager.enqueue(request)
        }
        monitorDownload()
    }

    /**
     * Resolves the app's label string; any lookup failure is printed and yields "".
     */
    private fun getAppLabel(): String {
        return try {
            val packageManager = BaseApp.getContext().packageManager
            val applicationInfo = packageManager.getPackageInfo(BaseApp.getContext().packageName, 0).applicationInfo
            BaseApp.getContext().resources.getString(applicationInfo.labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Missing or unmapped meta-data gives "".
     */
    private fun getChannelNameValue(): String {
        val channel = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL")
        return channelNames[channel] ?: ""
    }

    /**
     * Targets the app-specific external Downloads directory, in a file named after the app label;
     * an existing file there is deleted first.
     */
    private fun createDownloadRequest(apkUrl: String,lastVersion: String? = null): DownloadManager.Request {
        val uri = Uri.parse(apkUrl)
        val appLabel = getAppLabel()
        val destinationFile = File(BaseApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "${appLabel}")
        if(destinationFile.exists()){
            destinationFile.delete()
        }
        return DownloadManager.Request(uri)
            .setTitle(appLabel)
            .setDestinationUri(Uri.fromFile(destinationFile))
    }

    /**
     * Null when the service is unavailable, which makes callers return silently.
     */
    private fun getDownloadManagerService(): DownloadManager? {
        val context = BaseApp.getContext()
        val service = context.getSystemService(Context.DOWNLOAD_SERVICE)
        return service as? DownloadManager
    }

    /**
     * Stores the model before the version check so monitorDownload can read forceUpdate. It
     * returns silently on an unparsable version, a skipped version, or an empty description or
     * URL, and shows the dialog on main only if a live FragmentActivity is on top.
     */
    private suspend fun checkUpdateIfNeeded() {
        val model = fetchUpdateModel() ?: return
        if (model.data.isUpdate <= 0) return
        updateModel = model
        val version = try {
            model.data.lastVersion.toInt()
        }catch (e : Exception){
            return
        }
        if (!shouldPromptVersion(version)) return
        val description = model.data.updateDesc
        val downloadUrl = model.data.updateUrl
        if (description.isNullOrEmpty() || downloadUrl.isNullOrEmpty()) return

        withContext(Dispatchers.Main) {
            val activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity() as? FragmentActivity ?: return@withContext
            if (activity.isDestroyed) return@withContext
            val forceUpdate = model.data.forceUpdate > 0
            showUpdateDialog(activity, description, forceUpdate, downloadUrl, model.data.lastVersion)
        }
    }

    /**
     * Clears the shared state so polling stops and a new download may start, then passes the
     * content URI to the installer; getUriForDownloadedFile gives null for unsuccessful downloads,
     * so nothing is installed.
     */
    fun onDownloadComplete(id: Long) {
        downloadId = null
        downloading = false
        val downloadManager = getDownloadManagerService() ?: return
        val uri = downloadManager.getUriForDownloadedFile(id) ?: return
        com.blankj.utilcode.util.AppUtils.installApp(uri)
    }

    /**
     * Lets the receiver ignore broadcasts for other downloads, and all ids while none is held.
     */
    fun isCurrentDownload(id: Long): Boolean {
        return downloadId != null && id == downloadId
    }
}
