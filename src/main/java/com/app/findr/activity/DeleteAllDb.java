/*
 * A screen with three buttons, each deleting data from the Firebase Realtime Database: the chat
 * node, the message node, or everything under the root.
 */
package com.app.findr.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.findr.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class DeleteAllDb extends AppCompatActivity{
    DatabaseReference mDatabase;

    @OnClick(R.id.deleteChat)
    public void onDeleteChat(){
        mDatabase = FirebaseDatabase.getInstance().getReference("chat");
        mDatabase.removeValue();
    }
    @OnClick(R.id.deleteMessage)
    public void onDeleteMessgae(){
        mDatabase = FirebaseDatabase.getInstance().getReference("message");
        mDatabase.removeValue();
    }
    @OnClick(R.id.deleteAll)
    public void deleteAll(){
        // Removes every node under the database root, including chat and message.
        FirebaseDatabase.getInstance().getReference().getRoot().removeValue();
    }
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete);
        // Binding after setContentView lets the @OnClick handlers find their buttons.
        ButterKnife.bind(this);
    }
}
