/*
 * Holds the fixed strings the app builds its requests from: host roots, full page addresses, key
 * names, and server paths that are joined to a host root where they are used, as PraiseHelper does
 * with APP_API_BASE_URL + USER_LIKE_API. Every field is a compile-time constant except
 * ADVERT_DETAIL_DEFAULT_API, so classes that use a changed value must be rebuilt. Paths ending in
 * "=" expect one value appended directly after them, while the others already carry their full
 * query string.
 */
package com.zenrerel.baozhangwang.util;

public class ApiConstants {
	//主机地址类
	public static final String HASH_SALT = "YOUR_HASH_SALT";
	/**
	 * The host roots end without a slash and every path below starts with one, so plain
	 * concatenation puts exactly one slash between them. HASH_SALT is never sent by itself:
	 * PraiseHelper appends it to a path and hashes the result for the Hash header.
	 */
	public static final String APP_API_BASE_URL = "http://appapi.homeportal.example";
	public static final String ACTIVITY_API_BASE_URL = "http://activity.api.homeportal.example";
	public static final String WEISHOP_API_BASE_URL = "http://appapi.storefront.example";
	
	//全局地址类
	public static final String WEIXIN_ACTIVITY_URL = "http://www.homeportal.example/Activity/Weixin/index.html";
	public static final String SAFE_CENTER_URL = "http://www.homeportal.example/safecenter/index.html";
	public static final String PHONE_BANK_URL = "http://www.homeportal.example/activity/phonebank/index.html";
	public static final String APP9_ACTIVITY_URL = "http://www.homeportal.example/activity/app9/index.html";
	/**
	 * Holds the same address as APP9_ACTIVITY_URL, but the two are separate constants, so editing
	 * one leaves the other unchanged.
	 */
	public static final String APP9_ACTIVITY_ALT_URL = "http://www.homeportal.example/activity/app9/index.html";
	/**
	 * Unlike the host roots, TOOLS_BASE_URL ends with a slash, so anything appended to it should
	 * not start with one.
	 */
	public static final String TOOLS_BASE_URL = "http://m.designhub.example/tools/android/";
	/**
	 * The *_KEY constants are names, not addresses, and only their string values reach the code
	 * that uses them. A reader and a writer of the same entry match only if both use the same
	 * constant value.
	 */
	public static final String USER_GUID_KEY = "USER_GUID";
	public static final String ENTERPRISE_GUID_KEY = "ENTERPRISE_GUID";
	public static final String USER_ID_KEY = "USER_ID";
	public static final String LOGIN_FLAG_KEY = "ISLGOIN";
	public static final String NAME_KEY = "NAME";
	public static final String USER_MOBILE_KEY = "USER_MOBILE";
	public static final String USER_FROM_CITY_KEY = "USER_FROMCITY";
	public static final String USER_SEX_KEY = "USER_SEX";
	public static final String USER_JSON_KEY = "UserJson";
	public static final String USER_INFO_KEY = "UserInfo";
	public static final String CASE_LIST_KEY = "CASELIST";
	public static final String CLASS_LIST_KEY = "CLASSLIST";
	public static final String CASE_URL_KEY = "CASE_URL";
	public static final String CASE_ID_KEY = "CASE_ID";
	public static final String CASE_GUID_KEY = "CASE_GUID";
	public static final String COMPANY_GUID_KEY = "COMPANY_GUID";
	public static final String INFORMATION_GUID_KEY = "INFORMATION_GUID";
	public static final String HEAD_URL_KEY = "HEAD_URL";
	
	//App全局API
	public static final String UPDATE_VERSION_API = "/api/Config/UpdateVersion";
	public static final String HOT_AREA_LIST_API = "/api/Config/HotAreaList";
	/**
	 * Unlike every other field here, this one is not final, so any code may replace it at runtime
	 * and later readers see the newest assignment. It starts out equal to ADVERT_DETAIL_10001_API.
	 */
	public static String ADVERT_DETAIL_DEFAULT_API = "/api/Advert/Detail?Id=10001";
	public static final String ADVERT_DETAIL_10001_API = "/api/Advert/Detail?Id=10001";
	public static final String ADVERT_DETAIL_10002_API = "/api/Advert/Detail?ID=10002";
	public static final String MOBILE_LOGIN_API = "/api/Account/MobileLogin";
	public static final String LOGIN_API = "/api/Account/Login";
	public static final String MOBILE_REGISTER_API = "/api/Account/MobileRegister";
	public static final String SEND_SMS_CODE_API = "/api/Sms/SendSmsCode";
	public static final String VERIFY_API = "/api/Account/Verify";
	public static final String RESET_PASSWORD_API = "/api/Account/ResetPassword";
	public static final String FEEDBACK_SEND_API = "/api/FeedBack/Send";
	
	//活动接口类
	public static final String ACTIVITY_LIST_API = "/api/Activity/List?UserGuid=";
	public static final String ACTIVITY_DETAIL_API = "/api/Activity/Detail?ActivityGUID=";
	public static final String ACTIVITY_CONFIRM_ORDER_API = "/api/Activity/ConfirmOrder?OrderGuid=";
	public static final String ACTIVITY_ADD_API = "/api/Activity/Add";
	/**
	 * Identical to ACTIVITY_ADD_API. The same holds for ACTIVITY_SCHEDULE_ALT_API,
	 * UPDATE_LOGO_ALT_API, FAVORITE_ADD_ALT_API and FAVORITE_CANCEL_ALT_API against their first
	 * versions, and each copy must be edited separately.
	 */
	public static final String ACTIVITY_ADD_ALT_API = "/api/Activity/Add";
	public static final String ACTIVITY_ENTERPRISE_LIST_API = "/api/Activity/EnterpriseList?EnterpriseGuid=";
	public static final String OPEN_AREA_LIST_API = "/api/Config/OpenAreaList";
	
	//评论接口类
	public static final String COMMENT_SEARCH_API = "/api/Comment/Search?ClassType=0&FromGuid=";
	public static final String COMMENT_SEND_API = "/api/Comment/Send";
	/**
	 * PraiseHelper hashes this exact path string together with HASH_SALT for its Hash header, so
	 * altering the path also changes the hash the server receives.
	 */
	public static final String USER_LIKE_API = "/api/User/Like";
	
	public static final String ACTIVITY_LOGGER_LIST_API = "/api/Activity/GetLoggerList?OrderGUID=";
	public static final String ACTIVITY_ADD_HOUSE_ORDER_LOGGER_API = "/api/Activity/AddHouseOrderLogger";
	public static final String ACTIVITY_SCHEDULE_API = "/api/Activity/GetSchedule?OrderGuid=";
	public static final String USER_CASE_LIST_API = "/api/Case/GetUserCaseList?UserGUID=";
	public static final String USER_FAVORITES_API = "/api/User/GetUserFavorites?UserGUID=";
	/**
	 * Query values written into a path, here ItemID=50 and PageSize=20, go out with every request
	 * built from it, so changing the page size means editing the string.
	 */
	public static final String CASE_SEARCH_API = "/api/Case/Search?ItemID=50&PageSize=20";
	public static final String CASE_DETAIL_API = "/api/Case/Detail?Id=";
	public static final String ACTIVITY_SCHEDULE_ALT_API = "/api/Activity/GetSchedule?OrderGuid=";
	/**
	 * The three GetFiles paths differ only in InfoType (1 here, then 3, then 2) and in
	 * ImagesType=2 on this one. Each asks for page 1 of 10 and ends with OrderGuid= for the order
	 * value.
	 */
	public static final String ACTIVITY_IMAGE_FILES_API = "/api/Activity/GetFiles?InfoType=1&ClassType=3&PageIndex=1&PageSize=10&ImagesType=2&OrderGuid=";
	public static final String ACTIVITY_FILES_TYPE3_API = "/api/Activity/GetFiles?InfoType=3&ClassType=3&PageIndex=1&PageSize=10&OrderGuid=";
	public static final String ACTIVITY_FILES_TYPE2_API = "/api/Activity/GetFiles?InfoType=2&ClassType=3&PageIndex=1&PageSize=10&OrderGuid=";
	public static final String ACTIVITY_DETAIL_BY_ID_API = "/api/Activity/Detail?ActivityID=";
	public static final String ACTIVITY_OFFER_API = "/api/Activity/GetOffer?OrderGuid=";
	
	public static final String ENTERPRISE_SEARCH_API = "/api/Enterprise/Search?PageSize=30";
	public static final String NEWS_SEARCH_API = "/api/News/Search?ClassID=0&PageSize=30&OrderBy=12";
	public static final String NEWS_SEARCH_CLASS200_API = "/api/News/Search?ClassID=200";
	public static final String NEWS_SEARCH_BY_CLASS_API = "/api/News/Search?ClassID=";
	public static final String NEWS_USER_LIST_API = "/api/News/GetUserList?PageSize=15&ClassID=";
	public static final String NEWS_SEARCH_CLASS438_API = "/api/News/Search?ClassID=438";
	public static final String NEWS_SEARCH_CLASS303_API = "/api/News/Search?ClassID=303";
	public static final String NEWS_DETAIL_API = "/api/News/Detail?Id=";
	public static final String FAVORITE_ADD_API = "/api/Favorite/Add";
	public static final String FAVORITE_CANCEL_API = "/api/Favorite/Cancel";
	
	//企业相关接口类
	public static final String ENTERPRISE_DETAIL_API = "/api/Enterprise/Detail?UserGUID=";
	public static final String NEWS_SEARCH_CLASS398_API = "/api/News/Search?ClassID=398&OrderBy=12";
	/**
	 * RecommendID, PageSize=9 and PageIndex=1 are all fixed, so this path always asks for the same
	 * first page of nine.
	 */
	public static final String ENTERPRISE_RECOMMEND_API = "/api/Enterprise/Search?PageSize=9&RecommendID=3080&PageIndex=1";
	public static final String NEWS_CLASS_LIST_API = "/api/News/ClassList?ParentID=303";
	public static final String ENTERPRISE_TEAM_LIST_API = "/api/Enterprise/TeamList?GUID=";
	public static final String ENTERPRISE_PHOTO_LIST_API = "/api/Enterprise/PhotoList?GUID=";
	
	//用户中心类
	public static final String UPDATE_LOGO_API = "/api/User/UpdateLogo";
	public static final String UPLOAD_FILE_API = "/api/Interaction/UploadFile";
	public static final String UPDATE_PERSON_INFO_API = "/api/User/UpdatePersonInfo";
	public static final String UPDATE_DESIGNER_INFO_API = "/api/User/UpdateDesignerInfo";
	public static final String UPDATE_LOGO_ALT_API = "/api/User/UpdateLogo";
	public static final String USER_INFO_PERSONAL_API = "/api/User/GetUserInfoPersonal?UserGUID=";
	public static final String USER_INFO_ENTERPRISE_API = "/api/User/GetUserInfoEnterprise?UserGUID=";
	public static final String USER_INFO_DESIGNER_API = "/api/User/GetUserInfoDesigner?UserGUID=";
	public static final String FAVORITE_IS_FAVORITE_API = "/api/Favorite/IsFavorite";
	public static final String FAVORITE_ADD_ALT_API = "/api/Favorite/Add";
	public static final String FAVORITE_CANCEL_ALT_API = "/api/Favorite/Cancel";
	/**
	 * The three favorite list paths fix PageSize=10, and unlike most paths in this group they end
	 * without a parameter name awaiting a value.
	 */
	public static final String FAVORITE_CASE_LIST_API = "/api/Favorite/GetCaseList?PageSize=10";
	public static final String FAVORITE_ENTERPRISE_LIST_API = "/api/Favorite/GetEnterpriseList?PageSize=10";
	public static final String FAVORITE_NEWS_LIST_API = "/api/Favorite/GetNewsList?PageSize=10";
	public static final String CITY_STATUS_API = "/api/Config/GetCityStatus?CityID=";
	
	//案例接口
	public static final String USER_CASE_SEARCH_API = "/api/Case/Search?PageSize=10&UserGUID=";
	public static final String USER_CASE_USER_LIST_API = "/api/Case/GetUserList?PageSize=15&UserGUID=";
	public static final String CASE_ITEM_LIST_API = "/api/Case/ItemList?Guid=";
	public static final String CASE_CLASS_LIST_API = "/api/Case/ClassList";
	public static final String CASE_ITEM_LIST_STATS_API = "/api/Case/ItemListAndStatistics?Guid="; 
}
