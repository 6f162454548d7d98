/*
 * Builds a Shadow from JSON in two passes: GsonUtils first maps fields whose keys match the
 * property names, then, when the short keys "a" and "m" are both present, single-letter keys
 * overwrite those fields.
 */
package com.ralsato.graft.blend.draft

import com.blankj.utilcode.util.GsonUtils
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ShadowDeserializer : JsonDeserializer<BitmapLayerDelegate.Shadow> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BitmapLayerDelegate.Shadow {
        // Null input yields a default Shadow.
        if (json == null) {
            return BitmapLayerDelegate.Shadow()
        }
        val jsonObject = json.asJsonObject
        val shadow = GsonUtils.fromJson(
            json.toString(),
            BitmapLayerDelegate.Shadow::class.java
        )
        // Objects stored with short keys are mapped onto the properties here
        if (jsonObject.has("a") && jsonObject.has("m")) {
            // Assignments run in order and stop at the first missing or mistyped key. For example,
            // with "a", "m" and "o" but no "j", ifShadowBlur and shadowPaintColor take the short
            // values, while shadowWidth onward, including ifShowShadow from "a", keep the
            // first-pass values.
            try {
                shadow.ifShadowBlur = jsonObject["m"].asBoolean
                shadow.shadowPaintColor = jsonObject.get("o").asInt
                shadow.shadowWidth = jsonObject.get("j").asInt
                shadow.shadowScale = jsonObject.get("g").asFloat
                shadow.shadowHeight = jsonObject.get("k").asInt
                shadow.shadowAlpha = jsonObject.get("h").asInt
                shadow.shadowTranslateY = jsonObject.get("e").asFloat
                shadow.shadowTranslateX = jsonObject.get("d").asFloat
                shadow.shadowRotate = jsonObject.get("f").asInt
                shadow.shadowRotateDegree = jsonObject["b"].asFloat
                shadow.shadowDistance = jsonObject["c"].asInt
                shadow.ifShowShadow = jsonObject["a"].asBoolean
                shadow.shadowBlurStrength = jsonObject["n"].asFloat
            } catch (e: Exception) {
            }
        }
        return shadow
    }
}
