/*
 * Sets up a screen with a custom toolbar titled from the game string resource, a back arrow and a
 * visible wallet area, and has no other behavior.
 */
package baba.matka.android.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import baba.matka.android.R;

public class BettingNumberActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public RelativeLayout wallet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting_number);
        init();
    }
    public void init(){
        finds();
    }

    public void finds(){
        toolbar = findViewById(R.id.toolbar);
        // The getSupportActionBar calls below depend on this toolbar having been installed as the
        // action bar first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        // The built-in title is hidden so the custom toolbarTitle view carries the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbarTitle= toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getString(R.string.game));
        wallet = findViewById(R.id.wallet);
        wallet.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the system back button.
        onBackPressed();
        return true;
    }
}
