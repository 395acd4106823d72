/*
 * Shows the admin phone and WhatsApp numbers saved in shared preferences and makes each row
 * tappable. The phone row opens the dialer, and the WhatsApp row opens a web link to a chat with
 * that number. init binds the views, then dail and chat each read their own preferences file and
 * install their row's click listener.
 */
package baba.matka.android.NavigationPackage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.R;

public class ContactUsFragment extends Fragment {
    public TextView txtMobileNumber, txtWhatsappNumber;
    public LinearLayout layout, layoutMobileNumber, layoutWhatsappNumber;
    public String mobileNum;
    public String chatWhatsappNumber;

    public View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        init();
        return view;
    }

    public final void init() {
        HomePageActivity.isHomeFragment=false;
        txtWhatsappNumber = view.findViewById(R.id.adminPhoneWhatsappNumberText);
        layoutWhatsappNumber = view.findViewById(R.id.adminWhatsappLayout);
        layoutMobileNumber = view.findViewById(R.id.adminPhoneNumberLayout);
        txtMobileNumber = view.findViewById(R.id.adminPhoneNumberText);
        layout=view.findViewById(R.id.layout);

        // consumes clicks on the background layout
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dail();
        chat();
    }

    public void dail() {

        // The phone number is read from the AppData file, while chat reads the WhatsApp number
        // from AppData1. A missing key gives an empty string, which shows as blank text.
        SharedPreferences sharedPreferencess = getActivity().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        mobileNum = sharedPreferencess.getString("mobileNumber", "");
        txtMobileNumber.setText(mobileNum);

        // Built once here, so the dial target reflects the preferences as they were when the view
        // was created.
        final String telUri = "tel:" + mobileNum;
        layoutMobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number in the dialer, and the user still has to
                // place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse(telUri));
                startActivity(phoneIntent);
            }
        });

    }

    public void chat() {
        SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("AppData1", Context.MODE_PRIVATE);
        chatWhatsappNumber = sharedPreferences1.getString("whatesappNumber", "");

        txtWhatsappNumber.setText(chatWhatsappNumber);

        layoutWhatsappNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The field is read at tap time and appended after a fixed +91 prefix in the
                    // phone query parameter.
                    intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91" + chatWhatsappNumber));
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "it may be dont have whatsapp application", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
