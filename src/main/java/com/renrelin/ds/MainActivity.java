package com.renrelin.ds;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renrelin.ds.jxtzds.R;
import com.renrelin.ds.webview.X5WebView;

/**
 * The start: its layout holds MainFragment, the game's WebView. Dialogs opened with this activity
 * reach the game through getWebView, StopGame and ResumeGame.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public MainFragment getMainFragment() {
        return (MainFragment) getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    public X5WebView getWebView() {
        return getMainFragment().getWebView();
    }

    public void StopGame() {
        getMainFragment().stopGame();
    }

    public void ResumeGame() {
        getMainFragment().resumeGame();
    }
}
