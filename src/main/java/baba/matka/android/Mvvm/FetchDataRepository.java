/*
 * Loads app data from a server with Retrofit and publishes each result into static MutableLiveData
 * holders that every caller shares. Each fetch method builds an ApiConfig client and enqueues one
 * asynchronous call. On an HTTP success whose status equals "success" (case ignored), it sets the
 * matching holder with setValue; failures are mostly dropped, and some show a toast. The
 * constructor creates any holder still null and starts the first loads, so only the first instance
 * in a process does that work, while every instance overwrites the shared context and customer id.
 * Requests that need a customer id send whichever id was stored last.
 */
package baba.matka.android.Mvvm;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import baba.matka.android.Connection.ApiConfig;
import baba.matka.android.Connection.AppConfig;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.BannerModel;
import baba.matka.android.Models.DataResponse;
import baba.matka.android.Models.GameNumberModel;
import baba.matka.android.Models.MarketListModel;
import baba.matka.android.Models.Message;
import baba.matka.android.Models.PaymentDetailsModel;
import baba.matka.android.Models.ProfileDetailsModal;
import baba.matka.android.Models.ReferDetailModel;
import baba.matka.android.Models.StarLineMarketModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchDataRepository {
    /**
     * Being static, these holders outlive any one repository or ViewModel, and every observer sees
     * the latest value set by any fetch.
     */
    public static MutableLiveData<List<ProfileDetailsModal>> profiledetailmodel;
    public static MutableLiveData<List<PaymentDetailsModel>> paymentdetailmodel;
    public static MutableLiveData<String> whatspno;
    public static MutableLiveData<List<ReferDetailModel>> referdetailmodel;
    public static MutableLiveData<List<GameNumberModel>> singledigitmodel;
    public static MutableLiveData<List<GameNumberModel>> doubledigitmodel;
    public static MutableLiveData<List<GameNumberModel>> singlepanamdoel;
    public static MutableLiveData<List<GameNumberModel>> triplepanamodel;
    public static MutableLiveData<List<GameNumberModel>> sangamModel;
    public static MutableLiveData<List<GameNumberModel>> doublepanamodel;
    /**
     * Indexed variants hold the numbers as a list of lists, exactly as the reply gives them, and
     * only singleDigite fills them.
     */
    public static MutableLiveData<List<List<GameNumberModel>>> singlepanamdoel_indexed;
    public static MutableLiveData<List<List<GameNumberModel>>> doublepanamodel_indexed;
    public static MutableLiveData<List<List<GameNumberModel>>> triplepanamodel_indexed;
    public static MutableLiveData<List<AdminDetaisModel>> admindetailmodel;
    public static MutableLiveData<List<MarketListModel>> marketlistmodel;
    public static MutableLiveData<List<BannerModel>> bannermodel;
    public static MutableLiveData<List<Object>> memberdetailmodel;
    public static MutableLiveData<List<Message>> message;
    public static MutableLiveData<List<MarketListModel>> delhimarketlistmodel;
    public static MutableLiveData<List<StarLineMarketModel>> starlinemarketlist;
    public static MutableLiveData<String> delhirate;
    public static MutableLiveData<String> walletbalance;
    /**
     * Plain strings rather than LiveData: appUpdateDetails sets them and readers get no
     * notification, so they stay null until a successful reply.
     */
    public static String appUpdateData;
    public static String appUpdateUrl;

    /**
     * Replaced by each constructor call, so toasts from callbacks use the context set last; the
     * shown ViewModel passes its Application.
     */
    public static Context context;
    /**
     * Read at call time by profileDetails, fetchSavePaymentList, getReferEarnDetail and
     * getMemberDetail, and also rewritten by getMessages.
     */
    public static String customerid;

    /**
     * The null checks make creation happen once per process: the first call creates the holders,
     * and later calls only refresh context and customerid.
     */
    public FetchDataRepository(Context context1) {
        context = context1;
        // When the key is missing, the id becomes the empty string.
        SharedPreferences pref = context1.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        customerid = pref.getString("CustomerId", "");

        if(profiledetailmodel == null) {
            profiledetailmodel = new MutableLiveData<>();
        }

        if(paymentdetailmodel == null) {
           paymentdetailmodel = new MutableLiveData<>();
        }

        if(whatspno == null) {
            whatspno = new MutableLiveData<>();
        }

        if(referdetailmodel == null) {
            referdetailmodel = new MutableLiveData<>();
        }
        // Admin details, game numbers, market list and banners are fetched only when their holder
        // is first created, so later repositories do not reload them.
        if(admindetailmodel==null)
        {
            admindetailmodel = new MutableLiveData<>();
            getAdminDetailsall();
        }
        if(singledigitmodel==null)
        {
            singledigitmodel = new MutableLiveData<>();
            // This request starts before doubledigitmodel, the pana holders and sangamModel are
            // created below. setValue must run on the main thread, where Retrofit on Android
            // delivers callbacks by default, so the reply is handled only after this constructor
            // returns and those holders exist by then.
            singleDigite();
        }
        if(doubledigitmodel==null)
        {
            doubledigitmodel = new MutableLiveData<>();
        }
        if(singlepanamdoel==null)
        {
            singlepanamdoel = new MutableLiveData<>();
        }
        if(singlepanamdoel_indexed==null)
        {
            singlepanamdoel_indexed = new MutableLiveData<>();
        }

        if(doublepanamodel==null)
        {
            doublepanamodel = new MutableLiveData<>();
        }
        if(doublepanamodel_indexed==null)
        {
            doublepanamodel_indexed = new MutableLiveData<>();
        }
        if(triplepanamodel==null)
        {
            triplepanamodel = new MutableLiveData<>();
        }
        if(triplepanamodel_indexed==null)
        {
            triplepanamodel_indexed = new MutableLiveData<>();
        }
        if(marketlistmodel==null)
        {
            marketlistmodel = new MutableLiveData<>();
            marketListModel();
        }
        if(bannermodel==null) {
           bannermodel = new MutableLiveData<>();
           getsliderimages();
        }
        if(memberdetailmodel == null) {
            memberdetailmodel = new MutableLiveData<>();
        }
        if(message == null) {
            message = new MutableLiveData<>();
        }
        if(delhimarketlistmodel == null) {
            delhimarketlistmodel = new MutableLiveData<>();
        }
        if(starlinemarketlist == null) {
            starlinemarketlist = new MutableLiveData<>();
        }
        if(delhirate == null) {
            delhirate = new MutableLiveData<>();
        }
        if(walletbalance == null) {
            walletbalance = new MutableLiveData<>();
        }
        // appUpdateData is set only by a successful reply, so each new repository repeats the
        // request until one succeeds.
        if(appUpdateData == null) {
            appUpdateDetails();
        }
        if(sangamModel == null) {
            sangamModel = new MutableLiveData<>();
        }

    }

    /**
     * A failed call, or a status other than "success", leaves both strings unchanged, and readers
     * must check the fields themselves.
     */
    public static void appUpdateDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.appUpdateDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                // isSuccessful accepts only HTTP 2xx replies; the status test ignores case, so
                // "SUCCESS" also passes.
                if(response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {

                        appUpdateData = response.body().getAppUpdateDetails();
                        appUpdateUrl = response.body().getAppUpdateUrl();

                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * A non-success status or a failure leaves the previous profile value in place, with no
     * message to the user.
     */
    public static void profileDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getProfileDetails(customerid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                       List<ProfileDetailsModal> model= response.body().getProfileDetailsModals();

                       profiledetailmodel.setValue(model);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike most fetches, this reports a non-success status and a network failure with toasts on
     * the shared context, while a non-2xx HTTP reply shows nothing.
     */
    public static void fetchSavePaymentList() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getPaymentDetaislList(customerid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        List<PaymentDetailsModel> model=   response.body().getMemberPaymentList();
                        paymentdetailmodel.setValue(model);

                    } else {
                        Toast.makeText(context, "List Can't Fetch", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                Toast.makeText(context, "Network Connection Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called by the constructor on first creation and by the ViewModel's fetchadmindetailmodel.
     */
    public static void getAdminDetailsall() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getAdminDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    // Both branches publish the body's admin list, so even a non-success status
                    // replaces the held value with whatever list the body carries.
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        List<AdminDetaisModel> model= response.body().getAdminDetaisModels();
                        admindetailmodel.setValue(model);
                    }
                    else{
                        List<AdminDetaisModel> model= response.body().getAdminDetaisModels();
                        admindetailmodel.setValue(model);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the same request and updates the same holder as getAdminDetailsall; the ViewModel's
     * getAdminDetailsall calls this one.
     */
    public static void getAdminDetails() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getAdminDetails();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        List<AdminDetaisModel> model= response.body().getAdminDetaisModels();
                        admindetailmodel.setValue(model);
                    }
                    else{
                        List<AdminDetaisModel> model= response.body().getAdminDetaisModels();
                        admindetailmodel.setValue(model);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    public static void getReferEarnDetail() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getReferEarnDetail(customerid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    // As with the admin fetch, the refer list is published whatever the status,
                    // using the customerid current at call time.
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        List<ReferDetailModel> model= response.body().getReferDetailModels();
                        referdetailmodel.setValue(model);
                    }
                    else
                    {
                        List<ReferDetailModel> model= response.body().getReferDetailModels();
                        referdetailmodel.setValue(model);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * One request fills nine holders from the same reply, so a screen that wants only one list
     * still causes all nine to update.
     */
    public static void singleDigite() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getGameNumber();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    // setValue notifies active observers at once, in this order. An observer of
                    // singledigitmodel therefore runs before doubledigitmodel and the rest are
                    // set, and it would read their previous values.
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        singledigitmodel.setValue(response.body().getSingledigitlist());
                        doubledigitmodel.setValue(response.body().getDoubledigitlist());
                        singlepanamdoel.setValue(response.body().getSinglepanalist());
                        doublepanamodel.setValue(response.body().getDoublepanalist());
                        triplepanamodel.setValue(response.body().getTriplepanalist());
                        sangamModel.setValue(response.body().getSangamList());
                        singlepanamdoel_indexed.setValue(response.body().getSinglepanalistIndexed());
                        doublepanamodel_indexed.setValue(response.body().getDoublepanamodelIndexed());
                        triplepanamodel_indexed.setValue(response.body().getTriplepanamodelIndexed());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    public static void marketListModel() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMarketDetailsList();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    // A non-success status shows a toast, while a network failure is silent; both
                    // keep the previous list.
                    if(response.body().getStatus().equalsIgnoreCase("success")) {

                        List<MarketListModel> marketList = response.body().getMarketList();

                        marketlistmodel.setValue(marketList);

                    }
                    else
                    {
                        Toast.makeText(context, "No Any Market", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Called from the constructor when bannermodel is first created. A failed load shows a toast
     * and is not retried there.
     */
    public static void getsliderimages() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.offerTable();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        bannermodel.setValue(response.body().getBannerModels());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The holder is typed as a list of Object, so observers must cast each element.
     */
    public static void getMemberDetail() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMemberDetail(customerid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {
                        memberdetailmodel.setValue(response.body().getMemberDetailModels());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                Toast.makeText(context, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Re-reads the stored customer id before sending, so an id saved after the repository was
     * built is used here, and it also becomes the id that the other fetches send.
     */
    public static void getMessages(final Context context1) {
        SharedPreferences pref = context1.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        customerid = pref.getString("CustomerId", "");
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getMessages(customerid);
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {

                        List<Message> model = response.body().getMessages();
                        message.setValue(model);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {

                // Uses the passed context, not the shared one, for the failure toast.
                Toast.makeText(context1, "Network Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Silent on every failure path, so observers keep the last list.
     */
    public static void getStarLineMarket() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getStarLineMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {

                        List<StarLineMarketModel> model = response.body().getStarLineMarketList();
                        starlinemarketlist.setValue(model);
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }

    /**
     * One reply fills both the Delhi list and delhirate, and the rate is set after the list. An
     * observer of the list that reads delhirate therefore still sees the previous rate.
     */
    public static void getDelhiMarket() {
        ApiConfig apiConfig = AppConfig.getRetrofit().create(ApiConfig.class);
        Call<DataResponse> call = apiConfig.getDelhiMarket();
        call.enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                if(response.isSuccessful())
                {
                    if(response.body().getStatus().equalsIgnoreCase("success")) {

                        List<MarketListModel> model = response.body().getMarketList();
                        delhimarketlistmodel.setValue(model);

                        delhirate.setValue(response.body().getDelhiRate());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
            }
        });
    }



}
