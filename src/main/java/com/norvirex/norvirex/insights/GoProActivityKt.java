/*
 * Loads the Go Pro page from the server, lets the user buy a plan with Paytm or Razorpay or unlock
 * a trial, and shows the outcome in a status panel. The purchase flow runs in a fixed order
 * through shared fields. loadGoProContent sets goProContent and builds one button per plan. A plan
 * tap stores selectedPlan, and fetchPricingPlans fills pricingPlans before the payment dialog
 * opens. onPaymentSelect matches the plan, creates an order on the server and keeps the answer in
 * payTmParams. The chosen gateway then calls back into this activity, and updatePaymentStatus
 * reports the outcome using payTmParams before showPaymentResult swaps lnrPayment for
 * layoutPaymentStatus.
 */
package com.norvirex.norvirex.insights;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.TextView;
import com.norvirex.jcc.R;
import com.norvirex.norvirex.BaseActivity;
import com.norvirex.norvirex.NorviRex;
import com.norvirex.norvirex.api.ApiCallManager;
import com.norvirex.norvirex.api.CallbackAdapter;
import com.norvirex.norvirex.api.response.BaseResponse;
import com.norvirex.norvirex.api.response.ErrorResponse;
import com.norvirex.norvirex.model.AddPaymentRequestKt;
import com.norvirex.norvirex.model.GoProContent;
import com.norvirex.norvirex.model.InsightPricingPlanPaymentKt;
import com.norvirex.norvirex.model.PayTmRequestParams;
import com.norvirex.norvirex.model.PricingPlan;
import com.norvirex.norvirex.model.ProPlan;
import com.norvirex.norvirex.model.ProPopUps;
import com.norvirex.norvirex.model.UpdatePaymentRequestKt;
import com.norvirex.norvirex.model.User;
import com.orhanobut.logger.Logger;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * "Go Pro" page: the content, features and plans come from the server (getGoProContent with the
 * caller's isCallFrom); a plan is bought through PaymentSelectionDialog -> onPaymentSelect(int)
 * (1 Paytm, 2 Razorpay) and the result is reported back to the server; the 15-day trial is
 * unlocked by the server. Extras: pro_from_tag (where the user came from), isCallFrom.
 */
public class GoProActivityKt extends BaseActivity implements View.OnClickListener, PaytmPaymentTransactionCallback, PaymentResultWithDataListener {

    /**
     * Stays empty unless the pro_from_tag extra is given.
     */
    private String proFromTag = "";
    /**
     * Sent with getGoProContent; null when the extra is absent.
     */
    private String isCallFrom;
    /**
     * Null until getGoProContent answers; bindContent and showPaymentSelection both read it.
     */
    GoProContent goProContent;
    /** The plan whose button was tapped; its period names the pricing plan that is paid for. */
    ProPlan selectedPlan;
    /**
     * Reloaded on every plan tap; onPaymentSelect searches it for the plan matching selectedPlan.
     */
    List<PricingPlan> pricingPlans;
    /**
     * The order created by addCricInsightsPayment. Both checkouts read it, and updatePaymentStatus
     * sends its customer id, order id and checksum back, so it must be set before any gateway
     * callback.
     */
    PayTmRequestParams payTmParams;
    /**
     * One field shared by every request: each call replaces it, and that call's callback dismisses
     * it.
     */
    private Dialog progressDialog;

    private ImageView imgHeader;
    private TextView tvTextLine1, tvTextLine2, tvTextLine3, tvTextLine4, tvFeaturesTitle, tvPlanTitle, tvTrialText;
    private RecyclerView rvFeatures;
    /**
     * showPaymentResult hides lnrPayment and shows layoutPaymentStatus; a retry tap swaps them
     * back.
     */
    private LinearLayout lnrPlans, lnrPayment, layoutPaymentStatus;
    private Button btnTrial, btnAction;
    private ImageView ivPaymentStatus;
    private TextView tvTitlePayment, tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_pro);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_go_pro));

        if (getIntent().hasExtra("pro_from_tag")) {
            proFromTag = getIntent().getStringExtra("pro_from_tag");
        }
        isCallFrom = getIntent().getStringExtra("isCallFrom");

        imgHeader = findViewById(R.id.imgHeader);
        tvTextLine1 = findViewById(R.id.tvTextLine1);
        tvTextLine2 = findViewById(R.id.tvTextLine2);
        tvTextLine3 = findViewById(R.id.tvTextLine3);
        tvTextLine4 = findViewById(R.id.tvTextLine4);
        tvFeaturesTitle = findViewById(R.id.tvFeaturesTitle);
        tvPlanTitle = findViewById(R.id.tvPlanTitle);
        tvTrialText = findViewById(R.id.tvTrialText);
        rvFeatures = findViewById(R.id.rvFeatures);
        lnrPlans = findViewById(R.id.lnrPlans);
        lnrPayment = findViewById(R.id.lnrPayment);
        layoutPaymentStatus = findViewById(R.id.layoutPaymentStatus);
        btnTrial = findViewById(R.id.btnTrial);
        btnAction = findViewById(R.id.btnAction);
        ivPaymentStatus = findViewById(R.id.ivPaymentStatus);
        tvTitlePayment = findViewById(R.id.tvTitlePayment);
        tvMessage = findViewById(R.id.tvMessage);

        rvFeatures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvFeatures.setNestedScrollingEnabled(false);
        btnTrial.setOnClickListener(this);
        btnAction.setOnClickListener(this);
        // The page stays empty until this request answers.
        loadGoProContent();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is handled through onBackPressed, and the item is still passed on to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadGoProContent() {
        progressDialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("getGoProContent", NorviRex.apiWithHeaders.getGoProContent(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), isCallFrom, "en"), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // On error only a toast appears, and no plan rows are built.
                if (err != null) {
                    Logger.d("getGoProContent err " + err);
                    AppUtils.showToast(GoProActivityKt.this, err.getMessage(), 1, false);
                    return;
                }
                JsonObject data = (JsonObject) response.getData();
                Logger.d("getGoProContent " + data);
                goProContent = new Gson().fromJson(data.toString(), GoProContent.class);
                bindContent();
            }
        });
    }

    private void bindContent() {
        AppUtils.loadImage(this, goProContent.getHeaderImage(), imgHeader, true, true, -1, false, null, "", "");
        tvTextLine1.setText(goProContent.getTextLine1());
        tvTextLine2.setText(goProContent.getTextLine2());
        tvTextLine3.setText(goProContent.getTextLine3());
        tvTextLine4.setText(goProContent.getTextLine4());
        tvFeaturesTitle.setText(goProContent.getFeaturesTitle());
        tvPlanTitle.setText(goProContent.getPlanTitle());
        if (goProContent.getFeatures() != null) {
            rvFeatures.setAdapter(new TitleValueAdapter(R.layout.raw_go_pro_feature, goProContent.getFeatures(), 1));
        }
        // Cleared first so that a second bind does not add the plan rows twice.
        lnrPlans.removeAllViews();
        if (goProContent.getPlans() != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Each row's click handler keeps its own plan, so a row's button selects exactly that
            // plan.
            for (final ProPlan plan : goProContent.getPlans()) {
                // Each row shows the title, the price, "/" plus the period (period "month" gives
                // "/month") and the description. The same period later picks the pricing plan.
                View row = inflater.inflate(R.layout.raw_go_pro_plan, lnrPlans, false);
                ((TextView) row.findViewById(R.id.tvPlanName)).setText(plan.getTitle());
                ((TextView) row.findViewById(R.id.tvPlanPrice)).setText(plan.getPrice());
                ((TextView) row.findViewById(R.id.tvPlanType)).setText("/" + plan.getPeriod());
                ((TextView) row.findViewById(R.id.tvPlanDescription)).setText(plan.getDescription());
                Button btnBuy = row.findViewById(R.id.btnBuyPlan);
                btnBuy.setText(plan.getButtonText());
                btnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPlan = plan;
                        // Pricing plans are fetched fresh on each tap, and the payment dialog
                        // opens only after they arrive.
                        fetchPricingPlans();
                    }
                });
                lnrPlans.addView(row);
            }
        }
        // The trial is offered only when the server sends its button.
        if (AppUtils.isEmptyString(goProContent.getTrialButtonText())) {
            btnTrial.setVisibility(View.GONE);
            tvTrialText.setVisibility(View.GONE);
        } else {
            btnTrial.setVisibility(View.VISIBLE);
            tvTrialText.setVisibility(View.VISIBLE);
            btnTrial.setText(goProContent.getTrialButtonText());
            // The trial text is set and shown only together with its button.
            tvTrialText.setText(goProContent.getTrialPlanText());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTrial:
                unlockTrial();
                break;
            case R.id.btnAction:
                // The button's text holds the state. showPaymentResult sets it to continue after
                // success, and a tap then closes the screen. After failure it reads retry, and a
                // tap hides the status panel and brings the payment view back.
                if (btnAction.getText().toString().equalsIgnoreCase(getString(R.string.go_pro_continue))) {
                    finish();
                } else {
                    layoutPaymentStatus.setVisibility(View.GONE);
                    lnrPayment.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void unlockTrial() {
        progressDialog = AppUtils.showProgressDialog(this, true);
        // The trial is granted by the server; nothing here checks whether the user may have it.
        ApiCallManager.enqueue("unlock15DayTrial", NorviRex.apiWithHeaders.unlock15DayTrial(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (err != null) {
                    AppUtils.showToast(GoProActivityKt.this, err.getMessage(), 1, false);
                    return;
                }
                String message = "";
                // The message is optional: if data is not an object or has no message key, the
                // panel shows an empty message.
                if (response.getData() instanceof JsonObject && ((JsonObject) response.getData()).has("message")) {
                    message = ((JsonObject) response.getData()).get("message").getAsString();
                }
                // A trial unlock uses the success panel, so its button then reads continue.
                showPaymentResult(true, getString(R.string.go_pro_trial_unlocked), message);
            }
        });
    }

    private void fetchPricingPlans() {
        progressDialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("getPricingPlans", NorviRex.apiWithHeaders.getPricingPlans(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2()), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (err != null) {
                    AppUtils.showToast(GoProActivityKt.this, err.getMessage(), 1, false);
                    return;
                }
                JsonObject data = (JsonObject) response.getData();
                InsightPricingPlanPaymentKt planPayment = new Gson().fromJson(data.toString(), InsightPricingPlanPaymentKt.class);
                // Only the pricing plan list is kept from the answer, replacing any earlier one.
                pricingPlans = planPayment.getPricingPlan();
                showPaymentSelection();
            }
        });
    }

    private void showPaymentSelection() {
        ProPopUps proPopUps;
        // Only the first server popup is used. Without one, the dialog gets built-in texts for the
        // title, the description and both buttons.
        if (goProContent.getPopup() != null && goProContent.getPopup().size() > 0) {
            proPopUps = goProContent.getPopup().get(0);
        } else {
            proPopUps = new ProPopUps();
            proPopUps.setTitle(getString(R.string.go_pro_payment_options));
            proPopUps.setDescription(getString(R.string.go_pro_payment_options_desc));
            proPopUps.setNegativeButton(getString(R.string.go_pro_cancel));
            proPopUps.setPositiveButton(getString(R.string.go_pro_pay_now));
        }
        PaymentSelectionDialog dialog = PaymentSelectionDialog.Factory.newInstance();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_popup_data", proPopUps);
        // The popup reaches the dialog as a parcelable argument under extra_popup_data.
        dialog.setArguments(bundle);
        dialog.setCancelable(true);
        // The dialog is cancelable, so the user can leave it without choosing a payment.
        dialog.show(getSupportFragmentManager(), "fragment_alert");
    }

    /**
     * Called by PaymentSelectionDialog with the payment the user picked: 1 Paytm, 2 Razorpay.
     */
    public void onPaymentSelect(final int paymentId) {
        Logger.d("paymentId " + paymentId);
        PricingPlan plan = null;
        // pricingPlans is already set here, because only the callback of fetchPricingPlans opens
        // the dialog. The match ignores case, so period "Yearly" matches planName "yearly", and
        // the first match wins.
        for (PricingPlan p : pricingPlans) {
            if (selectedPlan != null && p.getPlanName() != null && p.getPlanName().equalsIgnoreCase(selectedPlan.getPeriod())) {
                plan = p;
                break;
            }
        }
        // No match, or no selected plan, stops here with a toast and no order.
        if (plan == null) {
            AppUtils.showToast(this, getString(R.string.go_pro_no_plan), 1, false);
            return;
        }
        // The server order uses the matched plan's id and price together with the chosen gateway
        // number.
        AddPaymentRequestKt request = new AddPaymentRequestKt(plan.getPlanId(), paymentId, plan.getPrice(), null);
        progressDialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("AddPaymentRequestKt", NorviRex.apiWithHeaders.addCricInsightsPayment(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (err != null) {
                    AppUtils.showToast(GoProActivityKt.this, err.getMessage(), 1, false);
                    return;
                }
                JsonObject data = (JsonObject) response.getData();
                payTmParams = new Gson().fromJson(data.toString(), PayTmRequestParams.class);
                // The order answer serves both gateways. A payment id other than 1 or 2 creates an
                // order but opens no checkout.
                if (paymentId == 1) {
                    openPaytmCheckout(payTmParams);
                } else if (paymentId == 2) {
                    openCheckout(payTmParams);
                }
            }
        });
    }

    /**
     * Opens Razorpay's checkout for the server's order; the outcome returns through
     * onPaymentSuccess or onPaymentError.
     */
    private void openCheckout(PayTmRequestParams params) {
        Checkout co = new Checkout();
        // Any exception while building the options or opening checkout ends in a short toast with
        // its message.
        try {
            User user = NorviRex.getInstance().getCurrentUser();
            // Amount and order id are passed exactly as the server returned them, and the current
            // user's email and mobile prefill the form.
            JSONObject options = new JSONObject();
            options.put("name", getString(R.string.app_name));
            options.put("description", getString(R.string.title_go_pro));
            options.put("currency", "INR");
            options.put("amount", params.getAmount());
            options.put("order_id", params.getOrderId());
            JSONObject prefill = new JSONObject();
            prefill.put("email", user.getEmail());
            prefill.put("contact", user.getMobile());
            options.put("prefill", prefill);
            co.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void openPaytmCheckout(PayTmRequestParams params) {
        // Only an explicit 0 selects the staging service.
        PaytmPGService service = params.isProduction() == null || params.isProduction() != 0
                ? PaytmPGService.getProductionService() : PaytmPGService.getStagingService();
        // Every order field, checksum included, comes from the server's answer; none is computed
        // here.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("MID", params.getMid());
        paramMap.put("ORDER_ID", params.getOrderId());
        paramMap.put("CUST_ID", params.getCustomerId());
        paramMap.put("CHANNEL_ID", params.getChannelId());
        paramMap.put("TXN_AMOUNT", params.getAmount());
        paramMap.put("WEBSITE", params.getWebsite());
        paramMap.put("CALLBACK_URL", params.getCallbackUrl());
        paramMap.put("CHECKSUMHASH", params.getChecksum());
        paramMap.put("INDUSTRY_TYPE_ID", params.getIndustryTypeId());
        service.initialize(new PaytmOrder(paramMap), null);
        // This activity is passed as the callback, so Paytm's answers arrive in
        // onTransactionResponse or in one of the failure methods below.
        service.startPaymentTransaction(this, true, true, this);
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {
        // The status is empty here because for Paytm the outcome is read from the response Bundle
        // once the server has been told.
        updatePaymentStatus("", inResponse, null, true);
    }

    @Override
    public void networkNotAvailable() {
        // These four failure callbacks all show the same generic failure and do not report to the
        // server.
        showPaymentResult(false, getString(R.string.go_pro_payment_failed), getString(R.string.go_pro_payment_failed_msg));
    }

    @Override
    public void clientAuthenticationFailed(String inErrorMessage) {
        showPaymentResult(false, getString(R.string.go_pro_payment_failed), getString(R.string.go_pro_payment_failed_msg));
    }

    @Override
    public void someUIErrorOccurred(String inErrorMessage) {
        showPaymentResult(false, getString(R.string.go_pro_payment_failed), getString(R.string.go_pro_payment_failed_msg));
    }

    @Override
    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
        showPaymentResult(false, getString(R.string.go_pro_payment_failed), getString(R.string.go_pro_payment_failed_msg));
    }

    @Override
    public void onBackPressedCancelTransaction() {
        // Cancelling inside Paytm reports BACK_PRESSED with an empty response. Since inResponse is
        // null, the screen then shows no result.
        updatePaymentStatus("BACK_PRESSED", null, null, true);
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentId, PaymentData paymentData) {
        // Razorpay's data is forwarded with STATUS and TXNID added, where TXNID is the payment id.
        JsonObject rezObj = (JsonObject) new JsonParser().parse(paymentData.getData().toString());
        rezObj.addProperty("STATUS", "TXN_SUCCESS");
        rezObj.addProperty("TXNID", razorpayPaymentId);
        updatePaymentStatus("TXN_SUCCESS", null, rezObj, false);
    }

    @Override
    public void onPaymentError(int errorCode, String errorDescription, PaymentData paymentData) {
        // On error TXNID is empty, and errorCode and errorDescription are not forwarded.
        JsonObject rezObj = (JsonObject) new JsonParser().parse(paymentData.getData().toString());
        rezObj.addProperty("STATUS", "TXN_FAILURE");
        rezObj.addProperty("TXNID", "");
        updatePaymentStatus("TXN_FAILURE", null, rezObj, false);
    }

    /**
     * Reports the gateway's answer to the server, then shows the result: Paytm succeeds only on
     * RESPCODE 01, Razorpay only on TXN_SUCCESS.
     */
    private void updatePaymentStatus(final String status, final Bundle inResponse, JsonObject rezObj, final boolean isPaytm) {
        // For Paytm, the rezObj passed in is ignored and rebuilt from the Bundle with every value
        // turned into a string. An Integer 1 becomes "1", and a null value becomes "null".
        if (isPaytm) {
            rezObj = new JsonObject();
            if (inResponse != null) {
                for (String key : inResponse.keySet()) {
                    rezObj.addProperty(key, String.valueOf(inResponse.get(key)));
                }
            }
        }
        // payTmParams comes from onPaymentSelect, and gateway callbacks only follow a checkout
        // opened from there.
        UpdatePaymentRequestKt request = new UpdatePaymentRequestKt(payTmParams.getCustomerId(), payTmParams.getOrderId(),
                null, payTmParams.getChecksum(), rezObj, status);
        progressDialog = AppUtils.showProgressDialog(this, true);
        ApiCallManager.enqueue("updatePaymentRequest", NorviRex.apiWithHeaders.updatePaymentStatus(AppUtils.getDeviceId(this),
                NorviRex.getInstance().getAccessToken2(), request), new CallbackAdapter() {
            @Override
            public void onApiResponse(ErrorResponse err, BaseResponse response) {
                AppUtils.dismissProgressDialog(progressDialog);
                // If the report fails, only a toast appears and the payment outcome is not shown.
                if (err != null) {
                    AppUtils.showToast(GoProActivityKt.this, err.getMessage(), 1, false);
                    return;
                }
                boolean paid;
                String failMessage = getString(R.string.go_pro_payment_failed_msg);
                if (isPaytm) {
                    // This is the BACK_PRESSED path, and nothing more is shown.
                    if (inResponse == null) {
                        return;
                    }
                    paid = "01".equalsIgnoreCase(String.valueOf(inResponse.get("RESPCODE")));
                    // For Paytm the failure text is the gateway's RESPMSG rather than the default
                    // message.
                    failMessage = String.valueOf(inResponse.get("RESPMSG"));
                } else {
                    // For Razorpay the status passed in decides: TXN_SUCCESS comes from
                    // onPaymentSuccess and TXN_FAILURE from onPaymentError.
                    paid = "TXN_SUCCESS".equalsIgnoreCase(status);
                }
                if (paid) {
                    showPaymentResult(true, getString(R.string.go_pro_payment_successful), getString(R.string.go_pro_payment_successful_msg));
                } else {
                    showPaymentResult(false, getString(R.string.go_pro_payment_failed), failMessage);
                }
            }
        });
    }

    /**
     * Swaps the payment view for the status panel and sets btnAction's text, which onClick later
     * reads to choose between closing and retrying.
     */
    private void showPaymentResult(boolean status, String title, String msg) {
        layoutPaymentStatus.setVisibility(View.VISIBLE);
        lnrPayment.setVisibility(View.GONE);
        tvTitlePayment.setText(title);
        tvMessage.setText(msg);
        if (status) {
            ivPaymentStatus.setImageResource(R.drawable.payment_successful);
            btnAction.setText(getString(R.string.go_pro_continue));
        } else {
            ivPaymentStatus.setImageResource(R.drawable.payment_unsuccessful);
            btnAction.setText(getString(R.string.go_pro_retry));
        }
    }
}
