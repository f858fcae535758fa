/*
 * Opens the detail web page for a tapped news item. The item is taken from the activity's adapter
 * at the clicked position, and its ID, GUID and web URL are passed to WebDetailActivity as extras.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.domain.News;

class EsotericaItemClickListener implements AdapterView.OnItemClickListener {
    final EsotericaActivity activity;

    EsotericaItemClickListener(EsotericaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, WebDetailActivity.class);
        System.out.println("-->>position=" + position);
        // The cast expects the adapter to hold News objects.
        News news = (News) activity.adapter.getItem(position);
        intent.putExtra("ID", news.ID);
        intent.putExtra("FromGUID", news.GUID);
        intent.putExtra("url", news.WebUrl);
        activity.startActivity(intent);
    }
}
