/*
 * Shows a list of strings, one row_text cell per entry in list order, with no click handling. The
 * list is kept by reference, so callers change it and then notify the adapter to update the cells.
 */
package com.app.findr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;

import java.util.List;

/**
 * One grid cell with the text of each item.
 */
public class TextViewAdapter extends RecyclerView.Adapter<TextViewAdapter.ViewHolder> {
    private Context mContext;
    List<String> data;

    public TextViewAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public TextViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the cell itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_text, parent, false);
        return new TextViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TextViewAdapter.ViewHolder holder, int position) {
        holder.text.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // The cell count follows data.size(), so an empty list shows no cells.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
