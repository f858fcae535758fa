/*
 * Shows a four-item gallery of renovation stages above a news list. onCreate builds the stages in
 * a fixed order and loads page 1. Selecting gallery position p highlights it and calls loadPage
 * with p + 1. The request's EsotericaLoadCallback is given this activity, and showNews replaces
 * the list adapter when the response holds news. Requests include the user id only while
 * BzwApp.userInfo is set.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenrerel.baozhangwang.BzwApp;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.FilmGalleryAdapter;
import com.zenrerel.baozhangwang.adapter.EsotericaNewsAdapter;
import com.zenrerel.baozhangwang.domain.FilmInfo;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.view.MyListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class EsotericaActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * List order matters: an item's index is its gallery position, and position p loads PageIndex
     * p + 1.
     */
    private List<FilmInfo> films = new ArrayList<FilmInfo>();
    private FilmGalleryAdapter galleryAdapter;
    MyListView listView;
    EsotericaNewsAdapter adapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esoterica);
        //设置标题栏
        View layout = findViewById(R.id.il);
        ((ImageButton) layout.findViewById(R.id.ib_title_back)).setOnClickListener(this);
        ((TextView) layout.findViewById(R.id.tv_title)).setText("装修宝典");

        Gallery gallery = (Gallery) findViewById(R.id.gallery);
        listView = (MyListView) findViewById(R.id.list_sx);

        FilmInfo film_zxqian = new FilmInfo();
        FilmInfo film_zxzhunbei = new FilmInfo();
        FilmInfo film_zxing = new FilmInfo();
        FilmInfo film_zxok = new FilmInfo();
        film_zxqian.ImageID = R.drawable.bd_zxq;
        film_zxqian.Title = "装修前";
        film_zxzhunbei.ImageID = R.drawable.bd_zxzhunbei;
        film_zxzhunbei.Title = "装修准备";
        film_zxing.ImageID = R.drawable.bd_zxing;
        film_zxing.Title = "装修中";
        film_zxok.ImageID = R.drawable.bd_zxok;
        film_zxok.Title = "入住";
        films.add(film_zxqian);
        films.add(film_zxzhunbei);
        films.add(film_zxing);
        films.add(film_zxok);

        galleryAdapter = new FilmGalleryAdapter(this, films);
        gallery.setAdapter(galleryAdapter);
        gallery.setSpacing(5);
        gallery.setOnItemSelectedListener(this);

        listView.setOnItemClickListener(new EsotericaItemClickListener(this));
        // Loads page 1, matching the first gallery item, so news appears before any selection is
        // made.
        loadPage(1);
    }

    private void loadPage(int pageIndex) {
        // A new HttpUtils is made per call, but requestParams is the shared field, so its Hash
        // header is overwritten on each load.
        HttpUtils httpUtils = new HttpUtils();
        EsotericaLoadCallback callback = new EsotericaLoadCallback(this);
        String url;

        // Logged-in users get their UserGUID appended. The hash covers whichever url is built, so
        // the two branches send different hashes for the same page.
        if (BzwApp.userInfo != null) {//用户已登录
            url = "/api/News/Search?ClassID=200&PageIndex=" + pageIndex + "&PageSize=10&UserGUID=" + BzwApp.userInfo.UserGUID;
            LogUtils.info("home", "用户已经登陆");
            System.out.println("-->>sxurl-" + url);
        } else {//是游客
            url = "/api/News/Search?ClassID=200&PageIndex=" + pageIndex + "&PageSize=10";
        }
        // Upper-case MD5 of the relative url plus a fixed suffix; it must be computed from exactly
        // the url that is sent.
        String hash = Md5Utils.md5Upper(url + "YOUR_API_SECRET");
        requestParams.setHeader("Hash", hash);
        String path = "http://api.example" + url;
        httpUtils.send(HttpRequest.HttpMethod.GET, path, requestParams, callback);
    }

    /**
     * A null parse result or a totalsize of 0 leaves the current adapter in place, so the list
     * keeps showing the previous stage's news.
     */
    void showNews(String jsonString) {
        NewsList news = CommonUtils.fromJson(jsonString, NewsList.class);
        if (news != null && news.totalsize != 0) {
            adapter = new EsotericaNewsAdapter(this, news);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("-->>position=" + position);
        galleryAdapter.setSelectedPosition(position);
        // E.g. selecting the third item (position 2) highlights it and requests PageIndex 3.
        loadPage(position + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_title_back:
                finish();
                break;
        }
    }

}
