/*
 * Lifecycle observer that posts a "come back" reminder. When the observed activity or fragment
 * stops while its activity is the app's top activity, a coroutine waits delayMillis and then posts
 * a high-priority notification. Resuming cancels the pending job and removes the notification. The
 * text depends on whether the top fragment is a SaveStateProvider without a pending save request.
 * Both notifications share one id and are built once, then reused.
 */
package com.ralsato.common_base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_ui.save.SaveStateProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment

/**
 * Only SupportActivity or SupportFragment arguments register the observer; for anything else
 * activity stays uninitialized, but no lifecycle callback ever fires.
 */
class ContinueEditPushUtils(pushTag: ViewContract) : LifecycleObserver {

    lateinit var activity: FragmentActivity
    var job: Job? = null
    var editNotification: Notification? = null
    var saveNotification: Notification? = null

    var isPushEnabled = false
    val channelId = "saveimg" // 通知渠道ID
    /**
     * One id for both reminders, so each post replaces the previous one and onResume removes
     * whichever is showing.
     */
    var notificationId = 1 // 通知ID
    /**
     * 5 * 60 * 1000 = 300000 ms, so five minutes.
     */
    var delayMillis = 5 * 60 * 1000L
    /**
     * Read only when a notification is first built, so it must be set before the first reminder or
     * defaultPendingIntent is used.
     */
    var contentIntent: PendingIntent? = null

    val notificationManager: NotificationManager by lazy {
        activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    val defaultPendingIntent: PendingIntent by lazy {
        // Reopens the same activity class; SINGLE_TOP reuses the instance if it is already on top.
        val intent = Intent(activity, activity.javaClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun createChannel() {
        // Notification channels exist only from API 26; below that the builder ignores channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = activity.getString(R.string.push_notification_name)
            val descriptionText = activity.getString(R.string.push_notification_descriptionText)
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
            }
            // 注册通知渠道
            notificationManager.createNotificationChannel(channel)
        }
    }
    init {
        if (pushTag is SupportActivity) {
            activity = pushTag
            pushTag.lifecycle.addObserver(this)
        }

        if (pushTag is SupportFragment) {
            // requireActivity needs the fragment to be attached, which holds when BaseFragment
            // builds this in onCreateView.
            activity = pushTag.requireActivity()
            pushTag.lifecycle.addObserver(this)
        }
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {

        try {
            // Cancels a reminder still waiting in its delay, so nothing is posted after the user
            // returns.
            job?.let {
                if (it.isActive) {
                    it.cancel()
                }
                job = null
            }
            // Also clears a reminder that was already shown.
            notificationManager.cancel(notificationId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Needed for fragments because the job runs in the activity's scope, which outlives the
        // fragment.
        job?.cancel()
        job = null
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onStop() {
        try {
            // Stopping because another activity of the app came on top leaves that activity on
            // top, so no reminder is scheduled; leaving the app keeps this one on top.
            if (com.blankj.utilcode.util.ActivityUtils.getTopActivity() != activity) {
                return
            }
            var onSave = false
            if (activity is SupportActivity) {
                val fragment = (activity as SupportActivity).topFragment
                if (fragment != null && fragment is SaveStateProvider) {
                    // 如果保存请求，则不发送通知
                    if (fragment.isSaveRequested()) {
                        // A save is already requested, so the save reminder is not sent.
                        return
                    }
                    // A save-state page without a pending save request gets the save reminder
                    // text.
                    onSave = true
                }
            }
            // Runs in the activity's lifecycleScope, so the activity's destruction also cancels
            // it.
            job = activity.lifecycleScope.launch {
                delay(delayMillis)
                if (onSave) {
                    // Built once; later changes to contentIntent do not affect a cached
                    // notification.
                    if (saveNotification == null) {

                        saveNotification = NotificationCompat.Builder(activity, channelId)
                            .setSmallIcon(com.blankj.utilcode.util.AppUtils.getAppIconId())
                            .setContentTitle(com.blankj.utilcode.util.AppUtils.getAppName())
                            .setContentText(activity.getText(R.string.push_next_edit_save_page))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(contentIntent ?: defaultPendingIntent)
                            .build()
                        // On API 26+ the channel must exist before notify or the notification is
                        // not shown.
                        createChannel()
                    }
                    notificationManager.notify(notificationId, saveNotification)
                } else {
                    // Any other top screen gets the edit reminder.
                    if (editNotification == null) {
                        editNotification = NotificationCompat.Builder(activity, channelId)
                            .setSmallIcon(com.blankj.utilcode.util.AppUtils.getAppIconId())
                            .setContentTitle(com.blankj.utilcode.util.AppUtils.getAppName())
                            .setContentText(activity.getText(R.string.push_next_edit_page))
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(contentIntent ?: defaultPendingIntent)
                            .build()
                        createChannel()
                    }
                    notificationManager.notify(notificationId, editNotification)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
