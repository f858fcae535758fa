package com.zenrerel.baozhangwang.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;
import com.zenrerel.baozhangwang.ui.activity.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/** The 服务企业 tab of the order details (issue 7) lists the companies serving the order. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCompanyFragmentTest {

	@Test
	public void orderDetailsListTheServingCompanies() {
		ApiServer server = TestServer.start();
		JsonObject order = server.store.getAsJsonArray("orders").get(0).getAsJsonObject();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
				.putExtra("ACTIVITYORDERID", order.get("OrderID").getAsString())
				.putExtra("ACTIVITYORDERGUID", order.get("GUID").getAsString());
		OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) details.findViewById(R.id.prlv_service_company)).getRefreshableView();
		int count = order.getAsJsonArray("Enterprises").size();
		Ui.waitUntil("companies", () -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);

		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < count; i++) {
			String guid = order.getAsJsonArray("Enterprises").get(i).getAsJsonObject().get("GUID").getAsString();
			TextView name = (TextView) rows.getView(i + 1, null, list).findViewById(R.id.tv_companyname);
			assertEquals(company(server, guid).get("EnterpriseName").getAsString(), name.getText().toString());
		}
	}

	private static JsonObject company(ApiServer server, String guid) {
		for (JsonElement co : server.store.getAsJsonArray("companies")) {
			if (co.getAsJsonObject().get("GUID").getAsString().equals(guid)) {
				return co.getAsJsonObject();
			}
		}
		return null;
	}
}
