package com.app.coda.customui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.coda.MainActivity;
import com.app.coda.Models.UserProfile;
import com.app.coda.R;
import com.app.coda.Utils.FirebaseAnalytics;
import com.app.coda.Utils.PreferenceUtils;
import com.app.coda.Utils.RetrofitUtils;
import com.app.coda.baseclasses.BaseActivity;
import com.app.coda.constants.Constants;
import com.app.coda.interfaces.UserService;

import billing.BillingStandIn;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The upgrade offer: the offer lines of the user's profile and a buy button. A completed purchase's
 * token is saved on the server; one that did not complete is only reported to the user.
 */
public class Inapp_purchase_Dialog extends Dialog implements View.OnClickListener {

    /** The store's product that the buy button purchases. */
    private static final String PRODUCT_ID = "plus";

    /**
     * Kept as an Activity so logEvent can check for BaseActivity and so the preference and
     * Retrofit helpers get a context.
     */
    private final Activity activity;
    private TextView tvStatus;

    /**
     * @param onDismissListener told when the dialog closes; may be null
     */
    public Inapp_purchase_Dialog(Activity activity, DialogInterface.OnDismissListener onDismissListener) {
        super(activity);
        this.activity = activity;
        setOnDismissListener(onDismissListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inapp_purchase);
        // Looked up once, because onStart and both purchase callbacks write to it.
        tvStatus = findViewById(R.id.tvStatus);
        findViewById(R.id.btnBuy).setOnClickListener(this);
    }

    /** Runs on every show: fresh offer lines, no old status, and the screen event. */
    @Override
    protected void onStart() {
        super.onStart();
        // Read again on every show, so the lines follow the current profile.
        // MainActivity.userProfile must be set before the dialog shows.
        UserProfile profile = MainActivity.userProfile;
        ((TextView) findViewById(R.id.tvPlusLine1)).setText(profile.getInAppPurchasePlusLine1());
        ((TextView) findViewById(R.id.tvPlusLine2)).setText(profile.getInAppPurchasePlusLine2());
        ((TextView) findViewById(R.id.tvPlusLine3)).setText(profile.getInAppPurchasePlusLine3());
        ((TextView) findViewById(R.id.tvSkipsLine1)).setText(profile.getInAppPurchaseSkipsLine1());
        ((TextView) findViewById(R.id.tvSkipsButtonText)).setText(profile.getInAppPurchaseSkipsButtonText());
        // Clears a failure message left from an earlier show.
        tvStatus.setText("");
        logEvent(Constants.FirebaseEvents.INAPPPURCHASESCREEN);
    }

    @Override
    public void onClick(View v) {
        // Logged before the purchase starts, so a tap counts even when the purchase then fails.
        logEvent(Constants.FirebaseEvents.CODAPROPURCHASEBUTTONTAPPED);
        BillingStandIn.purchase(PRODUCT_ID, new BillingStandIn.PurchaseListener() {
            @Override
            public void onPurchaseResult(boolean purchased, String purchaseToken) {
                if (purchased) {
                    savePurchase(purchaseToken);
                } else {
                    // The dialog stays open so the user can tap buy again.
                    tvStatus.setText("The purchase did not complete.");
                }
            }
        });
    }

    /** Sends the purchase token to the server; the dialog closes once it is saved. */
    private void savePurchase(String purchaseToken) {
        // The user id comes from the stored profile and is passed as both of the call's first two
        // arguments.
        String userId = PreferenceUtils.getCodaProfile(activity).getUserId();
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), purchaseToken);
        UserService service = RetrofitUtils.getRetrofitCodaScalarInstance(activity).create(UserService.class);
        service.saveInAppPurchaseAndroid(userId, userId, token).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // Runs the dismiss listener given to the constructor, so the caller learns the
                    // purchase was saved.
                    dismiss();
                } else {
                    // A rejected save and a failed request show the same message, and the dialog
                    // stays open.
                    tvStatus.setText("The purchase could not be saved.");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                tvStatus.setText("The purchase could not be saved.");
            }
        });
    }

    /** Analytics go through the activity's FirebaseAnalytics; other screens have none. */
    private void logEvent(String eventName) {
        // Outside a BaseActivity the event is skipped without notice.
        if (activity instanceof BaseActivity) {
            FirebaseAnalytics.firebaseAnalitics(((BaseActivity) activity).mFirebaseAnalytics, activity, eventName, null);
        }
    }
}
