/*
 * Declares the Retrofit HTTP API the app calls: each method maps to one request whose verb, path,
 * headers and parameters come from its annotations, and Retrofit generates the implementation that
 * builds it. Most methods identify the caller with the USERID and STREAMINGSERVICEUID headers.
 * They carry request data in a query map, field map or multipart parts, and type the response as a
 * String that callers parse themselves. Several endpoints can be reached through more than one
 * method; these differ only in their parameters or in whether map values are already encoded.
 * Nothing is sent until the returned Call is executed or enqueued, and each Call can run only
 * once.
 */
package com.app.coda.interfaces;

import com.app.coda.Models.SpotifyUserProfile;
import com.app.coda.Models.UserProfile;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit resolves each relative path below against the base URL of the Retrofit instance that
 * creates this service, so "v3/getDiscoverPage" lands under that base.
 */
public interface UserService {

    /**
     * The first argument goes out as the USERID header and the second as STREAMINGSERVICEUID, and
     * most methods below follow the same pattern; a null header value makes Retrofit omit that
     * header rather than send it empty.
     */
    @GET("v3/getDiscoverPage")
    Call<String> getDiscoverPage(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getDiscoverCommunityRadio")
    Call<String> getDiscoverCommunityRadio(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    /**
     * With encoded = true, Retrofit copies map keys and values into the query string untouched, so
     * the caller must percent-encode them first. For example, a value "rock & roll" passed raw
     * would split at "&" into two parameters instead of arriving as "rock%20%26%20roll".
     */
    @GET("v3/getUserMatchesDiscover")
    Call<String> getUserMatchesDiscover(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/getUserMatches")
    Call<String> getUserMatches(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getUserTopArtists")
    Call<String> getUserTopArtists(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    /**
     * With encoded = false, Retrofit percent-encodes each key and value itself, so callers pass
     * plain text; passing text that is already encoded here would encode its "%" signs a second
     * time.
     */
    @GET("v3/addNewRoom")
    Call<String> addNewRoom(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    /**
     * Map keys become query parameter names one to one, so the server sees exactly the keys the
     * caller puts in the map; an empty map adds no query string.
     */
    @GET("v3/joinLeaveRoom")
    Call<String> joinLeaveRoom(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/deleteRoom")
    Call<String> deleteRoom(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/getRecommendedByCommunity")
    Call<String> getRecommendedByCommunity(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);


    @GET("v3/editRoomName")
    Call<String> editRoomName(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);


    /**
     * The part name smuggles a filename into the header Retrofit writes: it builds
     * Content-Disposition as form-data; name="<part name>", so this name yields form-data;
     * name="image"; filename="image.jpeg". Height, width and text travel as separate parts, each
     * with its own RequestBody.
     */
    @Multipart
    @POST("v3/savePost/index.php")
    Call<String> savePost(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @Part("image\"; filename=\"image.jpeg\"") RequestBody image,
                          @Part("height") RequestBody height, @Part("width") RequestBody width, @Part("theText") RequestBody theText);


    /**
     * Requests for posts use Retrofit-side encoding, whereas likeSong and the blacklist calls
     * below expect pre-encoded values; callers must build each map to suit its method.
     */
    @GET("v3/getUserPosts")
    Call<String> getUserPosts(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/likeSong")
    Call<String> likeSong(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/blacklistSong")
    Call<String> blacklistSong(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/blacklistArtist")
    Call<String> blacklistArtist(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/manageSliders")
    Call<String> getManageSliders(@Header("USERID") String userId, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    /**
     * Hits the same endpoint as getManageSliders but lets Retrofit encode the map and adds the
     * list as a repeated parameter. A list ["a", "b"] produces the name mainGenreIdWeights[]
     * twice, once per element, in addition to the map entries; an empty list adds nothing.
     */
    @GET("v3/manageSliders")
    Call<String> getManageSlidersWithURL(@Header("USERID") String userId, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info,
                                         @Query("mainGenreIdWeights[]") List<String> param);

    @GET("v3/getTerms")
    Call<String> getTerms(@Header("USERID") String userId, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getBlockedSongsAndArtists")
    Call<String> getBlockedSongsAndArtists(@Header("USERID") String userId, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getUserSettings")
    Call<String> getUserSettings(@Header("USERID") String userId, @Header("STREAMINGSERVICEUID") String token);

    /**
     * Three overloads post to the same settings endpoint; which parts are sent depends only on the
     * overload chosen, so the server receives just the fields that overload declares.
     */
    @Multipart
    @POST("v3/updateUserSetting/index.php")
    Call<String> updateUserSetting(@Header("USERID") String userId, @Header("STREAMINGSERVICEUID") String token, @Part("email") RequestBody email,
                                   @Part("password") RequestBody password);

    /**
     * Sends the profile picture under the same filename trick as savePost, together with name,
     * gender and age parts; email and password are not part of this request.
     */
    @Multipart
    @POST("v3/updateUserSetting/index.php")
    Call<String> updateUserSetting(@Header("USERID") String userId, @Header("STREAMINGSERVICEUID") String token, @Part("image\"; filename=\"image.jpeg\"") RequestBody image,
                                   @Part("displayNameOverride") RequestBody displayNameOverride, @Part("gender") RequestBody gender, @Part("age") RequestBody age);
    /**
     * Combines the profile fields of the previous overload with the email and password parts in
     * one multipart request.
     */
    @Multipart
    @POST("v3/updateUserSetting/index.php")
    Call<String> updateUserSetting(@Header("USERID") String userId, @Header("STREAMINGSERVICEUID") String token, @Part("image\"; filename=\"image.jpeg\"") RequestBody image,
                                   @Part("displayNameOverride") RequestBody displayNameOverride, @Part("gender") RequestBody gender, @Part("age") RequestBody age,
                                   @Part("email") RequestBody email, @Part("password") RequestBody password);


    /**
     * The first argument still fills USERID and the second STREAMINGSERVICEUID; the header
     * annotations decide this, not the parameter names.
     */
    @Multipart
    @POST("v3/updateUserSetting/index.php")
    Call<String> displayNameOverride(@Header("USERID") String token, @Header("STREAMINGSERVICEUID") String type, @Part("displayNameOverride") RequestBody displayNameOverride);

    @Multipart
    @POST("v3/updateUserSetting/index.php")
    Call<String> displayImageOverride(@Header("USERID") String token, @Header("STREAMINGSERVICEUID") String type, @Part("image\"; filename=\"image.jpeg\"") RequestBody image);

    /**
     * Sends a single emailNotifications part, so only that setting accompanies the request; the
     * caller chooses the value placed in the RequestBody.
     */
    @Multipart
    @POST("v3/updateUserSetting/index.php")
    Call<String> emailNotifications(@Header("USERID") String token, @Header("STREAMINGSERVICEUID") String type, @Part("emailNotifications") RequestBody notifications);

    @Multipart
    @POST("v3/updateUserSetting/index.php")
    Call<String> pushNotifications(@Header("USERID") String token, @Header("STREAMINGSERVICEUID") String type, @Part("pushNotifications") RequestBody notifications);

    /**
     * Unlike the other settings calls, this POST has neither a multipart nor a form body, so
     * Retrofit sends an empty body and the location data travels only in the pre-encoded query
     * string.
     */
    @POST("v3/updateUserSetting/index.php")
    Call<String> updateUserLocationSetting(@Header("USERID") String token, @Header("STREAMINGSERVICEUID") String type, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/getGenres")
    Call<String> getGenres(@Header("USERID") String userId, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getUserProfile")
    Call<String> getUserProfile(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/getUserRecentActivity")
    Call<String> getUserRecentActivity(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/getUserGroups")
    Call<String> getUserGroups(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getFollowing")
    Call<String> getFollowing(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getFollowers")
    Call<String> getFollowers(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getUserSpotifyArtists")
    Call<String> getUserSpotifyArtists(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/manageUserGroups")
    Call<String> manageUserGroups(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/manageTopArtists")
    Call<String> manageTopArtists(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/search")
    Call<String> search(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/searchRampon")
    Call<String> searchRampon(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/getTopArtistsByGenreId")
    Call<String> getTopArtistsByGenreId(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/getTopArtistsBySubGenreId")
    Call<String> getTopArtistsBySubGenreId(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/follow")
    Call<String> follow(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/doneSelectingTopArtists")
    Call<String> doneSelectingTopArtists(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);


    /**
     * Form-encoded login that lets the converter build a UserProfile directly; the field map
     * is sent without further encoding.
     */
    @FormUrlEncoded
    @POST("v3/login")
    Call<UserProfile> loginNew(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @FieldMap(encoded = true) Map<String, String> map);

    /**
     * This login sends no identification headers, so everything the server needs must be in the
     * field map; with encoded = true the map values go into the form body as given.
     */
    @FormUrlEncoded
    @POST("v3/login")
    Call<String> loginV3(@FieldMap(encoded = true) Map<String, String> map);

    /**
     * Validation reuses the login path with GET and the identification headers, putting the
     * remaining data in a pre-encoded query string instead of a form body.
     */
    @GET("v3/login")
    Call<String> validatelogin(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    /**
     * Both header-less GET login variants below build the same request shape; only the caller's
     * map contents can differ.
     */
    @GET("v3/login")
    Call<String> loginV3WithUserId(@QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/login")
    Call<String> loginV3GET(@QueryMap(encoded = true) Map<String, String> info);

    /**
     * This path and the token path below lack the v3/ prefix and use an Authorization header in
     * place of the USERID and STREAMINGSERVICEUID pair. They resolve against whatever base URL
     * built this service, and the converter parses their bodies into SpotifyUserProfile.
     */
    @GET("me/")
    Call<SpotifyUserProfile> getTask(@Header("Authorization") String token);

    /**
     * Posts a form body with an Authorization header; the field map is sent as given, so any
     * reserved characters in its values must already be encoded.
     */
    @FormUrlEncoded
    @POST("token")
    Call<SpotifyUserProfile> getRefreshToken(@Header("Authorization") String authorization, @FieldMap(encoded = true) Map<String, String> map);

    @GET("v3/getLibrary")
    Call<String> getLibrary(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getAlbum")
    Call<String> getAlbum(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/getArtistPage")
    Call<String> getArtistPage(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/getArtistAlbums")
    Call<String> getArtistAlbums(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/getArtistRadioSuggestions")
    Call<String> getArtistRadioSuggestions(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/addNewStation")
    Call<String> addNewStation(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/getRadioStations")
    Call<String> getRadioStations(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    /**
     * This overload and getRadioStationV3 below reach the same endpoint; this one lets Retrofit
     * encode the map, while the V3 variant expects it pre-encoded. The header-only overload above
     * sends no query parameters at all.
     */
    @GET("v3/getRadioStations")
    Call<String> getRadioStations(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/getRadioStations")
    Call<String> getRadioStationV3(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);


    @GET("v3/getRadioSliders")
    Call<String> getRadioSliders(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/getRadioGenres")
    Call<String> getRadioGenres(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/getRadioStationInfo")
    Call<String> getRadioStationInfo(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/logTrackPlay")
    Call<String> logTrackPlay(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/getNextRadioTrack")
    Call<String> getNextRadioTrack(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);


    @GET("v3/getRadioTracks")
    Call<String> getRadioTracks(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);


    /**
     * Builds the same request as getRadioTracks above, with the same path, headers and pre-encoded
     * map, so the two are interchangeable.
     */
    @GET("v3/getRadioTracks")
    Call<String> getRadioTracksV3(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    /**
     * The URL given at call time replaces the annotated path; an absolute URL also replaces the
     * base host. No identification headers are attached, so only what the URL itself carries
     * reaches that server.
     */
    @GET
    Call<String> trackAds(@Url String url);

    @GET("v3/editStationName")
    Call<String> editStationName(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/deleteRadioStation")
    Call<String> deleteRadioStation(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/followRadio")
    Call<String> followRadio(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/getRoomTracks")
    Call<String> getRoomTracks(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/manageLibrary")
    Call<String> manageLibrary(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/interstitialFailed")
    Call<String> interstitialFailed(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/saveUserFeedback")
    Call<String> saveUserFeedbackandSupport(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = false) Map<String, String> info);

    @GET("v3/getRoomsToAddTracks")
    Call<String> getRoomsToAddTracks(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/manageRoomTracks")
    Call<String> manageRoomTracks(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);


    @GET("v3/getAudioAd")
    Call<String> getAudioAd(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/updateAndroidDeviceToken")
    Call<String> updateAndroidDeviceToken(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    /**
     * Shares the search endpoint with search() above but expects pre-encoded values, so a map that
     * works with one method can produce a different query string with the other.
     */
    @GET("v3/search")
    Call<String> getSearchDiscover(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    @GET("v3/getRelatedArtists")
    Call<String> getRelatedArtists(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token);

    @GET("v3/getRelatedArtistsRampOn")
    Call<String> getRelatedArtistsRampOn(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    /**
     * Sends no headers and no parameters, so the server must answer this request without knowing
     * the caller.
     */
    @GET("v3/getRampOnGenres")
    Call<String> getRampOnGenres();

    @GET("v3/getRampOnArtists")
    Call<String> getRampOnArtists(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @QueryMap(encoded = true) Map<String, String> info);

    /**
     * Annotation order does not matter to Retrofit, so this is a multipart POST like savePost; its
     * single part carries the purchase token built by the caller.
     */
    @POST("v3/saveInAppPurchaseAndroid/index.php")
    @Multipart
    Call<String> saveInAppPurchaseAndroid(@Header("USERID") String userID, @Header("STREAMINGSERVICEUID") String token, @Part("encodedAndroidToken") RequestBody encodedAndroidToken);

}
