/*
 * Copies the files of a sticker folder on external storage into a given directory. copyStickers
 * finds the source folder through getCustomStickerDir, then opens each file through a FileProvider
 * URI built from the application ID and writes its stream into des under the same file name.
 */
package com.ralsato.common_utils.files

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.FileIOUtils
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.BuildEnv
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 对应用户自制贴纸文件夹
 */
internal object CustomStickerFiles {
    private val loaded = AtomicBoolean()

    /**
     * Returns null when external storage gives no directory, so callers get false rather than a
     * copy.
     */
    private fun getCustomStickerDir(): File? {
        val externalStorageDirectory = Environment.getExternalStorageDirectory() ?: return null
        return File(externalStorageDirectory, "knockout/custom_sticker")
    }

    @JvmStatic
    fun updateStickerDir(newStickerDir: File) {
        BaseApp.getResourceContext()
    }

    /**
     * 将外部存储中自制贴纸目录下的文件复制到 des
     */
    @Throws(FileNotFoundException::class)
    private fun copyStickers(context: Context, des: File): Boolean {
        val source: File? = getCustomStickerDir()
        source ?: return false
        if (!source.exists()) {
            return false
        }
        val files: Array<File>? = source.listFiles()
        files ?: return false

        // Copies nothing and returns false when des is missing and cannot be created.
        if (!des.exists() && !des.mkdirs()) {
            return false
        }
        for (file in files) {
            // FileProvider throws if the file lies outside the paths configured for this
            // authority.
            val uri: Uri = FileProvider
                .getUriForFile(context, BuildEnv.buildConfig.APPLICATION_ID + ".fileprovider", file)
            FileIOUtils.writeFileFromIS(File(des, file.name), context.contentResolver.openInputStream(uri))
        }
        return true
    }
}
