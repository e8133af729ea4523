/*
 * A settings screen that reuses the startup layout and attaches a click listener to each of its
 * three images: already set, add new and reset factory. Back shows the exit dialog and search is
 * ignored.
 */
package com.telmemex.isuperplug.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telmemex.isuperplug.R;
import com.telmemex.isuperplug.c.AppUtil;

public class SettingActivity extends BaseActivity {

    private static String tag = "StartupActivity";
    Context context;
    boolean visible2=true;

    @Override
    public final View createContentView() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.startup, null);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The image views are looked up after super.onCreate, because only then has the base class
        // inserted the layout.
        super.onCreate(savedInstanceState);
        context = this;
        findViewById(R.id.alreadySetText);
        alreadySetView=(ImageView)findViewById(R.id.alreadySet);
        alreadySetView.setOnClickListener(new AlreadySetClickListener(this));
        addNewView=(ImageView)findViewById(R.id.addNew);
        addNewView.setOnClickListener(new AddNewClickListener(this));

        resetView=(ImageView)findViewById(R.id.resetFactory);
        resetView.setOnClickListener(new ResetFactoryClickListener(this));
    }

    private ImageView alreadySetView;
    private ImageView addNewView;
    private ImageView resetView;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
                return true;
            case KeyEvent.KEYCODE_BACK:
                AppUtil.showExitDialog(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
