/*
 * Opens an external app-rating link as soon as this screen's view is created. The URL is copied
 * from the static HomePageActivity.appUrl and handed to whatever app handles ACTION_VIEW, with a
 * toast if none can.
 */
package baba.matka.android.NavigationPackage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.R;

public class AppRateFragment extends Fragment {

    public View view;
    public String appRatingUrl="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.fragment_app_rate,container,false);
        // Read at each view creation, so a changed static value takes effect the next time the
        // fragment is shown.
        appRatingUrl= HomePageActivity.appUrl;
        appRating();
        return view;
    }

    public final void appRating() {
        try {
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(appRatingUrl));
        startActivity(in);
        }catch (ActivityNotFoundException e){
            Toast.makeText(getActivity(), "You did'n have any app can open this link", Toast.LENGTH_SHORT).show();
        }
     }
}
