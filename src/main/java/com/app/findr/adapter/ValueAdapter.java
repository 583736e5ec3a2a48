package com.app.findr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.model.spinner_checked.CheckedValue;
import com.app.findr.model.spinner_checked.SpinnerCheckbox;

import java.util.ArrayList;

/**
 * Single-choice list of radio rows; the chosen name is written to spinCheck, and an empty string
 * means nothing is chosen.
 */
public class ValueAdapter extends RecyclerView.Adapter<ValueAdapter.ViewHolder> {
    private Context mContext;
    String type;
    ArrayList<CheckedValue> data;
    SpinnerCheckbox spinCheck;
    String label;
    int globalPosition;

    /**
     * The title argument is not stored. A globalPosition of 1001 means no row starts selected.
     */
    public ValueAdapter(Context mContext, ArrayList<CheckedValue> data, String title, String type, String label, SpinnerCheckbox spinCheck, int globalPosition) {

        this.mContext = mContext;
        this.data = data;
        this.type = type;
        this.spinCheck = spinCheck;
        this.label = label;
        this.globalPosition = globalPosition;


    }

    @Override
    public ValueAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_radio_selection, parent, false);
        ValueAdapter.ViewHolder viewHolder = new ValueAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ValueAdapter.ViewHolder holder, final int position) {


        holder.txtCheck.setText(data.get(position).getName());

        holder.txtCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Toggle the selection; 1001 means nothing selected

                if (data.get(position).isChecked()) {
                    globalPosition = position;
                    spinCheck.setValue("");
                    notifyDataSetChanged();
                    data.get(position).setChecked(false);
                    globalPosition = 1001;
                } else {
                    // The other rows' flags are cleared, so only the chosen row stays flagged in
                    // data, as only its radio shows as checked.
                    globalPosition = position;
                    spinCheck.setValue(data.get(globalPosition).getName());
                    for (CheckedValue value : data) {
                        value.setChecked(false);
                    }
                    data.get(position).setChecked(true);
                    notifyDataSetChanged();
                }

            }
        });


        //Check Already Selected Values

        if (globalPosition == 1001) {
            holder.txtCheck.setChecked(false);
            holder.txtCheck.setTag(position);
        } else {
            if (position == globalPosition) {
                holder.txtCheck.setChecked(true);
                holder.txtCheck.setTag(position);
            } else {
                holder.txtCheck.setChecked(false);
                holder.txtCheck.setTag(position);
            }
        }

    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    /**
     * Holds the single radio button of a row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtCheck)
        RadioButton txtCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }


    }
}
