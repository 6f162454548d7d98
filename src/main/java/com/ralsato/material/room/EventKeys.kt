/*
 * Collects string key constants in the companion object Keys, so callers write them as
 * EventKeys.ERASE_HD; the annotation class has SOURCE retention, so it cannot be seen through
 * reflection at runtime.
 */
package com.ralsato.material.room

@Retention(AnnotationRetention.SOURCE)
annotation class EventKeys {
    companion object Keys{
        /**
         * Each value is the constant's name in lower case; nothing checks that values are unique,
         * so a new key must not reuse an existing string.
         */
        const val ERASE_HD = "erase_hd"
        const val BATCH_CUTOUT = "batch_cutout"
        const val BATCH_CUTOUT_SAVE = "batch_cutout_save"
        const val BATCH_CUTOUT_IMPORT = "batch_cutout_import"
        const val OLD_PHOTO_FIX_SAVE = "old_photo_fix_save"
        const val PICUT_COUNT = "picut_count"
        const val VIDEO_CUTOUT_SAVE = "video_cutout_save"
        const val LONG_PICTURES_ALBUM = "long_pictures_album"
        const val LONG_PICTURES_SAVE_PIXEL_NUM = "long_pictures_save_pixel_num"
        const val DRAFT_DELETE = "draft_delete"
        const val DRAFT_COPY = "draft_copy"
        const val DRAFT_UNLOCK = "draft_unlock"
        const val PORTRAIT_BEAUTY_FACE = "portrait_beauty_face"
        const val PORTRAIT_BEAUTY_SKIN = "portrait_beauty_skin"
        const val PORTRAIT_BEAUTY_WRINKLE_KILLER = "portrait_beauty_wrinkle_killer"
        const val SUPERIMPOSE_FILTER = "superimpose_filter"
        const val PHOTOEDIT_FILTER = "photoedit_filter"
        const val PORTRAIT_BEAUTY_FILTER = "portrait_beauty_filter"
        // 证件照相关
        const val IDPHOTO_SAVE_COLOR = "idphoto_save_color"
        const val IDPHOTO_CLOTHING_SAVE_COLOR = "idphoto_clothing_save_color"
        const val IDPHOTO_CLOTHING = "idphoto_clothing"
        const val IDPHOTO_CLOTHING_WOMEN = "idphoto_clothing_women"
        const val IDPHOTO_CLOTHING_MAN = "idphoto_clothing_man"
        const val IDPHOTO_CLOTHING_CHILDREN = "idphoto_clothing_children"
        /**
         * From here to the end every key ends in _hd, the same suffix used by ERASE_HD near the
         * top.
         */
        const val SUPERIMPOSE_HD = "superimpose_hd"
        const val PORTRAIT_BEAUTY_HD = "portrait_beauty_hd"
        const val CUTOUT_HD = "cutout_hd"
        const val BATCH_CUTOUT_HD = "batch_cutout_hd"
        const val PHOTO_EDIT_HD = "photo_edit_hd"
        const val ID_CARD_HD = "id_card_hd"
        const val COLLAGE_HD = "collage_hd"
        const val SKY_HD = "sky_hd"
        const val SHAPE_HD = "shape_hd"
        /**
         * New keys belong inside Keys as const val, so they stay compile-time constants usable in
         * annotation arguments and when branches.
         */
        const val AI_HD = "ai_hd"
    }
}
