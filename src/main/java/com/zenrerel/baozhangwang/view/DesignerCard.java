/*
 * Full-screen card showing a designer's profile, fetched over the network by user GUID. The
 * Activity constructor starts a signed GET request whose reply goes to a DesignerInfoCallBack
 * given this card, and then inflates the card. setData copies a received profile into the views,
 * draws a QR code for its web address and makes the share image clickable. When the saved login
 * flag is set, it also adjusts the fan and support counts from the CollectDao and
 * PraiseDesignerDao records. The XML constructors only inflate the views, leaving activity, the
 * DAOs and userGuid unset.
 */
package com.zenrerel.baozhangwang.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.PraiseDesignerDao;
import com.zenrerel.baozhangwang.domain.UserDetailInfo;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.QrCodeUtils;
import com.zenrerel.baozhangwang.util.ShareHelper;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 *设计师名片
 */
public class DesignerCard extends FrameLayout implements View.OnClickListener{
    private static final String TAG = "DesignerCard";
    ////用户guid
	public String getUserGuid() {
		return userGuid;
	}
	
	public void setUserGuid(String userGuid) {
		this.userGuid = userGuid;
	}
    ///设置粉丝数
	public void setfansnum(String string) {
		// The count getters and setters read and write the TextViews directly, so they need
		// initView to have run, which every constructor does.
		this.fansNumView.setText(string);
	}
    //////获取粉丝数
	public String getFansnum() {
		return this.fansNumView.getText().toString();
	}
    //获取点赞数
	public String getSupportnum() {
		return this.supportNumView.getText().toString();
	}
    
	public void setSupportnum(String supportNum) {
		 this.supportNumView.setText(supportNum);
	}
	private String userId;
    private CollectDao fanRecord;
    private PraiseDesignerDao supportRecord;
	BitmapUtils bitmapUtils ;
    RequestParams requestParams;
    HttpUtils httpUtils;
    private Activity activity;
    UserDetailInfo userInfo;
    String userGuid;
    /**
     * loadUserInfo gets the argument rather than the field, because the userGuid field is assigned
     * only at the end.
     */
    public DesignerCard(Activity activity,String userGuid,CollectDao fanRecord, PraiseDesignerDao supportRecord) {
		super(activity);
		this.activity =  activity;
        loadUserInfo(userGuid);
        initView();
        this.fanRecord=fanRecord;
        this.supportRecord=supportRecord;
        this.userGuid=userGuid;
	}
	
	public DesignerCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DesignerCard(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

    
    
    /******控件List*/
    private ImageView shareImage;
    private RatingBar ratingBar;
    private ImageView qrCodeImage;
    //顶部
    private ImageView headImage;
    private TextView nameView;
    private ImageView sexIcon;
    private TextView positionView;
    private TextView contentView;
    //中部
    private TextView companyView;
    private TextView locationView;
    private TextView caseNumView;
    //底部
    private TextView fansNumView;
    private TextView supportNumView;
    private void initView() {
		View view = View.inflate(getContext(), R.layout.view_designer_card1, null);
		
		//获取父控件并且设置宽高
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_bg_designer_card1);
		// The card is as wide as the display and as tall as the display minus the status bar and
		// 72 dp. For example, a 1920 px display with a 72 px status bar and 216 px for 72 dp at
		// density 3 leaves 1632 px.
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		 int width = wm.getDefaultDisplay().getWidth();
		 int height = wm.getDefaultDisplay().getHeight() 
				 - CommonUtils.getStatusBarHeight(activity) 
				 - CommonUtils.dpToPx(activity, 72.0F);
		
		rl.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		shareImage = (ImageView) view.findViewById(R.id.iv_bg_designer1_share);
		headImage  = (ImageView) view.findViewById(R.id.iv_designer_head1);
		nameView = (TextView) view.findViewById(R.id.tv_designer_name1);
		sexIcon = (ImageView) view.findViewById(R.id.iv_designer_sex1);
		positionView = (TextView) view.findViewById(R.id.tv_designer_position1);
		contentView = (TextView) view.findViewById(R.id.tv_designer_content1);
		ratingBar = (RatingBar) view.findViewById(R.id.ratingBar_designer1);
		companyView  = (TextView) view.findViewById(R.id.tv_designer_company1);
		locationView  = (TextView) view.findViewById(R.id.tv_designer_location1);
		caseNumView  = (TextView) view.findViewById(R.id.tv_designer_casenum1);
		fansNumView  = (TextView) view.findViewById(R.id.tv_designer_fansnum1);
		supportNumView  = (TextView) view.findViewById(R.id.tv_designer_supportnum1);
		
		/**底部二维码*/
		qrCodeImage = (ImageView) view.findViewById(R.id.iv_designer_qrcode);
		// The inflated tree was built without a parent, so it only joins this FrameLayout here.
		addView(view);
	}



	private void loadUserInfo(String userGuid){
		if(httpUtils == null){
			httpUtils = new HttpUtils();
		}
		
		//设置缓存过期时间
		httpUtils.configDefaultHttpCacheExpiry(5000);
		
		// Each helper is created only once per card, and the fixed headers are set only when
		// RequestParams is first built. On later loads only the Hash header is set again.
		if(bitmapUtils == null){
			bitmapUtils = new BitmapUtils(activity);
		}
		
		if(requestParams == null){
			requestParams = new RequestParams();
			requestParams.setHeader("Token", null);
			requestParams.setHeader("Version", "1.0");
			requestParams.setHeader("AppAgent","ANDROID_APP_Ver.1.0");
		}
		
		// The signature covers the path and query but not the host. It has to be computed from
		// this url after the time value is fixed in it.
		String url = "/api/User/GetUserInfoDesigner"+
				"?UserGUID=" +userGuid+
				"&time=" + System.currentTimeMillis();
		LogUtils.info(TAG, "url----"+url);
		///设置签名字符串
		String hash = Md5Utils.md5Upper(url + "YOUR_HASH_SALT");
		requestParams.setHeader("Hash", hash);
		
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.example"+url, requestParams, new DesignerInfoCallBack(this));
	}
	
	Handler handler = new DesignerCardHandler(this);
	/**
	 * Each text field is written only when non-empty, so the layout's own values stay for missing
	 * data; StarLevel and NumCase are always written. This method needs bitmapUtils, which only
	 * loadUserInfo creates.
	 */
	final void setData(final UserDetailInfo info){

			if(!TextUtils.isEmpty(info.data.Logo)){
				bitmapUtils.display(headImage,info.data.Logo);
			}
			if(!TextUtils.isEmpty(info.data.Name)){
				nameView.setText(info.data.Name);
			}
			if(!TextUtils.isEmpty(info.data.Sex)){
				// Sex "0" picks the woman icon; any other non-empty value picks the man icon.
				sexIcon.setBackgroundResource(info.data.Sex.equals("0")?R.drawable.designer_card_woman:R.drawable.designer_card_man);
			}
			if(!TextUtils.isEmpty(info.data.Profession)){
				positionView.setText(info.data.Profession);
			}
			if(!TextUtils.isEmpty(info.data.Designing)){
				contentView.setText(info.data.Designing);
			}
			 
			ratingBar.setRating(info.data.StarLevel);
			
			if(!TextUtils.isEmpty(info.data.WorkCompany)){
				companyView.setText(info.data.WorkCompany);
			}
			if(!TextUtils.isEmpty(info.data.FromCity)){
				locationView.setText(info.data.FromCity);
			}
			caseNumView.setText(""+info.data.NumCase);
			// The enterprise GUID saved in preferences is the key for the collect and praise
			// lookups, with null passed as the default.
			String   userid =  PreferenceUtils.getString(activity, "ENTERPRISE_GUID", null);
			///获取登陆状态，如果已经关注或点赞，对应数量显示加一
			Boolean isLogin = PreferenceUtils.getBoolean(activity, "ISLGOIN", false);
			if(isLogin){
			     // For example, NumFans 10 with a collect record shows 11. The praise check
			     // likewise shows NumGoods+1 or NumGoods.
			     if(this.fanRecord.isCollected( userid,userGuid)){
			    	  
			    	        fansNumView.setText(""+(info.data.NumFans+1));
			     }
			     if(this.supportRecord.isDesignerPraised( userid, userGuid)){
			    			supportNumView.setText(""+(info.data.NumGoods+1));
			     }else{
			    	         supportNumView.setText(""+info.data.NumGoods);
			     }
			
			}
			fansNumView.setText(""+info.data.NumFans);
			supportNumView.setText(""+info.data.NumGoods);
			
			shareImage.setOnClickListener(this);
			
			// The QR code encodes the profile's web URL exactly as the server sent it.
			qrCodeImage.setImageBitmap(QrCodeUtils.createQrCode(info.data.WebUrl));
	}

	/**
	 * Only the share image uses this card as its click listener, and only after setData has run.
	 * It passes the name, web URL and logo from userInfo to ShareHelper.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_bg_designer1_share:
			new ShareHelper(activity).share(userInfo.data.Name, userInfo.data.WebUrl, userInfo.data.Logo);
			break;
		}
		
	}

}
