/*
 * Asks for a code and compares it with the one stored in preferences. On a match, it records that
 * the check passed and replaces itself with MainActivity.
 */
package com.galneren.app.compare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.galneren.app.R;
import com.galneren.app.main.MainActivity;

/**
 * The code typed in must equal "vercode" in the "galneren" preferences before MainActivity opens.
 */
public class CompareVerifyActivity extends AppCompatActivity implements View.OnClickListener{

    public EditText codeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        setSupportActionBar(findViewById(R.id.main_toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        codeInput = findViewById(R.id.code_et);
        findViewById(R.id.confirm_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The typed code is trimmed, but the stored code is compared as it is saved.
        String needCheck = codeInput.getText().toString().trim();
        String needCheckReal = getSharedPreferences("galneren", MODE_PRIVATE).getString("vercode", "");
        switch (v.getId()) {
            case R.id.confirm_code:
                // Input that is empty, or only spaces before trimming, stops with a prompt.
                if (TextUtils.isEmpty(needCheck)) {
                    Toast.makeText(this, "Please input vercode", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!needCheck.equals(needCheckReal)) {
                    Toast.makeText(this, "Vercode is wrong", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ischeck is saved before MainActivity opens. apply writes it to disk in the
                // background.
                getSharedPreferences("galneren", MODE_PRIVATE).edit().putBoolean("ischeck", true).apply();
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // finish removes this screen, so Back from MainActivity does not return to it.
                finish();
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate is handled the same as Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
