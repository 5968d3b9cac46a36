// Stand-in for the 7moor customer-service chat screen: a plain screen naming the peer it talks to.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String peer = getIntent().getStringExtra("PeerId");
        TextView text = new TextView(this);
        text.setText("在线客服 " + (peer == null ? "" : peer));
        setContentView(text);
    }
}
