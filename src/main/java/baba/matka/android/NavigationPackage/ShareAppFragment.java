package baba.matka.android.NavigationPackage;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import baba.matka.android.Activity.HomePageActivity;

/**
 * Drawer "Share": offers the app link from the admin details (HomePageActivity.appUrl) as plain
 * text to the app the member picks.
 */
public class ShareAppFragment extends Fragment {

    public String appUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUrl = HomePageActivity.appUrl;
        shareApp();
    }

    public final void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, appUrl);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
