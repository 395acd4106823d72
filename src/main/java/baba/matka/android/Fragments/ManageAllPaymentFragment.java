/*
 * Presents three payment-method management entries and opens the matching activity when one of
 * them is tapped. onCreateView reads the stored customer id from the "CustomerDetails" preferences
 * and then lets init wire the listeners. A single onClick dispatches every tap by view id.
 */
package baba.matka.android.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import baba.matka.android.Activity.HomePageActivity;
import baba.matka.android.ManagePaymentActivity.ManageGooglePayActivity;
import baba.matka.android.ManagePaymentActivity.ManagePaytmActivity;
import baba.matka.android.ManagePaymentActivity.ManagePhonePayActivity;
import baba.matka.android.R;

public class ManageAllPaymentFragment extends Fragment  implements View.OnClickListener{

    public View view;
    public TextView txtManagePaytm,txtManageGooglePay,txtManagePhonePe;
    public String memberId;
    public RelativeLayout layout;

    public ManageAllPaymentFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_manage_all_payment, container, false);

        //shared ref
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Falls back to an empty string when no customer id has been saved.
        memberId = sharedPreferences.getString("CustomerId","");

        init();
        return view;
    }

    public void init() {
        // Tells the host activity that a non-home screen is now showing.
        HomePageActivity.isHomeFragment = false;

        txtManagePaytm = view.findViewById(R.id.txtManagePaytm);
        txtManageGooglePay = view.findViewById(R.id.txtManageGooglePay);
        txtManagePhonePe = view.findViewById(R.id.txtManagePhonePe);
        layout = view.findViewById(R.id.layout);

        // The root shares this listener, so it becomes clickable and consumes taps, but its id
        // falls through to the default branch and does nothing.
        layout.setOnClickListener(this);
        txtManagePaytm.setOnClickListener(this);
        txtManageGooglePay.setOnClickListener(this);
        txtManagePhonePe.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Each entry starts its own activity on top of the host, and the fragment stays underneath
        // for Back navigation.
        switch (view.getId()){

            case R.id.txtManagePaytm:
                startActivity(new Intent(getActivity(), ManagePaytmActivity.class));
                break;

            case R.id.txtManageGooglePay:
                startActivity(new Intent(getActivity(), ManageGooglePayActivity.class));
                break;

                case R.id.txtManagePhonePe:
                startActivity(new Intent(getActivity(), ManagePhonePayActivity.class));
                break;

            default:
                break;

        }

    }
}
