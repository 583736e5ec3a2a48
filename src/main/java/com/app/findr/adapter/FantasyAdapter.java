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

/**
 * Shows a fixed list of six categories with one selected at a time; the three arrays must stay the
 * same length and order.
 */
public class FantasyAdapter extends RecyclerView.Adapter<FantasyAdapter.ViewHolder> {
    private Context mContext;

    int globalPosition = 0;

    String[] categoryName = {"Male", "Female", "Trans", "Male And Female", "Male And Male", "Female And Female"};
    int[] categorySelectedImage = {R.drawable.selected_male, R.drawable.selected_female, R.drawable.selected_trans, R.drawable.selected_maleandfemale, R.drawable.selected_maleandmale, R.drawable.selected_femaleandfemale};
    int[] categoryImageUnselect = {R.drawable.unselected_male, R.drawable.unselected_female, R.drawable.unselected_trans, R.drawable.unselected_maleandfemale, R.drawable.unselected_maleandmale, R.drawable.unselected_femaleandfemale};

    /**
     * The position string must be an integer; anything else throws NumberFormatException. A value
     * outside 0 to 5 means no row shows as selected.
     */
    public FantasyAdapter(Context mContext, String position) {

        this.mContext = mContext;
        globalPosition = Integer.valueOf(position);
    }

    @Override
    public FantasyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_fantasy, parent, false);
        FantasyAdapter.ViewHolder viewHolder = new FantasyAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FantasyAdapter.ViewHolder holder, final int position) {


        holder.categoryName.setText(categoryName[position]);
        holder.categoryImage.setImageResource(categoryImageUnselect[position]);

        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the clicked index and redraws every row so the previous selection returns
                // to the unselected look.
                globalPosition = position;
                notifyDataSetChanged();
            }
        });

        if (position == globalPosition) {
            holder.categoryImage.setImageResource(categorySelectedImage[position]);
            holder.categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.categoryImage.setImageResource(categoryImageUnselect[position]);
            holder.categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.grey));
        }
    }


    @Override
    public int getItemCount() {


        // The row count comes from the image array, so adding a name without an image, or the
        // reverse, risks an index error.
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
