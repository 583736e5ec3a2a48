/*
 * Each tap is resolved by casting the context to ChatActivity, so the adapter only works inside
 * that activity. The unread count is not part of Users; it is read for each partner from
 * NotiPrefsHelper at bind time, so a badge changes only when its row is rebound. The fields and
 * star are package-private so that ChatFavoriteAdapter can reuse the whole binding and replace
 * only the star action.
 */
package com.app.findr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.activity.ChatActivity;
import com.app.findr.methods.Constant;
import com.app.findr.methods.Method;
import com.app.findr.methods.NotiPrefsHelper;
import com.app.findr.model.database.Users;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One row per conversation of the all tab: partner's picture, last message, date, favourite star
 * and unread badge. Taps are handed to ChatActivity.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    Context mContext;
    ArrayList<Users> data;
    /**
     * Created once per adapter and read on every bind for the badge count.
     */
    NotiPrefsHelper notiPrefsHelper;

    public ChatAdapter(Context mContext, ArrayList<Users> data) {
        this.mContext = mContext;
        this.data = data;
        notiPrefsHelper = new NotiPrefsHelper(mContext);
    }

    @Override
    public ChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_chat, parent, false);
        return new ChatAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChatAdapter.ViewHolder holder, final int position) {
        final Users users = data.get(position);

        // A null or empty URL shows the no-image drawable directly; otherwise Picasso shows the
        // loading drawable until the image arrives and the same no-image drawable on failure.
        if (users.getUser_image() != null && !users.getUser_image().isEmpty()) {
            Picasso.with(mContext).load(users.getUser_image()).placeholder(R.drawable.loading).error(R.drawable.dummy_noimage).into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.dummy_noimage);
        }
        holder.message.setText(users.getLast_message());
        // time_stamp is a numeric string parsed as a double and cut to a long, for example
        // "1500.9" becomes 1500, before Method.getDate formats it.
        holder.date.setText(Method.getDate((long) Double.parseDouble(users.getTime_stamp())));

        // Only "1" is a favourite; null or any other value shows the empty star.
        if ("1".equals(users.getFavorite_status())) {
            holder.favorite.setImageResource(R.drawable.star_on);
        } else {
            holder.favorite.setImageResource(R.drawable.star_off);
        }

        // The key is CHATBADGE plus the partner's id, for example "chat_badge_" + "abc". A missing
        // key reads as 0, which hides the badge.
        int count = notiPrefsHelper.getPref(Constant.CHATBADGE + users.getUser_id(), 0);
        if (count > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(count));
        } else {
            // Hidden explicitly, because a recycled row may still show another partner's count.
            holder.count.setVisibility(View.GONE);
        }

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChatActivity) mContext).message(users.getUser_id());
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChatActivity) mContext).openprofile(users);
            }
        });
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star(users.getUser_id(), users.getFavorite_status(), position);
            }
        });
    }

    /**
     * The all tab toggles the flag only; ChatFavoriteAdapter also drops the row.
     */
    void star(String userId, String favorite_status, int position) {
        ((ChatActivity) mContext).favoriteNonFavorite(userId, favorite_status, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linear)
        LinearLayout linear;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.favorite)
        ImageView favorite;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
