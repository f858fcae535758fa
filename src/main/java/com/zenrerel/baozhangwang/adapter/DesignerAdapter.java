/*
 * Feeds designer rows to a list view, with each row inflated from view_designer to show a
 * designer's logo, name and profession. getView reuses recycled rows through a DesignerViewHolder
 * kept as the row's tag, and it fills every field on each bind so no value from an earlier row
 * survives. Logos load through xUtils BitmapUtils, with designer_head as the placeholder. The
 * adapter keeps the caller's list itself rather than a copy, so later edits to that list show once
 * the view is refreshed.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.TeamDesignersBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class DesignerAdapter extends BaseAdapter {


    public List<TeamDesignersBean.Designer> designers;
    public BitmapUtils imageLoader;
    public LayoutInflater inflater;

    /**
     * One BitmapUtils is built for each adapter from the given Context and is reused for every
     * row.
     */
    public DesignerAdapter(List<TeamDesignersBean.Designer> designers, Context context) {
        this.designers = designers;
        inflater = LayoutInflater.from(context);
        imageLoader = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return designers.size();
    }

    @Override
    public Object getItem(int position) {
        return designers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DesignerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_designer, null);
            holder = new DesignerViewHolder();

            holder.logo = (ImageView) convertView.findViewById(R.id.iv_designer_logo);
            holder.name = (TextView) convertView.findViewById(R.id.tv_designer_name);
            holder.profession = (TextView) convertView.findViewById(R.id.tv_designer_occupation);

            // Storing the holder as the tag lets a recycled row skip the three findViewById
            // lookups on later binds.
            convertView.setTag(holder);
        } else {
            holder = (DesignerViewHolder) convertView.getTag();
        }

        // Both placeholders are set again on every bind, and they take effect for the display call
        // made below for this row.
        imageLoader.configDefaultLoadingImage(R.drawable.designer_head);
        imageLoader.configDefaultLoadFailedImage(R.drawable.designer_head);

        // 设置logo
        if (!TextUtils.isEmpty(designers.get(position).Logo)) {
            // display runs only for a non-empty Logo. Otherwise the ImageView shows designer_head,
            // not a recycled row's image.
            imageLoader.display(holder.logo, designers.get(position).Logo);
        } else {
            holder.logo.setImageResource(R.drawable.designer_head);
        }
        // 设置名字
        if (!TextUtils.isEmpty(designers.get(position).Name)) {
            // Empty name or profession clears the recycled row's earlier text.
            holder.name.setText(designers.get(position).Name);
        } else {
            holder.name.setText("");
        }
        // 设置职位
        if (!TextUtils.isEmpty(designers.get(position).Profession)) {
            holder.profession.setText(designers.get(position).Profession);
        } else {
            holder.profession.setText("");
        }
        return convertView;
    }


    /**
     * Caches the three child views of one row. It is created once for each inflated row and reused
     * whenever that row is recycled.
     */
    class DesignerViewHolder {
        public ImageView logo;
        public TextView name;
        public TextView profession;
    }


}
