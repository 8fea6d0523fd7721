/*
 * Creates an account from a form of username, password, confirmation, email, company and country.
 * The sign-up handler validates these locally and posts them as JSON, and its inline subscriber
 * closes the screen when the code is 0. The country field lazily fetches a list through
 * CountryListSubscriber. That subscriber writes countryPopup and countryLoading back into this
 * activity, so later taps reuse the popup. onDestroy cancels only the country request.
 */
package com.galneren.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galneren.app.R;
import com.galneren.app.network.ApiService;
import com.galneren.app.network.RetrofitClient;
import com.galneren.app.bean.LoginResult;
import com.galneren.app.bean.RegisterParams;
import com.galneren.app.rx.SchedulerTransformer;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.CenterListPopupView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;

public class RegisterActivity extends AppCompatActivity {
    private EditText usernameField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    private EditText emailField;
    private EditText companyField;
    /**
     * This field is package-visible so CountryListSubscriber can write the chosen country into it.
     */
    EditText countryField;
    /**
     * The popup is null until the country list arrives. Once it is set, taps show it directly and
     * no further request is made.
     */
    CenterListPopupView countryPopup;
    // Set while the country list request is running, so it is not sent twice
    boolean countryLoading = false;
    // The country list request; onDestroy unsubscribes it, so its popup never shows on a closed screen
    private Subscription countrySubscription;

    /**
     * Same toolbar setup as the login screen, with the up arrow handled in onOptionsItemSelected.
     */
    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle("Sign up");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_register_activity);

        setupToolbar();

        this.usernameField = findViewById(R.id.username);
        this.passwordField = findViewById(R.id.password);
        this.confirmPasswordField = findViewById(R.id.confirm_password);
        this.emailField = findViewById(R.id.email);
        this.companyField = findViewById(R.id.company);
        this.countryField = findViewById(R.id.country);
        // A second tap while the request is running does nothing, because the loading flag blocks
        // another request and the popup is still null. If the request fails, onError clears the
        // flag but leaves the popup null, so the next tap retries the fetch.
        this.countryField.setOnClickListener(v -> {
                    if (countryPopup == null && !countryLoading) {
                        countryLoading = true;
                        countrySubscription = RetrofitClient.getInstance().createService(ApiService.class)
                                .getCountries()
                                .compose(SchedulerTransformer.<List<String>>ioMain())
                                .subscribe(new CountryListSubscriber(this));
                    }
                    // This line also runs on the tap that just started a request, but then the
                    // popup is still null. In that case CountryListSubscriber shows the popup
                    // itself when the data arrives.
                    if (countryPopup != null) countryPopup.show();
                }

        );
        this.findViewById(R.id.sign_up_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything except the two password fields is trimmed, so the checks below apply
                // to the trimmed text.
                String username = usernameField.getText().toString().trim();
                String password = passwordField.getText().toString();
                String confirmPassword = confirmPasswordField.getText().toString();
                String email = emailField.getText().toString().trim();
                String company = companyField.getText().toString().trim();
                String country = countryField.getText().toString().trim();
                // The bounds are inclusive: a 4-character name such as "abcd" is rejected, while 5
                // and 20 characters both pass.
                if (username.length() < 5 || username.length() > 20) {
                    ToastUtils.showShort("Your username must be at 5~20 characters.");
                    return;
                }
                // Passwords of 5 to 16 characters pass, so a 17-character password stops here.
                if (password.length() < 5 || password.length() > 16) {
                    ToastUtils.showShort("Your password must be at 5~20 characters.");
                    return;
                }
                // The comparison uses untrimmed text, so a trailing space typed in only one of the
                // fields fails the match.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.showShort("The two passwords you typed do not match.");
                    return;
                }
                // Email, company and country are only checked for being non-empty after trimming,
                // and no format is checked.
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showShort("Please enter your email");
                    return;
                }
                if (TextUtils.isEmpty(company)) {
                    ToastUtils.showShort("Please enter your company");
                    return;
                }
                if (TextUtils.isEmpty(country)) {
                    ToastUtils.showShort("Please enter your country");
                    return;
                }
                // Only the validated values are sent, and the confirmation field is never included
                // in the request.
                RegisterParams params = new RegisterParams();
                params.setUserName(username);
                params.setPassword(password);
                params.setEmail(email);
                params.setCompany(company);
                params.setCountry(country);
                String json = new Gson().toJson(params);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
                // The returned Subscription is discarded, so only the country request is tied to
                // onDestroy.
                RetrofitClient.getInstance().createService(ApiService.class)
                        .addRecord(body)
                        .compose(SchedulerTransformer.<LoginResult>ioMain())
                        .subscribe(new Subscriber<LoginResult>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any transport or parsing failure shows a generic toast without
                                // the exception message.
                                ToastUtils.showShort("Error");
                            }

                            @Override
                            public void onNext(LoginResult loginResult) {
                                // Code 0 finishes this screen and returns to whichever activity
                                // started it. Any other code shows the server's message text.
                                if (loginResult.getCode() == 0) {
                                    ToastUtils.showShort("Success");
                                    RegisterActivity.this.finish();
                                } else {
                                    ToastUtils.showShort("Failed:" + loginResult.getMsg());
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is null when the country field was never tapped.
        if (countrySubscription != null) countrySubscription.unsubscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Launches this screen from any Context, for example the login screen's sign-up button, and
     * passes no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterActivity.class);
        context.startActivity(starter);
    }
}
