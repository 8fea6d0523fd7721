/*
 * Signs a user in from a username and password screen. The sign-in handler checks that both fields
 * are non-empty, serializes them with Gson into a JSON body and posts it through the shared
 * Retrofit service. LoginSubscriber handles the reply, and on success it stores the session and
 * closes this screen. The sign-up button opens RegisterActivity, and the toolbar's up arrow acts
 * as back.
 */
package com.galneren.app.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galneren.app.R;
import com.galneren.app.network.ApiService;
import com.galneren.app.network.RetrofitClient;
import com.galneren.app.bean.LoginParams;
import com.galneren.app.bean.LoginResult;
import com.galneren.app.rx.SchedulerTransformer;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends AppCompatActivity {
    private EditText usernameField;
    private EditText passwordField;
    /**
     * Launches this screen from any Context and passes no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    /**
     * Installs the layout's toolbar as the action bar, titles it and enables the up arrow, which
     * onOptionsItemSelected handles.
     */
    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setTitle("Sign in");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_activity);
        setupToolbar();

        this.usernameField = findViewById(R.id.username);
        this.passwordField = findViewById(R.id.password);
        this.findViewById(R.id.sign_in_button).setOnClickListener(v -> {
            // The username is trimmed but the password is not, so " bob " is sent as "bob" while a
            // password's spaces are sent exactly as typed.
            String username = usernameField.getText().toString().trim();
            String password = passwordField.getText().toString();
            // If either field is empty, the handler shows a toast and sends no request.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                Toast.makeText(this, "Please enter your username and password below.", Toast.LENGTH_SHORT).show();
                return;
            }
            LoginParams loginParams = new LoginParams();
            loginParams.setPassword(password);
            loginParams.setUserName(username);
            String json = new Gson().toJson(loginParams);
            // The credentials go as a raw JSON body with an explicit UTF-8 content type, not as
            // form fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            RetrofitClient.getInstance().createService(ApiService.class)
                    .login(body)
                    .compose(SchedulerTransformer.<LoginResult>ioMain())
                    .subscribe(new LoginSubscriber(this, username, password));
        });

        this.findViewById(R.id.sign_up_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(LoginActivity.this);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setupToolbar, and tapping it behaves like
        // the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
