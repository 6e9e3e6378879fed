package solvolor.proj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.creativringtones.solvolor.R;

/**
 * The info screen: the app's name and its author. Back returns to the main screen.
 */
public class AboutActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }

    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(getApplicationContext(), MasterActivity.class));
        finish();
        overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
    }
}
