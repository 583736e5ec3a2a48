package com.app.findr.adapter;

import android.content.Context;

import com.app.findr.activity.ChatActivity;
import com.app.findr.model.database.Users;

import java.util.ArrayList;

/**
 * The favourites tab: rows as in ChatAdapter, but the star goes through favoriteNonFavoriteStar,
 * which also removes an unstarred row from the list.
 */
public class ChatFavoriteAdapter extends ChatAdapter {

    public ChatFavoriteAdapter(Context mContext, ArrayList<Users> data) {
        super(mContext, data);
    }

    @Override
    void star(String userId, String favorite_status, int position) {
        ((ChatActivity) mContext).favoriteNonFavoriteStar(userId, favorite_status, position);
    }
}
