/*
 * Opens a detail screen for the tapped entry of ReadedActivity's list. The entry's type picks the
 * target activity, and the entry's guid is passed to it under an extra key.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenrerel.baozhangwang.domain.ReadedContent;

class ReadedItemClickListener implements AdapterView.OnItemClickListener {

    final ReadedActivity activity;

    ReadedItemClickListener(ReadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's adapter, and the cast takes it to be a ReadedContent.
        ReadedContent readedContent = (ReadedContent)parent.getItemAtPosition(position);
        if (readedContent != null){
            // Types 0 to 3 open WebDetail1Activity, WebDetailActivity, CompanyDetailActivity and
            // CaseDetail1Activity; any other type opens nothing.
            switch (readedContent.type){
                case 0:
                    Intent intent = new Intent(this.activity.getApplicationContext(), WebDetail1Activity.class);
                    // The guid goes under a different key for each target: "guid", "FromGUID",
                    // "GUID" and "CASE_GUID".
                    intent.putExtra("guid",readedContent.guid);
                    this.activity.startActivity(intent);
                    break;
                case 1:
                    Intent newsIntent = new Intent(this.activity.getApplicationContext(), WebDetailActivity.class);
                    newsIntent.putExtra("FromGUID",readedContent.guid);
                    this.activity.startActivity(newsIntent);
                    break;
                //装修公司信息
                case 2:
                    Intent companyIntent = new Intent(this.activity.getApplicationContext(), CompanyDetailActivity.class);
                    companyIntent.putExtra("GUID",readedContent.guid);
                    this.activity.startActivity(companyIntent);
                    break;
                //案例
                case 3:
                    Intent caseIntent = new Intent(this.activity.getApplicationContext(), CaseDetail1Activity.class);
                    caseIntent.putExtra("CASE_GUID",readedContent.guid);
                    // Only the case screen also receives the entry's title.
                    caseIntent.putExtra("title",readedContent.title);
                    this.activity.startActivity(caseIntent);
                    break;
            }
        }
    }
}
