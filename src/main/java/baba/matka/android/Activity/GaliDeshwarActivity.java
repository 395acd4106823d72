/*
 * Shows the activity_gali_deshwar layout and does nothing else, since init is called but has an
 * empty body.
 */
package baba.matka.android.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import baba.matka.android.R;

public class GaliDeshwarActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gali_deshwar);

        init();
    }

    public void init() {
    }
}
