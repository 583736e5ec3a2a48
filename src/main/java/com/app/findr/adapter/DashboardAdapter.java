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
import com.app.findr.activity.DashboardActivity;
import com.app.findr.methods.Constant;
import com.app.findr.methods.NotiPrefsHelper;
import com.app.findr.methods.PrefsHelper;
import com.app.findr.methods.RoundedCorner;
import com.app.findr.model.badge.Count;
import com.app.findr.model.dashboard_response.FilteredData;
import com.app.findr.service.ApiClient;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a list of profiles to dashboard rows and asks the listener for the next page when the last
 * row is bound.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {
    private Context mContext;
    private static int count;
    ArrayList<FilteredData> data;
    PrefsHelper helper;
    PageListener pageListener;
    NotiPrefsHelper notiPrefsHelper;
    private ArrayList<Count> countList = new ArrayList<>();
    int page = 1;
    // The list size at which the last page was asked for; a page is asked once for each last row.
    int askedSize;
    String genderString;

    public interface PageListener {

        void onPageScroll(int page, int list_size);
    }

    /**
     * Reads the stored count list from preferences once; an empty stored string makes Gson return
     * null, so countList can be null.
     */
    public DashboardAdapter(Context mContext, ArrayList<FilteredData> data, PageListener pageListener) {

        this.mContext = mContext;
        this.data = data;
        this.pageListener = pageListener;
        helper = new PrefsHelper(mContext);
        notiPrefsHelper = new NotiPrefsHelper(mContext);
        String countG = helper.getPref(Constant.COUNT_ARRAY, "");

        countList = new Gson().fromJson(countG, new TypeToken<List<Count>>() {
        }.getType());

    }

    @Override
    public DashboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_dashboard, parent, false);
        DashboardAdapter.ViewHolder viewHolder = new DashboardAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final DashboardAdapter.ViewHolder holder, final int position) {
        if (getItemCount() != 0) {
            // Only the last row triggers paging, once for each list size; with 20 items, binding
            // position 19 reports page 2 and size 20, and binding it again asks for nothing.
            if (position == (data.size() - 1) && data.size() != askedSize) {
                askedSize = data.size();
                page++;
                pageListener.onPageScroll(page, data.size());
            }
        }


        // Gender arrives as a string; a non-numeric value throws NumberFormatException and stops
        // the bind.
        switch (Integer.parseInt(data.get(position).getGender())) {


            // Codes 1 to 3 are single profiles: the second age and image are hidden because
            // recycled rows may still show them.
            case 1:
                holder.age.setText(data.get(position).getAge() + " M");
                holder.age.setVisibility(View.VISIBLE);
                holder.couple_age.setVisibility(View.GONE);

                holder.image.setVisibility(View.VISIBLE);
                holder.couple_image.setVisibility(View.GONE);

                break;
            case 2:
                holder.age.setText(data.get(position).getAge() + " F");
                holder.couple_age.setVisibility(View.GONE);
                holder.age.setVisibility(View.VISIBLE);
                holder.couple_age.setVisibility(View.GONE);

                holder.image.setVisibility(View.VISIBLE);
                holder.couple_image.setVisibility(View.GONE);


                break;
            case 3:
                holder.age.setText(data.get(position).getAge() + " T");
                holder.age.setVisibility(View.VISIBLE);
                holder.couple_age.setVisibility(View.GONE);

                holder.image.setVisibility(View.VISIBLE);
                holder.couple_image.setVisibility(View.GONE);


                break;
            // Codes 4 to 6 are couples and show both ages and both images.
            case 4:
                holder.couple_age.setVisibility(View.VISIBLE);
                holder.age.setText(data.get(position).getAge() + " M");
                holder.couple_age.setText(data.get(position).getCouple_age() + " F");
                holder.age.setVisibility(View.VISIBLE);

                holder.image.setVisibility(View.VISIBLE);
                holder.couple_image.setVisibility(View.VISIBLE);

                break;
            case 5:
                holder.couple_age.setVisibility(View.VISIBLE);
                holder.age.setText(data.get(position).getAge() + " M");
                holder.couple_age.setText(data.get(position).getCouple_age() + " M");
                holder.age.setVisibility(View.VISIBLE);
                holder.couple_age.setVisibility(View.VISIBLE);

                holder.image.setVisibility(View.VISIBLE);
                holder.couple_image.setVisibility(View.VISIBLE);

                break;
            case 6:
                holder.couple_age.setVisibility(View.VISIBLE);
                holder.age.setText(data.get(position).getAge() + " F");
                holder.couple_age.setText(data.get(position).getCouple_age() + " F");
                holder.age.setVisibility(View.VISIBLE);
                holder.couple_age.setVisibility(View.VISIBLE);

                holder.image.setVisibility(View.VISIBLE);
                holder.couple_image.setVisibility(View.VISIBLE);

                break;
            // Unknown codes leave the views as the recycled row left them.
            default:
                break;
        }
        //Handle Click
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast works only when the adapter was built with a DashboardActivity context;
                // otherwise the exception is printed and the click does nothing.
                try {
                    ((DashboardActivity) mContext).openProfile(data.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // A null image name skips loading and shows the no-image drawable, so a recycled view
        // keeps no other profile's bitmap; the fallback below replaces it when both are missing.
        if (data.get(position).getImage() != null) {

            Glide.with(mContext).
                    load(ApiClient.getBaseUrl() + "admin/public/photos/" + data.get(position).getImage()).
                    bitmapTransform(new RoundedCorner(mContext, 1, 0))
                    .placeholder(mContext.getResources().getDrawable(R.drawable.dummy_noimage))
                    .error(mContext.getResources().getDrawable(R.drawable.dummy_noimage))
                    .into(holder.image);

        } else {
            Glide.clear(holder.image);
            holder.image.setImageResource(R.drawable.dummy_noimage);
        }
        if (data.get(position).getCouple_image() != null) {

            Glide.with(mContext).
                    load(ApiClient.getBaseUrl() + "admin/public/photos/" + data.get(position).getCouple_image()).
                    bitmapTransform(new RoundedCorner(mContext, 1, 0))
                    .placeholder(mContext.getResources().getDrawable(R.drawable.dummy_noimage))
                    .error(mContext.getResources().getDrawable(R.drawable.dummy_noimage))
                    .into(holder.couple_image);

        } else {
            Glide.clear(holder.couple_image);
            holder.couple_image.setImageResource(R.drawable.dummy_noimage);
        }

        // With neither image present, a drawable matching the gender code replaces the photo and
        // the second image is hidden, even for couples.
        if (data.get(position).getImage() == null && data.get(position).getCouple_image() == null) {
            holder.couple_image.setVisibility(View.GONE);

            switch (Integer.parseInt(data.get(position).getGender())) {


                case 1:

                    holder.image.setImageResource(R.drawable.dummy_male);

                    break;
                case 2:
                    holder.image.setImageResource(R.drawable.dummy_female);

                    break;
                case 3:
                    holder.image.setImageResource(R.drawable.dummy_trans);


                    break;
                case 4:
                    holder.image.setImageResource(R.drawable.dummy_maleandfemale);

                    break;
                case 5:
                    holder.image.setImageResource(R.drawable.dummy_maleandmale);

                    break;
                case 6:
                    holder.image.setImageResource(R.drawable.dummy_femaleandfemale);
                    break;
                default:
                    break;
            }

        }


        //Set Online else Offline Status

        if (data.get(position).getOnline_status().equals("1")) {

            holder.online_status.setVisibility(View.VISIBLE);
            holder.online_status.setImageResource(R.drawable.circle_green);

        } else {

            holder.online_status.setImageResource(R.drawable.circle_blank);
        }


        //Unread chat badge for this user

        int count = notiPrefsHelper.getPref(Constant.CHATBADGE + data.get(position).getDevice_id(), 0);

        // A positive count shows the badge and the highlighted border; otherwise the row's plain
        // background comes back, as a recycled row may still have the border.
        if (count > 0) {

            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.valueOf(count));
            holder.linear.setBackgroundResource(R.drawable.border);
            holder.count.setTag(position);
        } else {
            // A zero or negative count is written back as 0, so the stored value never stays
            // negative after a bind.
            notiPrefsHelper.savePref(Constant.CHATBADGE + data.get(position).getDevice_id(), 0);
            holder.count.setVisibility(View.GONE);
            holder.linear.setBackgroundResource(R.color.panel);
        }
    }

    @Override
    public int getItemCount() {

        return data.size();
    }

    /**
     * View references are filled by ButterKnife from the row_dashboard layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.couple_image)
        ImageView couple_image;
        @BindView(R.id.age)
        TextView age;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.couple_age)
        TextView couple_age;
        @BindView(R.id.linear)
        LinearLayout linear;
        @BindView(R.id.online_status)
        ImageView online_status;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
