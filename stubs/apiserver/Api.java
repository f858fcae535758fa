// Stands in for the app's HTTP API (and its SMS gateway): every endpoint the app calls, computed
// from the request and an in-memory store seeded by seed.json. Reads filter, sort and page; writes
// change the store. Field names are the app's (domain/* beans). Hash headers are not checked.
package apiserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Api {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final String WEB = "http://m.portal.example/";

	/** One request: path, and query + form + multipart fields with case-insensitive keys. */
	public static class Req {
		public String method, path;
		public final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		final Map<String, String> fileNames = new HashMap<String, String>(), fileTypes = new HashMap<String, String>();

		/** The value, or null when absent, empty or "null" (the app concatenates nulls into URLs). */
		String p(String key) {
			String v = params.get(key);
			return v == null || v.trim().isEmpty() || v.trim().equals("null") ? null : v.trim();
		}

		int i(String key, int def) {
			try {
				return Integer.parseInt(p(key));
			} catch (Exception e) {
				return def;
			}
		}

		String need(String key) {
			String v = p(key);
			if (v == null) {
				throw new Fail("缺少参数" + key);
			}
			return v;
		}
	}

	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	/** The live store: the seed's arrays (areas, news, cases, companies, users, favorites, ...). */
	public final JsonObject store;
	/** Uploaded files by path (/upload/n.jpg), served back by the server. */
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	final Map<String, String> fileTypes = new ConcurrentHashMap<String, String>();
	private final List<JsonObject> areas = new ArrayList<JsonObject>();
	private final Map<Integer, JsonObject> classes = new LinkedHashMap<Integer, JsonObject>();
	private final Random random = new Random();

	Api(JsonObject seed) {
		store = seed;
		flattenAreas(a("areas"), 1, 2);
		flattenClasses(a("newsClasses"), 0, 1);
	}

	private void flattenAreas(JsonArray nodes, int parent, int level) {
		for (JsonObject n : objs(nodes)) {
			JsonObject row = copy(n, "Children");
			row.addProperty("CityID", n(n, "ID"));
			row.addProperty("ParentID", parent);
			row.addProperty("ParentLevels", level);
			areas.add(row);
			if (n.has("Children")) {
				flattenAreas(n.getAsJsonArray("Children"), n(n, "ID"), level + 1);
			}
		}
	}

	private void flattenClasses(JsonArray nodes, int parent, int level) {
		for (JsonObject c : objs(nodes)) {
			c.addProperty("ParentID", parent);
			c.addProperty("ParentLevels", level);
			classes.put(n(c, "ID"), c);
			if (c.has("Children")) {
				flattenClasses(c.getAsJsonArray("Children"), n(c, "ID"), level + 1);
			}
		}
	}

	/** The answer for one /api/ request, or null for an unknown path. */
	public JsonObject handle(Req r) {
		synchronized (store) {
			try {
				return route(r);
			} catch (RuntimeException e) {
				return res(false, e instanceof Fail ? e.getMessage() : "请求参数有误：" + e);
			}
		}
	}

	private JsonObject route(Req r) {
		String path = r.path.toLowerCase(Locale.ROOT);
		switch (path) {
		case "/api/config/openarealist": {
			List<JsonObject> open = new ArrayList<JsonObject>();
			for (JsonObject c : areas) {
				if (n(c, "ParentLevels") == 3 && bool(c, "IsOpen")) {
					open.add(area(c));
				}
			}
			return res(true, "", arr(open));
		}
		case "/api/config/hotarealist": {
			List<JsonObject> hot = new ArrayList<JsonObject>();
			for (JsonElement id : a("hotAreas")) {
				hot.add(area(areaById(id.getAsInt())));
			}
			return res(true, "", arr(hot));
		}
		case "/api/config/getcitystatus": {
			JsonObject c = areaById(r.i("CityID", -1));
			if (c == null) {
				throw new Fail("城市不存在");
			}
			if (n(c, "ParentLevels") == 4) {
				c = areaById(n(c, "ParentID"));
			}
			JsonObject answer = res(true, bool(c, "IsOpen") ? "已开通" : "该城市尚未开通");
			answer.addProperty("success", "true");
			answer.addProperty("data", bool(c, "IsOpen"));
			return answer;
		}
		case "/api/advert/detail": {
			JsonObject ad = find("adverts", "ID", r.need("Id"));
			if (ad == null) {
				throw new Fail("广告不存在");
			}
			return res(true, "", copy(ad));
		}
		case "/api/account/login": {
			JsonObject u = user(r.need("UserName"));
			if (u == null || !r.need("Password").equals(s(u, "Password"))) {
				throw new Fail("用户名或密码错误");
			}
			return res(true, "登录成功", loginData(u));
		}
		case "/api/account/mobilelogin": {
			String mobile = r.need("Mobile");
			checkCode(mobile, "MLOGIN", r.need("Captcha"), true);
			JsonObject u = user(mobile);
			if (u == null) {
				throw new Fail("账号不存在，请先注册");
			}
			return res(true, "登录成功", loginData(u));
		}
		case "/api/account/verify": {
			String mobile = r.need("UserName");
			if (user(mobile) == null) {
				throw new Fail("账号不存在");
			}
			checkCode(mobile, "MobileVerfyCode", r.need("Captcha"), false);
			return res(true, "验证成功");
		}
		case "/api/account/resetpassword": {
			String mobile = r.need("Mobile");
			JsonObject u = user(mobile);
			if (u == null) {
				throw new Fail("账号不存在");
			}
			String password = password(r);
			checkCode(mobile, "MobileVerfyCode", r.need("Captcha"), true);
			u.addProperty("Password", password);
			return res(true, "密码重置成功");
		}
		case "/api/account/mobileregister": {
			String mobile = r.need("Mobile");
			if (!mobile.matches("1[3-9][0-9]{9}")) {
				throw new Fail("手机号码格式不正确");
			}
			if (user(mobile) != null) {
				throw new Fail("该手机号已注册");
			}
			String password = password(r);
			checkCode(mobile, "MREG", r.need("Captcha"), true);
			JsonObject u = new JsonObject();
			u.addProperty("ID", nextId("users"));
			u.addProperty("GUID", UUID.randomUUID().toString());
			u.addProperty("MarkName", "100".equals(r.p("MarkName")) ? "DESIGNER" : "PERSONAL");
			u.addProperty("UserName", mobile);
			u.addProperty("Mobile", mobile);
			u.addProperty("Password", password);
			u.addProperty("Name", "用户" + mobile.substring(7));
			u.addProperty("Logo", "");
			u.addProperty("Sex", "1");
			u.addProperty("Client", r.p("Client"));
			u.addProperty("CreateTime", now());
			a("users").add(u);
			return res(true, "注册成功");
		}
		case "/api/sms/sendsmscode": {
			String mobile = r.need("mobile"), template = r.need("template");
			if (!mobile.matches("1[3-9][0-9]{9}")) {
				throw new Fail("手机号码格式不正确");
			}
			if (!Arrays.asList("MLOGIN", "MREG", "MobileVerfyCode").contains(template)) {
				throw new Fail("短信模板不存在");
			}
			if ("true".equalsIgnoreCase(r.p("IsVaild")) && user(mobile) == null) {
				throw new Fail("账号不存在");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			JsonObject sms = null;
			for (JsonObject o : objs(a("smsCodes"))) {
				if (mobile.equals(s(o, "Mobile")) && template.equals(s(o, "Template"))) {
					sms = o;
				}
			}
			if (sms == null) {
				sms = new JsonObject();
				a("smsCodes").add(sms);
			}
			sms.addProperty("Mobile", mobile);
			sms.addProperty("Template", template);
			sms.addProperty("Code", code);
			sms.addProperty("CreateTime", now());
			// The code is only printed to standard output together with the number and template,
			// and no text message reaches the phone the way it would through an SMS gateway, so
			// whoever tests a login, registration or reset reads the six-digit code from the
			// server's console.
			System.out.println("[SMS gateway stand-in] to " + mobile + " (" + template + "): code " + code);
			return res(true, "验证码已发送");
		}
		case "/api/user/getuserinfopersonal":
		case "/api/user/getuserinfodesigner": {
			JsonObject u = find("users", "GUID", r.need("UserGUID"));
			if (u == null || "ENTERPRISE".equals(s(u, "MarkName"))) {
				throw new Fail("用户不存在");
			}
			return res(true, "", userDetail(u));
		}
		case "/api/user/getuserinfoenterprise": {
			JsonObject u = find("users", "GUID", r.need("UserGUID"));
			JsonObject co = find("companies", "GUID", r.need("UserGUID"));
			if (u == null || co == null) {
				throw new Fail("企业不存在");
			}
			JsonObject data = new JsonObject();
			data.add("Enterprise", company(co));
			data.addProperty("Mobile", s(u, "Mobile"));
			return res(true, "", data);
		}
		case "/api/user/updatepersoninfo":
		case "/api/user/updatedesignerinfo": {
			JsonObject u = userByGuid(r.need("Guid"));
			for (String k : new String[] { "Sex", "Name" }) {
				if (r.p(k) != null) {
					u.addProperty(k, r.p(k));
				}
			}
			for (String k : new String[] { "ProvinceID", "CityID", "AreaID" }) {
				if (r.p(k) != null) {
					if (areaById(r.i(k, -1)) == null) {
						throw new Fail("地区不存在：" + r.p(k));
					}
					u.addProperty(k, r.i(k, 0));
				}
			}
			return res(true, "修改成功", userDetail(u));
		}
		case "/api/user/updatelogo": {
			JsonObject u = userByGuid(r.need("Guid")), co = find("companies", "GUID", r.need("Guid"));
			u.addProperty("Logo", r.need("Logo"));
			if (co != null) {
				co.addProperty("Logo", r.need("Logo"));
			}
			return res(true, "头像修改成功");
		}
		case "/api/user/like": {
			String from = r.need("FromGUID"), who = r.p("UserGUID");
			int type = r.i("OperateType", 1);
			JsonObject target = type == 3 ? find("users", "GUID", from) : find("cases", "GUID", from);
			if (target == null) {
				target = find("news", "GUID", from);
			}
			if (target == null) {
				throw new Fail("点赞对象不存在");
			}
			for (JsonObject l : objs(a("likes"))) {
				if (who != null && who.equals(s(l, "UserGUID")) && from.equals(s(l, "FromGUID"))) {
					throw new Fail("您已经赞过了");
				}
			}
			JsonObject like = new JsonObject();
			like.addProperty("UserGUID", who);
			like.addProperty("FromGUID", from);
			like.addProperty("OperateType", type);
			like.addProperty("CreateTime", now());
			a("likes").add(like);
			String counter = type == 3 ? "NumGoods" : "NumGood";
			target.addProperty(counter, n(target, counter) + 1);
			return res(true, "点赞成功");
		}
		case "/api/user/getuserfavorites": {
			String who = userByGuid(r.need("UserGUID")).get("GUID").getAsString(), since = r.p("LastUpdateDate");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject f : objs(a("favorites"))) {
				boolean changed = since == null ? n(f, "MarkStatus") == 0 : s(f, "UpdateDate").compareTo(since.replace(' ', 'T')) > 0;
				if (who.equals(s(f, "UserGUID")) && changed) {
					JsonObject o = new JsonObject();
					o.addProperty("FromGuid", s(f, "FromGUID"));
					o.addProperty("MarkStatus", n(f, "MarkStatus"));
					o.addProperty("ClassType", n(f, "ClassType"));
					out.add(o);
				}
			}
			JsonObject answer = res(true, stamp(), arr(out));
			answer.addProperty("totalsize", out.size());
			return answer;
		}
		case "/api/interaction/uploadfile": {
			if (r.files.isEmpty()) {
				JsonObject answer = res(false, "没有收到文件");
				answer.addProperty("url", "");
				answer.addProperty("type", "");
				return answer;
			}
			String field = r.files.containsKey("file") ? "file" : r.files.keySet().iterator().next(), name = r.fileNames.get(field);
			String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
			String file = "/upload/" + (a("uploads").size() + 1) + ext;
			files.put(file, r.files.get(field));
			fileTypes.put(file, r.fileTypes.get(field));
			JsonObject up = new JsonObject();
			up.addProperty("url", "http://img.example" + file);
			up.addProperty("type", r.fileTypes.get(field));
			up.addProperty("FileName", name);
			up.addProperty("Size", r.files.get(field).length);
			up.addProperty("UserID", r.i("UserID", 0));
			up.addProperty("CreateTime", now());
			a("uploads").add(up);
			JsonObject answer = res(true, "上传成功");
			answer.addProperty("url", s(up, "url"));
			answer.addProperty("type", s(up, "type"));
			return answer;
		}
		case "/api/feedback/send": {
			String text = r.p("Contents") != null ? r.p("Contents") : r.p("Content");
			if (text == null) {
				throw new Fail("反馈内容不能为空");
			}
			JsonObject fb = new JsonObject();
			fb.addProperty("Contents", text);
			fb.addProperty("Contact", r.p("Contact") != null ? r.p("Contact") : r.p("ContactWay"));
			fb.addProperty("ClassID", r.p("ClassID") != null ? r.p("ClassID") : r.p("MessageType"));
			fb.addProperty("Client", r.p("Client"));
			fb.addProperty("CreateTime", now());
			a("feedback").add(fb);
			return res(true, "反馈成功，感谢您的建议");
		}
		case "/api/news/search":
		case "/api/news/getuserlist": {
			String owner = path.endsWith("getuserlist") ? r.need("UserGUID") : null, key = r.p("KeyWord");
			if (owner == null && r.p("UserGUID") != null && find("companies", "GUID", r.p("UserGUID")) != null) {
				owner = r.p("UserGUID"); // a company's own news
			}
			int area = r.i("AreaID", 0);
			List<Integer> ids = classTree(r.i("ClassID", 0));
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject nw : objs(a("news"))) {
				if ((ids == null || ids.contains(n(nw, "ClassID"))) && (owner == null || owner.equalsIgnoreCase(s(nw, "EnterpriseGUID")))
						&& (key == null || s(nw, "Title").contains(key) || s(nw, "Descriptions").contains(key))
						&& (area == 0 || n(nw, "UserCityID") == 0 || inArea(n(nw, "UserCityID"), area))) {
					out.add(news(nw));
				}
			}
			sort(out, "12".equals(r.p("OrderBy")) ? "Hits" : "CreateTime");
			return page(out, r, 10);
		}
		case "/api/news/classlist": {
			JsonArray data = new JsonArray();
			for (JsonObject c : classes.values()) {
				if (n(c, "ParentID") == r.i("ParentID", 0)) {
					data.add(newsClass(c));
				}
			}
			return res(true, "", data);
		}
		case "/api/news/detail": {
			JsonObject nw = r.p("Id") != null ? find("news", "ID", r.p("Id")) : find("news", "GUID", r.need("GUID"));
			if (nw == null) {
				throw new Fail("资讯不存在");
			}
			nw.addProperty("Hits", n(nw, "Hits") + 1);
			JsonArray related = new JsonArray();
			for (JsonObject o : objs(a("news"))) {
				if (o != nw && n(o, "ClassID") == n(nw, "ClassID") && related.size() < 5) {
					related.add(news(o));
				}
			}
			JsonObject data = new JsonObject();
			data.add("NewsDetail", news(nw));
			data.add("RelatedList", related);
			JsonObject answer = res(true, "", data);
			answer.addProperty("totalsize", 1);
			return answer;
		}
		case "/api/case/classlist": {
			JsonArray data = new JsonArray();
			for (JsonObject g : objs(a("caseClasses"))) {
				JsonObject group = copy(g);
				for (JsonObject c : objs(group.getAsJsonArray("List"))) {
					c.addProperty("GUID", uuid("caseclass" + n(c, "ID")));
					c.addProperty("ParentID", n(g, "Index"));
					c.addProperty("ParentLevels", 2);
					c.addProperty("ClassName", s(g, "Name"));
					c.addProperty("Images", "");
					c.addProperty("CreateTime", "2016-01-01 00:00:00");
				}
				data.add(group);
			}
			return res(true, "", data);
		}
		case "/api/case/search":
		case "/api/case/getuserlist":
		case "/api/case/getusercaselist": {
			String owner = path.endsWith("search") ? r.p("UserGUID") : r.need("UserGUID"), key = r.p("KeyWord");
			String[] tags = r.p("Tags") == null ? new String[0] : r.p("Tags").split("-");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : objs(a("cases"))) {
				boolean ok = (r.p("ClassID") == null || r.i("ClassID", 0) == n(c, "ClassID"))
						&& (r.p("ItemID") == null || r.i("ItemID", 0) == n(c, "ItemID"))
						&& (key == null || s(c, "Title").contains(key))
						&& (owner == null || owner.equalsIgnoreCase(s(c, "UserGUID"))
								|| (!path.endsWith("caselist") && owner.equalsIgnoreCase(s(c, "EnterpriseGUID"))));
				for (String t : tags) {
					ok &= t.trim().isEmpty() || t.trim().equals("0") || ("," + s(c, "Tags") + ",").contains("," + t.trim() + ",");
				}
				if (ok) {
					out.add(path.endsWith("caselist") ? designerCase(c) : caseOut(c));
				}
			}
			sort(out, "CreateTime");
			return page(out, r, path.endsWith("search") ? 20 : 15);
		}
		case "/api/case/itemlist":
		case "/api/case/itemlistandstatistics": {
			JsonObject c = find("cases", "GUID", r.need("Guid"));
			if (c == null) {
				JsonObject answer = res(false, "案例不存在");
				answer.add("data", new JsonArray());
				return answer;
			}
			if (path.endsWith("itemlist")) {
				return res(true, "", c.get("Items").deepCopy());
			}
			JsonObject out = caseOut(c), data = new JsonObject();
			data.add("ItemList", c.get("Items").deepCopy());
			data.add("NumGood", out.get("NumGood"));
			data.add("NumComment", out.get("NumComment"));
			data.add("WebUrl", out.get("WebUrl"));
			return res(true, "", data);
		}
		case "/api/comment/search": {
			String from = r.need("FromGuid");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : objs(a("comments"))) {
				if (from.equalsIgnoreCase(s(c, "FromGUID")) && (r.p("ClassType") == null || r.i("ClassType", 0) == n(c, "ClassType"))) {
					out.add(comment(c));
				}
			}
			sort(out, "CreateTime");
			return page(out, r, 10);
		}
		case "/api/comment/send": {
			JsonObject u = userByGuid(r.need("UserGUID"));
			JsonObject c = new JsonObject();
			c.addProperty("ID", nextId("comments"));
			c.addProperty("ClassType", r.i("ClassType", 0));
			c.addProperty("FromGUID", r.need("FromGUID"));
			c.addProperty("UserGUID", s(u, "GUID"));
			c.addProperty("Title", r.p("Title") == null ? "" : r.p("Title"));
			c.addProperty("Contents", r.need("Contents"));
			c.addProperty("Star", r.i("Star", 5));
			c.addProperty("UserIP", "127.0.0.1");
			c.addProperty("CreateTime", now());
			a("comments").add(c);
			return res(true, "评论成功");
		}
		case "/api/enterprise/search": {
			int city = r.i("CityID", 0), grade = r.i("SearchGrade", 0), distance = r.i("SearchDistance", 0);
			String key = r.p("KeyWord"), lat = r.p("SearchGisLat"), lng = r.p("SearchGisLng");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject co : objs(a("companies"))) {
				boolean ok = (city == 0 || n(co, "CityID") == city || n(co, "AreaID") == city || n(co, "ProvinceID") == city)
						&& (grade == 0 || s(co, "Grade").equals("ABC".charAt(grade - 1) + "级"))
						&& (key == null || s(co, "EnterpriseName").contains(key) || s(co, "ShortName").contains(key))
						&& (r.p("RecommendID") == null || r.i("RecommendID", 0) == n(co, "RecommendID"));
				for (String flag : new String[] { "IsRenovation", "IsCertification", "IsFreeAmount", "AllowBankLaon" }) {
					ok &= r.p(flag) == null || r.i(flag, 0) == n(co, flag);
				}
				JsonObject o = company(co);
				if (lat != null && lng != null) {
					long meters = Math.round(distance(Double.parseDouble(lat), Double.parseDouble(lng),
							Double.parseDouble(s(co, "GisLat")), Double.parseDouble(s(co, "GisLng"))));
					ok &= distance <= 0 || meters <= (distance <= 3 ? distance * 1000L : distance);
					o.addProperty("Distance", meters);
				}
				if (ok) {
					out.add(o);
				}
			}
			if (lat != null && lng != null) {
				Collections.sort(out, new Comparator<JsonObject>() {
					public int compare(JsonObject x, JsonObject y) {
						return Long.compare(x.get("Distance").getAsLong(), y.get("Distance").getAsLong());
					}
				});
			} else {
				sort(out, "NumPraise");
			}
			return page(out, r, 10);
		}
		case "/api/enterprise/detail": {
			JsonObject co = find("companies", "GUID", r.p("UserGUID") != null ? r.p("UserGUID") : r.need("GUID"));
			if (co == null) {
				throw new Fail("企业不存在");
			}
			JsonObject detail = company(co), data = new JsonObject();
			JsonArray designers = new JsonArray();
			for (JsonObject u : team(s(co, "GUID"))) {
				JsonObject d = new JsonObject();
				d.add("GUID", u.get("GUID"));
				d.add("Name", u.get("Name"));
				d.add("Logo", u.get("Logo"));
				designers.add(d);
			}
			detail.add("DesignerList", designers);
			data.add("EnterpriseDetail", detail);
			data.add("DesignerList", designers.deepCopy());
			return res(true, "", data);
		}
		case "/api/enterprise/photolist": {
			JsonObject co = companyByGuid(r.need("GUID"));
			return res(true, "", co.get("Honours").deepCopy());
		}
		case "/api/enterprise/teamlist": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject u : team(s(companyByGuid(r.need("GUID")), "GUID"))) {
				out.add(userDetail(u));
			}
			return page(out, r, 15);
		}
		case "/api/favorite/add":
		case "/api/favorite/cancel":
		case "/api/favorite/isfavorite": {
			String who = s(userByGuid(r.need("UserGUID")), "GUID"), from = r.need("FromGUID");
			JsonObject fav = null;
			for (JsonObject f : objs(a("favorites"))) {
				if (who.equals(s(f, "UserGUID")) && from.equalsIgnoreCase(s(f, "FromGUID"))) {
					fav = f;
				}
			}
			boolean active = fav != null && n(fav, "MarkStatus") == 0;
			if (path.endsWith("isfavorite")) {
				return res(active, active ? "已收藏" : "未收藏");
			}
			boolean add = path.endsWith("add");
			if (add == active) {
				throw new Fail(add ? "已经收藏过了" : "尚未收藏");
			}
			if (fav == null) {
				fav = new JsonObject();
				fav.addProperty("UserGUID", who);
				fav.addProperty("FromGUID", from);
				a("favorites").add(fav);
			}
			fav.addProperty("ClassType", r.i("ClassType", 0));
			fav.addProperty("MarkStatus", add ? 0 : 1);
			fav.addProperty("UpdateDate", stamp());
			return res(true, add ? "收藏成功" : "已取消收藏");
		}
		case "/api/favorite/getcaselist":
		case "/api/favorite/getnewslist":
		case "/api/favorite/getenterpriselist": {
			String who = s(userByGuid(r.need("UserGuid")), "GUID");
			String kind = path.endsWith("caselist") ? "cases" : path.endsWith("newslist") ? "news" : "companies";
			List<JsonObject> favs = new ArrayList<JsonObject>(), out = new ArrayList<JsonObject>();
			for (JsonObject f : objs(a("favorites"))) {
				if (who.equals(s(f, "UserGUID")) && n(f, "MarkStatus") == 0) {
					favs.add(f);
				}
			}
			sort(favs, "UpdateDate");
			for (JsonObject f : favs) {
				JsonObject o = find(kind, "GUID", s(f, "FromGUID"));
				if (o != null) {
					out.add(kind.equals("cases") ? caseOut(o) : kind.equals("news") ? news(o) : company(o));
				}
			}
			return page(out, r, 10);
		}
		case "/api/activity/list":
		case "/api/activity/enterpriselist": {
			boolean mine = path.endsWith("/list");
			String who = mine ? s(userByGuid(r.need("UserGuid")), "GUID") : s(companyByGuid(r.need("EnterpriseGuid")), "GUID");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject o : objs(a("orders"))) {
				JsonObject view = order(o, mine ? null : who);
				if (mine ? who.equals(s(o, "UserGUID"))
						: assigned(o, who) != null && (r.p("IsConfirm") == null || r.i("IsConfirm", -1) == n(view, "IsConfirm"))) {
					out.add(view);
				}
			}
			sort(out, "ActivityID");
			return page(out, r, 100);
		}
		case "/api/activity/detail": {
			JsonObject o = r.p("ActivityGUID") != null ? orderByGuid(r.p("ActivityGUID")) : null;
			String id = r.p("ActivityID");
			for (JsonObject x : objs(a("orders"))) {
				if (o == null && id != null && (id.equals(s(x, "ActivityID")) || id.equalsIgnoreCase(s(x, "GUID"))
						|| id.equalsIgnoreCase(s(x, "UserGUID")))) {
					o = x; // ScheduleActivity sends the user's GUID here: the user's first request
				}
			}
			if (o == null) {
				throw new Fail("订单不存在");
			}
			JsonObject answer = res(true, "", order(o, r.p("EnterpriseGUID")));
			answer.addProperty("totalsize", 1);
			return answer;
		}
		case "/api/activity/add": {
			String name = r.need("Name"), mobile = r.need("Mobile"), who = r.p("UserGUID");
			if (!mobile.matches("1[3-9][0-9]{9}")) {
				throw new Fail("手机号码格式不正确");
			}
			if (who != null) {
				who = s(userByGuid(who), "GUID");
			}
			int count = 0;
			for (JsonObject x : objs(a("orders"))) {
				count += (who != null ? who.equals(s(x, "UserGUID")) : mobile.equals(s(x, "Mobile"))) ? 1 : 0;
			}
			if (count >= 5) {
				JsonObject answer = res(false, "您已发布5条，请联系客服");
				answer.addProperty("data", false);
				return answer;
			}
			JsonObject o = new JsonObject();
			int id = nextId("orders", "ActivityID");
			String address = r.p("Address");
			o.addProperty("ActivityID", id);
			o.addProperty("OrderID", "BZW" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
			o.addProperty("GUID", UUID.randomUUID().toString());
			o.addProperty("ClassID", r.i("ClassID", 0));
			o.addProperty("UserGUID", who);
			o.addProperty("Name", name);
			o.addProperty("Mobile", mobile);
			o.addProperty("Client", r.p("Client"));
			o.addProperty("Address", address);
			o.addProperty("ApartmentAddress", address);
			for (JsonObject c : areas) {
				if (address != null && n(c, "ParentLevels") == 4 && address.endsWith(s(c, "Title"))) {
					o.addProperty("AreaName", s(c, "Title"));
					o.addProperty("AreaID", n(c, "ID"));
				}
			}
			o.addProperty("StatusTitle", "客服审核中");
			o.addProperty("OrderMarkStatus", 0);
			o.addProperty("ActivityCreateTime", now());
			o.add("Enterprises", new JsonArray());
			JsonObject start = new JsonObject();
			start.addProperty("MarkName", "Public");
			start.addProperty("Title", "发布招标");
			start.addProperty("Memo", "您的装修需求已发布");
			start.addProperty("CreateTime", now());
			start.addProperty("Mark", 1);
			start.add("FilePath", new JsonArray());
			start.add("MaxFilePath", new JsonArray());
			o.add("Schedule", arr(Collections.singletonList(start)));
			o.add("Files", new JsonArray());
			o.add("Offers", new JsonArray());
			a("orders").add(o);
			JsonObject answer = res(true, "提交成功，客服将尽快与您联系");
			answer.addProperty("data", true);
			return answer;
		}
		case "/api/activity/confirmorder": {
			JsonObject o = orderByGuid(r.need("OrderGuid"));
			JsonObject e = assigned(o, r.need("EnterpriseGUID"));
			if (e == null) {
				throw new Fail("该订单未分配给贵公司");
			}
			e.addProperty("IsConfirm", 1);
			return res(true, "确认成功");
		}
		case "/api/activity/getloggerlist": {
			JsonObject o = orderByGuid(r.need("OrderGUID"));
			String company = r.p("EnterpriseGuid");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject l : objs(a("loggers"))) {
				if (s(o, "GUID").equalsIgnoreCase(s(l, "OrderGUID")) && (company == null || company.equalsIgnoreCase(s(l, "EntepriseGUID")))) {
					out.add(copy(l));
				}
			}
			sort(out, "CreateTime");
			return page(out, r, 15);
		}
		case "/api/activity/addhouseorderlogger": {
			JsonObject o = orderByGuid(r.need("OrderGUID"));
			JsonObject co = find("companies", "GUID", r.p("EntepriseGUID"));
			JsonObject l = new JsonObject();
			l.addProperty("OrderGUID", s(o, "GUID"));
			l.addProperty("EntepriseGUID", r.p("EntepriseGUID"));
			l.addProperty("Title", "回访记录");
			l.addProperty("Contents", r.need("Contents"));
			l.addProperty("CreateUser", co == null ? "装修公司" : s(co, "ShortName"));
			l.addProperty("CreateTime", now());
			a("loggers").add(l);
			return res(true, "回访记录已添加");
		}
		case "/api/activity/getschedule": {
			JsonObject o = orderByGuid(r.need("OrderGuid"));
			JsonArray schedule = o.getAsJsonArray("Schedule").deepCopy();
			for (JsonObject stage : objs(schedule)) {
				if ("Check".equals(s(stage, "MarkName"))) { // the companies recommended to the order
					stage.addProperty("number", o.getAsJsonArray("Enterprises").size());
				}
			}
			return res(true, "", schedule);
		}
		case "/api/activity/getfiles": {
			JsonObject o = orderByGuid(r.need("OrderGuid"));
			int info = r.i("InfoType", 0), images = r.i("ImagesType", 0);
			JsonArray list = new JsonArray(), comments = new JsonArray();
			for (JsonObject f : objs(o.getAsJsonArray("Files"))) {
				if (n(f, "InfoType") == info && (images == 0 || n(f, "ImagesType") == 0 || n(f, "ImagesType") == images)) {
					list.add(copy(f, "InfoType", "ImagesType"));
				}
			}
			for (JsonObject c : objs(a("comments"))) {
				if (s(o, "GUID").equalsIgnoreCase(s(c, "FromGUID")) && (r.p("ClassType") == null || r.i("ClassType", 0) == n(c, "ClassType"))) {
					comments.add(comment(c));
				}
			}
			JsonObject data = new JsonObject();
			data.add("UserFileList", list);
			data.add("CommentList", comments);
			if (list.size() > 0) {
				data.add("title", list.get(0).getAsJsonObject().get("Title"));
				data.add("time", list.get(0).getAsJsonObject().get("CreateTime"));
			}
			return res(true, "", data);
		}
		case "/api/activity/getoffer": {
			JsonArray out = new JsonArray();
			for (JsonObject f : objs(orderByGuid(r.need("OrderGuid")).getAsJsonArray("Offers"))) {
				JsonObject offer = copy(f), co = find("companies", "GUID", s(f, "EnterpriseGUID"));
				if (co != null) {
					offer.add("EnterpriseName", co.get("EnterpriseName"));
					offer.add("LinkPhone", co.get("LinkPhone"));
				}
				out.add(offer);
			}
			return res(true, "", out);
		}
		default:
			return null;
		}
	}

	// ---- views: store records as the app's beans read them ----

	private JsonObject area(JsonObject c) {
		JsonObject o = copy(c);
		o.addProperty("IsOpen", bool(c, "IsOpen"));
		boolean hot = false;
		for (JsonElement id : a("hotAreas")) {
			hot |= id.getAsInt() == n(c, "ID");
		}
		o.addProperty("IsHot", hot);
		return o;
	}

	private JsonObject loginData(JsonObject u) {
		JsonObject d = new JsonObject();
		d.addProperty("UserID", n(u, "ID"));
		d.addProperty("UserGUID", s(u, "GUID"));
		d.addProperty("MarkName", s(u, "MarkName"));
		d.addProperty("Logo", s(u, "Logo"));
		d.addProperty("NickName", s(u, "Name"));
		d.addProperty("Token", UUID.randomUUID().toString());
		d.addProperty("ExpirationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
				new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
		return d;
	}

	private JsonObject userDetail(JsonObject u) {
		JsonObject o = copy(u, "Password", "UserName", "Client");
		String guid = s(u, "GUID");
		StringBuilder from = new StringBuilder();
		for (String k : new String[] { "ProvinceID", "CityID", "AreaID" }) {
			JsonObject c = areaById(n(u, k));
			from.append(c == null ? "" : s(c, "Title"));
		}
		o.addProperty("FromCity", from.toString());
		JsonObject co = find("companies", "GUID", s(u, "EnterpriseGUID"));
		o.addProperty("WorkCompany", co == null ? "" : s(co, "EnterpriseName"));
		o.addProperty("WebUrl", WEB + "designer/" + n(u, "ID") + ".html");
		o.addProperty("StarLevel", u.has("StarLevel") ? u.get("StarLevel").getAsFloat() : 0f);
		o.addProperty("NumCase", count("cases", "UserGUID", guid));
		o.addProperty("NumFans", favorites(guid));
		o.addProperty("NumFavorite", favorites(guid));
		o.addProperty("NumGoods", n(u, "NumGoods"));
		o.addProperty("NumComment", count("comments", "FromGUID", guid));
		o.addProperty("NumVisit", n(u, "NumView"));
		o.addProperty("IsCertification", "DESIGNER".equals(s(u, "MarkName")) ? 1 : 0);
		return o;
	}

	private JsonObject company(JsonObject co) {
		JsonObject o = copy(co, "Honours", "RecommendID");
		String guid = s(co, "GUID");
		int sheji = 0, gongdi = 0, youhui = 0;
		for (JsonObject c : objs(a("cases"))) {
			if (guid.equals(s(c, "EnterpriseGUID"))) {
				sheji += n(c, "ItemID") == 50 ? 1 : 0;
				gongdi += n(c, "ItemID") == 51 ? 1 : 0;
			}
		}
		for (JsonObject nw : objs(a("news"))) {
			youhui += guid.equals(s(nw, "EnterpriseGUID")) && n(nw, "ClassID") == 438 ? 1 : 0;
		}
		o.addProperty("NumCase", count("cases", "EnterpriseGUID", guid));
		o.addProperty("NumSheji", sheji);
		o.addProperty("NumGongDi", gongdi);
		o.addProperty("NumHonor", co.getAsJsonArray("Honours").size());
		o.addProperty("NumNews", count("news", "EnterpriseGUID", guid));
		o.addProperty("NumNewsYouHui", youhui);
		o.addProperty("NumTeam", team(guid).size());
		o.addProperty("NumVisit", n(co, "NumView"));
		o.addProperty("NumComment", count("comments", "FromGUID", guid));
		o.addProperty("NumFavorite", favorites(guid));
		o.addProperty("WebUrl", WEB + "company/" + n(co, "ID") + ".html");
		return o;
	}

	private JsonObject news(JsonObject nw) {
		JsonObject o = copy(nw);
		JsonObject cls = classes.get(n(nw, "ClassID"));
		o.addProperty("ClassTitle", cls == null ? "" : s(cls, "Title"));
		o.addProperty("ClassParentID", cls == null ? 0 : n(cls, "ParentID"));
		o.addProperty("FromatDate", s(nw, "CreateTime").substring(0, 10));
		o.addProperty("WebUrl", WEB + "news/" + n(nw, "ID") + ".html");
		o.addProperty("NumComment", count("comments", "FromGUID", s(nw, "GUID")));
		o.addProperty("NumFavorite", favorites(s(nw, "GUID")));
		o.addProperty("MarkName", "NEWS");
		JsonObject co = find("companies", "GUID", s(nw, "EnterpriseGUID"));
		if (co != null) {
			o.add("EnterpriseName", co.get("EnterpriseName"));
			o.add("EnterpriseLogo", co.get("Logo"));
			o.add("EnterpriseGrade", co.get("Grade"));
			o.addProperty("EnterpriseLabel", s(co, "ShortName"));
			o.addProperty("EnterpriseNumPraise", s(co, "NumPraise"));
			for (String flag : new String[] { "IsRenovation", "IsFreeAmount", "IsCertification", "AllowBankLaon" }) {
				o.add(flag, co.get(flag));
			}
		}
		return o;
	}

	private JsonObject newsClass(JsonObject c) {
		JsonObject o = copy(c, "Children");
		o.addProperty("ClassName", s(c, "Title"));
		o.addProperty("GUID", uuid("newsclass" + n(c, "ID")));
		o.addProperty("Images", "");
		o.addProperty("Descriptions", s(c, "Title"));
		o.addProperty("CreateTime", "2016-01-01 00:00:00");
		if (c.has("Children")) {
			JsonArray children = new JsonArray();
			for (JsonObject child : objs(c.getAsJsonArray("Children"))) {
				children.add(newsClass(child));
			}
			o.add("Children", children);
		}
		return o;
	}

	private JsonObject caseOut(JsonObject c) {
		JsonObject o = copy(c, "Items");
		JsonObject owner = find("users", "GUID", s(c, "UserGUID"));
		if (owner == null) {
			owner = find("companies", "GUID", s(c, "UserGUID"));
		}
		JsonObject co = find("companies", "GUID", s(c, "EnterpriseGUID"));
		o.addProperty("UserNickName", owner == null ? "" : owner.has("Name") ? s(owner, "Name") : s(owner, "ShortName"));
		o.addProperty("UserLogo", owner == null ? "" : s(owner, "Logo"));
		o.addProperty("UserID", owner == null ? 0 : n(owner, "ID"));
		o.addProperty("WorkCompany", co == null ? "" : s(co, "EnterpriseName"));
		o.addProperty("ClassTitle", n(c, "ClassID") == 6 ? "公装" : "家装");
		o.addProperty("MarkName", "CASE");
		o.addProperty("FromatDate", s(c, "CreateTime").substring(0, 10));
		o.addProperty("NumItem", c.getAsJsonArray("Items").size());
		o.addProperty("NumComment", count("comments", "FromGUID", s(c, "GUID")));
		o.addProperty("NumFavorite", favorites(s(c, "GUID")));
		o.addProperty("CountBeWatch", n(c, "Hits"));
		o.addProperty("WebUrl", WEB + "case/" + n(c, "ID") + ".html");
		o.addProperty("Contents", "<p>" + s(c, "Descriptions") + "</p>");
		return o;
	}

	private JsonObject designerCase(JsonObject c) {
		JsonObject o = caseOut(c);
		JsonArray paths = new JsonArray(), comments = new JsonArray();
		for (JsonObject item : objs(c.getAsJsonArray("Items"))) {
			paths.add(item.get("Path"));
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject cm : objs(a("comments"))) {
			if (s(c, "GUID").equals(s(cm, "FromGUID"))) {
				list.add(comment(cm));
			}
		}
		sort(list, "CreateTime");
		o.add("ItemList", paths);
		o.add("CommentList", arr(list));
		return o;
	}

	private JsonObject comment(JsonObject c) {
		JsonObject o = copy(c);
		JsonObject u = find("users", "GUID", s(c, "UserGUID"));
		o.addProperty("UserName", u == null ? "游客" : s(u, "Name"));
		o.addProperty("UserLogo", u == null ? "" : s(u, "Logo"));
		return o;
	}

	/** An order as OrderDetailsBean, Tenders, OrderInfoBean and OrdersListBean read it. */
	private JsonObject order(JsonObject o, String enterprise) {
		JsonObject out = copy(o, "Enterprises", "Schedule", "Files", "Offers");
		String guid = s(o, "GUID");
		out.addProperty("ActivityOrderGUID", guid);
		out.addProperty("OrderOrderGUID", guid);
		out.addProperty("OrderCreateTime", s(o, "ActivityCreateTime"));
		out.addProperty("ActivityCreateUser", s(o, "Name"));
		JsonArray list = new JsonArray();
		String mine = enterprise != null ? enterprise : s(o, "EnterpriseGUID");
		for (JsonObject e : objs(o.getAsJsonArray("Enterprises"))) {
			JsonObject co = company(companyByGuid(s(e, "GUID")));
			co.addProperty("NumPraise", (int) Math.round(co.get("NumPraise").getAsDouble()));
			co.addProperty("Distance", "");
			co.add("SearchGrade", co.get("Grade"));
			co.add("SearchGisLng", co.get("GisLng"));
			list.add(co);
			if (s(e, "GUID").equalsIgnoreCase(mine)) {
				out.addProperty("IsConfirm", n(e, "IsConfirm"));
			}
		}
		out.add("EnterpriseList", list);
		out.addProperty("ApplyCompany", String.valueOf(list.size()));
		JsonObject chosen = find("companies", "GUID", s(o, "EnterpriseGUID"));
		out.addProperty("EnterpriseName", chosen == null ? "" : s(chosen, "EnterpriseName"));
		if (enterprise == null && !out.has("IsConfirm")) {
			out.addProperty("IsConfirm", 0);
		}
		return out;
	}

	// ---- store helpers ----

	private JsonArray a(String name) {
		if (!store.has(name)) {
			store.add(name, new JsonArray());
		}
		return store.getAsJsonArray(name);
	}

	private static List<JsonObject> objs(JsonArray array) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private static JsonArray arr(List<JsonObject> list) {
		JsonArray array = new JsonArray();
		for (JsonObject o : list) {
			array.add(o);
		}
		return array;
	}

	private static JsonObject copy(JsonObject o, String... drop) {
		JsonObject c = o.deepCopy();
		for (String k : drop) {
			c.remove(k);
		}
		return c;
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static int n(JsonObject o, String key) {
		try {
			return o.get(key).getAsInt();
		} catch (Exception e) {
			return 0;
		}
	}

	private static boolean bool(JsonObject o, String key) {
		return o.has(key) && o.get(key).getAsBoolean();
	}

	private JsonObject find(String array, String key, String value) {
		for (JsonObject o : objs(a(array))) {
			if (value != null && value.equalsIgnoreCase(s(o, key))) {
				return o;
			}
		}
		return null;
	}

	private int count(String array, String key, String value) {
		int c = 0;
		for (JsonObject o : objs(a(array))) {
			c += value != null && value.equalsIgnoreCase(s(o, key)) ? 1 : 0;
		}
		return c;
	}

	private int favorites(String guid) {
		int c = 0;
		for (JsonObject f : objs(a("favorites"))) {
			c += guid != null && guid.equalsIgnoreCase(s(f, "FromGUID")) && n(f, "MarkStatus") == 0 ? 1 : 0;
		}
		return c;
	}

	private List<JsonObject> team(String company) {
		List<JsonObject> team = new ArrayList<JsonObject>();
		for (JsonObject u : objs(a("users"))) {
			if ("DESIGNER".equals(s(u, "MarkName")) && company.equalsIgnoreCase(s(u, "EnterpriseGUID"))) {
				team.add(u);
			}
		}
		return team;
	}

	private JsonObject user(String mobile) {
		JsonObject u = find("users", "UserName", mobile);
		return u != null ? u : find("users", "Mobile", mobile);
	}

	private JsonObject userByGuid(String guid) {
		JsonObject u = find("users", "GUID", guid);
		if (u == null) {
			throw new Fail("用户不存在");
		}
		return u;
	}

	private JsonObject companyByGuid(String guid) {
		JsonObject co = find("companies", "GUID", guid);
		if (co == null) {
			throw new Fail("企业不存在");
		}
		return co;
	}

	private JsonObject orderByGuid(String guid) {
		JsonObject o = find("orders", "GUID", guid);
		if (o == null) {
			throw new Fail("订单不存在");
		}
		return o;
	}

	private static JsonObject assigned(JsonObject order, String company) {
		for (JsonObject e : objs(order.getAsJsonArray("Enterprises"))) {
			if (s(e, "GUID").equalsIgnoreCase(company)) {
				return e;
			}
		}
		return null;
	}

	private JsonObject areaById(int id) {
		for (JsonObject c : areas) {
			if (n(c, "ID") == id) {
				return c;
			}
		}
		return null;
	}

	/** True when area is the city itself or one of its parents/children. */
	private boolean inArea(int city, int area) {
		JsonObject c = areaById(area);
		return city == area || (c != null && (n(c, "ParentID") == city || n(areaById(city), "ParentID") == area));
	}

	/** The class and its descendants, or null (all) for 0. */
	private List<Integer> classTree(int root) {
		if (root == 0) {
			return null;
		}
		List<Integer> ids = new ArrayList<Integer>(Collections.singletonList(root));
		for (int i = 0; i < ids.size(); i++) {
			for (JsonObject c : classes.values()) {
				if (n(c, "ParentID") == ids.get(i)) {
					ids.add(n(c, "ID"));
				}
			}
		}
		return ids;
	}

	private int nextId(String array, String... key) {
		int max = 0;
		for (JsonObject o : objs(a(array))) {
			max = Math.max(max, n(o, key.length > 0 ? key[0] : "ID"));
		}
		return max + 1;
	}

	private String password(Req r) {
		String p = r.need("Password");
		if (!p.matches("\\S{6,20}")) {
			throw new Fail("密码须为6-20位字符");
		}
		return p;
	}

	/** The last code sent to mobile for template; login/register/reset use it up, Verify does not. */
	private void checkCode(String mobile, String template, String code, boolean useUp) {
		for (JsonObject o : objs(a("smsCodes"))) {
			if (mobile.equals(s(o, "Mobile")) && template.equals(s(o, "Template")) && code.equals(s(o, "Code"))) {
				if (useUp) {
					a("smsCodes").remove(o);
				}
				return;
			}
		}
		throw new Fail("验证码错误");
	}

	/** Newest / largest first by the given field. */
	private static void sort(List<JsonObject> list, final String key) {
		Collections.sort(list, new Comparator<JsonObject>() {
			public int compare(JsonObject x, JsonObject y) {
				JsonElement a = x.get(key), b = y.get(key);
				boolean noA = a == null || a.isJsonNull(), noB = b == null || b.isJsonNull();
				if (noA || noB) {
					return noA == noB ? 0 : noA ? 1 : -1;
				}
				return a.getAsJsonPrimitive().isNumber() ? Double.compare(b.getAsDouble(), a.getAsDouble())
						: b.getAsString().compareTo(a.getAsString());
			}
		});
	}

	/** PageIndex (1-based) and PageSize from the query; totalsize is the whole count. */
	private static JsonObject page(List<JsonObject> all, Req r, int size) {
		size = Math.max(1, r.i("PageSize", size));
		int from = (Math.max(1, r.i("PageIndex", 1)) - 1) * size;
		JsonObject answer = res(true, "", arr(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
		answer.addProperty("totalsize", all.size());
		return answer;
	}

	private static JsonObject res(boolean ok, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("success", ok);
		o.addProperty("message", message);
		return o;
	}

	private static JsonObject res(boolean ok, String message, JsonElement data) {
		JsonObject o = res(ok, message);
		o.add("data", data);
		return o;
	}

	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((a - b) / 2), 2)
				+ Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng1 - lng2) / 2), 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(h));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Sortable, space-free time: favourites' UpdateDate and GetUserFavorites' message (it goes into a URL). */
	private static String stamp() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
	}

	private static String uuid(String name) {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
	}
}
