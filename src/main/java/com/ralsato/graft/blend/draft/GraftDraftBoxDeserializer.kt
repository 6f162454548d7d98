/*
 * Rebuilds a GraftDraftBox from JSON field by field. Each group of reads has its own try, so a
 * missing or mistyped value keeps the default instead of failing the whole parse.
 */
package com.ralsato.graft.blend.draft

import com.blankj.utilcode.util.GsonUtils
import com.ralsato.common_utils.draft.Draft
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class GraftDraftBoxDeserializer : JsonDeserializer<GraftDraftBox> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GraftDraftBox {
        // Null input yields an empty box; a JSON array or primitive still throws at asJsonObject
        // below, outside any try.
        if (json == null)
            return GraftDraftBox()
        val jsonObject = json.asJsonObject
        val dto = GraftDraftBox()

        // Accepts both the short and the full key names
        if (jsonObject.has("a") && jsonObject.has("b")) {
            // Short keys win when both forms exist; if "a" reads but "b" fails, dir is set and
            // draftDirName stays null.
            try {
                dto.dir = jsonObject.get("a").asString
                dto.draftDirName = jsonObject.get("b").asString
            } catch (e: Exception) {
            }
        } else if (jsonObject.has("dir") && jsonObject.has("draftDirName")) {
            try {
                dto.dir = jsonObject.get("dir").asString
                dto.draftDirName = jsonObject.get("draftDirName").asString
            } catch (e: Exception) {
            }
        }

        try {
            // A missing key makes get return null, and the resulting exception is swallowed.
            dto.appVersion = jsonObject.get("appVersion").asInt
        } catch (e: Exception) {
        }

        try {
            // The thumbnail is a JSON string holding another JSON document, parsed as a plain
            // Draft; a nested object instead of a string fails asString and is skipped.
            dto.thumbnail = GsonUtils.fromJson(
                jsonObject.get("thumbnail").asString,
                Draft::class.java
            )
        } catch (e: Exception) {
        }

        return dto
    }
}
