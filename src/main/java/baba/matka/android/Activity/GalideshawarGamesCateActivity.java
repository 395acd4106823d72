/*
 * Offers three image choices for one market and forwards the chosen one to ReplaceActivity. init
 * reads marketName, marketId and marketStatus from the launching intent before finds binds the
 * toolbar and images, so those values are set before any click can arrive. Each click builds a new
 * intent carrying the same three market extras plus a fixed typeId, gameId, gameChoiceId and
 * gameicon for that image.
 */
package baba.matka.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import baba.matka.android.R;

public class GalideshawarGamesCateActivity extends AppCompatActivity implements View.OnClickListener {

    public String marketName, marketId, marketStatus;
    public ImageView imgLeftDigit, imgRightDigit, imgJodiDigit;
    public RelativeLayout wallet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galideshawar_games_cate);
        init();
    }

    public void init() {

        // Extras missing from the launching intent come back as null and are passed on unchanged
        // as null.
        marketName = getIntent().getStringExtra("marketName");
        marketId = getIntent().getStringExtra("marketId");
        marketStatus = getIntent().getStringExtra("marketStatus");
        finds();
    }

    public void finds() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView title = toolbar.findViewById(R.id.toolbarTitle);
        // The title comes from a string resource, and the toolbar's wallet view is hidden.
        title.setText(getString(R.string.gamee));

        wallet = toolbar.findViewById(R.id.wallet);
        wallet.setVisibility(View.GONE);
        imgLeftDigit = findViewById(R.id.imgLeftDigit);
        imgRightDigit = findViewById(R.id.imgRightDigit);
        imgJodiDigit = findViewById(R.id.imgJodiDigit);
        imgLeftDigit.setOnClickListener(this);
        imgRightDigit.setOnClickListener(this);
        imgJodiDigit.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {

        // Every case sends gameId "4". Only typeId, gameChoiceId and gameicon differ: imgJodiDigit
        // sends "14" and "6", imgLeftDigit sends "12" and "11", and imgRightDigit sends "13" and
        // "2".
        switch (view.getId()) {
            case R.id.imgJodiDigit: {
                Intent intent = new Intent(getApplicationContext(), ReplaceActivity.class);
                intent.putExtra("typeId", "14");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", "4");
                intent.putExtra("gameChoiceId", "6");
                // gameicon is the empty string for two of the images and "12" for imgRightDigit.
                intent.putExtra("gameicon", "");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                // This activity is not finished, so going back from ReplaceActivity returns here.
                startActivity(intent);
                break;
            }
            case R.id.imgLeftDigit: {
                Intent intent = new Intent(getApplicationContext(), ReplaceActivity.class);
                intent.putExtra("typeId", "12");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", "4");
                intent.putExtra("gameChoiceId", "11");
                intent.putExtra("gameicon", "");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                startActivity(intent);
                break;
            }
            case R.id.imgRightDigit: {

                // Only this image sends a non-empty gameicon value.
                Intent intent = new Intent(getApplicationContext(), ReplaceActivity.class);
                intent.putExtra("typeId", "13");
                intent.putExtra("marketId", marketId);
                intent.putExtra("gameId", "4");
                intent.putExtra("gameChoiceId", "2");
                intent.putExtra("gameicon", "12");
                intent.putExtra("marketName", marketName);
                intent.putExtra("marketStatus", marketStatus);
                startActivity(intent);
                break;
            }

        }
    }
}
