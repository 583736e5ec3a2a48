/*
 * Shows a list of named options as checkboxes and writes each tick back into the CheckedValue of
 * that row. Binding sets the label, installs a click listener, restores the checked state from the
 * model and tags the checkbox with its model. A click reads that tag, updates the model and
 * redraws every row.
 */
package com.app.findr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.findr.R;
import com.app.findr.model.spinner_checked.CheckedValue;
import com.app.findr.model.spinner_checked.SpinnerCheckbox;

import java.util.ArrayList;

public class CustomShowAdapter extends RecyclerView.Adapter<CustomShowAdapter.ViewHolder> {
    ArrayList<CheckedValue> data;
    SpinnerCheckbox spinCheck;
    String type;
    private Context mContext;


    public CustomShowAdapter(Context mContext, ArrayList<CheckedValue> data, String categoryId, String mediaType,String mCurrentSort,SpinnerCheckbox spinnerCheckbox) {
        this.mContext = mContext;
        this.data = data;
        this.type = mediaType;
        this.spinCheck = spinnerCheckbox;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int poaition) {

        holder.txtCheck.setText(data.get(poaition).getName());

        // The listener finds its model through the tag, not the position. The tag is reset on
        // every bind, so a recycled checkbox always updates the model of the row it shows now.
        holder.txtCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                CheckedValue contact = (CheckedValue) cb.getTag();
                contact.setChecked(cb.isChecked());
                // Rebinding every row makes each checkbox re-read its model, keeping the list in
                // step with the data.
                notifyDataSetChanged();
            }
        });

        // setChecked does not fire the click listener, so restoring the state here never writes to
        // the model.
        holder.txtCheck.setChecked(data.get(poaition).isChecked());

        holder.txtCheck.setTag(data.get(poaition));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_show_selection, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtCheck)
        CheckBox txtCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
