/*
 * Handles DownloadManager broadcasts for the download that AppUpdater tracks: a finished download
 * goes to AppUpdater, and a tapped notification opens the system downloads list.
 */
package com.ralsato.account.utils.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
            // Falls back to -1 when the extra is missing, and isCurrentDownload then judges that
            // id.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            if (AppUpdater.isCurrentDownload(id)) {
                AppUpdater.onDownloadComplete(id)
            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED == intent.action) {
            // One click can carry several ids; the first tracked id is kept, or -1 if none is
            // tracked.
            val id = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS)
                ?.firstOrNull { AppUpdater.isCurrentDownload(it) } ?: -1L
            if (AppUpdater.isCurrentDownload(id)) {
                val viewDownloadIntent = Intent(DownloadManager.ACTION_VIEW_DOWNLOADS).apply {
                    // A receiver's Context is not an Activity, so starting an activity from it
                    // needs a new task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(viewDownloadIntent)
            }
        }
    }
}
