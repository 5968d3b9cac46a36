/*
 * Shows the activity_new_friend layout and nothing else. The three base-class hooks are empty, so
 * no views are bound and no data is loaded.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class NewFriendActivity extends SoftBaseActivity {

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_friend);
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

}
