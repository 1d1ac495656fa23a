/*
 * Carries the Android-only minimum supported build, together with the headline, text, button
 * labels and link shown when that build is not supported. Each field comes from a JSON key with an
 * _android suffix.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Compatibility(

    @Expose
    @SerializedName("minSupportedBuild_android")
    val minSupportedBuild: String? = null,

    @Expose
    @SerializedName("notSupportedHeadline_android")
    val titleText: String? = null,

    @Expose
    @SerializedName("notSupportedText_android")
    val descriptionText: String? = null,

    @Expose
    @SerializedName("notSupportedCloseButtonText_android")
    val closeButtonText: String? = null,

    @Expose
    @SerializedName("notSupportedLinkButtonText_android")
    val linkButtonText: String? = null,

    @Expose
    @SerializedName("notSupportedLink_android")
    val linkUrl: String? = null

    ) : Serializable
