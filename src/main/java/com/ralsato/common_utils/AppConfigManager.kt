package com.ralsato.common_utils

import android.content.Context
import com.google.gson.Gson
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The app's remote config: the bundled default (assets/config/app_config.json) until a fetch
 * from [configUrl] succeeds, then the fetched one, kept in the "app_config" preferences for the
 * next start. A changed config is announced on event.EventBus.getChannel(), which makes the
 * material module resync its fee table. The config server is this machine (the setting below).
 */
object AppConfigManager {
    private const val ASSET = "config/app_config.json"
    private const val PREFS = "app_config"
    private const val KEY_JSON = "json"

    /** Where refresh() fetches the config from; no real server is called. */
    @JvmStatic
    var configUrl: String = "http://127.0.0.1:8080/app_config.json"

    private var json: JSONObject? = null
    private var bean: RemoteConfigBean? = null

    private fun context(): Context = BaseApp.getContext()

    @Synchronized
    private fun load(): JSONObject {
        json?.let { return it }
        val stored = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_JSON, null)
        val text = stored ?: context().assets.open(ASSET).bufferedReader().use { it.readText() }
        apply(text)
        return json!!
    }

    @Synchronized
    private fun apply(text: String) {
        json = JSONObject(text)
        bean = Gson().fromJson(text, RemoteConfigBean::class.java)
    }

    /** Fetches the config; on success stores it, uses it and posts the change. False on failure. */
    @JvmStatic
    fun refresh(): Boolean {
        return try {
            val request = Request.Builder().url(configUrl).build()
            val text = OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) return false
                response.body?.string() ?: return false
            }
            apply(text)
            context().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_JSON, text).apply()
            event.EventBus.getChannel().post(text)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun remote(): RemoteConfigBean? {
        load()
        return bean
    }

    @JvmStatic
    fun getMainConfig(): PiCutConfigBean? = remote()?.piCutConfigBean

    @JvmStatic
    fun getConfig(): PiCutConfigBean? = getMainConfig()

    /** The fee points as a JSON array of material.room.FeeConfig, or null when there are none. */
    @JvmStatic
    fun getFeeConfig(): String? = load().optJSONArray("feeConfig")?.toString()

    @JvmStatic
    fun getItemList(): List<JsonUpdateTimeBean>? = remote()?.jsonUpdateTime

    @JvmStatic
    val helpMeRetouchConfig: String?
        get() = load().optString("helpMeRetouchConfig").ifBlank { null }

    /** The questionnaire of the device language, when the config shows one. */
    private fun questionnaire(): QuestionnaireConfigBean? {
        val language = Locale.getDefault().language
        return remote()?.questionnaireConfigBeanList?.firstOrNull { it.language == language && it.isShow }
    }

    @JvmStatic
    fun getLocalizedText(): String? = questionnaire()?.questionnaireString

    @get:JvmName("localizedText")
    val localizedText: String?
        get() = getLocalizedText()

    @JvmStatic
    fun getLocalizedIntValue(): Int = questionnaire()?.version ?: 0

    @JvmStatic
    fun getQuestionnaireUrl(): String? = getLocalizedText()
}
