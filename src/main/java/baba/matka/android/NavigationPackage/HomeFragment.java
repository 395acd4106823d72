/*
 * Builds the home screen of the app's navigation host: it shows the wallet balance, the market
 * list, a banner slider, notices, contact shortcuts and buttons for the other games, add points
 * and withdraw. Data arrives through LiveData observers on two view models that are registered in
 * init and mutablelivedata, while a swipe refresh asks FetchDataRepository to load everything
 * again. Market data takes a loop: the network observer stores the list, writes it to a Room table
 * on a background thread, and the Room observer then hands the stored list to the adapter. Which
 * controls appear and what each click does depend on HomePageActivity.member_status. A repeating
 * handler task hides the loading dialog so it cannot stay open.
 */
package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import baba.matka.android.Activity.ChartActivity;
import baba.matka.android.Activity.GameCategoriesActivity;
import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.PlayGaliDeshawarActivity;
import baba.matka.android.Activity.ReplaceActivity;
import baba.matka.android.Activity.StarLineMarketActivity;
import baba.matka.android.AdapterClasses.MarketListAdapter;
import baba.matka.android.AdapterClasses.SliderAdapterExample;
import baba.matka.android.Chat.ChatActivity;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Models.AdminDetaisModel;
import baba.matka.android.Models.BannerModel;
import baba.matka.android.Models.MarketListModel;
import baba.matka.android.Models.PaymentDetailsModel;
import baba.matka.android.Models.ReferDetailModel;
import baba.matka.android.Models.TabGameList;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.Mvvm.FetchDataRepository;
import baba.matka.android.R;
import baba.matka.android.RoomDatabase.MarketDetailsListTable;
import baba.matka.android.RoomDatabase.RoomViewModel;
import baba.matka.android.Utility.VibratorUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is its own click listener, and that listener is passed through onClickListener into
 * the market adapter, so market rows and the chart icon in each row also land in onClick.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so each onCreateView replaces the inflated view that every instance and the static
     * helpers see.
     */
    public static View view;
    public static MarketListAdapter adapter;
    public static ProgressBar progressBar;
    public static LinearLayoutManager llm;
    public static int count = 30;
    /**
     * Replaced wholesale by the observers rather than edited; the integer tags on row views are
     * indexes into whichever list is here when a click arrives.
     */
    public static List<MarketListModel> marketList = new ArrayList<>();
    public static TextView txtWalletBalance;
    public static Context context;
    /**
     * Filled by onClick from the clicked row just before an activity is started with them as
     * extras.
     */
    public static String marketId, marketName, marketStatus;
    public static RecyclerView marketListRecycler;
    public static LinearLayout front_market;
    public static int position;
    public static RoomViewModel noteViewModel;
    public LinearLayout btnAddPoint;
    public RelativeLayout layout_addpoint;
    public static LinearLayout roulatteGame, btnWithdraw, startLineLayout;
    public static List<PaymentDetailsModel> paymentDetailsList = new ArrayList<>();
    public static TextView userNamee, userMobileNumber, paddingUserTextView;
    public static TextView dailNumber, chatWhatsappNumber;
    public static LinearLayout dailPhoneNumberLinearLayout, linear_layoutWhatsapp;
    public static RainbowTextView txt_hometitle1;
    public static TextView txt_hometitle2;
    /**
     * Copied from the first payment record by the payment observer; they stay null until that
     * record arrives.
     */
    public static String phonePeNumString, paytmNumberString, googlePayNumString;
    public DataViewModel mainViewModel;
    /**
     * Empty until the admin details observer delivers a non-empty list, and each delivery replaces
     * the whole list.
     */
    public List<AdminDetaisModel> adminDetaisModels = new ArrayList<>();
    public FloatingActionButton fab;
    /**
     * Null until admin details arrive, so dail and chat first run with null numbers.
     */
    public static String mobileNum, whatsappNumber;
    public static String accountNumberString, ifscCodeString, bankNameString, branchAddressString, accountHolderNameString;
    /**
     * Read from the CustomerDetails preferences in onCreateView; missing keys give an empty
     * string.
     */
    public static String memberId, memberStatus;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment; both the loader timeout and the refresh work run through it.
     */
    public Handler handler = new Handler();
    public SwipeRefreshLayout homePageSwipe;
    public List<BannerModel> imageModelArrayList = new ArrayList<>();
    /**
     * Points at this fragment, or at a toast-only listener for pending members, and is handed to
     * the adapter in serRecycleView.
     */
    public static View.OnClickListener onClickListener;
    public SliderView sliderView;
    public SliderAdapterExample sliderAdapterExample;
    /**
     * True from the moment a swipe opens the loader until the market observer or the timeout
     * closes it; while true, a swipe does not ask for the market list again.
     */
    public boolean isloadershow = false;

    // Hides the loader after 30 seconds, then keeps checking every 10 seconds
    public void setHideDialog() {
        // The runnable posts itself again, so the loader is forced closed every 10 seconds until
        // onDestroyView removes it. Resetting isloadershow lets the next swipe show the loader and
        // fetch markets again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBar.hideDiaolg();
                    isloadershow = false;
                } catch (Exception e) {

                }
                handler.postDelayed(this, 10 * 1000);
            }
        }, 30 * 1000);
    }

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every queued callback, which is the only thing that stops the self-reposting
        // loader timeout; without it the task would keep firing after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public static List<TabGameList> list = new ArrayList<>();
    public String liveUpdate = "";

    /*** Code for Fragment Start here onCreateView() */
    public String pending_message = "You account is still pending. Please contact admin.";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Set before init and serRecycleView so the adapter receives this fragment unless the
        // pending branch swaps in the toast listener.
        onClickListener = this;
        //get Id from getSharedPreferences method here
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("CustomerId", "");
        //getting memberStatus
        memberStatus = sharedPreferences.getString("CustomerStatus", "");
        // The dialog must exist before setHideDialog queues its first run 30 seconds later.
        progressBar = new ProgressBar(getActivity());
        setHideDialog();
        context = getActivity();


        // init has to run first: it finds the views and creates mainViewModel, and
        // mutablelivedata, dail and chat all use those fields.
        init();
        // A first value from the activity; the wallet observer overwrites it when a balance
        // arrives.
        txtWalletBalance.setText("Available Points :" + HomePageActivity.wallet_amt);

        mutablelivedata();
        dail();
        chat();

        // A TextView scrolls as a marquee only while it is selected, so this is needed for the
        // ellipsize mode set later in the admin observer.
        txt_hometitle1.setSelected(true);


        // The status comes from HomePageActivity.member_status, not from memberStatus read above.
        // Active shows star line, withdraw and add points; pending hides them but still builds the
        // list; any other status gets no serRecycleView call, so marketListRecycler is given no
        // adapter here.
        if (HomePageActivity.member_status.equalsIgnoreCase("Active")) {
            txt_hometitle2.setVisibility(View.GONE);
            startLineLayout.setVisibility(View.VISIBLE);
            btnWithdraw.setVisibility(View.VISIBLE);
            layout_addpoint.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);

            btnAddPoint.setVisibility(View.VISIBLE);
            serRecycleView();

        } else if (HomePageActivity.member_status.equalsIgnoreCase("pending")) {
            txt_hometitle2.setVisibility(View.GONE);
            txt_hometitle1.setVisibility(View.GONE);
            startLineLayout.setVisibility(View.GONE);
            btnWithdraw.setVisibility(View.GONE);
            layout_addpoint.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            btnAddPoint.setVisibility(View.GONE);
            serRecycleView();
        } else {
            txt_hometitle2.setVisibility(View.GONE);
            startLineLayout.setVisibility(View.GONE);
            btnWithdraw.setVisibility(View.GONE);
            layout_addpoint.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            btnAddPoint.setVisibility(View.GONE);
        }

        // Picks the first title text by status; for Active it starts empty and the admin observer
        // later puts the home notice there.
        if (HomePageActivity.member_status.equalsIgnoreCase("pending")) {
            txt_hometitle1.setText(pending_message);
        } else if (HomePageActivity.member_status.equalsIgnoreCase("banned")) {
            txt_hometitle1.setText("Your Account has been banned. Please contact admin");
        } else {
            txt_hometitle1.setText("");
        }


        return view;
    }


    /**
     * Finds the views, starts the banner slider and registers the Room observer. Observers use the
     * view's lifecycle owner, so they stop when this fragment's view is destroyed.
     */
    public void init() {

        sliderView = view.findViewById(R.id.imageSlider);


        sliderAdapterExample = new SliderAdapterExample(getActivity());

        sliderView.setSliderAdapter(sliderAdapterExample);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation by using SliderLayout.IndicatorAnimations. :WORM or THIN_WORM or COLOR or DROP or FILL or NONE or SCALE or SCALE_DOWN or SLIDE and SWAP!!
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(3); //set scroll delay in seconds :
        // Auto cycling starts now, with no banners yet; items arrive later through renewItems in
        // the banner observer.
        sliderView.startAutoCycle();

        setSliderimages();

        // Marks the home screen as current; the add points and withdraw paths set it back to false
        // when they leave it.
        HomePageActivity.isHomeFragment = true;
        // Scoped to this fragment, so the same RoomViewModel instance is returned after a
        // configuration change while the fragment lives.
        noteViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
        marketListRecycler = view.findViewById(R.id.marketListRecycler);
        roulatteGame = view.findViewById(R.id.roulatteGame);
        btnWithdraw = view.findViewById(R.id.btnWithdraw);
        btnWithdraw.setOnClickListener(this);
        startLineLayout = view.findViewById(R.id.startLineLayout);
        layout_addpoint = view.findViewById(R.id.layout_addpoint);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        homePageSwipe = view.findViewById(R.id.homePageSwipe);

        startLineLayout.setOnClickListener(this);
        btnAddPoint = view.findViewById(R.id.btnAddPoint);
        btnAddPoint.setOnClickListener(this);
        roulatteGame.setOnClickListener(this);
        front_market = view.findViewById(R.id.front_market);
        txtWalletBalance = view.findViewById(R.id.txtWalletBalance);
        userNamee = view.findViewById(R.id.userNamee);
        userMobileNumber = view.findViewById(R.id.userMobileNumber);
        paddingUserTextView = view.findViewById(R.id.paddingUserText);
        linear_layoutWhatsapp = view.findViewById(R.id.linear_layoutWhatsapp);
        chatWhatsappNumber = view.findViewById(R.id.chatWhatsappNumber);
        dailPhoneNumberLinearLayout = view.findViewById(R.id.dailPhoneNumberLinearLayout);
        dailNumber = view.findViewById(R.id.dailNumber);
        txt_hometitle1 = view.findViewById(R.id.txt_hometitle1);
        txt_hometitle2 = view.findViewById(R.id.txt_hometitle2);

        // Needs homePageSwipe, which is found just above.
        swaipRefreshMethod();
        userNamee.setText(HomePageActivity.name);
        userMobileNumber.setText(HomePageActivity.mobile);


        // Only the first stored row is read, and its whole list becomes marketList. The adapter
        // check matters when no serRecycleView call has happened yet in the process, as for a
        // member who is neither Active nor pending.
        noteViewModel.getmAllMarketList().observe(getViewLifecycleOwner(), new Observer<List<MarketDetailsListTable>>() {
            @Override
            public void onChanged(List<MarketDetailsListTable> marketDetailsListTables) {
                if (marketDetailsListTables != null && marketDetailsListTables.size() > 0) {
                    marketList = marketDetailsListTables.get(0).getMarketListModels();
                    if (adapter != null)
                        adapter.setData(marketList);

                }

            }
        });

        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);


        mainViewModel.getReferEarnDetail().observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> referDetailModels) {

            }
        });

        // The chat button opens ChatActivity, although onCreateView hides it for every status.
        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent i=new Intent(getActivity(), ChatActivity.class);

                startActivity(i);
            }
        });


    }



    public void setSliderimages(){

    }

    /**
     * A new layout manager and adapter are made on each call, and the adapter is given the current
     * marketList object and listener.
     */
    public void serRecycleView() {
        llm = new LinearLayoutManager(getContext());
        marketListRecycler.setLayoutManager(llm);

        if (HomePageActivity.member_status.equalsIgnoreCase("pending")) {
            // For pending members every adapter click, rows and chart icons alike, shows the
            // pending toast instead of reaching onClick.
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showToast(pending_message);
                }
            };
        }
        adapter = new MarketListAdapter(getContext(), marketList, onClickListener, memberStatus);
        marketListRecycler.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        // Row clicks need an Integer tag holding the adapter position; the cast fails on any other
        // tag type.
        if (view.getId() == R.id.game_list_linear_layout) {
            position = (int) view.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            marketName = String.valueOf(marketList.get(position).getMarketName());
            marketStatus = String.valueOf(marketList.get(position).getMarketActiveStatus());

            // Active and Close open the same categories screen with the same three extras; Betting
            // only shakes and vibrates, and any other status does nothing.
            if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("active")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                context.startActivity(intent);

            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Close")) {
                Intent intent = new Intent(context, GameCategoriesActivity.class);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("marketId", marketId);
                intent.putExtra("marketName", marketName);
                context.startActivity(intent);

            } else if (marketList.get(position).getMarketActiveStatus().equalsIgnoreCase("Betting")) {
                // The adapter must have stored the row view under this keyed tag, or the cast or
                // startAnimation fails.
                View rowView = (View) view.getTag(R.integer.game_list_recycler_position);
                rowView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
                VibratorUtils.vibrate(getContext());
                Toast.makeText(getActivity(), "Batting Closed", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.roulatteGame) {
            if (HomePageActivity.member_status.equalsIgnoreCase("pending")) {
                showToast(pending_message);
            } else if (HomePageActivity.member_status.equalsIgnoreCase("banned")) {
                // Until the admin details arrive, the banned notice of this screen is shown.
                showToast(adminDetaisModels.isEmpty() ? "Your Account has been banned. Please contact admin" : adminDetaisModels.get(0).getPending_account_message());
            } else {
                Intent intent = new Intent(getActivity(), PlayGaliDeshawarActivity.class);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.startLineLayout) {
            if (HomePageActivity.member_status.equalsIgnoreCase("pending")) {
                showToast(pending_message);
            } else if (HomePageActivity.member_status.equalsIgnoreCase("banned")) {
                // Reads the first admin record, so it depends on admin details having arrived.
                showToast(adminDetaisModels.get(0).getPending_account_message());
            } else {
                Intent intent = new Intent(getActivity(), StarLineMarketActivity.class);
                startActivity(intent);
            }

        } else if (view.getId() == R.id.img_graph) {
            // Same position tag as row clicks, used only for the market id sent to the chart
            // screen.
            position = (int) view.getTag();
            marketId = String.valueOf(marketList.get(position).getMarketId());
            Intent intent = new Intent(getActivity(), ChartActivity.class);
            intent.putExtra("MarketId", marketId);
            startActivity(intent);
        } else if (view.getId() == R.id.btnAddPoint) {
            Log.e("HomeFragment", "onClick: here "+HomePageActivity.isHomeFragment );
            if (HomePageActivity.member_status.equalsIgnoreCase("pending")) {
                showToast(pending_message);
            } else if (HomePageActivity.member_status.equalsIgnoreCase("banned")) {
                showToast(adminDetaisModels.get(0).getPending_account_message());
            } else {


                Intent i = new Intent(getActivity(), ReplaceActivity.class);
                // typeId is sent as a string extra, not an int.
                i.putExtra("typeId", "11");
                startActivity(i);
                // Cleared after starting the activity so the activity knows home is no longer
                // current.
                HomePageActivity.isHomeFragment = false;

            }
        } else if (view.getId() == R.id.btnWithdraw) {
            Log.e("HomeFragment", "onClick: here "+HomePageActivity.isHomeFragment );
            if (HomePageActivity.member_status.equalsIgnoreCase("pending")) {
                showToast(pending_message);
            } else if (HomePageActivity.member_status.equalsIgnoreCase("banned")) {
                showToast(adminDetaisModels.get(0).getPending_account_message());
            } else {
                Fragment withdrawPointsFragment = new WithdrawPointsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // Throws a NullPointerException if the fragment is no longer attached to a
                // manager.
                Objects.requireNonNull(fragmentManager);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // Replaces the content of nav_host_fragment; there is no addToBackStack call, so
                // back does not return to this transaction.
                fragmentTransaction.replace(R.id.nav_host_fragment, withdrawPointsFragment);
                fragmentTransaction.commit();

                HomePageActivity.isHomeFragment = false;
            }

        }

    }

    /**
     * Shows the current admin mobile number and wires the dial row to it; the admin observer calls
     * this again once the number is known.
     */
    public void dail() {
        getActivity().getSharedPreferences("AppData", Context.MODE_PRIVATE);

        // Before admin details arrive mobileNum is null, and setText(null) shows empty text.
        dailNumber.setText(mobileNum);
        // The URI is built from mobileNum as it is now; the admin-details observer runs dail() again.
        final String telUri = "tel:" + mobileNum;
        dailPhoneNumberLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent i = new Intent(Intent.ACTION_DIAL);
                i.setData(Uri.parse(telUri));
                startActivity(i);


            }
        });

    }

    /**
     * Unlike dail, the click reads whatsappNumber when the click happens, so a later number takes
     * effect even without calling chat again.
     */
    public void chat() {

        getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE);

        chatWhatsappNumber.setText(whatsappNumber);

        linear_layoutWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A fixed +91 prefix is put before the stored number; if no app can open the
                    // link, startActivity throws and the catch shows a toast.
                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91" + whatsappNumber));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * Uses the long duration, unlike the short Betting and messaging toasts.
     */
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Registers five observers on mainViewModel, tied to the view's lifecycle; init must have set
     * mainViewModel before this runs.
     */
    public void mutablelivedata() {
        mainViewModel.fetchSavePaymentList().observe(getViewLifecycleOwner(), new Observer<List<PaymentDetailsModel>>() {
            @Override
            public void onChanged(List<PaymentDetailsModel> paymentDetailsModels) {
                if (paymentDetailsModels != null && paymentDetailsModels.size() > 0) {
                    // Only the first payment record is used, and its fields are copied into the
                    // static strings.
                    paymentDetailsList = paymentDetailsModels;

                    paytmNumberString = paymentDetailsList.get(0).getPaytmNum();
                    googlePayNumString = paymentDetailsList.get(0).getGooglePayNum();
                    phonePeNumString = paymentDetailsList.get(0).getPhonePayNum();

                    accountHolderNameString = paymentDetailsList.get(0).getAccountHolderName();
                    accountNumberString = paymentDetailsList.get(0).getAccountNum();
                    ifscCodeString = paymentDetailsList.get(0).getIfscCode();
                    bankNameString = paymentDetailsList.get(0).getBankName();
                    branchAddressString = paymentDetailsList.get(0).getBranchName();
                }
            }
        });

        mainViewModel.getAdminDetailsall().observe(getViewLifecycleOwner(), new Observer<List<AdminDetaisModel>>() {
            @Override
            public void onChanged(List<AdminDetaisModel> adminDetaisModelList) {
                if (adminDetaisModelList != null && adminDetaisModelList.size() > 0) {

                    // After this, the banned branches can read adminDetaisModels.get(0) for their
                    // message.
                    adminDetaisModels = adminDetaisModelList;
                    // Selecting the second title lets it scroll as a marquee when it has one set.
                    txt_hometitle2.setSelected(true);
                    mobileNum = adminDetaisModelList.get(0).getMobile();
                    whatsappNumber = adminDetaisModelList.get(0).getWhatsappNumber();
                    // Runs both again so the dial and chat rows show and use the numbers that just
                    // arrived.
                    dail();
                    chat();

                    if (HomePageActivity.member_status.equalsIgnoreCase("pending")) {
                        txt_hometitle2.setText(pending_message);
                        txt_hometitle2.setVisibility(View.VISIBLE);
                    } else if (HomePageActivity.member_status.equalsIgnoreCase("banned")) {
                        txt_hometitle2.setText(adminDetaisModels.get(0).getPending_account_message());
                        txt_hometitle2.setVisibility(View.VISIBLE);
                    } else if (HomePageActivity.member_status.equalsIgnoreCase("Active")) {
                        // The notice is rendered as HTML; a null or empty notice hides the first
                        // title for Active members.
                        String notice = adminDetaisModels.get(0).getHomeNotice();

                        if (notice != null && !notice.isEmpty()) {

                            txt_hometitle1.setText(Html.fromHtml(notice));
                            txt_hometitle1.setVisibility(View.VISIBLE);
                        } else {
                            txt_hometitle1.setVisibility(View.GONE);
                        }

                    }

                    // Marquee ellipsizing only moves because the title was selected in
                    // onCreateView.
                    txt_hometitle1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                }
            }
        });

        mainViewModel.getMarketlistmodel().observe(getViewLifecycleOwner(), new Observer<List<MarketListModel>>() {
            @Override
            public void onChanged(final List<MarketListModel> MarketListModelList) {

                try {
                    // Any delivery closes the loader, even an empty or null list, so a failed
                    // fetch still ends the dialog.
                    progressBar.hideDiaolg();
                    isloadershow = false;
                } catch (Exception e) {

                }


                if (MarketListModelList != null && MarketListModelList.size() > 0) {
                    // marketId becomes the first market's id. The adapter is not touched here; it
                    // is updated when the Room write below makes the table's LiveData emit.
                    marketList = MarketListModelList;
                    marketId = MarketListModelList.get(0).getMarketId();
                    // The insert runs off the main thread, because Room by default rejects
                    // database writes on the main thread.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            noteViewModel.InsertMarketDetailListTable(new MarketDetailsListTable(MarketListModelList));

                        }
                    });

                }
            }
        });

        mainViewModel.getwalletbalance().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null balance is ignored, so the last text shown stays.
                if (s != null) {
                    txtWalletBalance.setText("Available Points :" + s);
                }
            }
        });

        mainViewModel.getsliderimages().observe(getViewLifecycleOwner(), new Observer<List<BannerModel>>() {
            @Override
            public void onChanged(List<BannerModel> bannerModelList) {
                // An empty or null banner list leaves the current slides in place.
                if (bannerModelList != null && bannerModelList.size() > 0) {

                    imageModelArrayList = bannerModelList;
                    sliderAdapterExample.renewItems(bannerModelList);

                }
            }
        });

    }
    /**
     * Each swipe reloads from FetchDataRepository, and the results come back through the observers
     * registered in mutablelivedata.
     */
    public final void swaipRefreshMethod() {

        homePageSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // For example, a second swipe while the loader is still open skips only the market
                // request; the five requests below run on every swipe.
                if (!isloadershow) {
                    progressBar.showDialog();
                    isloadershow = true;
                    FetchDataRepository.marketListModel();
                }
                // The swipe spinner is stopped at once, so the dialog is the only loading sign for
                // markets.
                homePageSwipe.setRefreshing(false);


                FetchDataRepository.getAdminDetails();
                FetchDataRepository.getAdminDetailsall();
                FetchDataRepository.getMemberDetail();
                FetchDataRepository.getsliderimages();
                FetchDataRepository.profileDetails();
            }
        });

    }

}
