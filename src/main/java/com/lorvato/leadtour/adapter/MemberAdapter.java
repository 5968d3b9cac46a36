/*
 * Shows one editable row per buyer: full name, ID number and passport number, with a delete icon.
 * The adapter holds the caller's list and fills each row from it. Edits are not written back into
 * the list; they are reported through three setter-installed listeners with the row position, and
 * delete taps go to the ItemClickListener. Each EditText is tagged with its current position, and
 * every watcher compares that tag with the position it captured. Watchers left over from earlier
 * binds of a recycled holder therefore stay silent.
 */
package com.lorvato.leadtour.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.model.BuyServiceMember;
import com.lorvato.leadtour.views.customviews.recycleview.ItemClickListener;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter {
    Context context;
    private final ItemClickListener mItemClickListener;
    List<BuyServiceMember> mBuyServices;
    private LayoutInflater mLayoutInflater;
    private OnNameFillListener onNameFillListener;
    private OnCIDFillListener onCIDFillListener;
    private OnPassportillListener onPassportillListener;

    public MemberAdapter(Context context, ItemClickListener itemClickListener, List<BuyServiceMember> buyServiceMembers) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.mItemClickListener = itemClickListener;
        // The list is held by reference, so getItemCount and binding reflect whatever the caller
        // later puts into it.
        this.mBuyServices = buyServiceMembers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mLayoutInflater.inflate(R.layout.add_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        BuyServiceMember member = mBuyServices.get(position);
        // position is the value captured at bind time; this adapter notifies no changes itself, so
        // a removal by the listener only takes effect in the rows once the caller rebinds them.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.inneritemClicked(position);
            }
        });
        // Tags are set before setText so that older watchers on a recycled holder, still bound to
        // an earlier position, see a mismatch and ignore the text being set here.
        viewHolder.name.setTag(Integer.valueOf(position));
        viewHolder.cid.setTag(Integer.valueOf(position));
        viewHolder.passport.setTag(Integer.valueOf(position));
        viewHolder.name.setText(member.getFullName());
        viewHolder.cid.setText(member.getIdNo());
        viewHolder.passport.setText(member.getPassportNo());
        // A new watcher is added on every bind without removing the previous ones, so one EditText
        // can hold several watchers; the tag check lets only the one matching the current position
        // report.
        viewHolder.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires for typing and for later programmatic text changes, so onNameFillListener
                // must be set before the field can change.
                if (((Integer) viewHolder.name.getTag()).intValue() == position) {
                    onNameFillListener.onNameFill(position, s.toString());
                }
            }
        });
        viewHolder.cid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (((Integer) viewHolder.cid.getTag()).intValue() == position) {
                    onCIDFillListener.onCIDFill(position, s.toString());
                }
            }
        });
        viewHolder.passport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (((Integer) viewHolder.passport.getTag()).intValue() == position) {
                    onPassportillListener.onPassportFill(position, s.toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBuyServices.size();

    }

    /**
     * The three fill listeners start as null and each must be set before the first edit in its
     * field, since the watchers call them without a null check.
     */
    public void setOnNameFillListener(OnNameFillListener onNameFillListener) {
        this.onNameFillListener = onNameFillListener;
    }

    public void setOnCIDFillListener(OnCIDFillListener onCIDFillListener) {
        this.onCIDFillListener = onCIDFillListener;
    }

    public void setOnPassportFillListener(OnPassportillListener onPassportillListener) {
        this.onPassportillListener = onPassportillListener;
    }

    public interface OnPassportillListener {
        void onPassportFill(int position, String pas);
    }

    public interface OnCIDFillListener {
        void onCIDFill(int position, String cid);
    }

    public interface OnNameFillListener {
        void onNameFill(int position, String name);
    }

    /**
     * Holds the three text fields and the delete icon of one add_member_item row.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private EditText name, cid, passport;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (EditText) itemView.findViewById(R.id.item_name);
            cid = (EditText) itemView.findViewById(R.id.item_cid);
            passport = (EditText) itemView.findViewById(R.id.item_passport);
            imageView = (ImageView) itemView.findViewById(R.id.destory_member);
        }
    }

}
