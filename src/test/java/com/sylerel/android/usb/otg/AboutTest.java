/*
 * Robolectric test that drives AboutActivity's nested menus by clicking list rows and pressing
 * Back. After each step it checks which menu strings are shown or which page the web view loaded.
 * The arrays hold the expected rows of each menu level in display order, and the row numbers
 * passed to open index into them. For example, open(3) on SUPPORT picks its fourth entry, which
 * leads to BRAND. The walk covers all three top-level branches and ends with Back from the top
 * menu.
 */
package com.sylerel.android.usb.otg;

import static com.sylerel.android.usb.otg.StartAndTabsTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AboutActivity's menus, its web pages and Back from each level. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	static final int[] MAIN = {R.string.str_Service_and_Support, R.string.str_Products, R.string.str_News};
	static final int[] SUPPORT = {R.string.str_FAQs, R.string.str_Warranty_Info, R.string.str_After_sales_services,
			R.string.str_About_PQI};
	static final int[] BRAND = {R.string.str_Brand_Story, R.string.str_Company_Profile, R.string.str_Press_Center};
	static final int[] PRODUCT = {R.string.str_WiFi_Products, R.string.str_Apple_Accessory, R.string.str_Hard_Disk_Drive,
			R.string.str_Flash_Card, R.string.str_USB_Flash_Drive, R.string.str_Solid_State_Disk, R.string.str_DRAM_Module,
			R.string.str_Industrial_Product};
	static final int[] AIR = {R.string.str_PQI_Air_Card, R.string.str_PQI_Air_Cam, R.string.str_PQI_Air_Drive};

	AboutActivity a;

	/**
	 * Menus and pages share the activity, so the list may be under either id. About_list is tried
	 * first and support_ListView is the fallback.
	 */
	ListView list() {
		ListView main = (ListView) a.findViewById(R.id.About_list);
		return main != null ? main : (ListView) a.findViewById(R.id.support_ListView);
	}

	/**
	 * Compares the adapter's items with the expected strings in order, so a reordered, missing or
	 * extra row fails.
	 */
	void assertMenu(int[] expected) {
		List<String> want = new ArrayList<>(), shown = new ArrayList<>();
		for (int id : expected)
			want.add(a.getString(id));
		ListAdapter adapter = list().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			shown.add((String) adapter.getItem(i));
		assertEquals(want, shown);
	}

	/**
	 * The row number serves as both position and id, and no row view is passed.
	 */
	void open(int row) {
		list().performItemClick(null, row, row);
	}

	/**
	 * Checks the URL last handed to the web view, and that this web view is the one now in the
	 * layout.
	 */
	void assertPage(String url) {
		assertEquals(url, shadowOf(a.webView).getLastLoadedUrl());
		assertEquals(a.webView, a.findViewById(R.id.myWebView1));
	}

	@Test
	public void menusOpenPagesAndBackWalksUpFromEachLevel() {
		a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertMenu(MAIN);
		open(0);
		assertMenu(SUPPORT);
		open(0);
		assertPage("http://www.vendor.example/faq.aspx?mnuid=1175&modid=89");
		back(a);
		assertMenu(SUPPORT);
		open(3);
		assertMenu(BRAND);
		open(1);
		assertPage("http://tw.vendor.example/page_view.aspx?mnuid=1259&modid=105");
		back(a);
		assertMenu(BRAND);
		back(a);
		assertMenu(SUPPORT);
		back(a);
		assertMenu(MAIN);

		open(1);
		assertMenu(PRODUCT);
		open(2);
		assertPage("http://www.vendor.example/prod_scat.aspx?mnuid=1169&modid=85&cid=16");
		back(a);
		assertMenu(PRODUCT);
		open(0);
		assertMenu(AIR);
		open(2);
		assertPage("http://www.vendor.example/prod_in.aspx?mnuid=1169&modid=85&prodid=365");
		back(a);
		assertMenu(AIR);
		back(a);
		assertMenu(PRODUCT);
		back(a);
		assertMenu(MAIN);

		open(2);
		assertPage("http://news.vendor.example/news.aspx?mnuid=1266&modid=111");
		back(a);
		assertMenu(MAIN);
		// Back from the top menu is the only Back that finishes the activity.
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
	}
}
