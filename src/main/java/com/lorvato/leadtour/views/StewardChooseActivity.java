/*
 * A bare Activity whose onCreate only calls the platform's, setting no layout or views.
 */
package com.lorvato.leadtour.views;

import android.app.Activity;
import android.os.Bundle;

public class StewardChooseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
