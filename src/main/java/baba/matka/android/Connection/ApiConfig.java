/*
 * Declares the server endpoints as a Retrofit service interface: each method maps to one script
 * path resolved against the base URL and returns an unexecuted Call whose response body is
 * converted into a DataResponse. Most methods send their arguments as form-encoded fields, one
 * upload sends multipart parts, and one fetch uses GET. A Retrofit Call can be executed only once,
 * so a retry needs a clone. The quoted field names, not the Java parameter names, are the keys the
 * server receives.
 */
package baba.matka.android.Connection;

import baba.matka.android.Models.DataResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiConfig {

    /**
     * With no parameters, this POST goes out with an empty request body, like the other
     * parameterless POSTs here.
     */
    @POST("GetRoulettBet.php")
    Call<DataResponse> GetRoulettBet();

    @FormUrlEncoded
    @POST("GetWalletTransactionHistory.php")
    Call<DataResponse> GetTransactionHistory(@Field("member_id") String member_id);

    /**
     * Both dates are plain strings passed through untouched, so their format is whatever the
     * caller supplies; the same member_id, date_from, date_to shape recurs in the other history
     * calls below.
     */
    @FormUrlEncoded
    @POST("GetWinningTransactionDetails.php")
    Call<DataResponse> GetWinningTransactionDetails(@Field("member_id") String member_id,
                                                    @Field("date_from") String date_from,
                                                    @Field("date_to") String date_to);

    @Multipart
    @POST("UploadMessageImage.php")
    Call<DataResponse> UploadMessageImage(@Part MultipartBody.Part part, @Part("member_id") RequestBody member_id);

    /**
     * The amount travels as a string, so Retrofit does no numeric checking on it; the key
     * transection_id must be sent exactly as spelled.
     */
    @FormUrlEncoded
    @POST("addMoney.php")
    Call<DataResponse> addMoneyInfo(@Field("member_id") String member_id,
                                    @Field("amount") String amount,
                                    @Field("transection_id") String transection_id,
                                    @Field("PaymentType") String PaymentType);
    /**
     * The only GET in this interface; it takes no parameters and sends no body.
     */
    @GET("fetchAppDetails.php")
    Call<DataResponse> appUpdateDetails();

    @FormUrlEncoded
    @POST("change_password.php")
    Call<DataResponse> changePassword(@Field("member_id") String member_id,
                                      @Field("member_password_old") String member_password_old,
                                      @Field("new_password") String new_password);

    /**
     * The keys mix naming styles (member_id, memberPassword, member_passcode); renaming a Java
     * parameter changes nothing on the wire, but editing a quoted name changes the key the server
     * receives.
     */
    @FormUrlEncoded
    @POST("forgatePasscode.php")
    Call<DataResponse> forgatePasscode(@Field("member_id") String member_id,
                                       @Field("memberPassword") String password,
                                       @Field("member_passcode") String passcode);

    /**
     * The Java parameter p_number is sent under the key mobileNum, the same key getLoginDetails
     * uses for the login number.
     */
    @FormUrlEncoded
    @POST("forgatePassword.php")
    Call<DataResponse> forgatePassword(@Field("mobileNum") String p_number,
                                       @Field("password") String password);

    @POST("admin_details.php")
    Call<DataResponse> getAdminDetails();

    @POST("getDelhiMarket.php")
    Call<DataResponse> getDelhiMarket();

    @FormUrlEncoded
    @POST("getDelhiWinningHistory.php")
    Call<DataResponse> getDelhiWinningHistory( @Field("member_id") String member_id,
                                               @Field("date_from") String date_from,
                                               @Field("date_to") String date_to);

    @POST("bat_number_game.php")
    Call<DataResponse> getGameNumber();

    @POST("gameRate.php")
    Call<DataResponse> getGameRateList();


    @FormUrlEncoded
    @POST("userLogin.php")
    Call<DataResponse> getLoginDetails(@Field("mobileNum") String p_number,
                                       @Field("password") String password);

    @FormUrlEncoded
    @POST("getMarketChartList.php")
    Call<DataResponse> getMarketChartList(@Field("market_id") String market_id);

    @POST("getMarketDetails.php")
    Call<DataResponse> getMarketDetailsList();

    @FormUrlEncoded
    @POST("getMemberDetail.php")
    Call<DataResponse> getMemberDetail(@Field("member_id") String member_id);

    /**
     * The key here is memberid with no underscore, although the Java parameter is member_id;
     * getNotificationList sends the same key.
     */
    @FormUrlEncoded
    @POST("getMessages.php")
    Call<DataResponse> getMessages(@Field("memberid") String member_id);

    @FormUrlEncoded
    @POST("getNotificationList.php")
    Call<DataResponse> getNotificationList(@Field("memberid") String member_id,
                                           @Field("lastid") String lastid);

    /**
     * This call sends memberId in camel case, unlike the member_id key most other calls use;
     * getReferEarnDetail sends the same camel-case key.
     */
    @FormUrlEncoded
    @POST("passcode.php")
    Call<DataResponse> getPasscode(@Field("memberId") String memberId,
                                   @Field("passcode") String passcode);

    @FormUrlEncoded
    @POST("fetchMemberPaymentDetails.php")
    Call<DataResponse> getPaymentDetaislList(@Field("member_id") String m_id);


    @FormUrlEncoded
    @POST("membeProfileDetails.php")
    Call<DataResponse> getProfileDetails(@Field("member_id") String member_id);


    @FormUrlEncoded
    @POST("getReferEarnDetail.php")
    Call<DataResponse> getReferEarnDetail(@Field("memberId") String member_id);

    @FormUrlEncoded
    @POST("rouletteTrasectionHistory.php")
    Call<DataResponse> getRouletteHistory(@Field("member_id") String member_id);

    @POST("rouletteGameList.php")
    Call<DataResponse> getRouttetGameList();


    @POST("starLineChart.php")
    Call<DataResponse> getStarLineChart();

    @FormUrlEncoded
    @POST("starLineTrasectionHistory.php")
    Call<DataResponse> getStarLineHistory(@Field("member_id") String member_id);

    @POST("starLineMarketList.php")
    Call<DataResponse> getStarLineMarket();

    @POST("starLineRate.php")
    Call<DataResponse> getStarLineRate();

    /**
     * Both market_id and market_name go in the body; if either argument is null it is dropped
     * rather than sent empty.
     */
    @FormUrlEncoded
    @POST("selectGame.php")
    Call<DataResponse> getTabGameList(@Field("market_id") String market_id,
                                      @Field("market_name") String market_name);

    /**
     * A different script from GetTransactionHistory above (transectionHistory.php versus
     * GetWalletTransactionHistory.php), and this one also takes a date range.
     */
    @FormUrlEncoded
    @POST("transectionHistory.php")
    Call<DataResponse> getTransectionHistory(@Field("member_id") String member_id,
                                             @Field("date_from") String date_from,
                                             @Field("date_to") String date_to);

    @FormUrlEncoded
    @POST("transectionId.php")
    Call<DataResponse> getTransectionId(@Field("member_id") String m_id);

    @POST("roulettewinnumber.php")
    Call<DataResponse> getWinningNumberRoulette();

    @FormUrlEncoded
    @POST("getdelhiBidHistory.php")
    Call<DataResponse> getdelhiBidHistory(@Field("member_id") String member_id,
                                          @Field("date_from") String date_from,
                                          @Field("date_to") String date_to);

    /**
     * The recipient's mobile number and the amount go alongside the sender's member_id, all as
     * strings with no checking on the client side.
     */
    @FormUrlEncoded
    @POST("moneytransfer.php")
    Call<DataResponse> moneyTransfer(@Field("member_id") String member_id,
                                     @Field("mobile") String mobile,
                                     @Field("amount") String amount);

    @POST("offerTable.php")
    Call<DataResponse> offerTable();


    /**
     * Ten string fields make up one bet: two number fields, bat_number_sangam_one and
     * bat_number_sangam_second, travel together with market, game, choice, bet_type and
     * bat_amount.
     */
    @FormUrlEncoded
    @POST("sangamBat.php")
    Call<DataResponse> sangamBat(@Field("member_id") String member_id,
                                 @Field("market_id") String market_id,
                                 @Field("market_name") String market_name,
                                 @Field("game_name") String game_name,
                                 @Field("game_id") String game_id,
                                 @Field("choice_id") String choice_id,
                                 @Field("bat_number_sangam_one") String bat_number_sangam_one,
                                 @Field("bat_number_sangam_second") String bat_number_sangam_second,
                                 @Field("bet_type") String bet_type,
                                 @Field("bat_amount") String bat_amount);

    @FormUrlEncoded
    @POST("sendMessage.php")
    Call<DataResponse> sendMessage(@Field("member_id") String member_id,
                                   @Field("message") String message);

    @FormUrlEncoded
    @POST("sendNotficationDetails.php")
    Call<DataResponse> sendNotificationDetails(@Field("member_id") String member_id,
                                               @Field("token") String token);

    @FormUrlEncoded
    @POST("otpVerificationRegistration.php")
    Call<DataResponse> sendOtp(@Field("username") String username,
                               @Field("mobileNum") String mobileNum,
                               @Field("status") String status);

    @FormUrlEncoded
    @POST("otpVerificationForgatePass.php")
    Call<DataResponse> sendOtpForgatePass(@Field("mobileNum") String mobileNum,
                                          @Field("status") String status);

    /**
     * Open and close times are strings passed through as given; the game key is gameid here,
     * without the underscore that sangamBat uses in game_id.
     */
    @FormUrlEncoded
    @POST("rouletteBat.php")
    Call<DataResponse> setBatRoulette(@Field("member_id") String m_id,
                                      @Field("bat_number") String bat_number,
                                      @Field("bat_amount") String bat_amount,
                                      @Field("bat_open_time") String bat_open_time,
                                      @Field("bat_close_time") String bat_close_time,
                                      @Field("gameid") String gameid);

    /**
     * This posts to delhiGame.php but reuses the key openGame_bet_datails from setOpenGameDetails;
     * the whole bet payload is one string field, so its format is set by the caller, not by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("delhiGame.php")
    Call<DataResponse> setDelhiGameDetails(@Field("openGame_bet_datails") String openGame_bet_datails);


    /**
     * Same single-string pattern, under the key jantari_bet_details; setStarLineBid below follows
     * it too with star_line_bid.
     */
    @FormUrlEncoded
    @POST("jantari_betting.php")
    Call<DataResponse> setJantariBettingDetails(@Field("jantari_bet_details") String jantari_bet_details);

    @FormUrlEncoded
    @POST("openGame.php")
    Call<DataResponse> setOpenGameDetails(@Field("openGame_bet_datails") String openGame_bet_datails);

    @FormUrlEncoded
    @POST("starLineBid.php")
    Call<DataResponse> setStarLineBid(@Field("star_line_bid") String star_line_bid);

    /**
     * Four methods post to updateMemberPaymentDetails.php: this one sends bank fields and the next
     * three send only mobileno, so the script gets status together with whichever fields the
     * chosen method carries.
     */
    @FormUrlEncoded
    @POST("updateMemberPaymentDetails.php")
    Call<DataResponse> updateBankDetails(@Field("member_id") String member_id,
                                         @Field("status") String status,
                                         @Field("ac_holder_name") String ac_holder_name,
                                         @Field("account_no") String account_no,
                                         @Field("ifsc_code") String ifsc_code,
                                         @Field("bank_name") String bank_name,
                                         @Field("branch_name") String branch_name);
    //    updateGooglePayDetails

    @FormUrlEncoded
    @POST("updateMemberPaymentDetails.php")
    Call<DataResponse> updateGooglePayDetails(@Field("member_id") String member_id,
                                              @Field("status") String status,
                                              @Field("mobileno") String mobileno);
    //    updatePaytmDetails
    @FormUrlEncoded
    @POST("updateMemberPaymentDetails.php")
    Call<DataResponse> updatePaytmDetails(@Field("member_id") String member_id,
                                          @Field("status") String status,
                                          @Field("mobileno") String mobileno);
//    updatePhonepeDetails

    @FormUrlEncoded
    @POST("updateMemberPaymentDetails.php")
    Call<DataResponse> updatePhonepeDetails(@Field("member_id") String member_id,
                                            @Field("status") String status,
                                            @Field("mobileno") String mobileno);
    //    userRegistration
    @FormUrlEncoded
    @POST("userRegistration.php")
    Call<DataResponse> userRegistration(@Field("name") String name,
                                        @Field("mobileNum") String mobileNum,
                                        @Field("password") String password,
                                        @Field("member_passcode") String member_passcode,
                                        @Field("email") String email,
                                        @Field("referid") String referid);

    /**
     * Shares otpVerificationForgatePass.php with sendOtpForgatePass; this request adds only the
     * otp field.
     */
    @FormUrlEncoded
    @POST("otpVerificationForgatePass.php")
    Call<DataResponse> verifyForgatePass(@Field("mobileNum") String mobileNum,
                                         @Field("otp") String verification_otp,
                                         @Field("status") String status);

    /**
     * Shares otpVerificationRegistration.php with sendOtp; the two requests differ only by the otp
     * field and the values passed, such as status.
     */
    @FormUrlEncoded
    @POST("otpVerificationRegistration.php")
    Call<DataResponse> verifyOtp(@Field("username") String username,
                                 @Field("mobileNum") String mobileNum,
                                 @Field("otp") String otp,
                                 @Field("status") String status);
    /**
     * The key is member_id although the Java parameter is m_id; only the member and the amount are
     * sent.
     */
    @FormUrlEncoded
    @POST("withdrawalrequest.php")
    Call<DataResponse> withdrawPointRequest(@Field("member_id") String m_id,
                                            @Field("amount") String amount);

}
