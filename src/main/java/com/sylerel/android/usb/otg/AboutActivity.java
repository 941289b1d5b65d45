/*
 * Presents a small drill-down menu of information pages inside one activity, replacing the whole
 * layout for each level instead of starting new activities. Each show method sets a numeric page
 * code, inflates a layout, refills one of five ArrayAdapters and installs that menu's click
 * listener. onKeyDown reads the page code to decide which parent menu the back key rebuilds. The
 * support, brand, product and air adapters outlive each screen, so removeListItems must empty them
 * before a menu is rebuilt, or entries would be appended again. The news page shows a WebView
 * instead of a list.
 */
package com.sylerel.android.usb.otg;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AboutActivity extends AppCompatActivity {
	/**
	 * Fetched again after every setContentView, because each call replaces the view hierarchy and
	 * the old ListView is detached.
	 */
	private ListView listView;;
	/**
	 * Replaced by a new adapter on every showMainMenu call; the other four adapters are created
	 * once in onCreate and reused.
	 */
	private ArrayAdapter mainAdapter;
	private ArrayAdapter supportAdapter;
	private ArrayAdapter brandAdapter;
	private ArrayAdapter productAdapter;
	private ArrayAdapter airAdapter;
	WebView webView;
	/**
	 * Navigation code read by onKeyDown: 1 main, 2 support, 3 brand, 4 product, 5 air, 6 news. The
	 * two-digit values handled there are not set in this class.
	 */
	int page = 0;
	
	public void setPage(int p){
		page = p;
	}
	public int getPage(){
		return page;
	}

	/**
	 * Removes every menu's entries from all five adapters at once, whichever page is showing.
	 * ArrayAdapter.remove drops one matching item, so this undoes exactly one earlier add of each
	 * string, and strings that are absent are ignored. Callers run it just before a show method so
	 * that method starts from an empty adapter.
	 */
	void removeListItems(){
		mainAdapter.remove(getResources().getText(R.string.str_Service_and_Support).toString());
		mainAdapter.remove(getResources().getText(R.string.str_Products).toString());
		mainAdapter.remove(getResources().getText(R.string.str_News).toString());
		
		//support
		supportAdapter.remove(getResources().getText(R.string.str_FAQs).toString());
		supportAdapter.remove(getResources().getText(R.string.str_Warranty_Info).toString());
		supportAdapter.remove(getResources().getText(R.string.str_After_sales_services).toString());
		supportAdapter.remove(getResources().getText(R.string.str_About_PQI).toString());
		//brand
		brandAdapter.remove(getResources().getText(R.string.str_Brand_Story).toString());
		brandAdapter.remove(getResources().getText(R.string.str_Company_Profile).toString());
		brandAdapter.remove(getResources().getText(R.string.str_Press_Center).toString());
		//product
		productAdapter.remove(getResources().getText(R.string.str_WiFi_Products).toString());
		productAdapter.remove(getResources().getText(R.string.str_Apple_Accessory).toString());
		productAdapter.remove(getResources().getText(R.string.str_Hard_Disk_Drive).toString());
		productAdapter.remove(getResources().getText(R.string.str_Flash_Card).toString());
		productAdapter.remove(getResources().getText(R.string.str_USB_Flash_Drive).toString());
		productAdapter.remove(getResources().getText(R.string.str_Solid_State_Disk).toString());
		productAdapter.remove(getResources().getText(R.string.str_DRAM_Module).toString());
		productAdapter.remove(getResources().getText(R.string.str_Industrial_Product).toString());
		//air
		airAdapter.remove(getResources().getText(R.string.str_PQI_Air_Card).toString());
		airAdapter.remove(getResources().getText(R.string.str_PQI_Air_Cam).toString());
		airAdapter.remove(getResources().getText(R.string.str_PQI_Air_Drive).toString());		
	}
	
	public void showMainMenu(){
		setPage(1);
	    setContentView(R.layout.about);
	    listView = (ListView)findViewById(R.id.About_list);
		// Because the adapter is new, the main list never accumulates duplicates, even without
		// removeListItems.
		mainAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
	    mainAdapter.add(getResources().getText(R.string.str_Service_and_Support).toString());
		mainAdapter.add(getResources().getText(R.string.str_Products).toString());
		mainAdapter.add(getResources().getText(R.string.str_News).toString());
		listView.setAdapter(mainAdapter);
		listView.setOnItemClickListener(new AboutMainMenuClickListener(this));
	}
	
	public void showSupportMenu(){
		setPage(2);
	    setContentView(R.layout.support);
	    listView = (ListView)findViewById(R.id.support_ListView);
		// Appends to the shared adapter. Showing this menu twice without removeListItems in
		// between would list each of the four entries twice.
		supportAdapter.add(getResources().getText(R.string.str_FAQs).toString());
		supportAdapter.add(getResources().getText(R.string.str_Warranty_Info).toString());
		supportAdapter.add(getResources().getText(R.string.str_After_sales_services).toString());
		supportAdapter.add(getResources().getText(R.string.str_About_PQI).toString());
		listView.setAdapter(supportAdapter);
		listView.setOnItemClickListener(new AboutSupportMenuClickListener(this));
	}
	public void showBrandMenu(){
		setPage(3);
	    // The brand, product and air menus reuse the support layout and its ListView id; they
	    // differ only in adapter and click listener.
	    setContentView(R.layout.support);
	    listView = (ListView)findViewById(R.id.support_ListView);
	    brandAdapter.add(getResources().getText(R.string.str_Brand_Story).toString());
	    brandAdapter.add(getResources().getText(R.string.str_Company_Profile).toString());
	    brandAdapter.add(getResources().getText(R.string.str_Press_Center).toString());
		listView.setAdapter(brandAdapter);
		listView.setOnItemClickListener(new AboutBrandMenuClickListener(this));
	}	
	public void showProductMenu(){
		setPage(4);
	    setContentView(R.layout.support);
	    listView = (ListView)findViewById(R.id.support_ListView);
	    productAdapter.add(getResources().getText(R.string.str_WiFi_Products).toString());
	    productAdapter.add(getResources().getText(R.string.str_Apple_Accessory).toString());
	    productAdapter.add(getResources().getText(R.string.str_Hard_Disk_Drive).toString());
	    productAdapter.add(getResources().getText(R.string.str_Flash_Card).toString());
	    productAdapter.add(getResources().getText(R.string.str_USB_Flash_Drive).toString());   
	    productAdapter.add(getResources().getText(R.string.str_Solid_State_Disk).toString());
	    productAdapter.add(getResources().getText(R.string.str_DRAM_Module).toString());
	    productAdapter.add(getResources().getText(R.string.str_Industrial_Product).toString());
	    listView.setAdapter(productAdapter);
	    listView.setOnItemClickListener(new AboutProductMenuClickListener(this));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Set Title Bar
	    ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_bar));
		actionBar.setTitle("");

		setContentView(R.layout.about);
		listView = (ListView)findViewById(R.id.About_list);
		
		// Every adapter must exist before showMainMenu runs and before any back-key path calls
		// removeListItems, which touches all five of them.
		mainAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
		supportAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
		brandAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
		productAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);
		airAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1);		

		// Sets page to 1 and inflates the about layout again, so the setContentView above is
		// replaced at once.
		showMainMenu();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
   	 switch(keyCode)
   	 {
   	 	case KeyEvent.KEYCODE_BACK:
   	 		// Back key returns to the menu the current page was opened from
   	 		switch(getPage()){
   	 		// On the top menu the default back handling runs, which normally leaves the activity.
   	 		case 1:
   	 			return super.onKeyDown(keyCode, event);
   	 		case 2:
   	 			removeListItems();
   	 			showMainMenu();
   	 			break;
   	 		case 3:
   	 			removeListItems();
   	 			showSupportMenu();
   	 			break;
   	 		case 4:
   	 			removeListItems();
   	 			showMainMenu();
   	 			break;
   	 		// The air menu (page 5) is reached from the product menu, so back returns there rather
   	 		// than to the main menu.
   	 		case 5:
   	 			removeListItems();
  	 			showProductMenu();
   	 			break;
   	 		case 6:
   	 			removeListItems();
   	 			showMainMenu();
   	 			break;	

   	 		// Two-digit codes map to a parent by their tens digit: 2x to support, 3x to brand, 4x
   	 		// to product and 5x to air. For example, page 31 clears the adapters and rebuilds the
   	 		// brand menu.
   	 		case 20:
   	 		case 21:
   	 		case 22:
   	 			removeListItems();
   	 			showSupportMenu();
   	 			break;
   	 		case 30:
   	 		case 31:
   	 		case 32:
   	 			removeListItems();
   	 			showBrandMenu();
   	 			break;   	 		
   	 		case 41:
   	 		case 42:
   	 		case 43:
   	 		case 44:
   	 		case 45:
   	 		case 46:
   	 		case 47:
   	 			removeListItems();
   	 			showProductMenu();
   	 			break;
   	 		case 50:
   	 		case 51:
   	 		case 52:
   	 			removeListItems();
   	 			showAirMenu();
   	 		break;
   	 		}
   	 		// A page code that matches no case also ends here, so that back press is consumed
   	 		// without any navigation.
   	 		break;
   	 	 
        default:
            return super.onKeyDown(keyCode, event);
    	 }//switch(keyCode)
    
    return true;
    }
    
    
    /**
     * Page 5; back from here rebuilds the product menu.
     */
    public void showAirMenu(){
    	setPage(5);
        setContentView(R.layout.support);
 	    listView = (ListView)findViewById(R.id.support_ListView);
 	    airAdapter.add(getResources().getText(R.string.str_PQI_Air_Card).toString());
 	   airAdapter.add(getResources().getText(R.string.str_PQI_Air_Cam).toString());
 	   airAdapter.add(getResources().getText(R.string.str_PQI_Air_Drive).toString());
 		listView.setAdapter(airAdapter);
 		listView.setOnItemClickListener(new AboutAirMenuClickListener(this));
    }
    
	/**
	 * Page 6; back returns to the main menu. The WebView is inflated fresh on each call, so its
	 * settings and client are applied again every time.
	 */
	public void showNewsPage(){
		setPage(6);
		setContentView(R.layout.web);//a webview
		webView = (WebView)findViewById(R.id.myWebView1);
		WebSettings webSettings = webView.getSettings(); 
		
	      // Wide viewport together with overview mode loads the page zoomed out to the screen
	      // width, and the zoom controls let the user enlarge it.
	      webSettings.setUseWideViewPort(true);
	      webSettings.setLoadWithOverviewMode(true);
	      webSettings.setSupportZoom(true);
	      webSettings.setBuiltInZoomControls(true);//control buttons
	      webSettings.setJavaScriptEnabled(true);

		// Navigation events go to AboutNewsWebViewClient, which is given this activity.
		webView.setWebViewClient(new AboutNewsWebViewClient(this));
		webView.loadUrl("http://news.vendor.example/news.aspx?mnuid=1266&modid=111");
	}
	
}
