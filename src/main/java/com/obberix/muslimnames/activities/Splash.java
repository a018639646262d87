/*
 * Opens the database while the splash layout shows, then after 2000 ms opens Main and finishes
 * itself. If opening throws SQLException, a toast appears and no navigation is scheduled.
 * onDestroy cancels the timer so a pending switch cannot fire after the splash is gone.
 */
package com.obberix.muslimnames.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.obberix.muslimnames.R;
import com.obberix.muslimnames.helper.DatabaseHelper;

import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Splash extends AppCompatActivity {

    Context context;
    DatabaseHelper db;
    Timer timer;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        init();
    }

    private void init() {
        context = this;
        timer = new Timer();
        db = new DatabaseHelper(context);
        try {
            db.openDataBase();
            // Scheduled only after openDataBase returns without throwing.
            changeSplash();
        } catch (SQLException e) {
            Toast.makeText(context, "Cannot not load database.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void changeSplash() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's background thread, not the UI thread.
                Intent intent = new Intent(getApplicationContext(), Main.class);
                startActivity(intent);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel drops a pending switch if the splash is destroyed before 2000 ms pass; purge
        // removes cancelled tasks from the queue.
        timer.cancel();
        timer.purge();
    }
}
