/*
 * Holds the text and optional actions of one tutorial screen, as Gson reads it from JSON, with
 * each property bound to the JSON key of the same name. Every property is nullable and defaults to
 * null, so a key absent from the JSON leaves its property null.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * and Serializable lets whole instances go through Java serialization.
 */
data class TutorialScreen(
        @Expose
        @SerializedName("textHeader")
        val textHeader: String? = null,
        @Expose
        @SerializedName("textContent")
        val textContent: String? = null,
        @Expose
        @SerializedName("argsFromApiHeader")
        val argsFromApiHeader: List<String>? = null,
        @Expose
        @SerializedName("argsFromApiContent")
        val argsFromApiContent: List<String>? = null,
        @Expose
        @SerializedName("filterAndroid")
        val filterAndroid: String? = null,
        @Expose
        @SerializedName("actionEnergySettings")
        val actionEnergySettings: String? = null,
        @Expose
        @SerializedName("actionLink")
        val actionLink: String? = null,
        @Expose
        @SerializedName("actionLinkUrl")
        val actionLinkUrl: String? = null,
        @Expose
        @SerializedName("actionDownloadAudioExperience")
        val actionDownloadAudioExperience: String? = null,
        @Expose
        @SerializedName("actionPushSettings")
        val actionPushSettings: String? = null
) : Serializable
