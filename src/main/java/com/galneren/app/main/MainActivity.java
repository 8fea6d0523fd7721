/*
 * Serves as the home screen, where each feature tile opens its screen only when a login flag kept
 * in SPUtils' default preferences is true, and opens LoginActivity otherwise. A separate login
 * view toggles state: it clears the stored flag and credentials, or starts login. onResume
 * re-reads the flag, so the toggle's label reflects whatever LoginActivity stored while this
 * screen was hidden. The compare tile also checks a second flag, in the "galneren" preferences
 * file, to choose between the compare screen and its verification screen.
 */
package com.galneren.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galneren.app.R;
import com.galneren.app.WebActivity;
import com.galneren.app.compare.CompareActivity;
import com.galneren.app.compare.CompareVerifyActivity;
import com.galneren.app.history.HistoryActivity;
import com.galneren.app.message.MessageListActivity;
import com.galneren.app.query.QueryActivity;
import com.galneren.app.user.LoginActivity;
import com.blankj.utilcode.util.SPUtils;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView queryView;
    private TextView compareView;
    private TextView historyView;
    private TextView messageView;
    private TextView firstWebView;
    private TextView secondWebView;
    private TextView loginView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // The login check runs before the switch, so every tile is gated, the web tiles included;
        // with no stored value getBoolean yields false and the user is sent to login.
        boolean isLogin = SPUtils.getInstance()
                .getBoolean("isLogin");
        if (!isLogin) {
            LoginActivity.start(this);
            return;
        }
        switch (view.getId()) {
            case R.id.query:
                QueryActivity.start(MainActivity.this);
                break;
            case R.id.compare:
                // This flag lives in a different preferences file than the login flag; false,
                // which is also the default when the key is unset, routes to
                // CompareVerifyActivity.
                if (getSharedPreferences("galneren", MODE_PRIVATE).getBoolean("ischeck", false)) {
                    CompareActivity.start(MainActivity.this);
                } else {
                    startActivity(new Intent(this, CompareVerifyActivity.class));
                }
                break;
            case R.id.history:
                HistoryActivity.start(MainActivity.this);
                break;
            case R.id.first_web:
                // Each web tile passes its own index to WebActivity.start: 0 here, 1 and 2 below.
                // The tile-to-index pairing is fixed only by this switch.
                WebActivity.start(MainActivity.this, 0);
                break;
            case R.id.second_web:
                WebActivity.start(MainActivity.this, 1);
                break;
            case R.id.messageView:
                MessageListActivity.start(this);
                break;
            case R.id.third_web:
                WebActivity.start(MainActivity.this, 2);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        historyView = findViewById(R.id.history);
        historyView.setOnClickListener(this);

        queryView = findViewById(R.id.query);
        queryView.setOnClickListener(this);

        compareView = findViewById(R.id.compare);
        compareView.setOnClickListener(this);

        firstWebView = findViewById(R.id.first_web);
        firstWebView.setOnClickListener(this);

        secondWebView = findViewById(R.id.second_web);
        secondWebView.setOnClickListener(this);

        messageView = findViewById(R.id.messageView);
        messageView.setOnClickListener(this);

        // loginView gets its own listener below rather than this activity, so it skips the login
        // gate in onClick.
        loginView = findViewById(R.id.login);
        findViewById(R.id.third_web).setOnClickListener(this);

        loginView.setOnClickListener(v -> {
            boolean isLogin = SPUtils.getInstance()
                    .getBoolean("isLogin");
            if (isLogin) {
                // Logging out clears the flag and the stored username and password, then relabels
                // at once, since onResume only refreshes the label when the screen comes back.
                SPUtils.getInstance()
                    .put("isLogin", false);
                SPUtils.getInstance()
                    .put("username", "");
                SPUtils.getInstance()
                    .put("password", "");
                loginView.setText("Sign in");
            } else {
                LoginActivity.start(this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so a sign-in completed in LoginActivity shows as
        // "Logout" without any callback between the two.
        boolean isLogin = SPUtils.getInstance()
                .getBoolean("isLogin");
        loginView.setText(isLogin ? "Logout" : "Sign in");
    }
}
