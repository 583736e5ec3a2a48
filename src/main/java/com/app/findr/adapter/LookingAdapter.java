package com.app.findr.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.app.findr.activity.DashboardActivity;
import com.app.findr.activity.EditProfile;

/**
 * Same six categories as FantasyAdapter, but a click also reports the choice to the hosting screen
 * and selection can be turned off.
 */
public class LookingAdapter extends RecyclerView.Adapter<LookingAdapter.ViewHolder> {
    private Context mContext;

    int globalPosition = 0;
    String enable_disable, change;

    String[] categoryName = {"Male", "Female", "Trans", "Male And Female", "Male And Male", "Female And Female"};
    int[] categorySelectedImage = {R.drawable.selected_male, R.drawable.selected_female, R.drawable.selected_trans, R.drawable.selected_maleandfemale, R.drawable.selected_maleandmale, R.drawable.selected_femaleandfemale};
    int[] categoryImageUnselect = {R.drawable.unselected_male, R.drawable.unselected_female, R.drawable.unselected_trans, R.drawable.unselected_maleandfemale, R.drawable.unselected_maleandmale, R.drawable.unselected_femaleandfemale};

    /**
     * change picks which callback a click calls; enable_disable set to "false" blocks clicks. Both
     * must be non-null because they are compared with equals.
     */
    public LookingAdapter(Context mContext, String position, String change, String enable_disable) {

        this.mContext = mContext;
        globalPosition = Integer.valueOf(position);
        this.change = change;
        this.enable_disable = enable_disable;
    }

    @Override
    public LookingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_fantasy, parent, false);
        LookingAdapter.ViewHolder viewHolder = new LookingAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LookingAdapter.ViewHolder holder, final int position) {


        holder.categoryName.setText(categoryName[position]);
        holder.categoryImage.setImageResource(categoryImageUnselect[position]);

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                globalPosition = position;
                notifyDataSetChanged();
                // "dynamic" calls selectionGender on either host; any other value assumes an
                // EditProfile host and calls selectionLookingGender, and a different context type
                // throws ClassCastException.
                if (change.equals("dynamic")) {
                    if (mContext instanceof DashboardActivity)
                        ((DashboardActivity) mContext).selectionGender(position);
                    else
                        ((EditProfile) mContext).selectionGender(position);
                } else {
                    ((EditProfile) mContext).selectionLookingGender(position);

                }

            }
        });

        if (position == globalPosition) {
            holder.categoryImage.setImageResource(categorySelectedImage[position]);
            holder.categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.categoryImage.setImageResource(categoryImageUnselect[position]);
            holder.categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
        }

        //Disable selection when enable_disable is "false"

        if (enable_disable.equals("false")) {
            // Both flags are set on every bind because recycled rows keep the state of the row
            // they last showed.
            holder.linear.setFocusable(false);
            holder.linear.setClickable(false);
        }else {
            holder.linear.setFocusable(true);
            holder.linear.setClickable(true);
        }
    }


    @Override
    public int getItemCount() {


        // Six rows, tied to the length of the image arrays.
        return categoryImageUnselect.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linear)
        LinearLayout linear;
        @BindView(R.id.categoryName)
        TextView categoryName;
        @BindView(R.id.categoryImage)
        ImageView categoryImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


        }
    }
}
