/*
 * Hosts one wallet screen, picked by the "typeId" string extra that WalletPageActivity sends.
 * onCreate sets up the toolbar first because each branch looks up toolbarTitle on it. It then
 * parses typeId, replaces the replaceWallet container with the matching fragment and writes a
 * fixed title.
 */
package baba.matka.android.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import baba.matka.android.NavigationPackage.AddFundsFragment;
import baba.matka.android.NavigationPackage.ManageBankDetailsFragment;
import baba.matka.android.NavigationPackage.TransectionHistory;
import baba.matka.android.NavigationPackage.TransferMoneyFragment;
import baba.matka.android.NavigationPackage.WithdrawPointsFragment;
import baba.matka.android.R;

public class WalletReplaceActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView wallet_balanceToolbar;
    public RelativeLayout wallet;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_replace);
        setToolbar();
        // getStringExtra returns null when the extra is absent, and parseInt then throws
        // NumberFormatException. A number outside 1 to 5 matches no branch, which leaves the
        // container empty and the title unset.
        int typeId = Integer.parseInt(getIntent().getStringExtra("typeId"));
        // The checks are separate ifs rather than else-ifs, but typeId holds a single value, so at
        // most one branch runs.
        if (typeId == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceWallet, new AddFundsFragment()).commit();
            final TextView tx = toolbar.findViewById(R.id.toolbarTitle);
            tx.setText("Add Funds");
        }
        if (typeId == 2) {
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceWallet, new WithdrawPointsFragment()).commit();
            final TextView tx = toolbar.findViewById(R.id.toolbarTitle);
            tx.setText("Withdraw Point");
        }
        if (typeId == 3) {
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceWallet, new TransferMoneyFragment()).commit();
            final TextView tx = toolbar.findViewById(R.id.toolbarTitle);
            tx.setText("Transfer Money");
        }
        if (typeId == 4) {
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceWallet, new TransectionHistory()).commit();
            final TextView tx = toolbar.findViewById(R.id.toolbarTitle);
            tx.setText("Wallet History");
        }
        if (typeId == 5) {
            getSupportFragmentManager().beginTransaction().replace(R.id.replaceWallet, new ManageBankDetailsFragment()).commit();
            final TextView tx = toolbar.findViewById(R.id.toolbarTitle);
            tx.setText("Manage Bank Details");
        }

    }

    /**
     * Installs the toolbar as the action bar with a back arrow and no default title, and hides its
     * wallet block on every screen this activity hosts.
     */
    public void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        wallet_balanceToolbar = toolbar.findViewById(R.id.wallet_balanceToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        wallet = toolbar.findViewById(R.id.wallet);
        wallet.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
