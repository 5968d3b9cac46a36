// Stand-in for the 7moor customer-service peer picker: a dialog listing the peers given in its
// arguments; picking one opens the chat screen with that peer.
package com.m7.imkfsdk.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

public class PeerDialog extends DialogFragment {

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final List<Peer> peers = (List<Peer>) getArguments().getSerializable("Peers");
        String[] names = new String[peers.size()];
        for (int i = 0; i < names.length; i++) names[i] = peers.get(i).getName();
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择客服")
                .setItems(names, (dialog, which) -> {
                    Intent chat = new Intent(getActivity(), ChatActivity.class);
                    chat.putExtra("PeerId", peers.get(which).getId());
                    startActivity(chat);
                })
                .create();
    }
}
