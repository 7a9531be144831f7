/*
 * Backs a card stack of nearby users with a list the adapter owns. Callers fill it with replaceAll
 * or appendToList and trim it with removeItem or removeAll, and each change calls
 * notifyDataSetChanged. getView reuses recycled views and resets their per-card state before
 * binding a user's nickname, age, distance and photo.
 */
package com.alterel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.entity.NearByUser;
import com.alterel.entity.UserBase;
import com.amoren.online.R;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;
import imageloader.ImageLoaderUtil;

/**
 * 附近的人卡片适配器
 */
public class CardAdapter extends BaseAdapter {

    private Context mContext;
    private int mLayoutId;
    /**
     * Never reassigned; callers' lists are copied in with addAll, so later changes to those lists
     * do not show here.
     */
    private List<NearByUser> mList = new ArrayList<NearByUser>();

    public CardAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * Clears then appends, so the adapter notifies once with the new contents rather than once
     * empty and once full.
     */
    public void replaceAll(List<NearByUser> list) {
        mList.clear();
        appendToList(list);
    }

    public void appendToList(List<NearByUser> list) {
        // A null list throws NullPointerException from addAll.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored; a negative position still throws from
        // ArrayList.remove.
        if (position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NearByUser getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after removeItem the id of every later card shifts down by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        NearByUser user = mList.get(position);
        UserBase base = user.getUserBaseEnglish();
        ((TextView) convertView.findViewById(R.id.item_swipefling_nickname)).setText(base.getNickName());
        ((TextView) convertView.findViewById(R.id.item_swipefling_age)).setText(String.valueOf(base.getAge()));
        ((TextView) convertView.findViewById(R.id.item_swipefling_distance)).setText(TextUtils.isEmpty(user.getDistance())
                ? "" : mContext.getString(R.string.distance_km, user.getDistance()));
        // Reset to transparent on every bind, because a recycled view keeps whatever alpha was set
        // on it before.
        convertView.findViewById(R.id.item_swipefling_say_hello).setAlpha(0);
        convertView.findViewById(R.id.item_swipefling_next).setAlpha(0);
        ImageView photo = convertView.findViewById(R.id.item_swipefling_photo);
        // Cleared first so a recycled card never shows the previous user's photo while loading, or
        // at all when this user has no image.
        photo.setImageDrawable(null);
        if (base.getImage() != null) {
            ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder().url(base.getImage().getImageUrl()).imageView(photo).build());
        }
        return convertView;
    }
}
