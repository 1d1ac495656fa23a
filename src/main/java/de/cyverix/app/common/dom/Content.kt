/*
 * Groups the content sections that Gson reads from one JSON object: tutorial screens and steps,
 * races, the login FAQ, race feedback, audio experiences and audio feedback. Every section is
 * optional and stays null when its key is missing, so readers must check for null.
 */
package de.cyverix.app.common.dom

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Content(

    @Expose
    @SerializedName("tutorialScreens")
    val tutorialScreens: List<TutorialScreen>? = null,

    @Expose
    @SerializedName("tutorial")
    val tutorial: List<Tutorial>? = null,

    @Expose
    @SerializedName("myrace")
    val myRaces: List<MyRace>? = null,

    @Expose
    @SerializedName("loginfaq")
    val loginFaq: LoginFaq? = null,

    @Expose
    @SerializedName("myraceFeedback")
    val myRaceFeedback: MyRaceFeedback? = null,

    @Expose
    @SerializedName("audioExperience")
    val audioExperience: List<AudioExperience>? = null,

    @Expose
    @SerializedName("audioFeedback")
    val audioFeedback: List<AudioFeedback>? = null

) : Serializable
