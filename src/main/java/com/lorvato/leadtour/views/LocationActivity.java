/*
 * Shows the location layout and nothing else, because the three init hooks are all empty.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class LocationActivity extends SoftBaseActivity {

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location);
    }

}
