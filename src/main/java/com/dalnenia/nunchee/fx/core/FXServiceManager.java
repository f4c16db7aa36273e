/*
 * Groups the backend REST endpoints into Retrofit interfaces, one per area: OTT playlists, news,
 * tables, ads, sport events, user profile, login, carrier billing, search, video and commerce. The
 * constructor takes an HttpClient from HttpClientHolder. Each accessor method passes its interface
 * class to that client's createService and returns what it builds. Callers then invoke an endpoint
 * method to get a Retrofit Call, which they execute or enqueue themselves. All paths are relative,
 * so they resolve against whatever base URL that client's Retrofit carries.
 */
package com.dalnenia.nunchee.fx.core;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.ReferrerResponse;
import com.dalnenia.nunchee.fx.core.datamodels.EPGModels.FXEPGResponseModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXCarrierBillingPlans;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXCodeConfirmation.FXSMSCodeConfirmation;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXOrderConfirmation.FXOrderConfirmation;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTContentDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXSearch.FXSearchQueryModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSearch.FXSearchResultModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player.PlayerDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Team.TeamDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableModel;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.datamodels.adversing.AdsModel;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceOrder;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommercePlan;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceProducts;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel;
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;
import com.dalnenia.nunchee.fx.core.remote.api.SportsAPI;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class FXServiceManager {

    /**
     * Ignores the context and returns the Retrofit held by the injected client.
     */
    @Deprecated
    public Retrofit setupRestClient(Context context) {
        return httpClient.getRetrofit();
    }

    @Deprecated
    public void setupRestClient() {
    }

    @Deprecated
    public void setupNonTokenRestClient() {
    }

    @Deprecated
    public void setupRestClient(Context context, boolean isStaging) {

    }

    /**
     * Set once in the constructor and never reassigned; every accessor below builds its service
     * from this one client.
     */
    private HttpClient httpClient;

    public FXServiceManager() {
        // The client comes from HttpClientHolder's INSTANCE rather than being built here; whether
        // separate managers share one client depends on what injectHttpClient returns.
        httpClient = HttpClientHolder.INSTANCE.injectHttpClient();
    }

    // <editor-fold defaultstate="collapsed" desc="OTT">
    public Ott getOTT() {
        // Like every accessor in this class, it returns whatever createService builds for the
        // interface; nothing is cached in this class.
        return httpClient.createService(Ott.class);
    }

    public interface Ott {

        /**
         * limitItems is fixed in the path, and Retrofit appends the options map after it; a null
         * key or value in the map makes Retrofit reject the call when it builds the request.
         */
        @GET("ott/contents/{contentID}/details/?limitItems=9999999")
        Call<FXResponse<OTTContentDetailModel>> getContentDetail(@Path(value = "contentID") String contentID, @QueryMap Map<String, String> options);

        /**
         * The filter and the encoded query values are inserted as given, so the caller must
         * percent-encode reserved characters; a null sortBy, sortByDesc or fields is left out of
         * the URL, while paginate is always sent as true or false.
         */
        @GET("generic/playlists/{playlistsID}/details/")
        Call<FXResponse<OTTPlaylistDetailModel>> getPlaylistDetails(@Path(value = "playlistsID") String playlistsID, @QueryMap(encoded = true) HashMap<String, String> filter, @Query(value = "sortBy", encoded = true) String sortBy, @Query(value = "sortByDesc", encoded = true) String sortByDesc, @Query(value = "fields", encoded = true) String fields, @Query(value = "paginate", encoded = true) boolean paginate);

        @GET("generic/playlists/")
        Call<FXResponse<OTTPlaylistModel[]>> getPlaylists();

        @GET("generic/playlists/{playlistsID}/")
        Call<FXResponse<OTTPlaylistModel>> getPlaylist(@Path(value = "playlistsID") String playlistsID);

        /**
         * Same request as getPlaylistDetails except that it sends a page number instead of
         * paginate; an int page is always present, e.g. page=2.
         */
        @GET("generic/playlists/{playlistsID}/details/")
        Call<FXResponse<OTTPlaylistDetailModel>> getPlaylistDetailsByPage(@Path(value = "playlistsID") String playlistsID, @QueryMap(encoded = true) HashMap<String, String> filter, @Query(value = "sortBy", encoded = true) String sortBy, @Query(value = "sortByDesc", encoded = true) String sortByDesc, @Query(value = "fields", encoded = true) String fields, @Query(value = "page", encoded = true) int page);

        /**
         * The programCounter argument is sent as the end query parameter; a null value drops that
         * parameter from the URL.
         */
        @GET("ott/epg/{epgID}/details/")
        Call<FXResponse<FXEPGResponseModel>> getEPG(@Path(value = "epgID") String epgID, @Query(value = "end") String programCounter, @Query(value = "round") String round);

    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="NEWS">
    public NewsCalls newsCallsInstance() {
        return httpClient.createService(NewsCalls.class);
    }

    public interface NewsCalls {
        /**
         * With the same arguments, getFeaturedNews and the first getNewsBy build identical
         * requests; they differ only in name.
         */
        @GET("generic/news/")
        Call<FXResponse<FXDataObject<NewsModel>>> getFeaturedNews(@QueryMap(encoded = true) HashMap<String, String> filter, @Query(value = "sortBy", encoded = true) String sortBy, @Query(value = "sortByDesc", encoded = true) String sortByDesc, @Query(value = "fields", encoded = true) String fields);

        @GET("generic/news/")
        Call<FXResponse<FXDataObject<NewsModel>>> getNewsBy(@QueryMap(encoded = true) HashMap<String, String> filter, @Query(value = "sortBy", encoded = true) String sortBy, @Query(value = "sortByDesc", encoded = true) String sortByDesc, @Query(value = "fields", encoded = true) String fields);

        /**
         * Adds a page query; unlike the other parameters it is not marked encoded, which makes no
         * difference for an int.
         */
        @GET("generic/news/")
        Call<FXResponse<FXDataObject<NewsModel>>> getNewsBy(@Query("page") int page, @QueryMap(encoded = true) HashMap<String, String> filter, @Query(value = "sortBy", encoded = true) String sortBy, @Query(value = "sortByDesc", encoded = true) String sortByDesc, @Query(value = "fields", encoded = true) String fields);


        @GET("generic/news/{newsID}/")
        Call<FXResponse<NewsModel>> getNewsDetail(@Path(value = "newsID") String newsID);

    }


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Table">
    public TableCalls tableCallsInstance() {
        return httpClient.createService(TableCalls.class);
    }

    public interface TableCalls {
        @GET("generic/tables/{tableID}/")
        Call<FXResponse<TableModel>> getTables(@Path(value = "tableID") String tableID);


        /**
         * paginate=false is fixed in the path, and the filter entries are appended unescaped.
         */
        @GET("generic/tables/?paginate=false")
        Call<FXResponse<FXDataObject<TableModel>>> getTables(@QueryMap(encoded = true) HashMap<String, String> filter);

    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Advertising">
    public Advertising advertisingInstance() {
        return httpClient.createService(Advertising.class);
    }

    public interface Advertising {
        /**
         * Both filters go out under hyphenated names, e.g. getAds(p, s) yields
         * filterBy-platforms=p&filterBy-sections=s; a null argument omits that filter.
         */
        @GET("ads/banners/")
        Call<FXResponse<FXDataObject<AdsModel>>> getAds(@Query("filterBy-platforms") String platform, @Query("filterBy-sections") String section);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="TOKEN">


    public eventsCalls tokenCallsInstance() {
        // Returns the sport events interface below, built from the shared client.
        return httpClient.createService(eventsCalls.class);
    }

    public interface eventsCalls {

        /**
         * In this overload sortBy, sortByDesc and fields are not marked encoded, so Retrofit
         * percent-encodes them, while the paged overload passes them unescaped; the parameter
         * named bool is sent as filterTeams.
         */
        @GET("sport/events/")
        Call<FXResponse<FXDataObject<EventModel>>> getEventsBy(@QueryMap(encoded = true) HashMap<String, String> filter
                , @Query(value = "sortBy") String sortBy
                , @Query(value = "sortByDesc") String sortByDesc
                , @Query(value = "fields") String fields
                , @Query(value = "filterTeams") String bool
                , @Query(value = "sections", encoded = true) boolean sections);

        /**
         * Parameter order differs from the first overload: page comes first and filterTeams last,
         * and Retrofit writes the query parameters in that order.
         */
        @GET("sport/events/")
        Call<FXResponse<FXDataObject<EventModel>>> getEventsBy(@Query("page") int page, @QueryMap(encoded = true) HashMap<String, String> filter
                , @Query(value = "sortBy", encoded = true) String sortBy
                , @Query(value = "sortByDesc", encoded = true) String sortByDesc
                , @Query(value = "fields", encoded = true) String fields
                , @Query(value = "sections", encoded = true) boolean sections
                , @Query("filterTeams") String bool);

        /**
         * Sends no query parameters at all, leaving filtering and sorting to the server's
         * defaults.
         */
        @GET("sport/events/")
        Call<FXResponse<FXDataObject<EventModel>>> getEventsBy();

    }

    public User getUserCallsInstance() {
        return httpClient.createService(User.class);
    }

    public interface User {
        /**
         * putProfile, patchProfile and getProfile share one path and differ only in HTTP method;
         * replies are read into an untyped HashMap.
         */
        @POST("auth/users/profile/")
        Call<FXResponse<HashMap>> putProfile(@Body UserProfile userProfile);

        @PATCH("auth/users/profile/")
        Call<FXResponse<HashMap>> patchProfile(@Body UserProfile userProfile);

        @GET("auth/users/profile/")
        Call<FXResponse<HashMap>> getProfile();

        /**
         * Neither token call takes an argument, so no token value passes through these signatures.
         */
        @GET("auth/token/check/")
        Call<FXResponse<Boolean>> checkToken();

        @POST("auth/token/refresh/")
        Call<FXResponse<LoginResponse>> refreshToken();
    }

    public Cinematics getCinematicsInstance() {
        return httpClient.createService(Cinematics.class);
    }

    public interface Cinematics {
        @GET("generic/cinematics/{PlatformID}/")
        Call<FXResponse<JsonObject>> getMovie(@Path(value = "PlatformID") String platform);

        /**
         * This overload adds the key as a further path segment, as in
         * generic/cinematics/{platform}/{key}/; Retrofit percent-encodes both segments.
         */
        @GET("generic/cinematics/{PlatformID}/{apiKey}/")
        Call<FXResponse<JsonObject>> getMovie(@Path(value = "PlatformID") String platform, @Path("apiKey") String APIKEY);
    }

    public CarrierBilling getCarrierBilling() {
        return httpClient.createService(CarrierBilling.class);
    }

    public interface CarrierBilling {

        /**
         * The PIN body is an arbitrary JsonObject, so this interface does not fix its field names.
         */
        @POST("auth/users/tcb/pinValidation/")
        Call<FXResponse<JsonObject>> setPinValidation(@Body JsonObject body);

        /**
         * UserNonToken and Commerce also declare this products path, and each reads the reply into
         * a different type: JsonObject here, FXCarrierBillingPlans there, and an FXDataObject of
         * FXCommerceProducts in Commerce.
         */
        @GET("commerce/products/availables/")
        Call<FXResponse<JsonObject>> getAvaliablePlans();

        @GET("auth/users/tcb/pin/")
        Call<FXResponse<FXSMSCodeConfirmation>> getSMSCodeConfirmation(@Query("service") String service);

        /**
         * Same request as Commerce.allowedCreate, read as a Boolean.
         */
        @GET("commerce/orders/allowedCreate")
        Call<FXResponse<Boolean>> getIfUsarHasActivePlan();

        /**
         * Posts to the same orders path as Commerce.postOrderReceipt. Here the order is wrapped in
         * an FXResponse of FXOrderConfirmation rather than FXCommerceOrder.
         */
        @POST("commerce/orders/")
        Call<FXResponse<Boolean>> setOrderConfirmation(@Body FXResponse<FXOrderConfirmation> body);
    }

    public UserNonToken userNonTokenInstance() {
        return httpClient.createService(UserNonToken.class);
    }

    public interface UserNonToken {
        @POST("auth/users/register/user/")
        Call<FXResponse<LoginResponse>> postRegister(@Body LoginModel loginModel);

        /**
         * Both recovery calls take a raw FXResponse as body, so its type parameter is not checked
         * at compile time.
         */
        @POST("auth/users/password/recover/")
        Call<FXResponse<Boolean>> postPassword(@Body FXResponse body);

        @POST("auth/users/password/recover/change/")
        Call<FXResponse<Boolean>> postRecoverChangePassword(@Body FXResponse body);

        /**
         * Anonymous and user login take the same LoginModel body and both return a LoginResponse;
         * only the path differs.
         */
        @POST("auth/users/login/anonymous/")
        Call<FXResponse<LoginResponse>> postAnonymousLogin(@Body LoginModel loginModel);

        @POST("auth/users/login/user/")
        Call<FXResponse<LoginResponse>> postLogin(@Body LoginModel loginModel);


        /**
         * Single sign-on login posts a plain string map and reads a ReferrerResponse rather than a
         * LoginResponse.
         */
        @POST("auth/users/login/sso/")
        Call<FXResponse<ReferrerResponse>> postReferrerLogin(@Body Map<String, String> body);

        @GET("commerce/products/availables/")
        Call<FXResponse<FXCarrierBillingPlans>> getAvaliablePlans();
    }

    public SelectTeam selectNotificationsInstance() {
        return httpClient.createService(SelectTeam.class);
    }

    public interface SelectTeam {
        /**
         * Pagination, the fields selection and exclude are fixed in the path; only sortBy varies,
         * and it is sent unescaped.
         */
        @GET("sport/tournaments/?paginate=false&fields=tournaments&exclude=true")
        Call<FXResponse<FXDataObject<TournamentsModel>>> getTournaments(@Query(value = "sortBy", encoded = true) String sortBy);

        @GET("sport/tournaments/{tournamentID}/teams/?paginate=false")
        Call<FXResponse<FXDataObject<TeamModel>>> getTeamsByTournament(@Path(value = "tournamentID") String tournamentID);

        /**
         * Same profile path as User.getProfile, but here the reply is read into a typed
         * UserProfile instead of a HashMap.
         */
        @GET("auth/users/profile/")
        Call<FXResponse<UserProfile>> getProfile();
    }

    public SportsDetails sportsDetailsInstance() {
        return httpClient.createService(SportsDetails.class);
    }

    public interface SportsDetails {

        // <editor-fold defaultstate="collapsed" desc="Event Football">

        @GET("sport/events/{eventId}/details/")
        Call<FXResponse<FootballDetailModel>> getFootballDetail(@Path(value = "eventId") String eventID);


        @GET("sport/tournaments/{tournamentId}/teams/{teamId}/details/")
        Call<FXResponse<TeamDetailModel>> getFootballTeamDetail(@Path(value = "tournamentId") String tournamentID, @Path(value = "teamId") String teamId);

        /**
         * This overload inserts a seasons/{seasonId} segment between tournament and team; the
         * player detail overloads follow the same pattern.
         */
        @GET("sport/tournaments/{tournamentId}/seasons/{seasonId}/teams/{teamId}/details/")
        Call<FXResponse<TeamDetailModel>> getFootballTeamDetail(@Path(value = "tournamentId") String tournamentID, @Path(value = "seasonId") String season, @Path(value = "teamId") String teamId);

        @GET("sport/tournaments/{tournamentId}/players/{playerId}/details/")
        Call<FXResponse<PlayerDetailModel>> getFootballPlayerDetail(@Path(value = "tournamentId") String tournamentID, @Path(value = "playerId") String playerId);

        /**
         * Reads the event itself as an EventModel, whereas getFootballDetail reads its details
         * sub-path as a FootballDetailModel.
         */
        @GET("sport/events/{id}/")
        Call<FXResponse<EventModel>> getEvent(@Path(value = "id") String id);

        @GET("sport/tournaments/{tournamentId}/seasons/{seasonId}/players/{playerId}/details/")
        Call<FXResponse<PlayerDetailModel>> getFootballPlayerDetail(@Path(value = "tournamentId") String tournamentID, @Path(value = "seasonId") String season, @Path(value = "playerId") String playerId);

        // </editor-fold>
    }

    public TwitterCalls getTwitterCallsInstance() {
        return httpClient.createService(TwitterCalls.class);
    }

    public interface TwitterCalls {

        /**
         * The hashtag is sent as q without encoded=true, so Retrofit escapes a leading # as %23;
         * replies are read as an array of Twitter SDK Tweet objects.
         */
        @GET("search/tweets.json")
        Call<Tweet[]> searchByHashtag(@Query("q") String hastag);
    }

    public Search getSearchInstance() {
        return httpClient.createService(Search.class);
    }

    public interface Search {

        /**
         * Without a type the search posts to search/, and a type narrows it to search/{type}/; the
         * paged overload also sends page and takes type before the body.
         */
        @POST("search/")
        Call<FXResponse<FXSearchResultModel>> postSearch(@Body FXSearchQueryModel fxSearchQuery);

        @POST("search/{type}/")
        Call<FXResponse<FXSearchResultModel>> postSearch(@Body FXSearchQueryModel fxSearchQuery, @Path(value = "type") String type);

        @POST("search/{type}/")
        Call<FXResponse<FXSearchResultModel>> postSearch(@Path(value = "type") String type, @Body FXSearchQueryModel fxSearchQuery, @Query(value = "page") int page);

    }

    public Video getVIDEO() {
        return httpClient.createService(Video.class);
    }

    public interface Video {

        /**
         * A null format or quality drops that parameter, while json is always sent as true or
         * false.
         */
        @GET("assets/videos/{id}/")
        Call<FXResponse<FXVideoJsonModel>> getVideo(@Path(value = "id") String id, @Query(value = "format") String format, @Query(value = "quality") String quality, @Query(value = "json") boolean json);

        @GET("assets/videos/{id}/check/")
        Call<FXResponse<Boolean>> checkVideo(@Path(value = "id") String id);
    }

    public Commerce getCOMMERCE() {
        return httpClient.createService(Commerce.class);
    }

    public interface Commerce {

        /**
         * The order is posted inside an FXResponse envelope, and the reply is only a Boolean.
         */
        @POST("commerce/orders/")
        Call<FXResponse<Boolean>> postOrderReceipt(@Body FXResponse<FXCommerceOrder> commerce);

        @GET("commerce/products/availables/")
        Call<FXResponse<FXDataObject<FXCommerceProducts>>> getProducts();

        /**
         * Lists orders through the same path that postOrderReceipt posts to; only the HTTP method
         * differs.
         */
        @GET("commerce/orders/")
        Call<FXResponse<FXDataObject<FXCommercePlan>>> getOrder();

        @GET("commerce/orders/allowedCreate")
        Call<FXResponse<Boolean>> allowedCreate();
    }
    // </editor-fold>

    public AuthAPI getAuthApi() {
        // AuthAPI and SportsAPI are built through the same createService path as the interfaces
        // declared here.
        return httpClient.createService(AuthAPI.class);
    }

    public SportsAPI getSportsAPI() {
        return httpClient.createService(SportsAPI.class);
    }

}
