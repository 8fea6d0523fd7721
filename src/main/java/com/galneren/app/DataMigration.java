package com.galneren.app;

import android.content.Context;

public class DataMigration {

    /**
     * DatabaseHelper's onUpgrade is empty, so a database left by an older install is dropped; it is
     * created anew at the current schema and the splash downloads everything again.
     */
    public static void migrate(Context context) {
        context.deleteDatabase("galneren");
    }
}
