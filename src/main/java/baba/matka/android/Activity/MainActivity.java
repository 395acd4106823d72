/*
 * Runs the splash screen: it plays a slide-in animation, records any Firebase Dynamic Link
 * referral id, and routes the user after a one-second delay. A version string other than "1.0"
 * published by FetchDataRepository sends the user to AppUpdateActivity. Otherwise a non-empty
 * CustomerId in the CustomerDetails preferences, saved by LoginActivity, opens HomePageActivity,
 * and an empty one opens LoginActivity; each route finishes this activity.
 */
package baba.matka.android.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import baba.matka.android.Mvvm.FetchDataRepository;
import baba.matka.android.R;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class MainActivity extends Activity {

    public final int SPLASH_DISPLAY_LENGTH = 4000;
    /**
     * Static reference set in readDynamicLink. The link callbacks use it to reach
     * SharedPreferences.
     */
    public static MainActivity context;
    public static String   offerAmount ,offerCode;
    public String referid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        readDynamicLink();
        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
        // Defaults to an empty string, which appCheck treats as not logged in.
        String custId = sharedPreferences.getString("CustomerId","");


        Typeface typeface = ResourcesCompat.getFont(this, R.font.blacklist);
        YoYo.with(Techniques.SlideInDown).duration(2000).playOn(findViewById(R.id.splash_img));

        appCheck(custId);

    }

    public  void  appCheck(final String custId) {

        final boolean[] isupdate = {false};
        // Created before the delay. The runnable later reads FetchDataRepository's static
        // appUpdateData and appUpdateUrl, so the version check sees only what has been set by the
        // time it runs.
        FetchDataRepository repository = new FetchDataRepository(getApplicationContext());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                String currentVersion = FetchDataRepository.appUpdateData;
                   String url      = FetchDataRepository.appUpdateUrl ;

                // Any version other than "1.0" forces the update screen
                if(currentVersion!=null) {
                    // Reached only when a version was published; a null version falls through to
                    // the CustomerId routing below. The return stops that routing from starting a
                    // second activity.
                    if(!"1.0".equals(currentVersion)){

                        Intent intent = new Intent(MainActivity.this, AppUpdateActivity.class);
                        intent.putExtra("appUpdateUrl", url);
                        startActivity(intent);
                        finish();
                        return;
                    }
                }

                if (!custId.isEmpty()) {

                    startActivity(new Intent(MainActivity.this, HomePageActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                }

            }
        }, 1000);


    }





    public  void  readDynamicLink(){


        // Firebase is initialised before FirebaseDynamicLinks.getInstance is called.
        FirebaseApp.initializeApp(this);
        context = this;

        Log.i("refer1","Start");

        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

                        SharedPreferences sharedPreferences = getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                        referid = sharedPreferences.getString("referid", "");

                        // Keep an existing refer id unless it is "DNF"
                        if (!referid.equalsIgnoreCase("DNF") && (referid != null && !referid.equalsIgnoreCase(""))) {


                        } else {

                            if (pendingDynamicLinkData != null) {
                                String linkUrl = pendingDynamicLinkData.getLink().toString();
                                Log.i("pendingDynamicLinkData", linkUrl);
                                try {

                                    // Keeps the text after the last '*': a link ending in
                                    // "invite*AB12" stores "AB12". A link with no '*' gives index
                                    // 0, so the whole URL is stored.
                                    String refer =  linkUrl.substring(linkUrl.lastIndexOf("*")+1);

                                    SharedPreferences sharedPreferences1 = context.getSharedPreferences("CustomerDetails", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences1.edit();
                                    editor.putString("referid", refer);
                                    // Saved with apply, which writes in the background, together
                                    // with a flag marking the install as referred.
                                    editor.putBoolean("isReferal", true);
                                    editor.apply();
                                    Log.i("pendingDynamicLinkData", refer);

                                } catch (Exception e) {
                                }
                            }



                        }

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        // On failure the referral id is set to empty and the flag to false in the
                        // ReferAppData preferences file.
                        SharedPreferences sharedPreferences1 = context.getSharedPreferences("ReferAppData", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences1.edit();
                        editor.putString("referid", "");
                        editor.putBoolean("isReferal", false);
                        editor.apply();


                    }
                });

    }
}
