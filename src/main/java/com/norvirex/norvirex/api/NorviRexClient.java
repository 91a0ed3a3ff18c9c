/*
 * Declares the Retrofit service for the app's REST backend. Each abstract method pairs an HTTP
 * verb and a relative route with parameters that Retrofit turns into headers, path segments, query
 * keys, a converted JSON body or multipart parts. Every method returns an unexecuted
 * Call<JsonObject>, which the caller must run once with execute or enqueue; a second run needs
 * clone. Almost every call carries a udid header, and most also carry an Authorization header, so
 * callers pass both values into every request. Paged lists share the pageno and datetime query
 * keys and often pagesize, and responses stay raw JsonObject for the caller to read.
 */
package com.norvirex.norvirex.api;

import com.norvirex.norvirex.api.request.AddCoachToAcademyRequest;
import com.norvirex.norvirex.api.request.AddGroupToTournamentRequestKt;
import com.norvirex.norvirex.api.request.AddPlayerToTeamRequest;
import com.norvirex.norvirex.api.request.AddPlayerToTeamRequestWithSecurity;
import com.norvirex.norvirex.api.request.AddPlayingSquadRequest;
import com.norvirex.norvirex.api.request.AddRoundsToTournamentRequestKt;
import com.norvirex.norvirex.api.request.AddScorerToTournamentRequestKt;
import com.norvirex.norvirex.api.request.AddTeamRequest;
import com.norvirex.norvirex.api.request.AddTeamsToTournamentRequestKt;
import com.norvirex.norvirex.api.request.AddUmpireRequest;
import com.norvirex.norvirex.api.request.CheckPlayerExistRequest;
import com.norvirex.norvirex.api.request.CheckUserCreateMatchRequest;
import com.norvirex.norvirex.api.request.CheckUserTokenRequest;
import com.norvirex.norvirex.api.request.ContactUsRequest;
import com.norvirex.norvirex.api.request.CreateMatchOfficialRequest;
import com.norvirex.norvirex.api.request.CreateMatchRequest;
import com.norvirex.norvirex.api.request.CreatePlayerRequest;
import com.norvirex.norvirex.api.request.CreateUserRequest;
import com.norvirex.norvirex.api.request.EndorsePlayerRequest;
import com.norvirex.norvirex.api.request.GenerateScoringTokenRequest;
import com.norvirex.norvirex.api.request.GiveRating;
import com.norvirex.norvirex.api.request.MatchPauseRequest;
import com.norvirex.norvirex.api.request.PlayerIdRequest;
import com.norvirex.norvirex.api.request.ReadNotificationRequest;
import com.norvirex.norvirex.api.request.RemovePlayerFromTeamRequest;
import com.norvirex.norvirex.api.request.ResendOtpRequest;
import com.norvirex.norvirex.api.request.ServicesContactLogRequest;
import com.norvirex.norvirex.api.request.SetMatchEndRequest;
import com.norvirex.norvirex.api.request.SetMatchOfficialRequest;
import com.norvirex.norvirex.api.request.SetMatchStartInningRequest;
import com.norvirex.norvirex.api.request.SetTournamentHeroRequest;
import com.norvirex.norvirex.api.request.SetTournametAsFavoriteRequest;
import com.norvirex.norvirex.api.request.SigninPinRequest;
import com.norvirex.norvirex.api.request.SigninRequest;
import com.norvirex.norvirex.api.request.TeamIdRequest;
import com.norvirex.norvirex.api.request.TeamVerifyRequest;
import com.norvirex.norvirex.api.request.TournamentInterest;
import com.norvirex.norvirex.api.request.UpdateNorviRexRequest;
import com.norvirex.norvirex.api.request.UpdateGroundLocationRequest;
import com.norvirex.norvirex.api.request.UpdateMatchOversRequest;
import com.norvirex.norvirex.api.request.UpdatePlayerProfileInTeamRequest;
import com.norvirex.norvirex.api.request.UpdatePlayerRequest;
import com.norvirex.norvirex.api.request.UpdateProfileRequest;
import com.norvirex.norvirex.api.request.UpdatePushToken;
import com.norvirex.norvirex.api.request.UpdateTeamRequest;
import com.norvirex.norvirex.api.request.UpdateTossDetailsRequest;
import com.norvirex.norvirex.api.request.VerifyOtpRequest;
import com.norvirex.norvirex.model.AcademyRegistrationRequest;
import com.norvirex.norvirex.model.AddPaymentRequestKt;
import com.norvirex.norvirex.model.GroundRegistrationRequest;
import com.norvirex.norvirex.model.ShopRegistrationRequest;
import com.norvirex.norvirex.model.TournamentRegistrationRequest;
import com.norvirex.norvirex.model.UpdatePaymentRequestKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NorviRexClient {

    //common api
    @GET("other/get-metadata")
    Call<JsonObject> metadata(@Header("udid") String udId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("lastdatetime") Long lastLogUpdate, @Query("pagesize") int pageSize, @Query("countrycode") String countryCode);

    /**
     * Sends only the udid header with no Authorization and no query string at all. metadata, by
     * contrast, pages with pageno, datetime and an always-sent pagesize and filters by
     * countrycode.
     */
    @GET("other/get-all-countries")
    Call<JsonObject> metadataCountry(@Header("udid") String udId);
    //Signin Api
    @POST("user/user-signin")
    Call<JsonObject> signin(@Header("udid") String udId, @Body SigninRequest mSigninRequest);

    //Signin Pin Api
    @POST("user/user-signin-pin")
    Call<JsonObject> signinWithPin(@Header("udid") String udId, @Body SigninPinRequest mSigninPinRequest);

    //User signout Api
    @POST("user/signout")
    Call<JsonObject> signOut(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    //Update push token Api
    @POST("user/update-push-token")
    Call<JsonObject> updatePushToken(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body UpdatePushToken mUpdatePushToken);

    //Update user Profile
    @PUT("user/update-profile")
    Call<JsonObject> updateUserProfile(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body UpdateProfileRequest mUpdateProfileRequest);

    //Resend otp api
    @POST("user/resend-otp")
    Call<JsonObject> resendOtp(@Header("udid") String udId, @Body ResendOtpRequest mSigninRequest);

    //Verify otp api
    @POST("user/verify-otp")
    Call<JsonObject> verifyOtp(@Header("udid") String udId, @Body VerifyOtpRequest mVerifyOtpRequest);

    //User profile
    @GET("user/get-my-profile")
    Call<JsonObject> getMyProfile(@Header("udid") String udId);

    //create Player
    @POST("player/create-player")
    Call<JsonObject> createPlayer(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CreatePlayerRequest mCreatePlayerRequest);

    //create User
    @POST("user/create-user")
    Call<JsonObject> createUser(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CreateUserRequest mCreateUserRequest);

    /**
     * Posts the same VerifyOtpRequest body type as verifyOtp, but to a different route and with
     * the Authorization header added. On the wire the two verifications differ only by path and
     * that header.
     */
    @POST("user/verify-user-otp")
    Call<JsonObject> verifyUserOtp(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body VerifyOtpRequest mVerifyOtpRequest);

    /**
     * countryID is a primitive int path value, so it is always present and written in decimal: 91
     * becomes get-all-cities/91. The Long pageNo and nonce queries drop out when null, but
     * pagesize is primitive and always appended.
     */
    @GET("other/get-all-cities/{countryId}")
    Call<JsonObject> getCities(@Header("udid") String udId, @Path("countryId") int countryID, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    //Get my team list
    @GET("team/get-my-teams")
    Call<JsonObject> getMyTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    //Get my player list
    @GET("player/get-my-players/")
    Call<JsonObject> getMyPlayer(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo,
                                 @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    /**
     * A GET with no body: fileName and fileType go out only as the file_name and file_type query
     * keys, and a null in either drops that key. The multipart file itself travels through
     * saveVideoUploadData, not here.
     */
    @GET("other/get-video-upload-url")
    Call<JsonObject> getVideoUploadUrl(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("file_name") String fileName,
                                       @Query("file_type") String fileType);

    /**
     * Save video upload data
     */
    @Multipart
    @POST("other/save-video-upload-data")
    Call<JsonObject> saveVideoUploadData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                         @Part("match_id") Integer matchId,
                                         @Part("file_name") RequestBody fileName,
                                         @Part("orientation") RequestBody orientation,
                                         @Part("file_type") RequestBody fileType,
                                         @Part MultipartBody.Part body);

    //Get match chat
    @GET("match/get-match-chat/{matchId}")
    Call<JsonObject> getMatchChat(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId,
                                  @Query("pageno") Long pageNo,
                                  @Query("datetime") Long nonce);

    //Get association
    @GET("association/get-associations")
    Call<JsonObject> getAssociation(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("category") int category, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * associationID is a String path value that Retrofit percent-encodes, so a slash inside it
     * becomes %2F and stays within one segment. A null value throws instead of building the
     * request.
     */
    @GET("association/get-association-detail/{association_id}")
    Call<JsonObject> getAssociationDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("association_id") String associationID);

    //Get child association
    @GET("association/get-child-association-by-id/{associationId}")
    Call<JsonObject> getChildAssociation(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("associationId") String associationID, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    //Get association news
    @GET("association-news/news/get-news-data/{associationId}")
    Call<JsonObject> getAssociationNews(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("associationId") int associationId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Unlike getAssociationNews, which pages with pageno and datetime, this takes a single int id
     * in the path and sends no query keys.
     */
    @GET("association-news/news/get-news-detail/{id}")
    Call<JsonObject> getAssociationNewsDetails(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("id") int id);

    //Follow player Detail
    @POST("player/follow-player")
    Call<JsonObject> followPlayer(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body PlayerIdRequest mPlayerIdRequest);

    //UnFollow player Detail
    @POST("player/unfollow-player")
    Call<JsonObject> unFollowPlayer(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body PlayerIdRequest mPlayerIdRequest);

    //Endorse player
    @POST("player/endorse-player")
    Call<JsonObject> endorsePlayer(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body EndorsePlayerRequest endorsePlayerRequest);

    //Get my match list
    @GET("match/get-my-matches")
    Call<JsonObject> getMyMatches(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo,
                                  @Query("datetime") Long nonce);

    //Get my opponent team list
    @GET("team/get-my-opponent-teams")
    Call<JsonObject> getMyOpponentTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo,
                                       @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    //create Match
    @POST("match/create-match")
    Call<JsonObject> createMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CreateMatchRequest mCreateMatchRequest);

    //Verify match scoring token
    @POST("match/verify-scoring-token")
    Call<JsonObject> verifyScoringToken(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body GenerateScoringTokenRequest mScoringTokenRequest);

    //Check User Token
    @POST("match/check-user-has-scoring-token")
    Call<JsonObject> checkUserScoringToken(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CheckUserTokenRequest mCheckTokenRequest);

    //Check User Token before delete match
    @POST("match/check-user-can-delete-match")
    Call<JsonObject> checkUserCanDeleteMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CheckUserTokenRequest mCheckTokenRequest);

    //Check user can start match
    @POST("match/check-user-can-start-match")
    Call<JsonObject> checkUserCanStartMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CheckUserTokenRequest mCheckTokenRequest);

    //Check user can upload match media
    @POST("match/check-user-can-upload-match-media")
    Call<JsonObject> checkUserCanUloadMedia(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CheckUserTokenRequest mCheckTokenRequest);

    //Check user can clone match
    @GET("match/check-user-can-clone-match/{matchId}")
    Call<JsonObject> checkUserCloneMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    //Check User Token before Creating Match
    @POST("match/check-user-can-create-match")
    Call<JsonObject> checkUserCreateMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CheckUserCreateMatchRequest checkUserCreateMatch);

    //Check user can update heroes
    @POST("match/check-user-can-change-heroes")
    Call<JsonObject> checkChangeHeroes(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CheckUserTokenRequest mCheckTokenRequest);

    //Delete match
    @POST("match/delete-match")
    Call<JsonObject> deleteMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CheckUserTokenRequest checkUserTokenRequest);

    //Generate scoring token
    @POST("match/generate-scoring-token")
    Call<JsonObject> generateScoringToken(@Header("udid") String udId, @Body GenerateScoringTokenRequest mScoringTokenRequest);

    //Set end inning
    @PUT("match/set-match-end-inning")
    Call<JsonObject> setMatchEndInning(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body SetMatchStartInningRequest setMatchStartInningRequest);

    //Set Start inning
    @PUT("match/set-match-start-inning")
    Call<JsonObject> setMatchStartInning(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body SetMatchStartInningRequest matchStartInningRequest);

    //Start match
    @POST("match/match-start")
    Call<JsonObject> matchResume(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CheckUserTokenRequest checkUserTokenRequest);

    //Pause match
    @POST("match/match-pause")
    Call<JsonObject> matchPause(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body MatchPauseRequest pauseRequest);

    //End match
    @PUT("match/set-match-end")
    Call<JsonObject> setMatchEnd(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body SetMatchEndRequest matchEndRequest);


    //Cric heroes
    @POST("match/update-match-heroes")
    Call<JsonObject> updateMatchHeroes(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body UpdateNorviRexRequest updateNorviRexRequest);

    /**
     * Shares the match/ heroes routes with updateMatchHeroes, which posts an UpdateNorviRexRequest
     * body. This GET carries only the int match_id path value, so there is no null case to handle.
     */
    @GET("match/get-match-heroes/{match_id}")
    Call<JsonObject> getMatchHeroes(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") int matchId);

    /**
     * Both match_id and type are int path segments, filled by placeholder name. For matchId 12 and
     * type 1 the route becomes get-sync-scoring-data/12/1, and no query or body is sent.
     */
    @GET("scoring/get-sync-scoring-data/{match_id}/{type}")
    Call<JsonObject> getSyncScoring(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") int matchId, @Path("type") int type);


    //Sync scoring
    @Headers({"content-type: application/json"})
    @POST("scoring/sync-scoring")
    Call<JsonObject> syncScoring(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body JsonObject body);

    //Get my team profile
    @GET("team/get-team-profile/{team_id}")
    Call<JsonObject> getTeamProfile(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("team_id") String teamId, @Query("asoc") String associationId,
                                    @Query("year") String yearId);

    /**
     * player_id is a primitive int here, as in getPlayerProfileMini and getPlayerProgress. A
     * caller holding the id as a String must parse it before calling.
     */
    @GET("player/get-player-profile-info/{player_id}")
    Call<JsonObject> getPlayerProfile(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("player_id") int playerId);

    /**
     * One of three getPlayerAwards overloads; Java picks this one by its two-String signature. It
     * is the only overload without the Authorization header, it takes player_id as a String, and
     * it targets get-player-awards rather than the get-player-award or get-player-award-new
     * routes.
     */
    @GET("player/get-player-awards/{player_id}")
    Call<JsonObject> getPlayerAwards(@Header("udid") String udId, @Path("player_id") String playerId);

    //Player Profile Mini
    @GET("player/get-player-profile-mini/{player_id}")
    Call<JsonObject> getPlayerProfileMini(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("player_id") int playerId);

    //Player profile progress
    @GET("player/get-player-profile-progres/{player_id}")
    Call<JsonObject> getPlayerProgress(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("player_id") int playerId);

    //Get my team profile
    @GET("team/get-team-profile-info/{teamId}")
    Call<JsonObject> getTeamProfileInfo(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") String teamId, @Query("mappingId") int mappingId);

    //Get team stat
    @GET("team/get-team-statistic/{teamId}")
    Call<JsonObject> getTeamStats(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") Integer teamId,
                                  @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                  @Query("matchOver") String matchOver);

    /**
     * Takes teamId as a primitive int, while getTeamStats and getTeamMember take a boxed Integer
     * for the same kind of path segment. There, a null Integer throws at build time; here, the
     * compiler rules null out.
     */
    @GET("team/get-team-filter/{teamId}")
    Call<JsonObject> getTeamFilter(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") int teamId);

    //Get player filter data
    @GET("player/get-player-filter/{playerId}")
    Call<JsonObject> getPlayerFilter(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId);

    /**
     * playerId fills the path and must not be null. teamId is only a query value, so a null teamId
     * leaves the key out instead of failing.
     */
    @GET("player/get-player-team-statistics/{playerId}")
    Call<JsonObject> getPlayerStatistics(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") String playerId, @Query("teamId") String teamId);

    /**
     * Uses the same four filter query keys as getTeamStats (tournamentId, ballType, matchInning
     * and matchOver), so one filter state can feed both calls. Each null filter is omitted, not
     * sent empty.
     */
    @GET("team/get-team-member/{teamId}")
    Call<JsonObject> getTeamMember(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") Integer teamId,
                                   @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                   @Query("matchOver") String matchOver);

    /**
     * Sits under the team/ prefix but is keyed by a match id. matchId is a String path value, so
     * it is encoded as given, with no numeric check on the client.
     */
    @GET("team/get-match-team-players/{matchId}")
    Call<JsonObject> getMatchPlayersAll(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") String matchId);

    /**
     * Reads officials on the match/ routes, where setMatchOfficial posts a SetMatchOfficialRequest
     * and removeMatchOfficial deletes by two int ids. Here, only the int matchId identifies the
     * match.
     */
    @GET("match/get-match-official/{matchId}")
    Call<JsonObject> getMatchOfficial(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    //Search match official
    @GET("match/search-match-official/{type}/{searchBy}/{keyword}")
    Call<JsonObject> searchMatchOfficials(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("type") int type,
                                          @Path("searchBy") String searchBy, @Path("keyword") String keyword, @Query("pageno") Long pageNo, @Query("datetime") Long nonce,
                                          @Query("pagesize") int pageSize);

    //Set Match official in match
    @POST("match/set-match-official")
    Call<JsonObject> setMatchOfficial(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body SetMatchOfficialRequest setMatchOfficialRequest);

    //Delete match official
    @DELETE("match/remove-match-official/{matchId}/{matchOfficialId}")
    Call<JsonObject> removeMatchOfficial(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId,
                                         @Path("matchOfficialId")int matchOfficialId);

    /**
     * pageSize is a primitive int and is always sent, but no pageno or datetime key exists. This
     * call can therefore only shape the size of what comes back, not step through pages.
     */
    @GET("team/get-team-players/{team_id}")
    Call<JsonObject> getTeamPlayer(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("team_id") String teamId, @Query("pagesize") int pageSize);

    @PUT("team/update-team")
    Call<JsonObject> updateTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body UpdateTeamRequest updateTeamRequest);

    //Add team
    @POST("team/add-team")
    Call<JsonObject> addTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AddTeamRequest addTeamRequest);

    //Delete team
    @DELETE("team/delete-team/{teamId}")
    Call<JsonObject> deleteTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") int teamId);

    //Remove player from team
    @PUT("team/remove-player-from-team")
    Call<JsonObject> removePlayerFromTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body RemovePlayerFromTeamRequest removePlayerFromTeamRequest);

    //Update player in team
    @PUT("team/update-player-profile-in-team")
    Call<JsonObject> updatePlayerProfileInTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body UpdatePlayerProfileInTeamRequest updatePlayerProfileInTeamRequest);


    //Check player exist in team
    @POST("player/check-player-is-exist")
    Call<JsonObject> checkPlayerExist(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CheckPlayerExistRequest checkPlayerExistRequest);

    //Add player to team
    @POST("player/add-players-to-team")
    Call<JsonObject> addPlayerToTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AddPlayerToTeamRequest addPlayerToTeamRequest);

    //Add player to team
    @POST("player/add-players-to-team-with-security")
    Call<JsonObject> addPlayerToTeamWithSecurity(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AddPlayerToTeamRequestWithSecurity addPlayerToTeamRequest);

    //Get Playing squad
    @GET("match/get-match-playing-squad/{matchId}")
    Call<JsonObject> getMatchPlayers(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") String matchId);

    //Add playing squad
    @POST("match/add-playing-squad")
    Call<JsonObject> addPlayingSquad(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AddPlayingSquadRequest addPlayingSquadRequest);

    //Remove playing squad
    @DELETE("match/remove-playing-squad/{matchId}")
    Call<JsonObject> removePlayingSquad(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    //Add player in playing squad
    @POST("match/add-player-in-match-playing-squad/{matchId}/{teamId}/{playerId}/{isSubstitute}")
    Call<JsonObject> AddPlayerInPlayingSquad(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId,
                                             @Path("teamId") int teamId, @Path("playerId") int playerId, @Path("isSubstitute") int isSubstitute);

    //Remove player in playing squad
    @POST("match/remove-player-in-match-playing-squad/{matchId}/{teamId}/{playerId}")
    Call<JsonObject> removePlayerFromPlayingSquad(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId,
                                                  @Path("teamId") int teamId, @Path("playerId") int playerId);

    //Get tournament
    @GET("tournament/get-tournaments/-1")
    Call<JsonObject> getTournament(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("ballType") String ballType,
                                   @Query("city") String cityId, @Query("status") String matchStatus, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Sends no path value, query or body. The GET carries only the udid and Authorization headers
     * to the filter route.
     */
    @GET("tournament/get-tournaments-filter")
    Call<JsonObject> getTournamentFilterData(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    /**
     * No scorer id appears in the path, query or body. The request consists of the route plus the
     * udid and Authorization headers.
     */
    @GET("tournament/get-tournaments-by-scorer")
    Call<JsonObject> getTournamentByScorer(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    /**
     * Posts a TournamentRegistrationRequest from the model package rather than api.request. The
     * Retrofit converter decides how its fields become the JSON body.
     */
    @POST("tournament/create-tournament")
    Call<JsonObject> tournamentRegistration(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body TournamentRegistrationRequest tournamentRegistrationRequest);

    /**
     * Pages with pageno and datetime only. No pagesize key is ever sent, unlike getMyTeam or
     * getTournamentMedia.
     */
    @GET("tournament/get-my-tournaments")
    Call<JsonObject> getMyTournament(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                     @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    //Get tournament detail
    @GET("tournament/get-tournament-detail/{tournament_id}")
    Call<JsonObject> getTournamentDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournament_id") int tournamentId);

    //Get tournament rounds
    @GET("tournament/tournament-rounds/{tournament_id}")
    Call<JsonObject> getTournamentRound(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournament_id") int tournamentId);

    //Get all rounds
    @GET("tournament/all-rounds")
    Call<JsonObject> getAllRounds(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    //Delete tournament round
    @DELETE("tournament/delete-tournament-round/{tournamentRoundMappingId}")
    Call<JsonObject> deleteTournamentRound(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                           @Path("tournamentRoundMappingId") int tournamentRoundMappingId);

    //Add ground and city list
    @POST("tournament/add-tournament-ground")
    Call<JsonObject> addTournamentGroundAndCity(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body JsonObject jsonObject);

    //Add tournament group
    @POST("tournament/add-tournament-group-and-teams")
    Call<JsonObject> addTournamentGroup(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                        @Body AddGroupToTournamentRequestKt addGroupToTournamentRequest);

    //Add tournament scorer
    @POST("tournament/add-tournament-scorer")
    Call<JsonObject> addTournamentScorer(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                         @Body AddScorerToTournamentRequestKt addScorerToTournamentRequest);

    /**
     * The route checks whether a scorer may map a match to a tournament group or round. Both ids
     * are int path segments, tournamentId first, matching the order in the template.
     */
    @GET("tournament/check-scorer-can-map-match-to-tournament-group-or-round/{tournamentId}/{matchId}")
    Call<JsonObject> checkUserCanUpdateMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                             @Path("tournamentId") int tournamentId, @Path("matchId") int matchId);

    /**
     * Reuses CreateMatchRequest, the body type createMatch posts, but sends it with PUT to
     * update-match. Any field added to that class is therefore serialised in both creation and
     * update requests.
     */
    @PUT("match/update-match")
    Call<JsonObject> updateMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CreateMatchRequest createMatchRequest);

    //Add tournament rounds
    @POST("tournament/add-tournament-round")
    Call<JsonObject> addTournamentRound(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                        @Body AddRoundsToTournamentRequestKt addRoundsToTournamentRequest);

    //Add teams to tournament
    @POST("tournament/add-teams-in-tournament")
    Call<JsonObject> addTeamsToTournament(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                          @Body AddTeamsToTournamentRequestKt addTeamsToTournamentRequest);

    //Remove tournament team
    @GET("tournament/remove-teams-in-tournament/{tournamentId}/{teamId}")
    Call<JsonObject> removeTeamFromTournament(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                              @Path("tournamentId") int tournamentId, @Path("teamId") int teamId);

    @DELETE("tournament/delete-group-from-round/{groupID}")
    Call<JsonObject> removeGroupFromTournament(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                               @Path("groupID") String groupId);

    //Remove tournament
    @POST("tournament/delete-tournament")
    Call<JsonObject> deleteTournament(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body JsonObject requestObject);


    /**
     * The three int ids fill the template in the order roundId, matchId, tournamentId. Retrofit
     * binds by placeholder name, so the order of parameters in the signature matters only to
     * callers.
     */
    @GET("tournament/tournament-groups/{roundId}/{matchId}/{tournamentId}")
    Call<JsonObject> getRoundWiseTournamentGroups(@Header("udid") String udId,
                                                  @Header("Authorization") String authorizationKey, @Path("roundId") int roundId,
                                                  @Path("matchId") int matchId, @Path("tournamentId") int tournamentId);

    /**
     * Takes a raw JsonObject body rather than a request class. The caller assembles the field
     * names itself, and nothing in this interface checks them.
     */
    @POST("match/map-match-to-tournament-group")
    Call<JsonObject> mapRoundsGroupsToMatch(@Header("udid") String udId,
                                            @Header("Authorization") String authorizationKey, @Body JsonObject requestObject);

    /**
     * Pages with pageno and datetime like getMyTournament. The parameters are named udid and
     * authorization but are bound to the same udid and Authorization header names as elsewhere.
     */
    @GET("tournament/get-my-favourite-tournaments")
    Call<JsonObject> getMyFavoriteTournament(@Header("udid") String udid, @Header("Authorization") String authorization,
                                             @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Posts a SetTournametAsFavoriteRequest. The list that getMyFavoriteTournament reads lives on
     * a sibling route under the same tournament/ prefix.
     */
    @POST("tournament/set-tournaments-as-favourite")
    Call<JsonObject> setTournamentAsFavorite(@Header("udid") String udid, @Header("Authorization") String authorization,
                                             @Body SetTournametAsFavoriteRequest requestBody);

    /**
     * Posts a TournamentInterest body to its own set-tournament-as-interested route. Marking
     * interest and marking a favourite are therefore two distinct requests with different body
     * types.
     */
    @POST("tournament/set-tournament-as-interested")
    Call<JsonObject> setTournamentAsInterested(@Header("udid") String udid, @Header("Authorization") String authorization,
                                             @Body TournamentInterest requestBody);

    //Update Player
    @PUT("player/update-player")
    Call<JsonObject> updatePlayer(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body UpdatePlayerRequest mUpdatePlayerRequest);

    /**
     * Same route as getUpcomingScorecard. This variant adds the Authorization header, while the
     * other sends only udid, so callers choose between them by whether they hold an authorization
     * value.
     */
    @GET("scorecard/get-upcoming-scorecard/{match_id}")
    Call<JsonObject> getUpcomingMatchScorecard(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") String matchId);

    /**
     * Hits the same upcoming-scorecard route as getUpcomingMatchScorecard but omits the
     * Authorization header entirely. The String match_id is percent-encoded into the path.
     */
    @GET("scorecard/get-upcoming-scorecard/{match_id}")
    Call<JsonObject> getUpcomingScorecard(@Header("udid") String udId, @Path("match_id") String matchId);

    /**
     * Takes only an int tournamentId. getTournamentTeamsGroupWise uses the -with-group sibling
     * route, and getTournamentTeams under insights/ adds paging.
     */
    @GET("tournament/get-tournament-teams/{tournamentId}")
    Call<JsonObject> getTournamentTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentId") int tournamentId);

    /**
     * Takes exactly the same arguments as getTournamentTeam; the requests differ only in the
     * with-group route suffix.
     */
    @GET("tournament/get-tournament-teams-with-group/{tournamentId}")
    Call<JsonObject> getTournamentTeamsGroupWise(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentId") int tournamentId);

    //Get upcoming matches of a team.
    @GET("match/upcoming-matches-by-teams/{team_a}/{team_b}")
    Call<JsonObject> getUpcomingMatchByTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("team_a") int teamA, @Path("team_b") int teamB);

    /**
     * The single int tournament_id is the only input. The route name combines round, group and
     * teams into one response.
     */
    @GET("tournament/get-tournament-round-group-teams/{tournament_id}")
    Call<JsonObject> getTournamentGroups(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournament_id") int tournamentId);

    /**
     * associationId travels in the path as a String, while yearId is a query value. A null yearId
     * drops that filter, but a null associationId throws.
     */
    @GET("association/get-tournaments-by-association/{association_id}")
    Call<JsonObject> getAssociationTournament(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("association_id") String associationId,
                                              @Query("yearId") String yearId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Filters by yearId like getAssociationTournament but sends no pageno or datetime. The whole
     * result is requested in one response.
     */
    @GET("association/get-teams-by-association/{association_id}")
    Call<JsonObject> getAssociationTeams(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("association_id") String associationId,
                                         @Query("yearId") String yearId);

    /**
     * Same argument shape as getAssociationTeams; only the get-all-players-by-association segment
     * differs.
     */
    @GET("association/get-all-players-by-association/{association_id}")
    Call<JsonObject> getAssociationPlayers(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("association_id") String associationId,
                                           @Query("yearId") String yearId);

    //Get news
    @GET("other/get-all-local-news/{cityId}")
    Call<JsonObject> getLocalNews(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") int cityId,
                                  @Query("internationalNews") int internationalNews,
                                  @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Fetches one item by int newsId. The list it belongs to comes from getLocalNews, which pages
     * by pageno and datetime and always sends an internationalNews int.
     */
    @GET("other/get-local-news-details/{newsId}")
    Call<JsonObject> getLocalNewsDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("newsId") int newsId);

    //Get matches data
    @GET("match/get-matches/{type}/{team_id}/{player_id}")
    Call<JsonObject> getMatches(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("type") int type,
                                @Path("team_id") int teamId, @Path("player_id") int playerId, @Query("cityid") String cityId, @Query("tournamentid") String tournamentId,
                                @Query("associationid") String associationId, @Query("inning_type") String matchScourcingType, @Query("ball_type") String ballType,
                                @Query("lat") Double latitude, @Query("long") Double longitude, @Query("yearId") String yearId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Sends only the two headers, with no paging keys. The list arrives in a single response
     * rather than page by page.
     */
    @GET("match/get-match-cities")
    Call<JsonObject> getMatchCitiesFilter(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    //Get all around team
    @GET("team/get-around-teams/{city_id}")
    Call<JsonObject> getAroundTeam(@Header("udid") String udId, @Path("city_id") String cityId);

    /**
     * match_id is a String here, while getScorecard takes an int for the same kind of placeholder.
     * An int is written in decimal, so for the same number both forms produce the same URL.
     */
    @GET("scorecard/get-mini-scorecard/{match_id}")
    Call<JsonObject> getMiniScorecard(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") String matchId);

    /**
     * The server sees the get-summary-scorecard route; the Java method name plays no part in the
     * request. The String match_id is percent-encoded.
     */
    @GET("scorecard/get-summary-scorecard/{match_id}")
    Call<JsonObject> getMatchSummary(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") String matchId);

    /**
     * One of the graph/ routes that each take only an int matchId plus the two headers. They
     * differ solely in the final route segment.
     */
    @GET("graph/get-match-over-summary/{matchId}")
    Call<JsonObject> getMatchOverSummaryGraph(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Same single-id shape as getMatchOverSummaryGraph, pointed at the type-of-run-data segment.
     */
    @GET("graph/get-match-type-of-run-data/{matchId}")
    Call<JsonObject> getTypeOfRunsGraph(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Another graph call with only an int matchId. Because the value is primitive it is always
     * written into the path, 0 included.
     */
    @GET("graph/get-match-wagon-wheel-data/{matchId}")
    Call<JsonObject> getWagonGraphData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Shares the graph/ prefix and one-id shape with the other graph calls; only the
     * partnership-data segment changes.
     */
    @GET("graph/get-match-partnership-data/{matchId}")
    Call<JsonObject> getPartnershipGraph(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * The method name speaks of wickets while the route segment is get-match-how-to-out-data. Only
     * the route string decides what the server serves.
     */
    @GET("graph/get-match-how-to-out-data/{matchId}")
    Call<JsonObject> getWicketsGraph(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * matchId and playerId are int path values. type is an optional String query, dropped when
     * null, so a call without it hits the plain route.
     */
    @GET("scorecard/get-match-player-wagon-wheel/{matchId}/{playerId}")
    Call<JsonObject> getPlayerWagonWheel(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId, @Path("playerId") int playerId, @Query("type") String type);

    /**
     * Pages with pageno and datetime. Unlike getTournamentMedia, it sends no pagesize key.
     */
    @GET("match/get-match-media/{match_id}")
    Call<JsonObject> getMatchMedia(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") int matchId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Carries the full player filter set (teamId, tournamentId, ballType, matchInning, matchOver)
     * plus paging. Passing null for all five filters sends no filter keys at all.
     */
    @GET("player/get-player-match-media/{playerId}")
    Call<JsonObject> getPlayerMedia(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Query("teamId") String teamId,
                                    @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                    @Query("matchOver") String matchOver, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);


    /**
     * Adds a primitive pagesize beside pageno and datetime. A page size is therefore always sent,
     * even when pageNo is null and dropped.
     */
    @GET("tournament/get-tournament-matches-media/{tournament_id}")
    Call<JsonObject> getTournamentMedia(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournament_id") int tournamentId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    //Delete Inning
    @DELETE("scoring/remove-inning-data/{matchId}/{inning}")
    Call<JsonObject> deleteMatchInning(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId, @Path("inning") int inning);

    //app version
    @GET("setting/check-app-version/{device_os}/{version}")
    Call<JsonObject> checkAppVersion(@Path("device_os") String deviceOs, @Path("version") String appVersion, @Query("app") String appType);

    //app version update from server
    @PUT("setting/set-app-version/{deviceID}/{version}")
    Call<JsonObject> updateAppVersion(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("deviceID") String deviceId, @Path("version") String appVersion);


    //Get clone data
    @GET("scoring/get-clone-match-data/{match_id}")
    Call<JsonObject> getMatchCloneData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") int matchId);

    @GET("team/get-team-match/{teamId}")
    Call<JsonObject> getTeamMatches(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") int matchId, @Query("tournamentId") String tournamentId, @Query("ballType") String ballType,
                                    @Query("matchInning") String matchType, @Query("matchOver") String matchOver, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Identical argument list to getTeamMatches, with the same matchId-named parameter feeding the
     * teamId placeholder. Only the get-team-match-photo route differs.
     */
    @GET("team/get-team-match-photo/{teamId}")
    Call<JsonObject> getTeamMedia(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") int matchId, @Query("tournamentId") String tournamentId, @Query("ballType") String ballType,
                                  @Query("matchInning") String matchType, @Query("matchOver") String matchOver, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Lives under team/ and takes player_id as a String with paging. getPlayerTeams under player/
     * takes an int id plus filters, so these are separate routes despite their close names.
     */
    @GET("team/get-teams/{player_id}")
    Call<JsonObject> getPlayerTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("player_id") String playerId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Takes the player filter set and paging. Any null filter or paging value is omitted, while
     * the int playerId is always written into the path.
     */
    @GET("player/get-player-team/{playerId}")
    Call<JsonObject> getPlayerTeams(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Query("teamId") String teamId,
                                    @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                    @Query("matchOver") String matchOver, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Needs only an int playerId. No paging keys are sent, so the connections come back in a
     * single response.
     */
    @GET("player/get-player-connections/{playerId}")
    Call<JsonObject> getPlayerConnections(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId);

    //Get Stat
    @GET("player/get-player-statistic/{playerId}")
    Call<JsonObject> getPlayerStats(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId,
                                    @Query("teamId") String teamId, @Query("tournamentId") String tournamentId, @Query("ballType") String ballType,
                                    @Query("matchInning") String matchInning, @Query("matchOver") String matchOver);

    /**
     * Same parameter list as getPlayerTeams and getPlayerMedia, so one filter state can drive all
     * three calls. Only the get-player-match route differs.
     */
    @GET("player/get-player-match/{playerId}")
    Call<JsonObject> getPlayerMatches(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Query("teamId") String teamId,
                                      @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                      @Query("matchOver") String matchOver, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);


    @GET("tournament/get-tournament-standing/{tournamentid}")
    Call<JsonObject> getTournamentStandings(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentid") int tournamentid);

    /**
     * Middle getPlayerAwards overload: an int playerId plus five filters and no paging, against
     * get-player-award. Java tells it apart from the get-player-award-new overload because it has
     * eight parameters, not eleven.
     */
    @GET("player/get-player-award/{playerId}")
    Call<JsonObject> getPlayerAwards(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId,
                                     @Query("teamId") String teamId, @Query("tournamentId") String tournamentId, @Query("ballType") String ballType,
                                     @Query("matchInning") String matchInning, @Query("matchOver") String matchOver);

    /**
     * Adds filterType as a second path segment and adds paging. A null filterType throws because
     * it is a path value, while the five filters remain optional queries.
     */
    @GET("player/get-player-award-new/{playerId}/{filterType}")
    Call<JsonObject> getPlayerAwards(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId,
                                     @Path("filterType") String filterType, @Query("teamId") String teamId,
                                     @Query("tournamentId") String tournamentId, @Query("ballType") String ballType,
                                     @Query("matchInning") String matchInning, @Query("matchOver") String matchOver, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * association_id is a String and tournament_id an int, both in the path. The year argument
     * goes out under the query key yearId and is omitted when null.
     */
    @GET("leaderboard/get-leaderboard-filter/{association_id}/{tournament_id}")
    Call<JsonObject> getLeaderboardFilter(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("association_id") String associationId, @Path("tournament_id") int tournamentId, @Query("yearId") String year);

    //Get batting Leaderboard
    @GET("leaderboard/get-batting-leaderboard")
    Call<JsonObject> getBattingLeaderboard(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("associationid") String associationid, @Query("tournamentid") int tournamentId,
                                           @Query("typeofmatch") int typeofmatch, @Query("balltype") int balltype, @Query("locationid") int locationId, @Query("teamId") int teamId, @Query("filter") String filter, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    //Get Bowling Leaderboard
    @GET("leaderboard/get-bowling-leaderboard")
    Call<JsonObject> getBowlingLeaderboard(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("associationid") String associationid, @Query("tournamentid") int tournamentId,
                                           @Query("typeofmatch") int typeofmatch, @Query("balltype") int balltype, @Query("locationid") int locationId, @Query("teamId") int teamId, @Query("filter") String filter, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);


    //Get Fielding Leaderboard
    @GET("leaderboard/get-fielding-leaderboard")
    Call<JsonObject> getFieldingLeaderboard(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("associationid") String associationid, @Query("tournamentid") int tournamentId,
                                            @Query("typeofmatch") int typeofmatch, @Query("balltype") int balltype, @Query("locationid") int locationId, @Query("teamId") int teamId, @Query("filter") String filter, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);


    //Get batting Leaderboard team based
    @GET("leaderboard/get-team-batting-leaderboard/{team_id}")
    Call<JsonObject> getTeamBattingLeaderboard(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("team_id") int teamId, @Query("typeofmatch") int typeofmatch, @Query("balltype") String balltype, @Query("locationid") int locationId,
                                               @Query("tournamentid") String tournamentID, @Query("filter") String filter, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    //Get Bowling Leaderboard team based
    @GET("leaderboard/get-team-bowling-leaderboard/{team_id}")
    Call<JsonObject> getTeamBowlingLeaderboard(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("team_id") int teamId, @Query("typeofmatch") int typeofmatch, @Query("balltype") String ballType, @Query("locationid") int locationId,
                                               @Query("tournamentid") String tournamentID, @Query("filter") String filter, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    //Get Fielding Leaderboard team based
    @GET("leaderboard/get-team-fielding-leaderboard/{team_id}")
    Call<JsonObject> getTeamFieldingLeaderboard(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("team_id") int teamId, @Query("typeofmatch") int typeofmatch, @Query("balltype") String ballType, @Query("locationid") int locationId,
                                                @Query("tournamentid") String tournamentID, @Query("filter") String filter, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Upload media
     */
    @Multipart
    @POST("other/upload")
    Call<JsonObject> uploadMedia(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                 @Part("user_id") Integer userId,
                                 @Part("team_id") Integer teamId,
                                 @Part("match_id") Integer matchId,
                                 @Part("tournament_id") Integer tournamentId,
                                 @Part MultipartBody.Part body, @Part("service_id") Integer servicesId,
                                 @Part("coach_center_id") Integer coachingCenterId,
                                 @Part("ground_id") Integer groundId,
                                 @Part("shop_id") Integer shopId,
                                 @Part MultipartBody.Part imageFile);

    //Get base match type
    @GET("match/get-match-type/{match_id}")
    Call<JsonObject> getMatchType(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") int matchId);

    /**
     * No path or query value is sent. The only payload is the UpdateTossDetailsRequest, which the
     * Retrofit converter turns into the PUT body.
     */
    @PUT("match/update-toss-details")
    Call<JsonObject> updateTossDetails(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body UpdateTossDetailsRequest tossDetailsRequest);


    //leave from Team
    @PUT("team/left-from-team/{teamId}")
    Call<JsonObject> leftTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") int teamId);

    /**
     * Takes match_id as an int, while the mini, summary and upcoming scorecard calls take it as a
     * String.
     */
    @GET("scorecard/get-scorecard/{match_id}")
    Call<JsonObject> getScorecard(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") int matchId);

    //mark a match as fake
    @POST("match/report-match/{matchId}")
    Call<JsonObject> reportMatchFake(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * The route puts the uploader id before the media id. Both are ints filled by name, so
     * swapping the two arguments at a call site still compiles but addresses a different URL.
     */
    @DELETE("match/remove-match-media/{uploadedById}/{mediaId}")
    Call<JsonObject> deleteMatchMedia(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                      @Path("uploadedById") int uploadedById,
                                      @Path("mediaId") int mediaId);

    /**
     * The header parameter is named udid here but maps to the same udid header as elsewhere. The
     * UpdateMatchOversRequest body is the only payload of the PUT.
     */
    @PUT("match/update-match-over")
    Call<JsonObject> updateMatchOvers(@Header("udid") String udid, @Header("Authorization") String authorizationKey, @Body UpdateMatchOversRequest updateMatchOversRequest);


    @GET("cms/get-faq")
    @Headers("content-type: application/json")
    Call<JsonObject> getFaqs();

    /*
     * POST service
     * */
    @POST("cms/save-contact-us-detail")
    Call<JsonObject> contactUs(@Header("udid") String udId, @Body ContactUsRequest contactUsRequest);

    /**
     * The route is get-home-data under other/. cityID is a primitive int path value, so 0 is still
     * written as a segment.
     */
    @GET("other/get-home-data/{cityId}")
    Call<JsonObject> getSideMenuData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") int cityID);

    /**
     * is_call_from and language are both optional String queries. A null value leaves that key out
     * rather than sending it empty.
     */
    @GET("insights/get-insights-static-content")
    Call<JsonObject> getGoProContent(@Header("udid") String udid, @Header("Authorization") String authorizationKey, @Query("is_call_from") String isCallFrom, @Query("language") String language);


    /**
     * Takes two int player ids in the path, playerId before secondPlayerId, followed by the five
     * usual filter queries. The bowling and fielding comparisons share this exact shape.
     */
    @GET("insights/player/compare/get-player-compare-batting-insights/{playerId}/{secondPlayerId}")
    Call<JsonObject> getPlayerBattingComparison(@Header("udid") String udid, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Path("secondPlayerId") int secondPlayerId, @Query("teamId") String teamId,
                                                @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                                @Query("matchOver") String matchOver);

    //Get Stat
    @GET("insights/get-player-batting-insights/{playerId}")
    Call<JsonObject> getPlayerBattingInsight(@Header("udid") String udid, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Query("teamId") String teamId,
                                             @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                             @Query("matchOver") String matchOver);

    /**
     * Same arguments as getPlayerBattingComparison; only the compare-bowling route segment
     * changes.
     */
    @GET("insights/player/compare/get-player-compare-bowling-insights/{playerId}/{secondPlayerId}")
    Call<JsonObject> getPlayerBowlingComparison(@Header("udid") String udid, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Path("secondPlayerId") int secondPlayerId, @Query("teamId") String teamId,
                                                @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                                @Query("matchOver") String matchOver);

    /**
     * Single-player counterpart of getPlayerBowlingComparison. Its parameters match
     * getPlayerBattingInsight, and only the bowling route differs.
     */
    @GET("insights/get-player-bowling-insights/{playerId}")
    Call<JsonObject> getPlayerBowlingInsight(@Header("udid") String udid, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Query("teamId") String teamId,
                                             @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                             @Query("matchOver") String matchOver);


    /**
     * Completes the batting, bowling and fielding comparison trio. It takes the same two int ids
     * and five optional filter queries as the other two.
     */
    @GET("insights/player/compare/get-player-compare-fielding-insights/{playerId}/{secondPlayerId}")
    Call<JsonObject> getPlayerFieldingComparison(@Header("udid") String udid, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Path("secondPlayerId") int secondPlayerId, @Query("teamId") String teamId,
                                                 @Query("tournamentId") String tournamentId, @Query("ballType") String ballType, @Query("matchInning") String matchInning,
                                                 @Query("matchOver") String matchOver);

    //Get Tournament news
    @GET("other/get-all-local-news/{cityId}")
    Call<JsonObject> getTournamentNews(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") String cityId, @Query("tournamentId") int tournamentId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Shares the get-matches route template with getMatches but sends a different query set. Here
     * cityid and tournamentid are always-sent ints, with teamIds and status added; getMatches
     * instead sends association, inning, ball-type and yearId filters as optional Strings.
     */
    @GET("match/get-matches/{type}/{team_id}/{player_id}")
    Call<JsonObject> getTournamentMatches(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("type") int type,
                                          @Path("team_id") int teamId, @Path("player_id") int playerId,
                                          @Query("cityid") int cityId, @Query("tournamentid") int tournamentId, @Query("lat") Double latitude, @Query("long") Double longitude,
                                          @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("teamIds") String teamIds, @Query("status") String status);

    //Get arrangematch team list
    @GET("match/arrange/get-my-team-list")
    Call<JsonObject> getArrangeMatchTeams(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    //get grounds by city id
    @GET("match/arrange/get-grounds-by-city-id/{cityId}")
    Call<JsonObject> getGroundsByCity(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") int cityId);

    ///add around teams for arrange match
    @GET("match/arrange/get-team-list-by-city/{cityId}")
    Call<JsonObject> getTeamsAroundYou(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") int cityId, @Query("groundId") String groundId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    //Match arrange accepted
    @POST("match/arrange/accept-challenge/{mappingId}")
    Call<JsonObject> acceptChallenge(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("mappingId") int mappingId);

    //Match cancel challenge
    @POST("match/arrange/cancel-challenge/{mappingId}")
    Call<JsonObject> cancelChallenge(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("mappingId") int mappingId);

    //Match reject challenge
    @POST("match/arrange/reject-challenge/{mappingId}")
    Call<JsonObject> rejectChallenge(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("mappingId") int mappingId);

    /**
     * teamSId is an int while teamRId is a String, unlike checkIsChallengeActive where both are
     * ints. Either way each fills its own segment, S before R, and the POST carries no body.
     */
    @POST("match/arrange/arrange-match/{teamSId}/{teamRId}")
    Call<JsonObject> arrangeMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamSId") int teamSId, @Path("teamRId") String teamRId);

    //Check active challenge between teams
    @GET("match/arrange/check-active-challenge/{teamSId}/{teamRId}")
    Call<JsonObject> checkIsChallengeActive(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamSId") int teamSId, @Path("teamRId") int teamRId);

    /**
     * The search text is a path segment, so Retrofit percent-encodes it: a space becomes %20. A
     * null name throws rather than searching for everything.
     */
    @GET("match/arrange/search-team-by-name/{name}")
    Call<JsonObject> searchTeamForArrangeMatch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("name") String name, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    ///arrange match history
    @GET("match/arrange/history-arrange-match/{type}")
    Call<JsonObject> getArrangeMatchHistory(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("type") String type, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * A PUT under match/ whose only payload is the converted UpdateGroundLocationRequest; no id
     * travels in the path or query.
     */
    @PUT("match/update-ground-location")
    Call<JsonObject> updateGroundLocation(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body UpdateGroundLocationRequest updateGroundLocationRequest);

    //Search player
    @GET("player/search-players/{name}")
    Call<JsonObject> searchPlayer(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("name") String name, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    //Search team
    @GET("team/search-teams/{name}")
    Call<JsonObject> searchTeam(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("name") String name, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    //Send otp to team admin and captain
    @POST("team/send-otp-to-team-admin-and-captain-at-match-create")
    Call<JsonObject> sendOTPToTeamAdminOrCaptain(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body TeamIdRequest teamIdRequest);

    /**
     * Pairs by route with sendOTPToTeamAdminOrCaptain. That call posts a TeamIdRequest to the
     * send-otp route; this one posts a TeamVerifyRequest to the verify route, both with
     * Authorization.
     */
    @POST("team/verify-otp-when-match-create")
    Call<JsonObject> verifyTeamViaOtp(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body TeamVerifyRequest teamVerifyRequest);

    //Get payment detail.
    @GET("cricinsightspayment/get-user-payment-details/{userId}")
    Call<JsonObject> getUserPaymentDetails(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("userId") int userId);

    //Buy payment.
    @POST("cricinsightspayment/add-cricinsights-payment")
    Call<JsonObject> addCricInsightsPayment(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AddPaymentRequestKt paymentRequest);

    /**
     * Header-only GET on the cricinsightspayment prefix. Payment records on that prefix are
     * written by addCricInsightsPayment with POST and updatePaymentStatus with PUT.
     */
    @GET("cricinsightspayment/get-pricing-payment-options")
    Call<JsonObject> getPricingPlans(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    //Check user has buy or not
    @POST("insights/match/check-player-has-match-insights/{matchId}")
    Call<JsonObject> checkUserBuyInsights(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Uses PUT with an UpdatePaymentRequestKt from the model package, whereas adding a payment is
     * a POST of AddPaymentRequestKt. Both share the cricinsightspayment prefix.
     */
    @PUT("cricinsightspayment/update-payment-status")
    Call<JsonObject> updatePaymentStatus(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body UpdatePaymentRequestKt paymentRequestKt);

    /**
     * Reuses SigninRequest, the body type signin posts. Any field added to SigninRequest for
     * sign-in is therefore also serialised into this player OTP request.
     */
    @POST("player/send-otp-at-player-add-in-team")
    Call<JsonObject> sendOTPToPlayer(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body SigninRequest signinRequest);

    //Contact details.
    @POST("booking/services-contact-log")
    Call<JsonObject> servicesContactLog(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body ServicesContactLogRequest servicesContactLogRequest);

    /**
     * type and callFrom are optional queries, the latter sent under call_from. The bowling and
     * batting face-off calls take a second player id in the path instead.
     */
    @GET("insights/get-player-faceoff-insights/{playerId}")
    Call<JsonObject> getPlayerFaceOffInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId,
                                             @Query("type") String type, @Query("call_from") String callFrom);

    /**
     * The page size parameter is named pageSixe but is bound to the pagesize key; only the
     * annotation value reaches the URL. Being a primitive int, it is always sent.
     */
    @GET("insights/match/get-match-insights-history")
    Call<JsonObject> getMatchInsightHistory(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSixe);

    /**
     * language is the only input besides the headers; null leaves the query key out.
     */
    @GET("insights/match/get-match-insights-whats-included")
    Call<JsonObject> getWhatsIncluded(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("language") String language);

    /**
     * Unlike getFaqs under cms/, this sends both headers plus a language query and targets an
     * insights/match route.
     */
    @GET("insights/match/get-match-insights-faq")
    Call<JsonObject> getMatchInsightsFaqs(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("language") String language);

    /**
     * cityId is an int path value. Paging uses pageno and datetime with no pagesize.
     */
    @GET("other/get-all-moments/{cityId}")
    Call<JsonObject> getAllMoments(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") int cityId,
                                   @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * The Java parameter deviceId is bound to the id placeholder. DELETE carries no body, so the
     * path id alone names the record.
     */
    @DELETE("cricinsightspayment/remove-user-registered-device/{id}")
    Call<JsonObject> removeRegisteredDevice(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("id") int deviceId);

    //Get highlight types of wickets
    @GET("insights/tournament/get-highlights-player-types-of-wicket/{matchId}/{playerId}/{overs}/{inning}")
    Call<JsonObject> getTournamentHighlightsTypesOfWicketsData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                               @Path("matchId") int matchId,
                                                               @Path("playerId") int playerId,
                                                               @Path("overs") String overs,
                                                               @Path("inning") int inning,
                                                               @Query("filterType") String filterType
    );

    //Get highlight wagon wheel
    @GET("insights/tournament/get-highlights-data-wagon-wheel/{matchId}/{playerId}/{overs}/{inning}")
    Call<JsonObject> getHighlightWagonWheelData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                @Path("matchId") int matchId,
                                                @Path("playerId") int playerId,
                                                @Path("overs") String overs,
                                                @Path("inning") int inning,
                                                @Query("filterType") String filterType
    );

    /**
     * type is a String path segment under media/, so one method serves every type value; null
     * throws at build time.
     */
    @GET("media/get-tournament-default-media/{type}")
    Call<JsonObject> getTournamentGallery(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("type") String type);

    /**
     * One of two getTournamentHeroes overloads. This one hits get-tournament-heroes without
     * paging; the overload that also takes pageNo and nonce targets get-tournament-heroes-new.
     */
    @GET("tournament/get-tournament-heroes/{tournament_id}")
    Call<JsonObject> getTournamentHeroes(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournament_id") int tournamentId);

    /**
     * Takes only the tournament id. The sibling getTournamentInsightsData adds a groundId path
     * segment and a filterType query.
     */
    @GET("insights/tournament/get-tournament-ground-details-data/{tournamentId}")
    Call<JsonObject> getTournamentInsightsGroundData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentId") int tournamentId);

    /**
     * tournamentId precedes groundId in both the signature and the template. filterType is an
     * optional query, omitted when null.
     */
    @GET("insights/tournament/get-tournament-ground-insights-data/{tournamentId}/{groundId}")
    Call<JsonObject> getTournamentInsightsData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                               @Path("tournamentId") int tournamentId, @Path("groundId") int groundId,
                                               @Query("filterType") String filterType);

    /**
     * Differs from getTournamentTeam by its insights/ route and by paging with a primitive
     * pagesize that is always sent.
     */
    @GET("insights/tournament/get-tournament-teams-detail/{tournamentId}")
    Call<JsonObject> getTournamentTeams(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentId") int tournamentId,
                                        @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    //Tournament insights
    @GET("insights/tournament/get-tournament-ground-player-batting-wagon-wheel/{tournamentId}/{groundId}/{playerId}/{matchId}/{inning}")
    Call<JsonObject> getTournamentBatsmanWagonWheelData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                        @Path("tournamentId") int tournamentId,
                                                        @Path("groundId") int groundId,
                                                        @Path("playerId") int playerId,
                                                        @Path("matchId") int matchId,
                                                        @Path("inning") int inning,
                                                        @Query("filterType") String filterType);

    //Tournament bowling wagon wheel
    @GET("insights/tournament/get-tournament-ground-player-bowling-wagon-wheel/{tournamentId}/{groundId}/{playerId}/{matchId}/{inning}")
    Call<JsonObject> getTournamentBowlerWagonWheelData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                       @Path("tournamentId") int tournamentId,
                                                       @Path("groundId") int groundId,
                                                       @Path("playerId") int playerId,
                                                       @Path("matchId") int matchId,
                                                       @Path("inning") int inning,
                                                       @Query("filterType") String filterType);

    //Tournament bowling types of wickets
    @GET("insights/tournament/get-tournament-ground-player-types-of-wicket/{tournamentId}/{groundId}/{playerId}/{matchId}/{inning}")
    Call<JsonObject> getTournamentBowlerTypesOfWicketsData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                           @Path("tournamentId") int tournamentId,
                                                           @Path("groundId") int groundId,
                                                           @Path("playerId") int playerId,
                                                           @Path("matchId") int matchId,
                                                           @Path("inning") int inning,
                                                           @Query("filterType") String filterType);

    /**
     * A PUT with no body, path value or query: the route and the two headers are the whole
     * request.
     */
    @PUT("player/unlock-pro-trial-for-player")
    Call<JsonObject> unlock15DayTrial(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    /**
     * name is percent-encoded into the path, so it must not be null. type and the paging keys are
     * optional queries.
     */
    @GET("other/global-search/{name}")
    Call<JsonObject> globalSearch(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("name") String name,
                                  @Query("type") String type, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);


    /**
     * Bound to the int quizId under survey/get-survey-detail-by-id. It sends no query keys.
     */
    @GET("survey/get-survey-detail-by-id/{quizId}")
    Call<JsonObject> getQuizData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                 @Path("quizId") int quizId);

    /**
     * type and filterType are both path segments, so neither may be null. Paging rides in the
     * query with a pagesize that is always sent.
     */
    @GET("survey/get-poll-quiz-data/{type}/{filterType}")
    Call<JsonObject> getAllQuizPollData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                        @Path("type") String type, @Path("filterType") String filterType,
                                        @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    /**
     * Posts a caller-built JsonObject, so the field names the survey route expects are set at the
     * call site, not in a request class.
     */
    @POST("survey/complete-survey-factor-data")
    Call<JsonObject> submitQuizData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body JsonObject jsonObject);

    /**
     * Under other/, with cityId in the path and optional Double lat and long. getNewsFeedsMain
     * under newsfeed/ instead sends cityId as a query and adds paging.
     */
    @GET("other/get-news-feeds/{cityId}")
    Call<JsonObject> getNewsFeeds(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") int cityId, @Query("lat") Double latitude, @Query("long") Double longitude);

    /**
     * The route ends with a slash, which Retrofit keeps in the URL. Here cityId is an always-sent
     * int query, while lat and long are boxed Doubles that drop out when null.
     */
    @GET("newsfeed/get-news-feeds/")
    Call<JsonObject> getNewsFeedsMain(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("lat") Double latitude, @Query("long") Double longitude, @Query("cityId") int cityId,
                                      @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    /**
     * id is a String path value, encoded as given. No paging keys are sent.
     */
    @GET("newsfeed/get-news-feed-like-player/{id}")
    Call<JsonObject> getAllLikedUser(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("id") String id);

    /**
     * The body is a JsonArray rather than an object, so several entries go in one PUT.
     * setSponsoredNewsfeedClickView takes a single JsonObject instead.
     */
    @PUT("newsfeed/set-news-feed-view-and-click")
    Call<JsonObject> setNewsfeedClickView(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body JsonArray jsonArray);

    /**
     * Sends a JsonObject body, unlike setNewsfeedClickView's JsonArray, to the sponsor variant of
     * the view-and-click route.
     */
    @PUT("newsfeed/set-sponsor-news-feed-view-and-click")
    Call<JsonObject> setSponsoredNewsfeedClickView(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body JsonObject jsonObject);


    /**
     * A POST with no body: id and type both sit in the path, so a null in either throws when the
     * call is built.
     */
    @POST("newsfeed/news-feed-like/{id}/{type}")
    Call<JsonObject> setNewsFeedLike(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("id") String id, @Path("type") String type);

    /**
     * Takes one String id in the path. getRelatedNewsFeed takes the same id plus type and
     * feedSubType segments.
     */
    @GET("newsfeed/get-news-feed-info/{id}")
    Call<JsonObject> getNewsFeedsDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("id") String id);

    /**
     * Three String path segments come first. Then cityId and pagesize follow as always-sent int
     * queries, and pageno and datetime as optional Longs.
     */
    @GET("newsfeed/get-related-news-feed/{id}/{type}/{feedSubType}")
    Call<JsonObject> getRelatedNewsFeed(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("id") String id, @Path("type") String type, @Path("feedSubType") String feedSubType,
                                        @Query("cityId") int cityId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pagesize);

    /**
     * serverDateTime is a boxed Long but sits in the path, so null is not dropped as the query
     * Longs are; it throws. A value of 42 becomes get-new-arrive-news-feed/42.
     */
    @GET("newsfeed/get-new-arrive-news-feed/{serverDateTime}")
    Call<JsonObject> getNewNewsfeed(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("serverDateTime") Long serverDateTime, @Query("cityId") int cityId);

    /**
     * Same serverDateTime path value and cityId query as getNewNewsfeed, sent to the count route.
     */
    @GET("newsfeed/get-new-arrive-news-feed-count/{serverDateTime}")
    Call<JsonObject> getNewNewsfeedCount(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("serverDateTime") Long serverDateTime, @Query("cityId") int cityId);

    /**
     * Pages with pageno, datetime and an always-sent primitive pagesize on the tournament insights
     * history route.
     */
    @GET("insights/tournament/get-tournament-insights-history")
    Call<JsonObject> getTournamentInsightHistory(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);


    /**
     * type is a query value here, so null simply drops it. getInsightHistory puts its type in the
     * path instead, where null throws.
     */
    @GET("insights/get-trial-data-list")
    Call<JsonObject> getInsightTrialData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("type") String type, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    /**
     * type is a path segment and cannot be null, unlike getInsightTrialData, which sends type as
     * an optional query.
     */
    @GET("insights/get-insights-history/{type}")
    Call<JsonObject> getInsightHistory(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("type") String type, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    /**
     * Same paging keys as getMatchInsightHistory, on the get-buy route. Here the page size
     * parameter is named pageSize.
     */
    @GET("insights/match/get-buy-match-insights-history")
    Call<JsonObject> getMatchInsightBuyHistory(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    /**
     * Keyed by an int playerId under gamification/ with no paging. getPlayerBadges under player/
     * pages over the same kind of id.
     */
    @GET("gamification/get-all-gamification/{playerId}")
    Call<JsonObject> getAllBadges(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId);

    /**
     * gamificationId goes in the path. It is followed by optional ballType and city filters and
     * the paging keys, with pagesize always sent.
     */
    @GET("gamification/get-gamification-detail/{gamificationId}")
    Call<JsonObject> getGamificationDeail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("gamificationId") int gamificationId,
                                          @Query("ballType") String ballType, @Query("city") String city, @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    /**
     * Only the int gamificationId, with no filters or paging, unlike getGamificationDeail.
     */
    @GET("gamification/get-gamification-info/{gamificationId}")
    Call<JsonObject> getGamificationInfo(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("gamificationId") int gamificationId);

    /**
     * The Java parameter is named playerId but fills the playerGamificationId placeholder, so that
     * is the id callers must pass.
     */
    @GET("gamification/get-gamification-filter/{playerGamificationId}")
    Call<JsonObject> getGamificationFilterData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerGamificationId") int playerId);

    /**
     * Header-only GET. setNewlyBadgesView is the matching PUT on the
     * set-newly-achieve-gamification-is-view route and is header-only too.
     */
    @GET("gamification/get-newly-achieve-gamification")
    Call<JsonObject> getNewlyBadges(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    /**
     * Pages with pageno and datetime and sends no pagesize.
     */
    @GET("player/get-player-gamification/{playerId}")
    Call<JsonObject> getPlayerBadges(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * A PUT with no body, path value or query. The route and headers are all the server receives.
     */
    @PUT("gamification/set-newly-achieve-gamification-is-view")
    Call<JsonObject> setNewlyBadgesView(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    /**
     * Takes only an int playerId. getPlayerFilterInsight takes the same id on its filter route.
     */
    @GET("insights/get-player-profile-insights/{playerId}")
    Call<JsonObject> getPlayerProfileInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId);

    /**
     * teamId is a String path value and tournamentId an optional query. getTeamStatInsight takes
     * exactly the same pair.
     */
    @GET("insights/get-team-profile-insights/{teamId}")
    Call<JsonObject> getTeamProfileInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") String teamId, @Query("tournamentId") String tournamentId);

    /**
     * Same arguments as getTeamProfileInsight; only the get-team-stat-insights segment differs.
     */
    @GET("insights/get-team-stat-insights/{teamId}")
    Call<JsonObject> getTeamStatInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("teamId") String teamId, @Query("tournamentId") String tournamentId);

    /**
     * One int playerId in the path, with no filters or paging.
     */
    @GET("insights/get-player-filter-insights/{playerId}")
    Call<JsonObject> getPlayerFilterInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId);

    /**
     * The settings travel in a caller-built JsonObject. They are read back through
     * getNotificationsSettings or the per-category getNotificationsSettingsByCategory.
     */
    @PUT("notifications/update-notifications-settings-for-user")
    Call<JsonObject> updateNotificationForUser(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body JsonObject jsonObject);

    /**
     * subCategoryId is a primitive int path value, always written, 0 included.
     */
    @GET("notifications/get-notifications-settings-by-category/{subCategoryId}")
    Call<JsonObject> getNotificationsSettingsByCategory(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("subCategoryId") int subCategoryId);

    /**
     * Header-only GET on the full notification settings route.
     */
    @GET("notifications/get-notifications-settings")
    Call<JsonObject> getNotificationsSettings(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    //Get faceoff insights
    @GET("insights/get-player-faceoff-bowling-insights/{playerId}/{secondPlayerId}")
    Call<JsonObject> getPlayerFaceOffBowlingInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Path("secondPlayerId") int secondPlayerId);

    //Get faceoff insights
    @GET("insights/get-player-faceoff-batting-insights/{playerId}/{secondPlayerId}")
    Call<JsonObject> getPlayerFaceOffBattingInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("playerId") int playerId, @Path("secondPlayerId") int secondPlayerId);

    /**
     * userId sits in the path, and limit is a primitive int that is always sent. status is an
     * optional String, and paging uses pageno and datetime.
     */
    @GET("notifications/get-notifications/{userId}")
    Call<JsonObject> getNotifications(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("userId") int userId,
                                      @Query("status") String status, @Query("limit") int limit, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Only the int userId; no status, limit or paging, unlike getNotifications.
     */
    @GET("notifications/get-notifications-count/{userId}")
    Call<JsonObject> getNotificationCount(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("userId") int userId);

    /**
     * PUT of a ReadNotificationRequest body. Removing a notification is a separate DELETE keyed by
     * notificationId in the path.
     */
    @PUT("notifications/mark-notification-read")
    Call<JsonObject> readNotification(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body ReadNotificationRequest readNotificationRequest);

    /**
     * The id is in the path and DELETE carries no body.
     */
    @DELETE("notifications/remove-notification/{notificationId}")
    Call<JsonObject> deleteNotification(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("notificationId") int notificationId);

    /**
     * A match-level route under insights/match, keyed by the int matchId alone.
     */
    @GET("insights/match/get-types-of-wickets-in-an-innings/{matchId}")
    Call<JsonObject> getTypeOfWicketsBowlingInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Begins the insights/match/upcoming routes that run through getTopThreeBowlingPerformance.
     * Each takes only the two headers and an int matchId, so they differ only in the final route
     * segment.
     */
    @GET("insights/match/upcoming/get-match-details/{matchId}")
    Call<JsonObject> getUpcomingMatchDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Same one-id shape on the get-match-toss-insights segment.
     */
    @GET("insights/match/upcoming/get-match-toss-insights/{matchId}")
    Call<JsonObject> getUpcomingMatchTossInsights(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Same shape; the outcome-of-all-matches segment is the only change.
     */
    @GET("insights/match/upcoming/get-outcome-of-all-matches-insights/{matchId}")
    Call<JsonObject> getOutcomeOfAllInsights(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Wicket-taking bowlers on the upcoming route. Its live counterpart is
     * getLiveWicketTackingBowlers, which takes the same arguments.
     */
    @GET("insights/match/upcoming/get-wicket-taking-bowlers-insights/{matchId}")
    Call<JsonObject> getWicketTackingBowlers(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Upcoming variant of getLiveManageableBowlers; the arguments are identical and only the
     * upcoming/live segment differs.
     */
    @GET("insights/match/upcoming/get-manageable-bowlers-insights/{matchId}")
    Call<JsonObject> getManageableBowlers(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Upcoming variant of getLiveAttackingBatsman, with identical arguments.
     */
    @GET("insights/match/upcoming/get-attacking-batsmen-insights/{matchId}")
    Call<JsonObject> getAttackingBatsman(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Upcoming variant of getLiveSuggestedBattingOrder; only the route prefix distinguishes them.
     */
    @GET("insights/match/upcoming/get-suggested-batting-order-insights/{matchId}")
    Call<JsonObject> getSuggestedBattingOrder(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Upcoming variant of getLiveSuggestedBowlingOrder, with identical arguments.
     */
    @GET("insights/match/upcoming/get-suggested-bowling-order-insights/{matchId}")
    Call<JsonObject> getSuggestedBowlingOrder(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Upcoming variant of getLiveTopThreeBattingPerformance, with identical arguments.
     */
    @GET("insights/match/upcoming/get-top-batting-performance-insights/{matchId}")
    Call<JsonObject> getTopThreeBattingPerformance(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Upcoming variant of getLiveTopThreeBowlingPerformance, and the last of the one-id upcoming
     * calls.
     */
    @GET("insights/match/upcoming/get-top-bowling-performance-insights/{matchId}")
    Call<JsonObject> getTopThreeBowlingPerformance(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);


    //Get batting insights
    @GET("insights/get-player-batting-wagon-wheel/{playerId}")
    Call<JsonObject> getUpcomingInsightsBatsmanWagonWheelData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                              @Path("playerId") int playerId,
                                                              @Query("ballType") String ballType,
                                                              @Query("matchInning") int matchInning
    );

    //Get bowling insights
    @GET("insights/get-player-bowling-wagon-wheel/{playerId}")
    Call<JsonObject> getUpcomingInsightsBowlerWagonWheelData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                             @Path("playerId") int playerId,
                                                             @Query("ballType") String ballType,
                                                             @Query("matchInning") int matchInning
    );

    /**
     * matchInning is a primitive int here and always sent, whereas the player filter methods take
     * matchInning as an optional String. ballType stays an optional String query.
     */
    @GET("insights/get-player-bowler-types-of-wickets/{playerId}")
    Call<JsonObject> getUpcomingInsightsBowlerTypesOfWicketsData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                                 @Path("playerId") int playerId,
                                                                 @Query("ballType") String ballType,
                                                                 @Query("matchInning") int matchInning
    );

    /**
     * Takes a single int tournamentId on the leaderboard-heroes route, with no paging.
     */
    @GET("tournament/get-tournament-leaderboard-heroes/{tournamentId}")
    Call<JsonObject> getTournamentLeaderboardHeroes(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentId") int tournamentId);

    /**
     * Posts a SetTournamentHeroRequest to update-tournament-heroes. The read routes are
     * get-tournament-heroes and its -new variant.
     */
    @POST("tournament/update-tournament-heroes")
    Call<JsonObject> setTournamentHeroes(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body SetTournamentHeroRequest request);

    /**
     * Reuses SigninPinRequest, the body signinWithPin posts, but sends it with PUT and
     * Authorization to update-user-pin.
     */
    @PUT("user/update-user-pin")
    Call<JsonObject> setUserPin(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body SigninPinRequest request);

    /**
     * Paging overload of getTournamentHeroes; the extra pageNo and nonce let Java tell it apart,
     * and it targets get-tournament-heroes-new.
     */
    @GET("tournament/get-tournament-heroes-new/{tournament_id}")
    Call<JsonObject> getTournamentHeroes(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournament_id") int tournamentId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    //Tournament sponsors
    @GET("tournament/get-tournament-sponsor-detail/{tournamentid}")
    Call<JsonObject> getTournamentSponsorsList(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentid") int tournamentId);

    /**
     * lastDateTime is a boxed Long query, so null omits lastdatetime. getTournamentSponsorsList
     * hits the non-ad route with the id only.
     */
    @GET("tournament/get-tournament-ad-sponsor-detail/{tournamentid}")
    Call<JsonObject> getTournamentAddSponsorsList(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentid") int tournamentId, @Query("lastdatetime") Long lastDateTime);

    /**
     * A GET whose query carries tournament_id and sponsor_id as always-sent ints and type as an
     * optional String. Nothing goes in a body.
     */
    @GET("tournament/update-sponsor-viewer")
    Call<JsonObject> getTournamentSponsorViewerCount(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("tournament_id") int tournamentId,
                                                     @Query("type") String type, @Query("sponsor_id") int sponsorId);

    @GET("adsponsor/get-ad-sponsor-details/{cityId}/{tournamentId}")
    Call<JsonObject> getAdSponsorDetails(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentId") int tournamentId, @Path("cityId") int cityId);

    /**
     * A PUT of a caller-built JsonObject to add-sponsor-viewer under adsponsor/.
     */
    @PUT("adsponsor/add-sponsor-viewer")
    Call<JsonObject> setAdSponsorImpression(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body JsonObject jsonObject);

    //Boundary tracker
    @GET("special/get-tournament-boundary-tracker-detail/{tournamentId}")
    Call<JsonObject> getBoundaryData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentId") int tournamentId, @Query("team_id") int teamId);

    /**
     * Takes only the tournament id, whereas getBoundaryData adds an always-sent team_id query.
     */
    @GET("special/get-tournament-team-boundary-tracker/{tournamentId}")
    Call<JsonObject> getTeamsBoundaryData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentId") int tournamentId);

    /**
     * POST to add-coaching-center. updateAcademyDetail sends the same AcademyRegistrationRequest
     * type with PUT.
     */
    @POST("booking/add-coaching-center")
    Call<JsonObject> academyRegistration(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AcademyRegistrationRequest request);

    /**
     * ShopRegistrationRequest goes to add-sport-shop. updateShopDetail posts the same type to
     * update-shop, also with POST.
     */
    @POST("booking/add-sport-shop")
    Call<JsonObject> shopRegistration(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body ShopRegistrationRequest request);

    /**
     * Uses POST like shopRegistration, while updateAcademyDetail uses PUT. The verb is not uniform
     * across the booking update calls, so check each one when adding a call.
     */
    @POST("booking/update-shop")
    Call<JsonObject> updateShopDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body ShopRegistrationRequest request);

    /**
     * Follows the shop pattern: a POST to add-ground here and a POST of the same
     * GroundRegistrationRequest to update-ground.
     */
    @POST("booking/add-ground")
    Call<JsonObject> groundRegistration(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body GroundRegistrationRequest request);

    /**
     * POST, not PUT, of a GroundRegistrationRequest. The type is shared with groundRegistration,
     * so both requests serialise the same fields.
     */
    @POST("booking/update-ground")
    Call<JsonObject> updateGroundDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body GroundRegistrationRequest request);

    /**
     * Header-only GET of get-my-eco-system-list. updateEcoSystemForPublish takes an id and type on
     * the set-eco-system-publish route.
     */
    @GET("booking/get-my-eco-system-list")
    Call<JsonObject> getBookingServiceData(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    /**
     * A PUT with no body; id and type both sit in the path, so neither can be null.
     */
    @PUT("booking/set-eco-system-publish/{id}/{type}")
    Call<JsonObject> updateEcoSystemForPublish(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("id") int id, @Path("type") String type);

    /**
     * Pages with pageno and datetime only. getGroundCities and getCoachingCenterCities have this
     * same shape on their own routes.
     */
    @GET("booking/get-shop-cities")
    Call<JsonObject> getShopCities(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);


    /**
     * type is a required path segment; pageno and datetime are dropped when null.
     */
    @GET("booking/get-services-cities/{type}")
    Call<JsonObject> getServicesCities(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("type") String type, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * cityId and type are String path segments in that order. sortBy is optional and, like the
     * paging keys, omitted when null.
     */
    @GET("booking/get-services-data/{cityId}/{type}")
    Call<JsonObject> getBookServiceData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") String cityId, @Path("type") String type,
                                        @Query("sortBy") String sortBy, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * DELETE on remove-booking-service with a String serviceId. Coaches are added through the
     * generic booking/add-services route, which addUmpire also posts to.
     */
    @DELETE("booking/remove-booking-service/{serviceId}")
    Call<JsonObject> removeCoachFromAcademy(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("serviceId") String serviceId);

    /**
     * DELETE with a String centerId path value. The detail and media calls take the center id as
     * an int instead.
     */
    @DELETE("booking/remove-coaching-center/{centerId}")
    Call<JsonObject> removeAcademy(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("centerId") String centerId);

    /**
     * PUT of the same AcademyRegistrationRequest that academyRegistration posts, so both requests
     * carry the same field set.
     */
    @PUT("booking/update-coaching-center")
    Call<JsonObject> updateAcademyDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AcademyRegistrationRequest request);

    /**
     * Same POST route as addUmpire. Only the body type differs, AddCoachToAcademyRequest versus
     * AddUmpireRequest, so the converted body is the only thing telling the two requests apart.
     */
    @POST("booking/add-services")
    Call<JsonObject> addCoachToAcademy(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AddCoachToAcademyRequest request);

    /**
     * Pages with pageno and datetime and no pagesize, like getShopCities.
     */
    @GET("booking/get-ground-cities")
    Call<JsonObject> getGroundCities(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * lat and long are primitive doubles, so they are always sent, 0.0 included. sortBy and paging
     * are optional. getGroundDetailList and getCricketShop take the identical argument list.
     */
    @GET("booking/get-coaching-center-data/{cityId}")
    Call<JsonObject> getCoachingCenterList(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") String cityId, @Query("lat") double lat, @Query("long") double lng, @Query("sortBy") String sortBy,
                                           @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Same arguments as getCoachingCenterList. Only the get-ground-detail-by-city segment differs,
     * and the coordinates are always sent.
     */
    @GET("booking/get-ground-detail-by-city/{cityId}")
    Call<JsonObject> getGroundDetailList(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") String cityId, @Query("lat") double lat, @Query("long") double lng, @Query("sortBy") String sortBy,
                                         @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Same argument list as the coaching and ground list calls, on the get-cricket-shops-data
     * route.
     */
    @GET("booking/get-cricket-shops-data/{cityId}")
    Call<JsonObject> getCricketShop(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("cityId") String cityId, @Query("lat") double lat, @Query("long") double lng, @Query("sortBy") String sortBy,
                                    @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * Pages with pageno and datetime only, like the shop and ground city lists.
     */
    @GET("booking/get-coaching-center-cities")
    Call<JsonObject> getCoachingCenterCities(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * shopId is an int path value and the coordinates are always-sent doubles. There is no
     * isActive query, unlike getCoachingDetail and getGroundDetail.
     */
    @GET("booking/get-cricket-shops-detail/{shopId}")
    Call<JsonObject> getCricketShopDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("shopId") int shopId, @Query("lat") double lat, @Query("long") double lng);

    /**
     * Header-only GET; no id is sent in the path, query or body.
     */
    @GET("booking/get-my-academy")
    Call<JsonObject> getMyAcademies(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    /**
     * Header-only GET; nothing beyond the route and the two headers is sent.
     */
    @GET("booking/get-my-ground-detail")
    Call<JsonObject> getMyGrounds(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    /**
     * isActive is a primitive int query and is always present, 0 included. The lat and long
     * doubles are likewise always sent.
     */
    @GET("booking/get-coaching-center-detail/{centerId}")
    Call<JsonObject> getCoachingDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("centerId") int centerId, @Query("lat") double lat, @Query("long") double lng, @Query("isActive") int isActive);

    /**
     * Same int centerId as getCoachingDetail but on get-coach-details, with no coordinates or
     * isActive flag.
     */
    @GET("booking/get-coach-details/{centerId}")
    Call<JsonObject> getAcademyCoaches(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("centerId") int centerId);

    /**
     * Shares the PUT update-services-detail route with updateUmpire; only the body type differs.
     */
    @PUT("booking/update-services-detail")
    Call<JsonObject> updateCoachDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AddCoachToAcademyRequest request);

    /**
     * mediaId is a String path value on DELETE. The shop and ground media removals use the same
     * shape on their own routes.
     */
    @DELETE("booking/remove-coaching-center-media/{mediaId}")
    Call<JsonObject> removePhotoFromAcademy(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("mediaId") String mediaId);

    /**
     * DELETE keyed by a String mediaId under remove-shop-media; no body is allowed on this verb.
     */
    @DELETE("booking/remove-shop-media/{mediaId}")
    Call<JsonObject> removePhotoFromShop(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("mediaId") String mediaId);

    /**
     * Takes the center id as an int, while removePhotoFromAcademy takes media ids as Strings.
     */
    @GET("booking/get-coaching-center-media/{centerId}")
    Call<JsonObject> getAcademyPhotos(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("centerId") int centerId);

    /**
     * Mirrors getCoachingDetail: an int id in the path plus always-sent lat, long and isActive
     * queries.
     */
    @GET("booking/get-ground-detail/{groundId}")
    Call<JsonObject> getGroundDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("groundId") int groundId, @Query("lat") double lat, @Query("long") double lng, @Query("isActive") int isActive);

    /**
     * Ground variant of the media removals: a String mediaId path value and no body.
     */
    @DELETE("booking/remove-ground-media/{mediaId}")
    Call<JsonObject> removePhotoFromGround(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("mediaId") String mediaId);

    /**
     * int groundId in the path, with pageno and datetime paging and no pagesize.
     */
    @GET("booking/get-ground-matches/{groundId}")
    Call<JsonObject> getMatchesByGroundId(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("groundId") int groundId, @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * All four filters are optional String queries. With wickets and boundaries null, those keys
     * are simply left out of the commentary URL.
     */
    @GET("scorecard/get-commentary/{match_id}")
    Call<JsonObject> getCommentary(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("match_id") String matchId,
                                   @Query("teamId") String teamId,
                                   @Query("inning") String inning,
                                   @Query("wickets") String wickets,
                                   @Query("boundaries") String boundaries
    );

    /**
     * Posts a CreateMatchOfficialRequest to booking/add-match-official. This is separate from
     * match/set-match-official, which posts a SetMatchOfficialRequest.
     */
    @POST("booking/add-match-official")
    Call<JsonObject> addMatchOfficial(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body CreateMatchOfficialRequest request);

    /**
     * Same booking/add-services route as addCoachToAcademy, distinguished only by the
     * AddUmpireRequest body.
     */
    @POST("booking/add-services")
    Call<JsonObject> addUmpire(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AddUmpireRequest request);

    /**
     * Shares the PUT update-services-detail route with updateCoachDetail, again distinguished only
     * by the body type.
     */
    @PUT("booking/update-services-detail")
    Call<JsonObject> updateUmpire(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Body AddUmpireRequest request);

    /**
     * Same route template as getServiceDetail, and both fill it with one int. For the same value
     * the two methods send identical requests.
     */
    @GET("booking/get-services-detail/{id}")
    Call<JsonObject> getServicesDetails(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("id") int id);

    /**
     * Same request as getServicesDetails; only the placeholder name serviceId differs, and that
     * name never reaches the URL.
     */
    @GET("booking/get-services-detail/{serviceId}")
    Call<JsonObject> getServiceDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("serviceId") int serviceId);

    /**
     * id and type are both int path segments; paging uses pageno and datetime.
     */
    @GET("booking/get-services-matches/{id}/{type}")
    Call<JsonObject> getServiceMatches(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("id") int id, @Path("type") int type,
                                       @Query("pageno") Long pageNo, @Query("datetime") Long nonce);

    /**
     * type is a String path segment. The sortBy query taken by the booking list calls sits under
     * the same booking/ prefix.
     */
    @GET("booking/get-ecosystem-sort-list/{type}")
    Call<JsonObject> getEcosystemSortByList(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("type") String type);

    /**
     * id is an int and type a String, both in the path, with no paging.
     */
    @GET("booking/rating/rating-information-by-type/{id}/{type}")
    Call<JsonObject> getRatingInformation(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                          @Path("id") int id,
                                          @Path("type") String type);

    /**
     * Same id and type path pair as getRatingInformation, plus paging with an always-sent
     * pagesize.
     */
    @GET("booking/rating/rating-information-detail-by-type/{id}/{type}")
    Call<JsonObject> getRatingDetailsInformation(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                 @Path("id") int id,
                                                 @Path("type") String type,
                                                 @Query("pageno") Long pageNo, @Query("datetime") Long nonce, @Query("pagesize") int pageSize);

    @POST("booking/rating/give-rate")
    Call<JsonObject> giveRate(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                              @Body GiveRating updatePushToken);

    /**
     * ratingId and type sit in the path. updateRating uses the same pair under
     * update-rating-information-detail, where the placeholder is named updateId.
     */
    @DELETE("booking/rating/remove-rating-detail/{ratingId}/{type}")
    Call<JsonObject> deleteRating(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                  @Path("ratingId") int ratingId,
                                  @Path("type") String type);

    /**
     * The ratingId argument fills the updateId placeholder, and the changed fields go in a
     * caller-built JsonObject body.
     */
    @PUT("booking/rating/update-rating-information-detail/{updateId}/{type}")
    Call<JsonObject> updateRating(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                  @Path("updateId") int ratingId,
                                  @Path("type") String type,
                                  @Body JsonObject jsonObject);

    /**
     * Live counterpart to getManageableBowlers, with the same arguments on the insights/match/live
     * route instead of upcoming.
     */
    @GET("insights/match/live/get-manageable-bowlers-insights/{matchId}")
    Call<JsonObject> getLiveManageableBowlers(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Live route keyed by an int matchId alone, with no upcoming counterpart taking the same
     * segment name.
     */
    @GET("insights/match/live/get-actual-batting-order-insights/{matchId}")
    Call<JsonObject> getLiveActualBattingOrder(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Fetches the live match score by int matchId. getMatchScoreInsight hits a get-match-score
     * route without the live/ segment.
     */
    @GET("insights/match/live/get-match-score/{matchId}")
    Call<JsonObject> getLiveMatchDetail(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Live counterpart to getWicketTackingBowlers, taking identical arguments.
     */
    @GET("insights/match/live/get-wicket-taking-bowlers-insights/{matchId}")
    Call<JsonObject> getLiveWicketTackingBowlers(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Adds an optional String overs query beside the int matchId. getFightingTotal on the upcoming
     * route takes the same pair.
     */
    @GET("insights/match/live/get-fighting-total-insights/{matchId}")
    Call<JsonObject> getLiveFightingTotal(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId, @Query("overs") String overs);

    //Get fighting total graph
    @GET("insights/match/upcoming/get-fighting-total-insights/{matchId}")
    Call<JsonObject> getFightingTotal(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId, @Query("overs") String overs);

    //Get runs comparison graph
    @GET("insights/match/live/get-over-wise-runs-comparison-insights/{matchId}")
    Call<JsonObject> getOverWiseRunComparision(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Live counterpart to getAttackingBatsman, taking the same one-id shape.
     */
    @GET("insights/match/live/get-attacking-batsmen-insights/{matchId}")
    Call<JsonObject> getLiveAttackingBatsman(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Live counterpart to getSuggestedBattingOrder; only the live/ segment differs.
     */
    @GET("insights/match/live/get-suggested-batting-order-insights/{matchId}")
    Call<JsonObject> getLiveSuggestedBattingOrder(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Live counterpart to getSuggestedBowlingOrder, with identical arguments.
     */
    @GET("insights/match/live/get-suggested-bowling-order-insights/{matchId}")
    Call<JsonObject> getLiveSuggestedBowlingOrder(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Live-only target-score route; the int matchId is the only input.
     */
    @GET("insights/match/live/get-set-target-score-insights/{matchId}")
    Call<JsonObject> getLiveTargetScore(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Live counterpart to getTopThreeBowlingPerformance, with identical arguments.
     */
    @GET("insights/match/live/get-top-bowling-performance-insights/{matchId}")
    Call<JsonObject> getLiveTopThreeBowlingPerformance(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Live counterpart to getTopThreeBattingPerformance, and the last of the one-id live calls.
     */
    @GET("insights/match/live/get-top-batting-performance-insights/{matchId}")
    Call<JsonObject> getLiveTopThreeBattingPerformance(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    //Match score insight
    @GET("insights/match/get-match-score/{matchId}")
    Call<JsonObject> getMatchScoreInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * One of the insights/match comparison routes, each taking only the two headers and an int
     * matchId.
     */
    @GET("insights/match/get-batting-runs-comparison/{matchId}")
    Call<JsonObject> getMatchBattingRunComparisonInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Same one-id shape as the batting runs comparison, on the get-overs-comparison segment.
     */
    @GET("insights/match/get-overs-comparison/{matchId}")
    Call<JsonObject> getMatchBattingOverComparisonInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Same shape; the batting-boundaries-comparison segment is the only change.
     */
    @GET("insights/match/get-batting-boundaries-comparison/{matchId}")
    Call<JsonObject> getBoundaryComparisonInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Same shape, on the get-highest-runs-in-over segment.
     */
    @GET("insights/match/get-highest-runs-in-over/{matchId}")
    Call<JsonObject> getMatchHighestRunInOverInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);


    //get batting performance 5 overwise data
    @GET("insights/match/get-best-batting-five-overs/{matchId}")
    Call<JsonObject> getBestFiveOvers(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * One-id match insight on the best-partnership route; the int matchId is always written into
     * the path.
     */
    @GET("insights/match/get-best-partnership-in-an-innings/{matchId}")
    Call<JsonObject> getBestPartnershipInInning(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Same shape as getBestPartnershipInInning, on the best batting performance route.
     */
    @GET("insights/match/get-best-batting-performance-in-an-innings/{matchId}")
    Call<JsonObject> getBestBatsmanInInning(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);


    /**
     * Bowling-side insight with the same one-id shape as the batting routes.
     */
    @GET("insights/match/get-extras-given-in-an-innings/{matchId}")
    Call<JsonObject> getExtraRunGivenBowlingInsight(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Bowling counterpart to getBestFiveOvers, on the get-best-bowling-five-overs route with
     * identical arguments.
     */
    @GET("insights/match/get-best-bowling-five-overs/{matchId}")
    Call<JsonObject> getBestBowlingFiveOvers(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Same one-id shape, on the maiden-overs route.
     */
    @GET("insights/match/get-maiden-overs-in-an-innings/{matchId}")
    Call<JsonObject> getMaidenOversInInning(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Bowling counterpart to getBestBatsmanInInning, with identical arguments.
     */
    @GET("insights/match/get-best-bowling-performance-in-an-innings/{matchId}")
    Call<JsonObject> getBestBowlersInInning(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Same one-id shape; the route covers boundaries on the first or last ball of an over.
     */
    @GET("insights/match/get-boundaries-given-on-first-or-last-ball-in-over/{matchId}")
    Call<JsonObject> getBoundariesInOver(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * Match-level MVP route under mvp/, keyed by the int matchId alone.
     */
    @GET("mvp/get-match-player-mvp/{matchId}")
    Call<JsonObject> getMVPData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("matchId") int matchId);

    /**
     * playerId precedes teamId in both the signature and the template. Both are ints, so both are
     * always written.
     */
    @GET("insights/get-team-best-batsman-wagon-wheel/{playerId}/{teamId}")
    Call<JsonObject> getBatsmanWagonWheelData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                              @Path("playerId") int playerId,
                                              @Path("teamId") int teamId);

    /**
     * associationid is an optional String query, dropped when null, while teamId is a primitive
     * int query and always sent.
     */
    @GET("mvp/get-tournament-player-mvp/{tournamentId}")
    Call<JsonObject> getMVPTournamentData(@Header("udid") String udId, @Header("Authorization") String authorizationKey, @Path("tournamentId") int tournamentId,
                                          @Query("associationid") String associationid, @Query("teamId") int teamId);


    /**
     * Same playerId and teamId path pair as getBatsmanWagonWheelData, on the team best bowler
     * types-of-wickets route.
     */
    @GET("insights/get-team-best-bowler-types-of-wickets/{playerId}/{teamId}")
    Call<JsonObject> getBowlerTypesOfWicketsData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                                 @Path("playerId") int playerId,
                                                 @Path("teamId") int teamId);

    /**
     * Same two-id shape as getBowlerTypesOfWicketsData, on the bowler wagon-wheel route.
     */
    @GET("insights/get-team-best-bowler-wagon-wheel/{playerId}/{teamId}")
    Call<JsonObject> getBowlerWagonWheelData(@Header("udid") String udId, @Header("Authorization") String authorizationKey,
                                             @Path("playerId") int playerId,
                                             @Path("teamId") int teamId);

    /**
     * Header-only GET under cms/, unlike getFaqs, which sends no headers but content-type.
     */
    @GET("cms/get-invitee-data")
    Call<JsonObject> getInviteeData(@Header("udid") String udId, @Header("Authorization") String authorizationKey);

    /**
     * Header-only GET under cms/; no path value, query or body is sent.
     */
    @GET("cms/get-whats-new")
    Call<JsonObject> getWhatsNewContent(@Header("udid") String udId, @Header("Authorization") String authorizationKey);


}
