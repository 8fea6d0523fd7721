/*
 * Decides at launch whether to download data, sync it or go straight to MainActivity. onCreate
 * runs DataMigration when the stored versioncode is below 4, opens ContentDatabase and calls
 * loadData. loadData asks UpdatePresenter for a full download, asks for updates to the stored file
 * ids, or schedules the main screen. Handler message 0 opens MainActivity; message 1 carries file
 * ids read on a background thread back to the main thread for the update request. showUpdate
 * applies deletes and inserts and then opens the main screen; showError opens it too, with a toast
 * when there is no local data.
 */
package com.galneren.app.spalsh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galneren.app.DataMigration;
import com.galneren.app.NetworkUtils;
import com.galneren.app.R;
import com.galneren.app.bean.Content;
import com.galneren.app.bean.UpdateBean;
import com.galneren.app.database.ContentDatabase;
import com.galneren.app.main.MainActivity;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity implements SplashView {
    private LoadingPopupView loadingView;
    private UpdatePresenter presenter;
    public ContentDatabase dataStore;

    private SharedPreferences sharedPrefs;

    // 0 opens the main screen, 1 requests an update for the file ids in obj
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                    break;
                case 1:
                    // obj is turned into text with String.valueOf and sent as the fileid argument;
                    // appver is always empty here.
                    presenter.fetchUpdate(String.valueOf(message.obj), "");
                    break;
            }
            return true;
        }
    });

    private void loadData() {
        // An empty database with no network leaves the user on the splash screen with only a
        // toast; nothing is scheduled.
        if (dataStore.isEmpty()) {
            if (NetworkUtils.isNetworkAvailable(this))
                presenter.fetchUpdate("", "");
            else
                Toast.makeText(this, "Please connect internet!", Toast.LENGTH_SHORT).show();
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // The file id query runs off the main thread, and its result goes to the handler
                // as message 1 rather than being passed to the presenter from the worker.
                new Thread(() -> {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = dataStore.queryFileIds();
                    handler.sendMessage(message);
                }).start();
            } else {
                handler.sendEmptyMessageDelayed(0, 1500);
            }
        }
    }


    @Override
    public void attachPresenter(SplashPresenter presenter) {
        this.presenter = (UpdatePresenter) presenter;
    }

    @Override
    public void showUpdate(UpdateBean result) {
        // A server vercode different from the stored one (default "1") resets ischeck to false and
        // stores the new vercode.
        if (!sharedPrefs.getString("vercode", "1").equals(result.getVercode())) {
            sharedPrefs.edit().putBoolean("ischeck", false).apply();
            sharedPrefs.edit().putString("vercode", result.getVercode()).apply();
        }
        // Database changes run as a task posted to the handler's thread, with deletes applied
        // before inserts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (result.getDelete() != null && result.getDelete().size() > 0) {
                    // Deletions are applied to the content table only.
                    dataStore.deleteByFileIds(result.getDelete(), "content");
                }
                if (result.getUpdate() != null && result.getUpdate().size() > 0) {
                    // "as is" entries go to the content table, all others to the dry matter table
                    List<Content> contents = result.getUpdate();
                    List<Content> asIs = new ArrayList<>();
                    List<Content> dry = new ArrayList<>();
                    for (Content content : contents) {
                        if (content.getType().equals("as is"))
                            asIs.add(content);
                        else
                            dry.add(content);
                    }
                    dataStore.insertContents(asIs, "content");
                    dataStore.insertContents(dry, "drymatter");
                }
                showStatus(false, "Done");
                // Moves on to the main screen 1.5 seconds after the update is applied.
                handler.sendEmptyMessageDelayed(0, 1500);
            }
        });
    }

    @Override
    public void showError() {
        loadingView.dismiss();
        // With local data the app continues after the same delay; with none it shows a toast and
        // opens the main screen at once.
        if (!dataStore.isEmpty()) {
            handler.sendEmptyMessageDelayed(0, 1500);
        } else {
            Toast.makeText(this, "Server error!", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void showLoading() {
        loadingView.show();
    }

    public void showStatus(boolean status, String text) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        com.lxj.xpopup.XPopup.Builder builder = new com.lxj.xpopup.XPopup.Builder(this);
        builder.dismissOnTouchOutside(false);
        loadingView = builder.asLoading("Downloding data,please wait.");
        presenter = new UpdatePresenter(this);
        sharedPrefs = getSharedPreferences("galneren", Context.MODE_PRIVATE);
        int versionCode = sharedPrefs.getInt("versioncode", 1);
        // Migration runs for any stored versioncode under 4, including the default 1 on first
        // launch, and then stores the installed version code.
        if (versionCode < 4) {
            DataMigration.migrate(this);
            sharedPrefs.edit().putInt("versioncode", getVersionCode()).apply();
        }
        // loadData uses both the presenter and dataStore, so both are created before it is called.
        dataStore = new ContentDatabase(this);
        loadData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops late network callbacks from reaching this activity after it is gone.
        presenter.detach();
        dataStore.close();
    }


    public int getVersionCode() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo("com.galneren.app", 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns 0 when the package lookup fails; if stored as versioncode, that value stays
        // under 4.
        return 0;
    }

}
