/*
 * Shows an app-update screen with three buttons: leave, update through Google Play's in-app update
 * flow, or open a download link passed in by the launching intent under "appUpdateUrl". The Play
 * path asks AppUpdateManager for update info asynchronously. Only when an update is reported
 * available does it start an immediate update flow; otherwise it just logs. The website path opens
 * whatever URL onCreate read from the intent.
 */
package baba.matka.android.Activity;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import baba.matka.android.R;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

public class AppUpdateActivity extends AppCompatActivity {

    public String TAG = "AppUpdateActivity";
    /**
     * Read once in onCreate and null when the launching intent carried no "appUpdateUrl" extra.
     */
    public String appUpdateUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_update);
        appUpdateUrl = getIntent().getStringExtra("appUpdateUrl");

        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_update_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFromPlayStore();
            }
        });

        findViewById(R.id.btn_update_website).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFromWebsite();
            }
        });


    }

    public void updateFromWebsite() {
        // Hands the parsed URL to whichever app handles ACTION_VIEW for it; this activity stays
        // open underneath.
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(appUpdateUrl)));
    }

    public void updateFromPlayStore() {
        // A new manager and a new info query are created on every tap of the Play button.
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        Log.d(TAG, "Checking for updates from play store");

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Only UPDATE_AVAILABLE starts the flow; every other availability state just logs
                // and leaves the screen as it is.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        Toast.makeText(AppUpdateActivity.this, "Starting App Update", Toast.LENGTH_SHORT).show();
                        // IMMEDIATE asks Play for a full-screen update that blocks the app until
                        // it finishes; 237 is the request code that tags the flow's result when it
                        // returns to this activity.
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                AppUpdateActivity.this,
                                237);

                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else
                    Log.d(TAG, "No Update available");
            }
        });

        // Runs instead of the success listener when the info query fails; the user gets a toast
        // and can still use the website button.
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                Toast.makeText(AppUpdateActivity.this, "Cannot Update App from Play Store", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
