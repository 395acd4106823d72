/*
 * Hands the repository's shared LiveData holders to UI screens through an AndroidViewModel. Most
 * getters first start a network request in FetchDataRepository and then return the holder that the
 * request's callback fills later. An observer therefore sees any value already held first, and the
 * new one only after a successful reply. Because the holders are static, every DataViewModel
 * instance returns the same LiveData objects.
 */
package baba.matka.android.Mvvm;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.BannerModel;
import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.Models.MarketListModel;
import baba.matka.android.Models.Message;
import baba.matka.android.Models.PaymentDetailsModel;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.ReferDetailModel;
import baba.matka.android.Models.StarLineMarketModel;

import java.util.List;

public class DataViewModel extends AndroidViewModel {
    public FetchDataRepository fetchDataRepository;
    /**
     * Builds a new repository for each ViewModel. Its constructor re-reads the stored customer id
     * and, only on the first build in the process, creates the holders and starts the first loads.
     */
    public DataViewModel(Application application) {
        super(application);
        fetchDataRepository = new FetchDataRepository(application);
    }

    /**
     * The request sends the customer id that the repository read when it was built.
     */
    public LiveData<List<ProfileDetailsModal>> profileDetails() {
        fetchDataRepository.profileDetails();
        return fetchDataRepository.profiledetailmodel;
    }

    public LiveData<List<StarLineMarketModel>> getstarlinemarketlist() {
        fetchDataRepository.getStarLineMarket();
        return fetchDataRepository.starlinemarketlist;
    }

    /**
     * Starts no request. The rate is set only when getDelhiMarket's reply arrives, so this emits
     * nothing until getdelhimarket has succeeded.
     */
    public LiveData<String> getdelhirate() {
        return fetchDataRepository.delhirate;
    }

    public LiveData<List<MarketListModel>> getMarketlistmodel() {
        fetchDataRepository.marketListModel();
        return fetchDataRepository.marketlistmodel;
    }

    /**
     * The same reply also sets the rate that getdelhirate returns.
     */
    public LiveData<List<MarketListModel>> getdelhimarket() {
        fetchDataRepository.getDelhiMarket();
        return fetchDataRepository.delhimarketlistmodel;
    }

    /**
     * The context lets the repository re-read the customer id just before sending, and it also
     * shows the failure toast.
     */
    public LiveData<List<Message>> getMessages(final Context context) {
        fetchDataRepository.getMessages(context);
        return fetchDataRepository.message;
    }

    /**
     * Starts no request. The banners load once, when the first repository creates bannermodel, and
     * are not reloaded by this call.
     */
    public LiveData<List<BannerModel>> getsliderimages() {
        return fetchDataRepository.bannermodel;
    }

    /**
     * Calls the repository's getAdminDetails, which sends the same request and fills the same
     * holder as the getAdminDetailsall used by fetchadmindetailmodel.
     */
    public LiveData<List<AdminDetaisModel>> getAdminDetailsall() {
        fetchDataRepository.getAdminDetails();
        return fetchDataRepository.admindetailmodel;
    }

    /**
     * Each game-number getter calls singleDigite, whose single reply fills every game-number
     * holder at once, so calling several of these getters sends that same request several times.
     */
    public LiveData<List<GameNumberModel>> gettriplepanamodel() {
        fetchDataRepository.singleDigite();
        return fetchDataRepository.triplepanamodel;
    }

    public LiveData<List<ReferDetailModel>> getReferEarnDetail() {
        fetchDataRepository.getReferEarnDetail();
        return fetchDataRepository.referdetailmodel;
    }

    public LiveData<List<PaymentDetailsModel>> fetchSavePaymentList() {
        fetchDataRepository.fetchSavePaymentList();
        return fetchDataRepository.paymentdetailmodel;
    }

    public LiveData<List<GameNumberModel>> getdoubledigit() {
        fetchDataRepository.singleDigite();
        return fetchDataRepository.doubledigitmodel;
    }

    public LiveData<List<List<GameNumberModel>>> getIndexedsinglepana() {
        fetchDataRepository.singleDigite();
        return fetchDataRepository.singlepanamdoel_indexed;
    }
    public LiveData<List<List<GameNumberModel>>> getIndexeddoublepana() {
        fetchDataRepository.singleDigite();
        return fetchDataRepository.doublepanamodel_indexed;
    }


    public LiveData<List<GameNumberModel>> getSangam() {
        fetchDataRepository.singleDigite();
        return fetchDataRepository.sangamModel;
    }



    public LiveData<List<GameNumberModel>> getsingledigit() {
        fetchDataRepository.singleDigite();
        return fetchDataRepository.singledigitmodel;
    }

    public LiveData<List<AdminDetaisModel>> fetchadmindetailmodel() {
        fetchDataRepository.getAdminDetailsall();
        return fetchDataRepository.admindetailmodel;
    }


   /**
    * Starts no request and returns the shared wallet-balance holder as it stands.
    */
   public LiveData<String> getwalletbalance() {
        return fetchDataRepository.walletbalance;
   }



}
