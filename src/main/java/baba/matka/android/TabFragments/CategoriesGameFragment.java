/*
 * Lists seven game types for one market as images and opens ReplaceActivity for the one tapped,
 * passing the market's ids, name and status along with that game's typeId and gameChoiceId. The
 * value constructor packs the four market values into the fragment arguments, and onCreateView
 * reads them back, so a fragment recreated through the empty constructor rebuilds the same state.
 * onCreateView inflates fragment_categories_game and runs init, which binds the seven images and
 * then registers this fragment as the listener of each. Every tap therefore ends in onClick.
 */
package baba.matka.android.TabFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import baba.matka.android.Activity.ReplaceActivity;
import baba.matka.android.Classes.ProgressBar;
import baba.matka.android.R;

public class CategoriesGameFragment extends Fragment implements View.OnClickListener {

    public View view;
    public ProgressBar progressBar;
    /**
     * Each of these seven images gets a listener in setClickListeners and has its own case in
     * onClick.
     */
    public ImageView imgSingleDigit, imgJodiDigit, imgSinglePanna, imgDoublePanna, imgTriplePanna, imgHalfSangam, imgFullSangam;
    public String status = "market";
    /**
     * This value goes out as the "status" extra on every launch, "market" unless it is reassigned
     * first.
     */
    public String status1 = "market";

    /**
     * Filled by the value constructor, then overwritten from the arguments in onCreateView so that
     * both construction paths end with the same values.
     */
    public String marketId, gameId, marketName, marketStatus;

    public CategoriesGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
        this.marketId = marketId;
        this.gameId = gameId;
        this.marketName = marketName;
        this.marketStatus = marketStatus;
        // Kept in the arguments too, for the fragment Android recreates with the other constructor.
        Bundle arguments = new Bundle();
        arguments.putStringArray("values", new String[]{marketId, gameId, marketName, marketStatus});
        setArguments(arguments);
    }

    /**
     * Used when Android recreates the fragment, for example after rotation. The four market fields
     * then come from the arguments in onCreateView.
     */
    public CategoriesGameFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException if no bundle was set, and a missing
        // "values" key gives null, which fails on the first index. The order is market id, game
        // id, name, status, matching the array built in the constructor.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        marketName = values[2];
        marketStatus = values[3];
        // Inflated without attaching, since the fragment manager places the returned view in
        // container.
        view = inflater.inflate(R.layout.fragment_categories_game, container, false);
        init();
        return view;
    }

    public void init() {
        // The host activity is available here because init is only called from onCreateView.
        progressBar = new ProgressBar(getActivity());
        imgSingleDigit = view.findViewById(R.id.imgSingleDigit);
        imgJodiDigit = view.findViewById(R.id.imgJodiDigit);
        imgSinglePanna = view.findViewById(R.id.imgSinglePanna);
        imgDoublePanna = view.findViewById(R.id.imgDoublePanna);
        imgTriplePanna = view.findViewById(R.id.imgTriplePanna);
        imgHalfSangam = view.findViewById(R.id.imgHalfSangam);
        imgFullSangam = view.findViewById(R.id.imgFullSangam);
        // Runs after all seven lookups, because setClickListeners calls setOnClickListener on every image
        // field.
        setClickListeners();
    }

    /**
     * Binding the same listener to every image routes all taps into onClick, where the view id
     * picks the game.
     */
    public void setClickListeners() {
        imgSingleDigit.setOnClickListener(this);
        imgJodiDigit.setOnClickListener(this);
        imgSinglePanna.setOnClickListener(this);
        imgDoublePanna.setOnClickListener(this);
        imgTriplePanna.setOnClickListener(this);
        imgHalfSangam.setOnClickListener(this);
        imgFullSangam.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // An id that matches no case leaves the switch without starting anything.
        switch (v.getId()) {
            // All seven cases send the same market extras and an empty "gameicon"; only typeId and
            // gameChoiceId change, here "10" and "7".
            case R.id.imgFullSangam:
                intent = new Intent(getActivity(), ReplaceActivity.class);
                intent.putExtra("typeId", "10");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameChoiceId", "7");
                intent.putExtra("gameicon", "");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("status", status1);
                startActivity(intent);
                break;
            // Half sangam sends typeId "9" with gameChoiceId "6", three apart like full sangam.
            case R.id.imgHalfSangam:
                intent = new Intent(getActivity(), ReplaceActivity.class);
                intent.putExtra("typeId", "9");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameChoiceId", "6");
                intent.putExtra("gameicon", "");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("status", status1);
                startActivity(intent);
                break;
            // Jodi sends typeId "4" with gameChoiceId "2"; from here through triple panna the gap
            // between the two is 2.
            case R.id.imgJodiDigit:
                intent = new Intent(getActivity(), ReplaceActivity.class);
                intent.putExtra("typeId", "4");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameChoiceId", "2");
                intent.putExtra("gameicon", "");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("status", status1);
                startActivity(intent);
                break;
            // Example: a tap on imgSingleDigit starts ReplaceActivity with typeId "3",
            // gameChoiceId "1", the four market values from the arguments and status "market".
            case R.id.imgSingleDigit:
                intent = new Intent(getActivity(), ReplaceActivity.class);
                intent.putExtra("typeId", "3");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameChoiceId", "1");
                intent.putExtra("gameicon", "");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("status", status1);
                startActivity(intent);
                break;
            // Single panna pairs typeId "5" with gameChoiceId "3".
            case R.id.imgSinglePanna:
                intent = new Intent(getActivity(), ReplaceActivity.class);
                intent.putExtra("typeId", "5");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameChoiceId", "3");
                intent.putExtra("gameicon", "");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("status", status1);
                startActivity(intent);
                break;
            case R.id.imgDoublePanna:
                intent = new Intent(getActivity(), ReplaceActivity.class);
                intent.putExtra("typeId", "6");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameChoiceId", "4");
                intent.putExtra("gameicon", "");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("status", status1);
                startActivity(intent);
                break;
            // Triple panna pairs typeId "7" with gameChoiceId "5"; no case here sends typeId "8".
            case R.id.imgTriplePanna:
                intent = new Intent(getActivity(), ReplaceActivity.class);
                intent.putExtra("typeId", "7");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", gameId);
                intent.putExtra("gameChoiceId", "5");
                intent.putExtra("gameicon", "");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                intent.putExtra("status", status1);
                // startActivity is Fragment's method, so it needs the fragment attached to its
                // host at the moment of the tap.
                startActivity(intent);
                break;
        }
    }
}
