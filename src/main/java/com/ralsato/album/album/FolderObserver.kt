/*
 * Observes the service's count LiveData and turns the first finished state into the result of a
 * suspended call. Each change is handled on the main dispatcher in the owner's lifecycle scope.
 * When state 2 or 3 arrives and the shared flag is still false, it reads the folders for the given
 * mode under the service mutex. Each folder is copied into a new one that holds only its name and
 * first file. The continuation is then resumed with the copies, and the observer detaches. A
 * destroyed owner detaches without resuming.
 */
package com.ralsato.album.album

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.ralsato.common_utils.album.entity.MediaFolder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class FolderObserver(
    val owner: LifecycleOwner, val service: MediaService,
    val flag: AtomicBoolean, val mode: Int,
    val continuation: Continuation<List<MediaFolder>>
) : Observer<Int> {

    override fun onChanged(value: Int) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            MediaService.getCountLiveDataOf(service).removeObserver(this)
        } else {
            owner.lifecycleScope.launch(Dispatchers.Main) {
                val state = value
                // only the first finished scan state resumes the caller
                if (state == 3 || state == 2) {
                    // The compare-and-set lets exactly one change resume the continuation, because
                    // a second resume would fail.
                    if (flag.compareAndSet(false, true)) {
                        val folders = MediaService.getFoldersOf(service, mode)
                        val mediaFolders: ArrayList<MediaFolder>
                        MediaService.getMutex(service).withLock {
                            mediaFolders = ArrayList<MediaFolder>(folders.size)
                            for (mediaFolder in folders) {
                                val newFolder = MediaFolder()
                                newFolder.name = mediaFolder.name
                                // An empty folder is still copied, but carries no file.
                                if (mediaFolder.albumFiles.isNotEmpty()) {
                                    newFolder.albumFiles.add(mediaFolder.albumFiles.first())
                                }
                                mediaFolders.add(newFolder)
                            }
                        }
                        continuation.resume(mediaFolders)
                        MediaService.getCountLiveDataOf(service).removeObserver(this@FolderObserver)
                    }
                }
            }
        }
    }
}
