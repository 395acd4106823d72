/*
 * Fetches a tutorial video link through the view model and opens it in a viewer app when tapped.
 * onCreateView inflates the layout and wires the click handlers, then starts observing the
 * refer/earn details. Each non-empty update fills the link text and the youlink and descp fields
 * from the first record, and the click handler reads youlink at tap time.
 */
package baba.matka.android.NavigationPackage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import baba.matka.android.Models.ReferDetailModel;
import baba.matka.android.Mvvm.DataViewModel;
import baba.matka.android.R;

import java.util.List;

public class HowToPlayFragment extends Fragment {

    public View view;
    public RelativeLayout layout;
    public TextView youtube_link;
    public DataViewModel mainViewModel;
    /**
     * Both stay empty until the first non-empty list arrives from the view model.
     */
    public String descp = "", youlink = "";
    public HowToPlayFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_how_to_play, container, false);
        youtube_link = view.findViewById(R.id.youtube_link);
        layout = view.findViewById(R.id.layout);
        // An empty listener makes the root layout clickable, so it consumes taps instead of
        // letting them reach views beneath this fragment.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        youtube_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW lets the system pick an app for whatever youlink holds; any failure
                // to parse or start it is only printed, so the tap then does nothing.
                try {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(youlink));
                    startActivity(webIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        mutablelivedata();

        return view;
    }
    public void mutablelivedata() {
        // The view model is scoped to this fragment, while the observer's lifetime is tied to the
        // host activity rather than to this view.
        mainViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        mainViewModel.getReferEarnDetail().observe(getActivity(), new Observer<List<ReferDetailModel>>() {
            @Override
            public void onChanged(List<ReferDetailModel> posts) {
                Log.e("HowToPlayFragment", "onChanged: "+posts );
                // Null or empty lists are ignored and the previous link stays; only the first
                // record is read.
                if (posts != null && posts.size() > 0) {
                    youlink = posts.get(0).getYoutubelink();
                    descp = posts.get(0).getPlaydescription();
                    youtube_link.setText(youlink);
                }
            }
        });
    }
}
