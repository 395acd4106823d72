/*
 * Sharing happens from onCreateView, so the chooser opens each time the fragment's view is
 * created, not once per fragment. The link is read from HomePageActivity.appUrl at that moment.
 */
package baba.matka.android.NavigationPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.R;

/**
 * Drawer "Share": offers the app link from the admin details (HomePageActivity.appUrl) as plain
 * text to the app the member picks.
 */
public class ShareAppFragment extends Fragment {

    public View view;
    public String appUrl = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_share_app, container, false);
        appUrl = HomePageActivity.appUrl;
        shareApp();
        return view;
    }

    public final void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
        // createChooser makes the system show the app list each time instead of using a remembered
        // default.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
