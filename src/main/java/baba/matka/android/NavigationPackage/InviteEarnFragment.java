/*
 * Builds a short shareable link from the app URL in the referral details and hands it to the
 * system share sheet. onCreateView reads the member id and offer values, then init loads the
 * stored referral id, creates the progress dialog and starts observing the activity-scoped view
 * model. The first non-empty refer/earn list triggers createlink, which shows the dialog and asks
 * Firebase Dynamic Links for a short link. On success it fires an ACTION_SEND text intent, and the
 * observer then detaches, so each opening shares at most once.
 */
package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.Activity.MainActivity;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.Models.ReferDetailModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.List;

public class InviteEarnFragment extends Fragment {

    public View view;
    public String memberId, appUrl;
    public SharedPreferences sharedPreferences;
    public ProgressBar progressBar;
    public DataViewModel mainViewModel;
    public String offerCode, offerAmount;
    public boolean isOffer = false;

    public InviteEarnFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_invite_earn, container, false);
        // Starting value from the activity; the URL in the referral details replaces it before any
        // link is built.
        appUrl = HomePageActivity.appUrl;

        sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // This customer id is overwritten during init, when getPreferenceData loads the referral
        // id into the same field.
        memberId = sharedPreferences.getString("CustomerId", "");
        offerCode = MainActivity.offerCode;
        offerAmount = MainActivity.offerAmount;

        init();
        return view;
    }

    public final void init() {

        getPreferenceData();
        // Created before observing because createlink, which the observer triggers, shows and
        // hides this dialog.
        progressBar = new ProgressBar(getActivity());
        mutablelivedata();

    }

    public void createlink(String Url) {
        progressBar.showDialog();
        try {
            // The long link is the URL exactly as given; the short form comes back asynchronously
            // to a listener bound to the host activity through requireActivity().
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLongLink(Uri.parse(Url))
                    .buildShortDynamicLink()
                    .addOnCompleteListener(requireActivity(), new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(Task<ShortDynamicLink> task) {
                            progressBar.hideDiaolg();
                            if (task.isSuccessful()) {
                                // Short link created
                                Uri shortLink = task.getResult().getShortLink();
                                task.getResult().getPreviewLink();
                                Log.e("main ", "short link " + shortLink.toString());
                                // The share intent carries only the short link as plain text, and
                                // the system lets the user choose the target app.
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND);
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                                sharingIntent.setType("text/plain");
                                startActivity(sharingIntent);

                            } else {
                                progressBar.hideDiaolg();
                                // Error
                                Log.e("main", " error " + task.getException());
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    public void mutablelivedata() {
        // Scoped to the activity, so this view model is shared with other fragments of the same
        // activity.
        mainViewModel = ViewModelProviders.of(getActivity()).get(DataViewModel.class);
        final LiveData<List<ReferDetailModel>> referDetail = mainViewModel.getReferEarnDetail();
        referDetail.observe(getViewLifecycleOwner(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> posts) {
                // Null or empty lists leave the observer attached, so a later non-empty update
                // still triggers the share.
                if (posts != null && posts.size() > 0) {
                    appUrl = posts.get(0).getAppurl();
                    createlink(appUrl);
                    // One share per opening; later fetches on other screens land here too.
                    referDetail.removeObserver(this);
                }
            }
        });

    }

    public void getPreferenceData() {
        // This reads a different preferences file from the one used in onCreateView; a missing key
        // yields an empty id.
        sharedPreferences = getActivity().getSharedPreferences("ReferAppData", Context.MODE_PRIVATE);
        memberId = sharedPreferences.getString("referid", "");
    }
}
