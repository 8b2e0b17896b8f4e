/*
 * Shows the leaderboard in a dialog sized to three quarters of the screen height and closed by a
 * button. setUsers needs listView, which is assigned only in onCreate, so it must be called after
 * the dialog has been created, for example after show().
 */
package com.obvarel.wordsmaster;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.obvarel.englishwordspath.model.FbUser;

public class LeadersNativeDialog extends Dialog implements View.OnClickListener {
    private ListView listView;

    public LeadersNativeDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.leaders_layout);
        setTitle("Leaders");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // For example, a display 1920 pixels high gives a dialog height of 1440.
        int height = (int)(displaymetrics.heightPixels * 0.75);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = height;
        getWindow().setAttributes(params);

        listView = findViewById(R.id.lstLeaders);
        Button btnClose = findViewById(R.id.btnClose);

        btnClose.setOnClickListener(this);
    }

    public void setUsers(final FbUser[] users) {
        // Each call replaces the adapter, so the list shows only the latest array.
        listView.setAdapter(new LeadersArrayAdapter(getContext(), users));
    }

    /**
     * Every click dismisses the dialog, since the close button is the only view registered with
     * this listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
