/*
 * Hosts one fragment, chosen by a numeric typeId extra, in the replaceMainActivity container.
 * Market and game values read from the launching intent go to the betting fragment constructors,
 * while the password, roulette and add-funds fragments take no arguments. Some constructors take
 * seven values and others five, so status and bettingTimeStarLine reach only the single digit,
 * single pana, double pana and triple pana fragments.
 */
package baba.matka.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import baba.matka.android.BettingFramgnet.DoubleDigitFragmentAlt;
import baba.matka.android.BettingFramgnet.DoublePanaFragmentAlt;
import baba.matka.android.BettingFramgnet.FullSangamFragment;
import baba.matka.android.BettingFramgnet.HalfSangamFragment;
import baba.matka.android.BettingFramgnet.SingleDigitFragmentAlt;
import baba.matka.android.BettingFramgnet.SinglePanaFragmentAlt;
import baba.matka.android.BettingFramgnet.TriplePanaFragmentAlt;
import baba.matka.android.DelhiJodiFragment.DelhijoidDigitFragment;
import baba.matka.android.DelhiJodiFragment.LeftDigitFragment;
import baba.matka.android.DelhiJodiFragment.RightDigitFragment;
import baba.matka.android.Fragments.ForgatePasswordFragment;
import baba.matka.android.Fragments.RouttetFragment;
import baba.matka.android.NavigationPackage.AddFundsFragment;
import baba.matka.android.R;

public class ReplaceActivity extends AppCompatActivity {
    public String marketId,marketName,marketStatus,status,bettingTimeStarLine,gameId,gameChoiceId;
    /**
     * Static, so the last launch's value stays readable after this activity is gone. Each new
     * launch overwrites it, with null if the extra is absent.
     */
    public static String gameicon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace);
        Intent intent = getIntent();
        // getStringExtra returns null for any absent extra, and these nulls are passed unchanged
        // to the fragment constructors.
        marketId = intent.getStringExtra("marketId");
        gameId = intent.getStringExtra("gameId");
        try {
            gameChoiceId=intent.getStringExtra("gameChoiceId");
        }catch (Exception e){

        }
        marketName = intent.getStringExtra("marketName");
        marketStatus = intent.getStringExtra("marketStatus");
        String typeId = intent.getStringExtra("typeId");
        gameicon = intent.getStringExtra("gameicon");
        status= intent.getStringExtra("status");
        bettingTimeStarLine = intent.getStringExtra("bettingTimeStarLine");
        // typeId must be a decimal integer string. Integer.parseInt throws NumberFormatException
        // for null or non-numeric text, so no fragment is added. For example, "9" becomes 9 and
        // selects HalfSangamFragment with five values.
        int type = Integer.parseInt(typeId);
        Log.e("ReplaceActivity", "onCreate: "+marketId );
// Case 1, and any value outside 2 to 14, adds no fragment and leaves the container empty. Each
// other case uses replace, which removes any fragment already in the container before adding the
// new one.
switch (type){
    case 1:
        break;

    case 2:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new ForgatePasswordFragment()).commit();
        break;

    case 3:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new SingleDigitFragmentAlt(marketId,gameId,gameChoiceId,marketName,marketStatus,status,bettingTimeStarLine)).commit();
        break;

    case 4:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new DoubleDigitFragmentAlt(marketId,gameId,gameChoiceId,marketName,marketStatus)).commit();
        break;

    case 5:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new SinglePanaFragmentAlt(marketId,gameId,gameChoiceId,marketName,marketStatus,status,bettingTimeStarLine)).commit();
        break;

    case 6:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new DoublePanaFragmentAlt(marketId,gameId,gameChoiceId,marketName,marketStatus,status,bettingTimeStarLine)).commit();
        break;

    case 7:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new TriplePanaFragmentAlt(marketId,gameId,gameChoiceId,marketName,marketStatus,status,bettingTimeStarLine)).commit();
        break;

    case 8:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new RouttetFragment()).commit();
        break;

    case 9:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new HalfSangamFragment(marketId,gameId,gameChoiceId,marketName,marketStatus)).commit();
        break;

    case 10:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new FullSangamFragment(marketId,gameId,gameChoiceId,marketName,marketStatus)).commit();
        break;

    case 11:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new AddFundsFragment()).commit();
        break;

    case 12:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new LeftDigitFragment(marketId,gameId,gameChoiceId,marketName,marketStatus)).commit();
        break;

    case 13:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new RightDigitFragment(marketId,gameId,gameChoiceId,marketName,marketStatus)).commit();
        break;

    case 14:
        getSupportFragmentManager().beginTransaction().replace(R.id.replaceMainActivity,new DelhijoidDigitFragment(marketId,gameId,gameChoiceId,marketName,marketStatus)).commit();
        break;
}

    }
}
