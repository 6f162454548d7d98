/*
 * Builds lists of ImageBean items: network backgrounds and stickers from MaterialLibrary, and mine
 * stickers stored in a local files directory. Each network item carries a NetImageBean made from a
 * category URL, small and big subfolder paths, the newStickerDir directory, and a lock or pay flag
 * that is set when the model's field equals "1". The get functions are shorthands that pass isHori
 * false, which each ImageBean receives as the int 0, while true becomes 1.
 */
package com.ralsato.material.utils

import android.content.Context
import com.ralsato.common_utils.album.entity.MediaFile
import com.ralsato.common_utils.files.FileUtils2
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.NetImageBean

object MaterialListLoader {
    @JvmStatic
    fun getMineStickers(context: Context): List<Any>? {
        return listMineStickers(context, false)
    }

    fun getBackgrounds(index: Int): List<Any>? {
        return loadBackgrounds(index, false)
    }

    /**
     * Returns null when MaterialLibrary has no backgrounds for index and an empty list when titles
     * are missing; index must also be in range for the titles, or the lookup throws.
     */
    fun loadBackgrounds(index: Int, isHori: Boolean): List<Any>? {
        val list: MutableList<Any> = ArrayList()
        val models = MaterialLibrary.getInstance().getBackgrounds(index)
        if (models == null) {
            return null
        }
        val types = MaterialLibrary.getInstance().backgroundTitles ?: return list
        // The English title without spaces and apostrophes names the remote folder, e.g. Kid's
        // Room becomes KidsRoom; it prefixes both size folders and becomes nameClass.
        val type = types[index].en.replace(" ", "").replace("'", "")
        for (model in models) {
            // Models with a blank image name are skipped; one name serves both the small and the
            // big file.
            if (model.imageName.isNullOrBlank()) {
                continue
            }
            list.add(
                ImageBean(
                    ImageSource.NET,
                    null,
                    NetImageBean(
                        MaterialLibrary.getInstance().getBackgroundCategoryUrl(),
                        type + "/" + MaterialLibrary.getInstance().getSmallDirName(), model.imageName,
                        type + "/" + MaterialLibrary.getInstance().getBigDirName(), model.imageName,
                        FileUtils2.getExternalFileDirByName(MaterialPaths.newStickerDir).absolutePath,
                        model.isLock == "1"
                    ).apply { this.nameClass = type }, if (isHori) 1 else 0,
                    model.isLock == "1", false, 0,
                )
            )
        }
        return list
    }

    /**
     * Creates the directory on first use and adds one SD item for every entry in it, with no
     * filtering by file type; if listing fails the result is an empty list, never null.
     */
    fun listMineStickers(context: Context, isHori: Boolean): List<Any>? {
        val file = FileUtils2.getFileDir(context, "mine_sticker")
        if (!file.exists()) {
            file.mkdirs()
        }
        val list: MutableList<Any> = ArrayList()
        val files = file.listFiles()
        if (files != null) {
            for (file2 in files) {
                list.add(
                    ImageBean(
                        ImageSource.SD,
                        MediaFile(file2.toString()), null, if (isHori) 1 else 0,
                        false, false, 0
                    )
                )
            }
        }
        return list
    }

    fun getStickers(nameClass: String): List<Any>? {
        return loadStickers(nameClass, false)
    }

    /**
     * Null means MaterialLibrary has no data for nameClass. Otherwise an entry is kept only when
     * small, nClass and big are all non-blank, and its files go under nClass plus the small or big
     * folder name.
     */
    fun loadStickers(nameClass: String, isHori: Boolean): List<Any>? {
        val list: MutableList<Any> = ArrayList()
        val stickerList = MaterialLibrary.getInstance().getStickerDataByName(nameClass)
        if (stickerList == null) {
            return null
        }
        for (stickerDataModel in stickerList) {
            val small = stickerDataModel.small
            if (small != null && !small.isBlank()) {
                val nClass = stickerDataModel.nClass
                if (nClass != null && !nClass.isBlank()) {
                    val nClass1 = stickerDataModel.nClass
                    if (!(nClass1 == null || nClass1.isBlank())) {
                        val big = stickerDataModel.big
                        if (big != null && !big.isBlank()) {
                            list.add(ImageBean(
                                ImageSource.NET, null,
                                NetImageBean(
                                    MaterialLibrary.getInstance().getStickerCategoryUrl(),
                                    stickerDataModel.nClass + "/" + MaterialLibrary.getInstance()
                                        .getSmallDirName(),
                                    small,
                                    stickerDataModel.nClass + "/" + MaterialLibrary.getInstance()
                                        .getBigDirName(),
                                    big,
                                    FileUtils2.getExternalFileDirByName(MaterialPaths.newStickerDir).absolutePath,
                                    stickerDataModel.pay == "1"
                                ).apply { this.nameClass = stickerDataModel.nClass },
                                if (isHori) 1 else 0,
                                stickerDataModel.pay == "1", false, 0,
                            ))
                        }
                    }
                }
            }
        }
        return list
    }

}
