/*
 * Single envelope that Gson fills from Retrofit replies, with one field for each reply key it may
 * carry. A given reply fills only the keys it contains and leaves the rest null, so callers check
 * the field they need. Getters hand back the stored references, except getTriplepanamodelIndexed,
 * which wraps the triple list in a new outer list to match the shape of the other indexed getters.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataResponse {

    /**
     * Status text, which ManagePhonePayActivity and its fragment form compare case-insensitively
     * with "success".
     */
    @SerializedName("status")
    public String status;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
    /**
     * The JSON key "newbalance" is stored as newWalletAmount and read through getNewWalletAmount.
     */
    @SerializedName("newbalance")
    public String newWalletAmount;
    /**
     * The key spelling "transection_id" must match the server exactly.
     */
    @SerializedName("transection_id")
    public String transection_id;
    @SerializedName("marketList")
    public List<MarketListModel> marketList;
    @SerializedName("gameRateList")
    public List<GameRateModel> gameRateList;
    @SerializedName("member_payment_details")
    public List<PaymentDetailsModel> memberPaymentList;
    @SerializedName("profile_details")
    public List<ProfileDetailsModal> profileDetailsModals;
    @SerializedName("tab_game_list")
    public List<TabGameList> tabGameLists;
    @SerializedName("game_number_list")
    public List<GameNumberModel> numberList;
    @SerializedName("TransectionHistoryList")
    public List<TransectionHistoryModel> transectionHistoryList;
    @SerializedName("routtetGameList")
    public List<RouttetGameModel> routtetGameModels;
    @SerializedName("starLineMarketList")
    public List<StarLineMarketModel> starLineMarketList;
    /**
     * A JSON array of arrays, each inner array becoming a list of ChartDayListModel.
     */
    @SerializedName("MarketChartList")
    public List<List<ChartDayListModel>> chartdaylistmodel;
    @SerializedName("starLineTransectionHistory")
    public List<StarLineTrasactionHistoryModel> starLineTransactionHistoryModels;
    @SerializedName("rouletteTransectionHistory")
    public List<RouletteTransactionHistoryModel> rouletteTransactionHistoryModels;
    @SerializedName("starLineRateList")
    public List<StarLineRateModel> starLineRateModels;
    /**
     * Stored under the key "winningNumber" but read through getRouletteWinningNumber.
     */
    @SerializedName("winningNumber")
    public List<WinningNumberModelRoulette> RouletteWinningNumber;
    @SerializedName("star_line_winning_date")
    public List<StarLineChartModel> starLineChartModels;
    /**
     * The key contains a space, "admin Details", and Gson matches it exactly, so it must stay as
     * written.
     */
    @SerializedName("admin Details")
    public List<AdminDetaisModel> adminDetaisModels;
    /**
     * Single message string from the key "Message", separate from the messages list under
     * "MessageList".
     */
    @SerializedName("Message")
    public String Message;
    @SerializedName("roulettwinningbat")
    public String roulettwinningbat;
    @SerializedName("MemberStatus")
    public String MemberStatus;
    @SerializedName("Notificationlist")
    public List<NotificationListModel> notificationListModels;
    /**
     * Kept as strings as received; no numeric conversion happens here.
     */
    @SerializedName("LastId")
    public String LastId;
    @SerializedName("TotalRemainingrows")
    public String TotalRemainingrows;
    @SerializedName("ReferDetailList")
    public List<ReferDetailModel> referDetailModels;
    @SerializedName("DelhiRate")
    public String DelhiRate;
    /**
     * Several number lists share GameNumberModel, each filled from its own key.
     */
    @SerializedName("doubledigitlist")
    public List<GameNumberModel> doubledigitlist;
    @SerializedName("doublepanalist")
    public List<GameNumberModel> doublepanalist;
    @SerializedName("singledigitlist")
    public List<GameNumberModel> singledigitlist;

    /**
     * Filled from the key "singledigitlist_indexed", although the field and
     * getSinglepanalistIndexed carry a different name.
     */
    @SerializedName("singledigitlist_indexed")
    public List<List<GameNumberModel>> singlepanalist_indexed;
    /**
     * Read back through getDoublepanamodelIndexed.
     */
    @SerializedName("doublepanalist_indexed")
    public List<List<GameNumberModel>> doublepanalist_indexed;

    @SerializedName("singlepanalist")
    public List<GameNumberModel> singlepanalist;
    @SerializedName("triplepanalist")
    public List<GameNumberModel> triplepanalist;
    @SerializedName("sangam")
    public List<GameNumberModel> sangam;
    @SerializedName("Alloffercode")
    public List<BannerModel> bannerModels;
    @SerializedName("MessageList")
    public List<Message> messages;
    /**
     * Typed as Object, so Gson builds generic values for each element, such as maps for JSON
     * objects, rather than a model class.
     */
    @SerializedName("MemberDetailList")
    public List<Object> memberDetailModels;
    @SerializedName("appUpdateUrl")
    public String appUpdateUrl;
    @SerializedName("appUpdateDetails")
    public String appUpdateDetails;
    @SerializedName("member_id")
    public String memberId;

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public String getAppUpdateDetails() {
        return appUpdateDetails;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNewWalletAmount() {
        return newWalletAmount;
    }

    public String getTransection_id() {
        return transection_id;
    }

    public List<MarketListModel> getMarketList() {
        return marketList;
    }

    public List<GameRateModel> getGameRateList() {
        return gameRateList;
    }

    public List<PaymentDetailsModel> getMemberPaymentList() {
        return memberPaymentList;
    }

    public List<ProfileDetailsModal> getProfileDetailsModals() {
        return profileDetailsModals;
    }

    public List<TabGameList> getTabGameLists() {
        return tabGameLists;
    }

    public List<GameNumberModel> getNumberList() {
        return numberList;
    }

    public List<TransectionHistoryModel> getTransectionHistoryList() {
        return transectionHistoryList;
    }

    /**
     * Returns routtetGameModels, the list stored under the key "routtetGameList".
     */
    public List<RouttetGameModel> getRouttetGameList() {
        return routtetGameModels;
    }

    public List<StarLineMarketModel> getStarLineMarketList() {
        return starLineMarketList;
    }

    public List<List<ChartDayListModel>> getChartdaylistmodel() {
        return chartdaylistmodel;
    }

    public List<StarLineTrasactionHistoryModel> getStarLineTransactionHistoryModels() {
        return starLineTransactionHistoryModels;
    }

    public List<RouletteTransactionHistoryModel> getRouletteTransactionHistoryModels() {
        return rouletteTransactionHistoryModels;
    }

    public List<StarLineRateModel> getStarLineRateModels() {
        return starLineRateModels;
    }

    public List<WinningNumberModelRoulette> getRouletteWinningNumber() {
        return RouletteWinningNumber;
    }

    public List<StarLineChartModel> getStarLineChartModels() {
        return starLineChartModels;
    }

    public List<AdminDetaisModel> getAdminDetaisModels() {
        return adminDetaisModels;
    }

    public String getMessage() {
        return Message;
    }

    public String getRoulettwinningbat() {
        return roulettwinningbat;
    }

    public String getMemberStatus() {
        return MemberStatus;
    }

    public List<NotificationListModel> getNotificationListModels() {
        return notificationListModels;
    }

    public String getLastId() {
        return LastId;
    }

    public String getTotalRemainingrows() {
        return TotalRemainingrows;
    }

    public List<ReferDetailModel> getReferDetailModels() {
        return referDetailModels;
    }

    public String getDelhiRate() {
        return DelhiRate;
    }

    public List<GameNumberModel> getDoubledigitlist() {
        return doubledigitlist;
    }

    public List<GameNumberModel> getDoublepanalist() {
        return doublepanalist;
    }

    public List<GameNumberModel> getSingledigitlist() {
        return singledigitlist;
    }

    public List<GameNumberModel> getSinglepanalist() {
        return singlepanalist;
    }

    public List<GameNumberModel> getTriplepanalist() {
        return triplepanalist;
    }

    /**
     * Returns the list under the key "sangam".
     */
    public List<GameNumberModel> getSangamList() {
        return sangam;
    }

    public List<BannerModel> getBannerModels() {
        return bannerModels;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public List<Object> getMemberDetailModels() {
        return memberDetailModels;
    }

    /**
     * Data from the key "singledigitlist_indexed", despite this getter's name.
     */
    public List<List<GameNumberModel>> getSinglepanalistIndexed() {
        return singlepanalist_indexed;
    }

    public List<List<GameNumberModel>> getDoublepanamodelIndexed() {
        return doublepanalist_indexed;
    }

    /**
     * Builds a new outer list on each call holding triplepanalist as its only element, so a
     * 10-item triple list yields an outer size of 1 with those 10 inside. A null triplepanalist
     * gives a one-element list containing null. Changes to the outer list do not reach this
     * object, but the inner list is the stored one.
     */
    public List<List<GameNumberModel>> getTriplepanamodelIndexed() {
        List<List<GameNumberModel>> indexedLists = new ArrayList<>();
        indexedLists.add(triplepanalist);
        return indexedLists;
    }
}
