/*
 * Renders the blocked-user list that BlockList owns, inflating row_block for each entry, showing
 * the user id and routing the Unblock tap back to the activity. The list is the activity's own
 * ArrayList held by reference, so every change the activity makes appears once it notifies.
 */
package com.app.findr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.activity.BlockList;
import com.app.findr.model.database.Users;

import java.util.ArrayList;

/**
 * One row per blocked user; Unblock is handled by BlockList.
 */
public class BlockListAdapter extends RecyclerView.Adapter<BlockListAdapter.ViewHolder> {
    private Context mContext;
    ArrayList<Users> data;

    public BlockListAdapter(Context mContext, ArrayList<Users> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public BlockListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_block, parent, false);
        return new BlockListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BlockListAdapter.ViewHolder holder, final int position) {
        // user_id holds the other device's id, which BlockList copied from the Firebase key.
        holder.user_id.setText(data.get(position).getUser_id());
        // The click goes through a cast of the context, so this adapter must be created with a
        // BlockList.
        holder.unblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BlockList) mContext).unblock(data.get(position).getUser_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_id)
        TextView user_id;
        @BindView(R.id.unblock)
        Button unblock;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
