/*
 * Shows game images for one market and, on a tap, opens ReplaceActivity with the market's
 * identifiers and the numeric codes of the chosen game. The market id, game id, name and status
 * travel in the fragment arguments as one four-element string array, so onCreateView restores them
 * whether the fragment was built with values or recreated empty. onCreateView inflates the layout
 * and calls init, which looks up the images and then registers this fragment as their click
 * listener. onClick maps the tapped view's id to a typeId and gameChoiceId pair and starts the
 * activity.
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

public class CategoriesCloseGameFragment extends Fragment implements View.OnClickListener {

    public View view;
    public ProgressBar progressBar;
    public ImageView imgSingleDigit, imgSinglePanna, imgDoublePanna, imgTriplePanna;
    public String status = "market";
    /**
     * onClick sends status1 under the "status" extra for every game, so taps send "market" unless
     * status1 is changed first.
     */
    public String status1 = "market";

    /**
     * Set twice: first by the value constructor, then again from the arguments in onCreateView,
     * which is the copy that survives recreation.
     */
    public String marketId, gameId, marketName, marketStatus;

    public CategoriesCloseGameFragment(String marketId, String gameId, String marketName, String marketStatus) {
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
     * Android recreates fragments through this constructor, for example after rotation or process
     * death. marketId, gameId, marketName and marketStatus then come from the arguments in
     * onCreateView.
     */
    public CategoriesCloseGameFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no arguments were set, and a bundle
        // without "values" gives a null array that fails on the indexing below. The indices must
        // keep the constructor's order: market id, game id, name, status.
        String[] values = requireArguments().getStringArray("values");
        marketId = values[0];
        gameId = values[1];
        marketName = values[2];
        marketStatus = values[3];
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_categories_close_game, container, false);
        init();
        return view;
    }

    public void init() {
        // Built with the host activity, which is attached while onCreateView runs.
        progressBar = new ProgressBar(getActivity());
        imgSingleDigit = view.findViewById(R.id.imgSingleDigit);
        imgSinglePanna = view.findViewById(R.id.imgSinglePanna);
        imgDoublePanna = view.findViewById(R.id.imgDoublePanna);
        imgTriplePanna = view.findViewById(R.id.imgTriplePanna);
        // Must follow the findViewById calls, because setClickListeners dereferences the image fields.
        setClickListeners();
    }

    /**
     * Only these four images get this listener, so only their ids reach onClick from this
     * fragment's layout.
     */
    public void setClickListeners() {
        imgSingleDigit.setOnClickListener(this);
        imgSinglePanna.setOnClickListener(this);
        imgDoublePanna.setOnClickListener(this);
        imgTriplePanna.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatch is by view id, so a new image needs both a listener in setClickListeners and a
        // case here; an id with no case falls through the switch and nothing starts.
        switch (v.getId()) {
            // Every case fills the same eight extras and differs only in typeId and gameChoiceId;
            // this one sends typeId "10" with gameChoiceId "7".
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
                // startActivity is Fragment's own method and needs the fragment attached to a
                // host.
                startActivity(intent);
                break;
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
            // Example: a tap on imgSingleDigit sends typeId "3" and gameChoiceId "1", together
            // with marketId, gameId, marketName, marketStatus and status "market".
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
            // typeId is gameChoiceId plus 2 for the single digit, jodi and panna cases but plus 3
            // for the two sangam cases, so neither code can be computed from the other.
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
            // Triple panna pairs typeId "7" with gameChoiceId "5", the last pair in the plus-2
            // run.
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
                startActivity(intent);
                break;
        }
    }
}
