/*
 * Declares the HTTP endpoints of the meeting-information web service as a Retrofit interface;
 * Retrofit builds the implementation, and each method returns an unexecuted Call that a caller
 * runs with execute() or enqueue(). Every method yields a raw ResponseBody, so parsing is left to
 * the caller, as AppConfigSharedPrefsImpl does with Gson for the config and event endpoints. Paths
 * are relative to the base URL the Retrofit instance was built with, except for getResponse, which
 * takes a whole URL.
 */
package de.cyverix.app.common;

import de.cyverix.app.tracking.dom.GPSUploadData;

import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Interface for a retrofit / GSON based Web API client
 */
public interface ApiClient {

    @GET
    Call<ResponseBody> getResponse(@Url String url);

    /**
     * The meeting segment is fixed to the literal text null, the same template
     * getDefaultMeetingConfig uses; only the key argument tells the two requests apart, and
     * AppConfigSharedPrefsImpl passes mtappConfigGlobal here.
     */
    @GET("meetinginfo/meeting/null/resources/value/{key}")
    Call<ResponseBody> getGlobalConfig(@Path("key") String key, @Query("lang") String lang);

    /**
     * Used as the fallback when getMeetingConfig answers 404; it shares its URL template with
     * getGlobalConfig and is queried with the meeting config key.
     */
    @GET("meetinginfo/meeting/null/resources/value/{key}")
    Call<ResponseBody> getDefaultMeetingConfig(@Path("key") String key, @Query("lang") String lang);

    @GET("meetinginfo/meeting/{idMeeting}")
    Call<ResponseBody> getMeeting(@Path("idMeeting") String idMeeting);

    @GET("meetinginfo/meeting/{idMeeting}/resources/value/{key}")
    Call<ResponseBody> getMeetingConfig(@Path("idMeeting") String idMeeting, @Path("key") String key,
                           @Query("lang") String lang);

    @GET("meetinginfo/meeting/{idMeeting}/strings")
    Call<ResponseBody> getInternationalStrings(@Path("idMeeting") String idMeeting,
                                         @Query("idPrefix") String idPrefix,
                                         @Query("lang") String lang);

    /**
     * The response is parsed into EventDefinitions and merged into the meeting config's events map
     * by AppConfigSharedPrefsImpl.
     */
    @GET("meetinginfo/meeting/{idMeeting}/events")
    Call<ResponseBody> getEventDefinition(@Path("idMeeting") String idMeeting);

    @GET("meetinginfo/meeting/{idMeeting}/event/key/{eventKey}")
    Call<ResponseBody> getEventAgeGroups(@Path("idMeeting") String idMeeting, @Path("eventKey") String eventKey, @Query("lang") String lang);

    @GET("meetinginfo/meeting/{idMeeting}/event/key/{eventKey}/splits")
    Call<ResponseBody> getEventSplits(@Path("idMeeting") String idMeeting, @Path("eventKey") String eventKey, @Query("sex") String sex, @Query("ageGroup") String ageGroup, @Query("lang") String lang);

    /**
     * Unlike in getParticipants, the paging values here are primitive ints, so they are always
     * sent.
     */
    @GET("meetinginfo/meeting/{idMeeting}/event/key/{eventKey}/leaders/{splitKey}")
    Call<ResponseBody> getLeader(@Path("idMeeting") String idMeeting, @Path("eventKey") String eventKey, @Path("splitKey") String splitKey, @Query("sex") String sex, @Query("ageGroup") String ageGroup, @Query("pageStart") int pageStart, @Query("pageMaxCount") int pageMaxCount, @Query("lang") String lang);

    @GET("meetinginfo/meeting/{idMeeting}/results/splits")
    Call<ResponseBody> getSplits(@Path("idMeeting") String idMeeting,
                           @Query("idParticipants") String idParticipants,
                           @Query("lang") String lang);

    /**
     * Paging values are strings here; Retrofit leaves out any query parameter passed as null, so
     * every filter and both paging values are optional.
     */
    @GET("meetinginfo/meeting/{idMeeting}/participations")
    Call<ResponseBody> getParticipants(@Path("idMeeting") String idMeeting,
                                 @Query("q") String q,
                                 @Query("startNos") String startNos,
                                 @Query("club") String club,
                                 @Query("city") String city,
                                 @Query("pageStart") String pageStart,
                                 @Query("pageMaxCount") String pageMaxCount);

    /**
     * limit is a boxed Integer so that passing null drops it from the query; idParticipants fills
     * a single path segment.
     */
    @GET("meetinginfo/meeting/{idMeeting}/geo/positions/participant/{idParticipants}")
    Call<ResponseBody> getGeoJsonForParticipants(@Path("idMeeting") String idMeeting,
                                           @Path("idParticipants") String idParticipants,
                                           @Query("limit") Integer limit,
                                           @Query("dateTimeFrom") String dateTimeFrom,
                                           @Query("format") String format);

    @GET("meetinginfo/meeting/{idMeeting}/geo/overlaycategories")
    Call<ResponseBody> getMapOverlayCategories(@Path("idMeeting") String idMeeting,
                                         @Query("lang") String lang);

    @GET("meetinginfo/meeting/{idMeeting}/geo/overlays/{idCategory}")
    Call<ResponseBody> getMapOverlays(@Path("idMeeting") String idMeeting, @Path("idCategory") String idCategory,
                                @Query("lang") String lang);

    @GET("meetinginfo/meeting/{idMeeting}/geo/tracks/{idTrack}")
    Call<ResponseBody> getTracks(@Path("idMeeting") String idMeeting, @Path("idTrack") String idTrack,
                           @Query("lang") String lang);

    /**
     * Unless a registered converter handles Date, Retrofit turns each Date query value into text
     * with its toString().
     */
    @GET("meetinginfo/meetings")
    Call<ResponseBody> getMeetingList(@Query("q") String query,
                                @Query("dateStart") Date dateStart,
                                @Query("dateEnd") Date dateEnd);

    /**
     * The GPSUploadData body is serialized by the converter factory configured on the Retrofit
     * instance, while lang still goes in the query string.
     */
    @POST("meetinginfo/meeting/{idMeeting}/geo/uploadpos/participant/{idParticipant}")
    Call<ResponseBody> postGPSData(@Path("idMeeting") String idMeeting,
                                              @Path("idParticipant") String idParticipant,
                                              @Body GPSUploadData gpsData,
                                              @Query("lang") String lang);

    @GET("recordlocator/rl/{recordlocator}")
    Call<ResponseBody> getRecordLocator(@Path("recordlocator") String recordlocator);
}
