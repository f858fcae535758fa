/*
 * Lays out a project's UserFile records as a time line, one row for each file. The constructor
 * gives each file a Mark from its MarkName with assignMark and then sorts the list in place with
 * MarkComparator, so the rows run from Public (1) to WanCheng (7). getView maps the MarkName to a
 * stage with getMarkType and inflates a fresh layout for that stage, filling in a fixed message,
 * the recommended company count or up to three thumbnails. Buttons in the rows share the adapter
 * as their click listener, which opens ComplaintsActivity or DepositActivity depending on the
 * button id.
 */
package com.zenrerel.baozhangwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.UserFile;
import com.zenrerel.baozhangwang.ui.activity.ComplaintsActivity;
import com.zenrerel.baozhangwang.ui.activity.DepositActivity;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 项目时间轴
 */
public class TimeLineAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Replaced by the constructor argument, which is sorted in place, so the caller's list is
     * reordered too.
     */
    private List<UserFile> files = new ArrayList<UserFile>();
    /**
     * 设置排序时的规范
     */
    public final Comparator<UserFile> markComparator = new MarkComparator(this);

    BitmapUtils bitmapUtils;

    public TimeLineAdapter(Context context, List<UserFile> files) {

        // The application context is used so the image loader does not keep a reference to an
        // activity.
        bitmapUtils = new BitmapUtils(context.getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.drawable.bg_case);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.bg_case);

        this.files = files;

        // Marks have to be assigned before the sort below, because the comparator reads only Mark.
        if (this.files != null) {
            for (int i = 0; i < this.files.size(); i++) {
                assignMark(this.files.get(i));
            }
        }

        // 排序 条件是markComparator
        Collections.sort(this.files, markComparator);
    }

    /**
     * 根据MarkName给文件设置排序用的Mark值
     *
     * @param file
     */
    void assignMark(UserFile file) {
        // Uses the same MarkName-to-number mapping as getMarkType; an unknown name leaves Mark
        // unchanged, so such a file sorts by whatever value it already held.
        String markName = file.MarkName;
        if ("Public".equals(markName)) {
            file.Mark = 1;
        } else if ("Check".equals(markName)) {
            file.Mark = 2;
        } else if ("LiangFang".equals(markName)) {
            file.Mark = 3;
        } else if ("HeTong".equals(markName)) {
            file.Mark = 4;
        } else if ("SheJiZhuangXiu1".equals(markName)) {
            file.Mark = 5;
        } else if ("SheJiZhuangXiu".equals(markName)) {
            file.Mark = 6;
        } else if ("WanCheng".equals(markName)) {
            file.Mark = 7;
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files != null ? files.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据MarkName判断处于哪一个阶段
     *
     * @return type 根据不同的项目阶段 显示不同的图文信息
     */
    public int getMarkType(int position) {
        String markName = "";
        // An out-of-range position is logged and leaves markName empty, which then falls through
        // to the final return of 1.
        try {
            markName = files.get(position).MarkName;
        } catch (Exception e) {
            LogUtils.info("erro", "TimeLineAdapter,数组越界");
        }

        if ("Public".equals(markName)) {// 公开
            return 1;
        } else if ("Check".equals(markName)) {// 质检报告
            return 2;
        } else if ("LiangFang".equals(markName)) {// 量房
            return 3;
        } else if ("HeTong".equals(markName)) {// 合同
            return 4;
        } else if ("SheJiZhuangXiu1".equals(markName)) {// 设计平面图
            return 5;
        } else if ("SheJiZhuangXiu".equals(markName)) {// 施工现场
            return 6;
        } else if ("WanCheng".equals(markName)) {// 完成
            return 7;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new view and builds a new holder; convertView is ignored, so no row
        // state carries over from one record to another.
        View view = null;
        ViewHolder holder = new ViewHolder();
        final UserFile file = files.get(position);
        int type = getMarkType(position);
        switch (type) {
            case 1://项目开始
                view = View.inflate(parent.getContext(), R.layout.items_time, null);
                holder.textView = (TextView) view.findViewById(R.id.tv_text);
                holder.textView.setText("保障客服将会在24小时内处理您的装修请求，请耐心等待");
                break;
            case 3://上传量房数据
                view = View.inflate(parent.getContext(), R.layout.items_time, null);
                holder.textView = (TextView) view.findViewById(R.id.tv_text);
                holder.textView.setText("点击查看具体量房数据与报价详情");
                break;
            case 4://上传合同
                // Contract rows use the image layout, with the contract text and the deposit
                // button made visible and both buttons wired to onClick.
                view = View.inflate(parent.getContext(), R.layout.items_time_image, null);
                holder.contractView = (TextView) view.findViewById(R.id.btn_contract);
                holder.securityButton = (Button) view.findViewById(R.id.btn_security);
                holder.complaintsButton = (Button) view.findViewById(R.id.btn_complaints);

                holder.textView = (TextView) view.findViewById(R.id.tv_text);
                holder.textView.setText("点击查看合同详情");

                holder.contractView.setVisibility(View.VISIBLE);
                holder.securityButton.setVisibility(View.VISIBLE);
                holder.securityButton.setOnClickListener(this);
                holder.complaintsButton.setOnClickListener(this);

                break;

            case 2:// 质检报告
                view = View.inflate(parent.getContext(), R.layout.items_time, null);
                holder.textView = (TextView) view.findViewById(R.id.tv_text);
                // The message includes the file's number field, e.g. a number of 3 gives a
                // sentence recommending 3 companies.
                holder.textView.setText("保障网为您推荐了" + file.number + "家装修公司，请尽快挑选您满意的公司");
                break;

            case 5://上传设计平面图
            case 6://上传施工现场
            case 7://工程完结照片
                view = View.inflate(parent.getContext(), R.layout.items_time_image, null);
                holder.textView = (TextView) view.findViewById(R.id.tv_text);
                holder.textView.setText("点击查看您的新家吧");
                holder.image1 = (ImageView) view.findViewById(R.id.iv_1);
                holder.image2 = (ImageView) view.findViewById(R.id.iv_2);
                holder.image3 = (ImageView) view.findViewById(R.id.iv_3);
                holder.complaintsButton = (Button) view.findViewById(R.id.btn_complaints);
                holder.complaintsButton.setOnClickListener(this);
                // Only as many thumbnails are made visible as there are paths, up to three; e.g.
                // two paths fill iv_1 and iv_2 and leave iv_3 as inflated.
                if (file.FilePath != null) {
                    switch (file.FilePath.size()) {
                        case 0:  //do nothing
                            break;
                        case 1:
                            holder.image1.setVisibility(View.VISIBLE);
                            bitmapUtils.display(holder.image1, file.FilePath.get(0));
                            break;
                        case 2:
                            holder.image1.setVisibility(View.VISIBLE);
                            holder.image2.setVisibility(View.VISIBLE);
                            bitmapUtils.display(holder.image1, file.FilePath.get(0));
                            bitmapUtils.display(holder.image2, file.FilePath.get(1));
                            break;
                        case 3:
                            holder.image1.setVisibility(View.VISIBLE);
                            holder.image2.setVisibility(View.VISIBLE);
                            holder.image3.setVisibility(View.VISIBLE);
                            bitmapUtils.display(holder.image1, file.FilePath.get(0));
                            bitmapUtils.display(holder.image2, file.FilePath.get(1));
                            bitmapUtils.display(holder.image3, file.FilePath.get(2));
                            break;
                        // Four or more paths still show only the first three.
                        default:  //大于3张
                            holder.image1.setVisibility(View.VISIBLE);
                            holder.image2.setVisibility(View.VISIBLE);
                            holder.image3.setVisibility(View.VISIBLE);
                            bitmapUtils.display(holder.image1, file.FilePath.get(0));
                            bitmapUtils.display(holder.image2, file.FilePath.get(1));
                            bitmapUtils.display(holder.image3, file.FilePath.get(2));
                            break;
                    }
                }
                break;

            default:
                view = View.inflate(parent.getContext(), R.layout.items_time, null);
                break;
        }
        // Every layout inflated above contains tv_title and show_time, so the title and time are
        // set for all stages.
        holder.titleView = (TextView) view.findViewById(R.id.tv_title);
        holder.timeView = (TextView) view.findViewById(R.id.show_time);
        holder.titleView.setText(file.Title);
        holder.timeView.setText(file.CreateTime);
        return view;
    }

    /**
     * Dispatches on the clicked view's id, so one listener serves every row; ids other than the
     * two buttons do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_complaints://投诉
                intent = new Intent(v.getContext(), ComplaintsActivity.class);
                v.getContext().startActivity(intent);
                break;
            case R.id.btn_security://交保证金
                intent = new Intent(v.getContext(), DepositActivity.class);
                v.getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Built anew in each getView call and never stored on the view, so it only groups the lookups
     * made within that call.
     */
    static class ViewHolder {
        public TextView titleView;
        public TextView contractView;
        public TextView timeView;
        public TextView textView;
        public Button securityButton;
        public Button complaintsButton;
        public int state = 0;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
    }
}
