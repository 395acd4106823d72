package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import baba.matka.android.Activity.LoginActivity;

/**
 * Drawer "Logout": forgets the stored member and opens the login screen on a new task, so Back
 * cannot return to the member's screens.
 */
public class LogoutFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logout();
    }

    public final void logout() {
        SharedPreferences.Editor editor = requireActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();

        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
