/*
 * Shows six tabs of highlight cards (banners, news, bonus and discounts, events, photos, videos),
 * each tab backed by one observable list in a shared registry and shown as a horizontal pager of
 * cards. onCreate gathers the application's services, registers the activity as an observer of all
 * six registry lists and calls onPause2, which builds the tab strip and loads the selected tab.
 * loadSelectedTab swaps in the cached pager for that tab and either fills it from the registry
 * list or shows progress and asks the data service to fetch. When the fetch changes a list, update
 * fills the pager. Card, arrow, list and tab clicks all go through onClick. Service replies reach
 * handleResponse through onResult and onEvent. Card position in the pager must equal the item's
 * index in its registry list, because clicks look items up by the pager's current screen.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;
import java.util.Vector;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.HorizontalPager;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.ProgressListener;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.DataService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.controllers.MainController;
import net.valmeria.mobile.dataobjects.BonusDiscount;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.Event;
import net.valmeria.mobile.dataobjects.ImageGalleryDetail;
import net.valmeria.mobile.dataobjects.MobileVoucher2;
import net.valmeria.mobile.dataobjects.News;
import net.valmeria.mobile.dataobjects.Setting;
import net.valmeria.mobile.dataobjects.Video;
import net.valmeria.mobile.dataobjects.VoucherRegistry;
import net.valmeria.mobile.dataobjects2.Result;
import net.valmeria.mobile.view.ObservableHorizontalScrollView;
import net.valmeria.mobile.view.PageWebViewClient;
import net.valmeria.mobile.view.ScrollListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighlightsActivity extends Activity implements View.OnClickListener,
		 Observer, ProgressListener, ActivityHost, ScrollListener {

	/**
	 * Application object that supplies the configuration, resource cache, data service, registry
	 * and main controller in onCreate.
	 */
	private ApplicationHost app;
	/**
	 * Created in onCreate, but setCallbackHost can replace it; it shows the loading indicator and
	 * error dialogs.
	 */
	private BaseController controller;
	/**
	 * One client shared by every WebView this activity fills, both in loadHtml and in the event
	 * cards.
	 */
	private PageWebViewClient webViewClient;
	private ResourceCache resourceCache;
	private DataService dataService;
	private ConfigurationService configuration;
	private SharedPreferences preferences;
	/**
	 * Holds the six observable lists, one per tab; tab 0 uses getIssuedVouchers, 1
	 * getVoucherDetails, 2 getRedemptionLog, 3 getAllVouchers, 4 getFavoriteVouchers and 5
	 * getVoucherStats.
	 */
	private VoucherRegistry registry;
	/**
	 * Encoding and MIME type passed to loadDataWithBaseURL for every generated HTML page.
	 */
	private final String encoding = "UTF-8";
	private final String mimeType = "text/html";
	/**
	 * The six tab buttons in tab order, so a tab index is also an index into this vector.
	 */
	Vector tabButtons = new Vector();
	/**
	 * Five separators; judging by selectTab, separator i sits between button i and button i+1.
	 */
	private Vector tabIndicators = new Vector();
	private ImageView leftFadeView;
	ImageView rightFadeView;
	ObservableHorizontalScrollView scrollView;
	/**
	 * One flag per tab; the click and init code set only the selected tab's flag to true.
	 */
	private boolean[] tabSelected = new boolean[6];
	/**
	 * Pager currently attached to pagerContainer; createPager detaches it before adding the next
	 * one.
	 */
	private HorizontalPager pager = null;
	private RelativeLayout pagerContainer = null;
	/**
	 * Index 0 to 5 of the active tab; it picks the registry list, the card layout and the click
	 * target.
	 */
	private int selectedTab = 0;
	/**
	 * Cache of pagers keyed by tab index, so a tab that was shown before keeps its cards when it
	 * is selected again.
	 */
	private Dictionary pagers;
	private LayoutInflater inflater; 
	private ImageButton leftArrow;
	private ImageButton rightArrow;
	private ImageButton listButton;
	private MainController mainController;
	
	/**
	 * Wraps an HTML fragment in a fixed style sheet and shows it in a plain WebView: white, not
	 * focusable, no scrollbars or fading edge, with the shared client.
	 */
	private void loadHtml(WebView view, String value) {
		String css = "<html><head><style>body{background:transparent; color: #505050; font-size:11pt; font-family:'Arial'; padding: 5px 0 5px 5px; margin: 0 0 0 0;}</style></head><body>";
		// Render html
		value = value.trim();

		String html = css + value;
		html = html + "</body></html>";

		view.setBackgroundColor(Color.WHITE);
		view.setFocusable(false);

		view.setWebViewClient(webViewClient);
		view.setVerticalScrollBarEnabled(false);
		view.setHorizontalScrollBarEnabled(false);
		view.setHorizontalFadingEdgeEnabled(false);

		// A null base URL means the fragment has no origin for resolving relative links; the null
		// history URL keeps no back-history entry.
		view.loadDataWithBaseURL(null, html, mimeType, encoding, null);
	}
	/**
	 * The settings status code decides between success and error: 200 is handled by the request
	 * code, and any other value shows the generic error dialog.
	 */
	private void handleResponse(MethodFinishedActionEventArgs args) {
    	switch (args.getSettings().getStatusCode()) {
		case 200:
			// 216 is the request code that onClick passes to searchDealers for a banner, so this
			// branch handles the dealer lookup for a tapped banner.
			if (args.getStatusCode() == 216) {
				JSONObject value = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(args.getData());
				if (value != null) {
					try {
						JSONObject d = value.getJSONObject("d");
						Result result = new Result();
						result.parse(d);
						// Replaces the reply's settings with values mapped from the parsed result
						// block.
						args.setSettings(AppHelper.mapServiceResult(args.getSettings(), result));
						JSONArray dealers = d.getJSONArray("Dealers");
						Dealer dealer = new Dealer();
						// Only a search that returns exactly one dealer opens its detail screen;
						// zero or several dealers leave the screen as it is.
						if (dealers.length() == 1) {
							dealer.readFrom(dealers.getJSONObject(0));
							Intent intent = new Intent(AppHelper.getRootActivity((ActivityHost) this), DealerDetailActivityGroup.class);
				            intent.putExtra("Dealer", dealer.toRecord().toString());
				            // The time suffix makes each detail group ID distinct, so opening the
				            // same dealer twice creates two entries.
				            intent.putExtra("ActivityID", "DealerDetail" + System.currentTimeMillis());
				            mainController.openActivity(intent, DealerDetailActivityGroup.class);				            
						}
					} catch (JSONException e) {
						// A malformed reply is only logged; no error dialog is shown and onEvent
						// still hides the progress indicator.
						DiagnosticLog.logException(2, e, "DataService");
					}
				}
				// Leaves the switch so a 216 reply is not also tested as 217.
				break;
			}
			// Parses a single News object from the reply and opens its detail screen with the item
			// serialized as a string extra.
			if (args.getStatusCode() == 217) {
				JSONObject obj = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(args.getData());
				if (obj != null) {
					try {
						JSONObject d = obj.getJSONObject("d");
						Result result = new Result();
						result.parse(d);
						args.setSettings(AppHelper.mapServiceResult(args.getSettings(), result));
						News news = new News();
						news.fromDataObject(d.getJSONObject("News"));
						Intent intent = new Intent(this, NewsDetailActivity.class);
						intent.putExtra("News", news.toDataObject().toString());
						mainController.openActivity(intent, NewsDetailActivity.class);

					} catch (JSONException e) {
						DiagnosticLog.logException(2, e, "DataService");
					}
				}
			}
			break;
		default:
			// Any non-200 settings status lands here, whatever the request code was.
			this.showError(args);
		}		
	}

	/**
	 * Marks a tab selected: highlighted background, brand text color, and the separators on both
	 * sides hidden. For index 2 it hides separators 2 and 1; for index 5 only separator 4, since
	 * there is no separator 5; for index 0 only separator 0.
	 */
	private void selectTab(int index) {
		// Negative indices are rejected with a console message and no change.
		if (index > tabButtons.size() || index < 0) {
			System.out.println("Failed to select button at index " + index + ".");
			return;
		}

		
		// Invisible tab indicator button
		if (index < tabIndicators.size()) {
			ImageView img = ((ImageView) tabIndicators.get(index));
			img.setVisibility(View.INVISIBLE);
		}

		// Invisible tab indicator button
		if (index > 0) {
			// The separator to the left of this tab has index one below the tab.
			ImageView img = ((ImageView)tabIndicators.get(index-1));
			img.setVisibility(View.INVISIBLE);
		}

		((Button) tabButtons.get(index)).setBackgroundResource(R.drawable.tabbarselectedtab);
		((Button) tabButtons.get(index)).setTextColor(getResources().getColor(R.color.BrandColor));
		
	}

	/**
	 * Ignores the reply contents and always shows the same localized title, message and OK button.
	 */
	private void showError(MethodFinishedActionEventArgs args) {
		controller.showDialog(
			resourceCache.getResourceString(R.string.ERROR_TITLE),
			resourceCache.getResourceString(R.string.ERROR_DEFAULT),
			resourceCache.getResourceString(R.string.OK)
		);			
	}

	/**
	 * Undoes selectTab: the separators on both sides become visible again, the background is
	 * cleared and the text turns white. A deselect shows a separator its neighbour may have
	 * hidden, so callers deselect first and select last.
	 */
	private void deselectTab(int index) {
		if (index > tabButtons.size() || index < 0) {
			System.out.println("Failed to select button at index " + index + ".");
			return;
		}
		
		// Visible tab indicator button
		if (index < tabIndicators.size()) {
			ImageView img = ((ImageView)tabIndicators.get(index));
			img.setVisibility(View.VISIBLE);
		}

		// Visible tab indicator button
		if (index > 0) {
			ImageView img = ((ImageView)tabIndicators.get(index-1));
			img.setVisibility(View.VISIBLE);
		}

		((Button) tabButtons.get(index)).setBackgroundResource(0);
		((Button) tabButtons.get(index)).setTextColor(Color.WHITE);
	}

	/**
	 * Detaches the field pager and returns the pager cached for groupID, creating and caching a
	 * new one on first use. The local variable shadows the field; loadSelectedTab stores the
	 * returned pager back into the field.
	 */
	private HorizontalPager createPager(int groupID) {
		if (pager != null) {
			pagerContainer.removeView(pager);
		}
		if (pagers == null) {
			// Created lazily on the first call, so the cache exists before any lookup.
			pagers = new Hashtable();
		}
		// groupID is autoboxed to an Integer key, so the same tab index always finds the same
		// pager.
		HorizontalPager pager = (HorizontalPager) pagers.get(groupID);
		if (pager == null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// -1 is RelativeLayout.TRUE; the pager is pinned to the top of the container and ends
			// above the pager scrollbar view.
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
			params.addRule(RelativeLayout.ABOVE, R.id.pagerscrollbar);
			
			pager = new HorizontalPager(this);
			
			pager.setLayoutParams(params);
			pager.setBackgroundResource(R.color.White);
			// The activity registers itself as the pager's screen-switch listener.
			pager.setOnScreenSwitchListener(this);
			// A new pager starts on screen 0, so there is nothing to its left; a cached pager
			// keeps whatever arrow state it had.
			this.leftArrow.setVisibility(View.INVISIBLE);
			pagers.put(groupID, pager);
		}
		// Added after the old pager was removed, so the container holds one pager at a time.
		this.pagerContainer.addView(pager);
		return pager;
	}	
	
	/**
	 * Builds the tab strip from views that already exist in the layout. The vectors are appended
	 * to and never cleared, so this must run only once per instance, and later code relies on
	 * exactly six buttons and five separators.
	 */
	private void initTabs() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fadein);

        // The activity listens to the strip's scrolling so onScrollChanged can fade the edge
        // shadows.
        this.scrollView = (ObservableHorizontalScrollView)this.findViewById(R.id.observableHorizontalScrollView1);
        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setHorizontalScrollViewListener(this);
        
        // Buttons are added in tab order; button1 to button6 become tab indices 0 to 5, the same
        // order the onClick switch uses.
        Button button1 = (Button)this.findViewById(R.id.button1);
        button1.setText(this.resourceCache.getResourceString(R.string.HIGHLIGHTS_MOBILEBANNERS));
        button1.setTypeface(this.configuration.getHvnFont());
        this.tabButtons.add(button1);
        
        Button button2 = (Button)this.findViewById(R.id.button2);
        button2.setText(this.resourceCache.getResourceString(R.string.HIGHLIGHTS_NEWS));
        button2.setTypeface(this.configuration.getHvnFont());
        this.tabButtons.add(button2);

        Button button3 = (Button)this.findViewById(R.id.button3);
        button3.setText(this.resourceCache.getResourceString(R.string.HIGHLIGHTS_BONUSDISCOUNTS));
        button3.setTypeface(this.configuration.getHvnFont());
        this.tabButtons.add(button3);

        Button button4 = (Button)this.findViewById(R.id.button4);
        button4.setText(this.resourceCache.getResourceString(R.string.HIGHLIGHTS_EVENTS));
        button4.setTypeface(this.configuration.getHvnFont());
        this.tabButtons.add(button4);

        Button button5 = (Button)this.findViewById(R.id.button5);
        button5.setText(this.resourceCache.getResourceString(R.string.HIGHLIGHTS_PHOTOS));
        button5.setTypeface(this.configuration.getHvnFont());
        this.tabButtons.add(button5);

        Button button6 = (Button)this.findViewById(R.id.button6);
        button6.setText(this.resourceCache.getResourceString(R.string.HIGHLIGHTS_VIDEOS));
        button6.setTypeface(this.configuration.getHvnFont());
        this.tabButtons.add(button6);

        ImageView img1 = (ImageView)this.findViewById(R.id.imageView1);
        ImageView img2 = (ImageView)this.findViewById(R.id.imageView2);
        ImageView img3 = (ImageView)this.findViewById(R.id.imageView3);
        ImageView img4 = (ImageView)this.findViewById(R.id.imageView4);
        ImageView img5 = (ImageView)this.findViewById(R.id.imageView5);

        this.tabIndicators.add(img1);
        this.tabIndicators.add(img2);
        this.tabIndicators.add(img3);
        this.tabIndicators.add(img4);
        this.tabIndicators.add(img5);

        // A zero-duration fade-out that keeps its end state hides the left shadow at once, because
        // the strip starts scrolled fully left.
        final Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        animation1.setFillEnabled(true);
        animation1.setFillAfter(true);
        animation1.setDuration(0);
        leftFadeView.startAnimation(animation1);
        
        // Each of tabs 1 to 5 is selected and then deselected, leaving all five unselected with
        // their separators visible. Tab 0 is selected last so that the separator beside it stays
        // hidden.
        for (int i=1; i<6; i++) {
        	selectTab(i);
        	tabSelected[i] = false;
        	deselectTab(i);
        }
        tabSelected[0] = true;
        selectTab(0);
        
        // Listen for clicks on the tab buttons.
        for (Object item : tabButtons) {
            Button clickedItem = (Button)item;
            clickedItem.setOnClickListener(this);
            // Every button fades in with the animation loaded at the start of the method.
            clickedItem.startAnimation(animation);
        }

        Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int buttonLast = ((Button)tabButtons.get(5)).getRight();
        // Posting defers the check until after layout, when the measured width and the button
        // edges have real values.
        scrollView.post(new Runnable() {
        	@Override
        	public void run() {
        		// Hide the right fade when all tab buttons fit into the scroll view.
        		if (scrollView.getMeasuredWidth() >= ((Button) tabButtons.get(5)).getRight()) {
        			// Reuses the instant fade-out to hide the right shadow, since nothing lies
        			// off-screen to the right.
        			rightFadeView.startAnimation(animation1);
        		}
			}
        });
        
}

	/**
	 * Shows the pager for selectedTab and fills it: a non-empty cached registry list fills it at
	 * once, while an empty or null one triggers a fetch under a progress indicator. The fetch
	 * result reaches the screen through update when the registry list changes.
	 */
	private void loadSelectedTab() {
		pager = createPager(selectedTab);
		// The list button is shown for every tab except tab 0, which matches onClick having no
		// list screen for tab 0.
		this.listButton.setVisibility(View.VISIBLE);
		
		switch (selectedTab) {
        case 0:
        	this.listButton.setVisibility(View.INVISIBLE);
        	if (this.registry.getIssuedVouchers() != null && this.registry.getIssuedVouchers().size() > 0) {
        		// The break inside the if skips the fetch when cached data exists.
        		populateHighlights();
        		break;
        	}
            controller.showProgress();
            dataService.fetchMobileBannerList(this);
            break;
        case 1:
        	if (this.registry.getVoucherDetails() != null && this.registry.getVoucherDetails().size() > 0) {
        		populateHighlights();
        		break;
        	}
        	controller.showProgress();
        	dataService.fetchNews(this);
        	break;
        case 2:
        	if (this.registry.getRedemptionLog() != null && this.registry.getRedemptionLog().size() > 0) {
        		populateHighlights();
        		break;
        	}	
        	controller.showProgress();
            // Tab 2's data is requested through a customer session refresh, not a list fetch.
            this.dataService.refreshCustomerSession(this);
            break;
        case 3:
        	if (this.registry.getAllVouchers() != null && this.registry.getAllVouchers().size() > 0) {
        		populateHighlights();
        		break;
        	}
            controller.showProgress();
            // Country and language come from the saved preferences; either one falls back to an
            // empty string when it is missing.
            this.dataService.fetchEvents(this, preferences.getString("countryID", ""), null, true, 0, null, 0, 0, null, preferences.getString("languageID", ""));         	
            break;
        case 4:
        	if (this.registry.getFavoriteVouchers() != null && this.registry.getFavoriteVouchers().size() > 0) {
        		populateHighlights();
        		break;
        	}
            controller.showProgress();
            dataService.fetchImageGalleryList(this, preferences.getString("countryID", ""), true, false, null, false, preferences.getString("languageID", ""));         	
            break;
        case 5:
        	if (this.registry.getVoucherStats() != null && this.registry.getVoucherStats().size() > 0) {
        		populateHighlights();
        		break;
        	}
            controller.showProgress();
            this.dataService.fetchImageGalleries(this, preferences.getString("countryID", ""), null, true, false, false, preferences.getString("languageID", ""));         	
            break;
        }
	}
	/**
	 * Shows or hides button4 and its separator imageView4 according to the public event menu
	 * setting. GONE removes them from the layout, so the remaining buttons close the gap. onResume
	 * calls this, so the setting is applied again each time the activity resumes.
	 */
	private void updatePhotosTabVisibility()
	{
		Setting setting = app.getRequestManager().getSettings();
		Button photosTab = (Button)this.findViewById(R.id.button4);
		ImageView photosIndicator = (ImageView)this.findViewById(R.id.imageView4);
		
		if (!setting.getPublicEventMenuEnabled())
		{
			photosIndicator.setVisibility(View.GONE);
			photosTab.setVisibility(View.GONE);
		}
		else 
		{
			photosIndicator.setVisibility(View.VISIBLE);
			photosTab.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds one card per item of the selected tab's registry list and adds them in list order. A
	 * missing pager, or one that already has cards, returns at once; each cached pager is
	 * therefore filled only once, and later list changes do not rebuild it.
	 */
	private void populateHighlights() {
		if (pager == null || pager.getChildCount() > 0) {
			return;
		}
        switch (selectedTab) {
        case 0: // MobileBanners
        	if (this.registry.getIssuedVouchers() == null || this.registry.getIssuedVouchers().size() <= 0) {
        		break;
        	}        		
        	{
        		// Each card is inserted at its loop position, so pager screen i shows list item i;
        		// onClick depends on this when it reads getCurrentScreen.
        		int screenOffset = 0;
        		for (MobileVoucher2 mobileBanner : (Iterable<MobileVoucher2>) this.registry.getIssuedVouchers()) {
        			View itemView = inflater.inflate(R.layout.mobilebannerhighlight, null, true);
        			RelativeLayout layout = (RelativeLayout)itemView.findViewById(R.id.RL_Main);
        			// Every card root has the RL_Main id, so onClick treats any card tap the same
        			// way and finds the item by the pager position.
        			layout.setOnClickListener(this);
        			TextView title = (TextView)itemView.findViewById(R.id.txtTitle);
        		    title.setTypeface(this.configuration.getNarrowBoldFont());
        			title.setText(mobileBanner.getTitle2());
        			TextView web = (TextView)itemView.findViewById(R.id.webview);
    				web.setTypeface(this.configuration.getStandardFont());
    		        // Banner descriptions are shown as plain text; no HTML is parsed here.
    		        SpannableString str = new SpannableString(mobileBanner.getDescription());
    		        web.setText(str);
        			ImageView imgView = (ImageView)itemView.findViewById(R.id.imgItem);
                	// The drawer is created only for its side effect of filling imgView from the
                	// image URL.
                	new ImageUrlDrawer((ApplicationHost)getApplication(), mobileBanner.getImageUrl(), imgView);
        			pager.addView(itemView, screenOffset);
        			screenOffset++;
        		} 
        		// Jumps to the first card without animation after the cards are added.
        		pager.setCurrentScreen(0, false);
        	}        	
            break;
        case 1: // News
        	if (this.registry.getVoucherDetails() == null || this.registry.getVoucherDetails().size() <= 0) {
        		break;
        	}        		
        	{
        		int screenOffset = 0;
        		for (News newsItem : (Iterable<News>) this.registry.getVoucherDetails()) {
        			View itemView = inflater.inflate(R.layout.newshighlight, null, true);
        			RelativeLayout layout = (RelativeLayout)itemView.findViewById(R.id.RL_Main);
        			layout.setOnClickListener(this);
        			TextView title = (TextView)itemView.findViewById(R.id.txtTitle);
        		    title.setTypeface(this.configuration.getNarrowBoldFont());
        			title.setText(newsItem.getTitle());
        			TextView web = (TextView)itemView.findViewById(R.id.webview);
    				web.setTypeface(this.configuration.getStandardFont());
    				String htmlText = newsItem.getIntroText();
    		        // Unlike banners, news intro text is parsed as HTML, so tags become styling in
    		        // the TextView.
    		        web.setText(Html.fromHtml(htmlText));
        			ImageView imgView = (ImageView)itemView.findViewById(R.id.imgItem);
                	new ImageUrlDrawer((ApplicationHost)getApplication(), newsItem.getImageUrl(), imgView);
        			pager.addView(itemView, screenOffset);
        			screenOffset++;
        		} 
        		pager.setCurrentScreen(0, false);
        	}   
        	break;
        case 2: // Bonus & Discounts        	
        	if (this.registry.getRedemptionLog() == null || this.registry.getRedemptionLog().size() <= 0) {
        		break;
        	}        		
        	{
        		int screenOffset = 0;
        		for (BonusDiscount bonusItem : (Iterable<BonusDiscount>) this.registry.getRedemptionLog()) {
        			View itemView = inflater.inflate(R.layout.bonusdiscounthighlight, null, true);
        			RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.RL_Main);
        			layout.setOnClickListener(this);
        			LinearLayout linView = (LinearLayout)itemView.findViewById(R.id.LLOnlineStatus);
        			// Online discounts get the light blue status strip and all others the dark
        			// gray one.
        			if (bonusItem.getOnlineDiscount()) {
        				linView.setBackgroundResource(R.color.BonusLightBlue);
        			} else {
        				linView.setBackgroundResource(R.color.BonusDarkGray);        				
        			}        			
        			TextView title = (TextView)itemView.findViewById(R.id.txtTitle);
        		    title.setTypeface(this.configuration.getNarrowBoldFont());
        			title.setText(bonusItem.getTitle());
        			TextView teaser = (TextView)itemView.findViewById(R.id.txtTeaser);
        		    teaser.setTypeface(this.configuration.getNarrowBoldFont());
        			teaser.setText(bonusItem.getTeaser());
        			// Date pattern from the device's locale settings, shown in the item's own time
        			// zone rather than the device's.
        			DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
                    dateFormat.setTimeZone(TimeZone.getTimeZone(bonusItem.getTimeZone()));
                    String validDate = this.resourceCache.getResourceString(R.string.BONUSDISCOUNT_VALID_TILL);
                    // With no end date, the label becomes the localized "valid till" text followed
                    // by a trailing space and nothing more.
                    String endDate = bonusItem.getEndDate() != null ? dateFormat.format(bonusItem.getEndDate()) : "";
                    validDate = validDate.concat(" ").concat(endDate);
        			TextView date = (TextView)itemView.findViewById(R.id.txtDate);
        		    date.setTypeface(this.configuration.getNarrowBoldFont());
        			date.setText(validDate);
        			ImageView imgView = (ImageView)itemView.findViewById(R.id.imgItem);
                	new ImageUrlDrawer((ApplicationHost)getApplication(), bonusItem.getImageUrl(), imgView);
        			WebView webView = (WebView)itemView.findViewById(R.id.webDescription);
        			// The discount description is rendered as HTML in a WebView through loadHtml.
        			this.loadHtml(webView, bonusItem.getDescription());
        			pager.addView(itemView, screenOffset);
        			screenOffset++;
        		} 
        		pager.setCurrentScreen(0, false);
        	}        	
        	break;
        case 3: // Events 
        	if (this.registry.getAllVouchers() == null || this.registry.getAllVouchers().size() <= 0) {
        		break;
        	}        		
        	{
        		int screenOffset = 0;
        		for (Event eventItem : (Iterable<Event>) this.registry.getAllVouchers()) {
        			View itemView = inflater.inflate(R.layout.highlightevent, null, true);
        			RelativeLayout layout = (RelativeLayout)itemView.findViewById(R.id.RL_Main);
        			layout.setOnClickListener(this);
        			TextView title = (TextView)itemView.findViewById(R.id.txtTitle);
        		    title.setTypeface(this.configuration.getNarrowBoldFont());
        		    // This card builds its date format from the application context and the
        		    // event's own time zone.
        		    DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(app.getContext());
                    dateFormat.setTimeZone(TimeZone.getTimeZone(eventItem.getEventDateTimeZone()));
                    String eventTitle = eventItem.getTitle3();
                    if (eventItem.getEventDate() != null) {
                        // A date is appended only when the event has one, giving "title - date";
                        // otherwise the title stays bare.
                        eventTitle = eventTitle.concat(" - ").concat(dateFormat.format(eventItem.getEventDate()));
                    }
        			title.setText(eventTitle);
        			WebView webView = (WebView)itemView.findViewById(R.id.webAddress);
        			// Keep only the first two lines of the location
        			int breakPoint = eventItem.getLocation().indexOf("<br");
        			if (breakPoint != -1) {
        				breakPoint = eventItem.getLocation().indexOf("<br", ++breakPoint);
        			}
        			if (breakPoint != -1) {
        				breakPoint = eventItem.getLocation().indexOf("<br", ++breakPoint);
        			}
        			String status = eventItem.getLocation();        			
                    // Same style wrapper and WebView setup as loadHtml, applied to the shortened
                    // location.
                    String css = "<html><head><style>body{background:transparent; color: #505050; font-size:11pt; font-family:'Arial'; padding: 5px 0 5px 5px; margin: 0 0 0 0;}</style></head><body>";
                    // Render html
                    if (breakPoint != -1) {
                    	status = status.substring(0, breakPoint);
                    }
                    status = status.trim();

                    String html = css + status;
                    html = html + "</body></html>";
                    webView.setBackgroundColor(Color.WHITE);
                    webView.setFocusable(false);

                    webView.setWebViewClient(webViewClient);
                    webView.setVerticalScrollBarEnabled(false);
                    webView.setHorizontalScrollBarEnabled(false);
                    webView.setHorizontalFadingEdgeEnabled(false);

                    webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);

        			ImageView imgView = (ImageView)itemView.findViewById(R.id.imgItem);
                	new ImageUrlDrawer((ApplicationHost)getApplication(), eventItem.getImageUrl1(), imgView);
        			pager.addView(itemView, screenOffset);
        			screenOffset++;
        		} 
        		pager.setCurrentScreen(0, false);
        	}   
            break;
        case 4: // Photos
        	if (this.registry.getFavoriteVouchers() == null || this.registry.getFavoriteVouchers().size() <= 0) {
        		break;
        	}        		
        	{
        		int screenOffset = 0;
        		for (ImageGalleryDetail photoItem : (Iterable<ImageGalleryDetail>) this.registry.getFavoriteVouchers()) {
        			// Photo cards reuse the news card layout and load the gallery's thumbnail URL.
        			View itemView = inflater.inflate(R.layout.newshighlight, null, true);
        			RelativeLayout layout = (RelativeLayout)itemView.findViewById(R.id.RL_Main);
        			layout.setOnClickListener(this);
        			TextView title = (TextView)itemView.findViewById(R.id.txtTitle);
        		    title.setTypeface(this.configuration.getNarrowBoldFont());
        			title.setText(photoItem.getTitle());
        			TextView web = (TextView)itemView.findViewById(R.id.webview);
    				web.setTypeface(this.configuration.getStandardFont());
    		        SpannableString str = new SpannableString(photoItem.getDescription());
    		        web.setText(str);
        			ImageView imgView = (ImageView)itemView.findViewById(R.id.imgItem);
                	new ImageUrlDrawer((ApplicationHost)getApplication(), photoItem.getThumbnailUrl(), imgView);
                	pager.addView(itemView, screenOffset);
        			screenOffset++;
        		} 
        		pager.setCurrentScreen(0, false);
        	}        	
            break;
        case 5: // Videos
        	if (this.registry.getVoucherStats() == null || this.registry.getVoucherStats().size() <= 0) {
        		break;
        	}        		
        	{
        		int screenOffset = 0;
        		for (Video videoItem : (Iterable<Video>) this.registry.getVoucherStats()) {
        			// Video cards also reuse the news card layout; the thumbnail URL is built from
        			// the configured format string and the YouTube video ID.
        			View itemView = inflater.inflate(R.layout.newshighlight, null, true);
        			RelativeLayout layout = (RelativeLayout)itemView.findViewById(R.id.RL_Main);
        			layout.setOnClickListener(this);
        			TextView title = (TextView)itemView.findViewById(R.id.txtTitle);
        		    title.setTypeface(this.configuration.getNarrowBoldFont());
        			title.setText(videoItem.getTitle());
        			TextView web = (TextView)itemView.findViewById(R.id.webview);
    				web.setTypeface(this.configuration.getStandardFont());
    		        SpannableString str = new SpannableString(videoItem.getDescription());
    		        web.setText(str);
        			ImageView imgView = (ImageView)itemView.findViewById(R.id.imgItem);
        			String imageUrl = null;
        			// Any failure while formatting the URL is caught and printed, and the card is
        			// kept without an image.
        			try {
        				imageUrl = String.format(this.configuration.getYoutubeThumbnailUrlFormat(), videoItem.getYouTubeVideoId());
        			} catch (Throwable e) {
        				e.printStackTrace();
        			}
        			if (imageUrl != null) {
        				new ImageUrlDrawer((ApplicationHost)this.getApplication(), imageUrl, imgView);
        			}                	
                	pager.addView(itemView, screenOffset);
        			screenOffset++;
        		} 
        		pager.setCurrentScreen(0, false);
        	}        	
            break;
        }
		
	}
	
	/**
	 * Callback entry for data service requests: the sender must be the helper's Event, otherwise
	 * the cast throws.
	 */
	@Override
	public void onResult(Object sender) {
		// Forwards to onEvent, which filters the event and hides the progress indicator.
		onEvent((net.taltaro.helper.Event)sender);	
	}
	@Override
	public CallbackHost getCallbackHost() {
		return controller;
	}
	/**
	 * Sets the arrow buttons from the pager screen index. With four cards, screen 0 shows only the
	 * right arrow, screens 1 and 2 show both, and screen 3 shows only the left arrow.
	 */
	@Override
	public void onProgress(int which) {
    	if  (which == 0) {
    		this.leftArrow.setVisibility(View.INVISIBLE);
    		this.rightArrow.setVisibility(View.VISIBLE);
    	} else {
    		// Compares against the pager that is currently attached, so the result depends on how
    		// many cards that pager holds.
    		if  (which  >= this.pager.getChildCount()-1) {
    			this.rightArrow.setVisibility(View.INVISIBLE);
    			this.leftArrow.setVisibility(View.VISIBLE);
    		} else {
    			this.rightArrow.setVisibility(View.VISIBLE);
    			this.leftArrow.setVisibility(View.VISIBLE);
    		}
    	}
	}
	@Override
	public void onActivityResult2(int requestCode, Intent data) {
		
	}
	@Override
	public void setCallbackHost(CallbackHost handle) {
		// The host must be a BaseController; any other CallbackHost makes this cast throw
		// ClassCastException.
		this.controller = (BaseController) handle;
	}	
	public HighlightsActivity() {

	}

	/**
	 * Handles only events not yet marked handled whose value is a MethodFinishedActionEventArgs;
	 * anything else is dropped and the progress indicator is left as it is.
	 */
	public void onEvent(net.taltaro.helper.Event event) {
		if (event.isHandled()) {
			return;
		}
    	if (event.getValue() instanceof MethodFinishedActionEventArgs) {
    		handleResponse((MethodFinishedActionEventArgs) event.getValue());
    		// Runs after the reply has been handled, whether that opened a detail screen, showed
    		// an error or only logged a parse failure.
    		controller.hideProgress();
        }
	}

	/**
	 * Fades the strip's edge shadows only when the scroll position crosses an end, not on every
	 * scroll step. The left shadow hides when l returns to 0 and reappears when l leaves 0.
	 */
	@Override
	public void onScrollChanged(ObservableHorizontalScrollView scrollView, int l, int t, int oldL, int oldT) {
       
        
        if (l == 0 && oldL != 0) {
        	Animation myFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        	myFadeOutAnimation.setFillEnabled(true);
        	myFadeOutAnimation.setFillAfter(true);
        	leftFadeView.startAnimation(myFadeOutAnimation);
        } else if (oldL == 0 && l != 0) {
        	Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        	leftFadeView.startAnimation(myFadeInAnimation);
        } 

        // For the right-scroll indicator.
        if (scrollView.getMeasuredWidth() + l == ((Button)tabButtons.get(5)).getRight()) {
        	Animation myFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        	myFadeOutAnimation.setFillEnabled(true);
        	myFadeOutAnimation.setFillAfter(true);
        	rightFadeView.startAnimation(myFadeOutAnimation);
        } else if (scrollView.getMeasuredWidth() + oldL == ((Button)tabButtons.get(5)).getRight()) {
        	Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
        	rightFadeView.startAnimation(myFadeInAnimation);
    	}

	}

	@Override
	public Object getData() {
		return this.getDealer();
	}

	@Override
	public void setData(Object value) {

	}

	/**
	 * Builds the tabs and then loads the selected tab. onCreate calls this only after every view
	 * field is looked up, because both steps use those fields.
	 */
	@Override
	public void onPause2() {
		initTabs();
		loadSelectedTab();
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	@Override
	public void onResume2() {
	}

	@Override
	public void showProgress() {
		onResume();
	}

	@Override
	public void hideProgress() {
		onPause();
	}
	
	private Dealer dealer;

	/**
	 * Without a call to super, the back key does not finish this activity on its own.
	 */
	@Override
	public void onBackPressed() {
		
	}
	public Dealer getDealer() {
    	return dealer;
    }
	/**
	 * Setup order matters: services first, then registry observers, then the layout and view
	 * lookups, and finally onPause2, which needs all of these.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);		
		Activity parent = this.getActivity2().getParent();
		// The activity must run inside a Main parent; any other parent makes this cast throw.
		Main main = (Main)(parent);
		main.setLogoClickable(false);
		this.app = (ApplicationHost)getApplication();
		this.webViewClient = new PageWebViewClient((ApplicationHost)this.getApplication(), AppHelper.getRootActivity((ActivityHost) this));				
		configuration = app.getRequestManager();
		this.resourceCache = app.getDeviceService();
		this.dataService = app.getSessionService();
		// Mode 0 is the private preferences mode; the file name comes from the configuration.
		preferences = app.getContext().getSharedPreferences(configuration.getSettingsPreferenceKey(), 0);
		mainController = app.getCurrentUser();
		controller = new BaseController(this.app, this);
		controller.setMessage(this.resourceCache.getResourceString(R.string.LOADING_INDICATOR));
		controller.setTitle(null);
		registry = this.app.getSettings();
		// Observers are registered before any fetch starts, so a finished fetch calls update for
		// each list it changes.
		registry.getVoucherDetails().addObserver(this);
		registry.getRedemptionLog().addObserver(this);
		registry.getIssuedVouchers().addObserver(this);
		registry.getAllVouchers().addObserver(this);
		registry.getFavoriteVouchers().addObserver(this);
		registry.getVoucherStats().addObserver(this);
		inflater = LayoutInflater.from(this);
		// The content view must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.highlights);
		this.leftFadeView = (ImageView) this.findViewById(R.id.imageView6);
		this.rightFadeView = (ImageView) this.findViewById(R.id.imageView7);
		this.pagerContainer = (RelativeLayout) findViewById(R.id.RLPager);		
		this.leftArrow = (ImageButton) findViewById(R.id.imgButtonLeftArrow);
		this.leftArrow.setOnClickListener(this);		
		this.rightArrow = (ImageButton) findViewById(R.id.imgButtonRightArrow);
		this.rightArrow.setOnClickListener(this);
		this.listButton = (ImageButton) findViewById(R.id.imgButtonList);
		this.listButton.setOnClickListener(this);
		this.mainController.setLoading(false);
		// Builds the tabs and loads tab 0, or the cached data, as the last step of creation.
		this.onPause2();
	}
	@Override
	protected void onDestroy() {
		// Removes the activity from all six lists; they come from the application object, and
		// without this step they would keep notifying this destroyed activity.
		registry.getVoucherDetails().deleteObserver(this);
		registry.getRedemptionLog().deleteObserver(this);
		registry.getIssuedVouchers().deleteObserver(this);
		registry.getAllVouchers().deleteObserver(this);
		registry.getFavoriteVouchers().deleteObserver(this);
		registry.getVoucherStats().deleteObserver(this);
		super.onDestroy();
		Activity parent = this.getActivity2().getParent();
		Main main = (Main)(parent);
		main.setLogoClickable(false);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Each pause and resume clears the main controller's loading flag.
		this.mainController.setLoading(false);
	}
	@Override
	protected void onResume() {
		super.onResume();
		this.mainController.setLoading(false);
		// Reapplies the setting that controls button4's visibility on every resume.
		updatePhotosTabVisibility();
	}	
	/**
	 * Dispatches by view ID: the arrows move the pager one screen with animation, a card opens its
	 * item, the list button opens the full list for the tab, and any other view is handled as a
	 * tab button.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgButtonLeftArrow) {
			this.pager.setCurrentScreen(this.pager.getCurrentScreen() - 1, true);
		}
		else if  (v.getId() == R.id.imgButtonRightArrow) {
			this.pager.setCurrentScreen(this.pager.getCurrentScreen() + 1, true);
		}
		else if  (v.getId() == R.id.RL_Main) {
			Intent genericIntent = null;
			switch (selectedTab) {
	        case 0: // MobileBanners
	        	// The banner is found by the pager's current screen, which equals its index in the
	        	// registry list.
	        	MobileVoucher2 mobileBanner = (MobileVoucher2)this.registry.getIssuedVouchers().get(this.pager.getCurrentScreen());
	        	// A banner can lead to a news item, a dealer or both; the two checks are
	        	// independent.
	        	if (mobileBanner.getNewsId() != null) {
	        		((Main) getParent()).openNews(mobileBanner.getNewsId().intValue());
	        	}
	        	if  (mobileBanner.getDealerId() != null && mobileBanner.getDealerId().length() > 0) {
	        		this.controller.showProgress();
	        		// Request code 216 makes the reply go to the dealer branch of handleResponse,
	        		// which opens the dealer only when exactly one matches.
	        		dataService.searchDealers(this, null, "", new String[] { mobileBanner.getDealerId() }, new Long[0], 0.0, "", 0.0, 0, 0, 0, true, true, true, true, true, "", 100, app.getUserService().getSessionId(), 216, "");
	        	}
	        	break;
	        case 1: // News
	        	genericIntent = new Intent(this, NewsDetailActivity.class);
				genericIntent.putExtra("News", ((News) this.registry.getVoucherDetails().get(this.pager.getCurrentScreen())).toDataObject().toString());
				mainController.openActivity(genericIntent, NewsDetailActivity.class);
				break;
	        case 2: // Bonus & Discounts
	        	genericIntent = new Intent(this, BonusDiscountDetailActivity.class);
				genericIntent.putExtra("BonusDiscount", ((BonusDiscount) this.registry.getRedemptionLog().get(this.pager.getCurrentScreen())).toJson().toString());
				mainController.openActivity(genericIntent, BonusDiscountDetailActivity.class);
				break;
	        case 3: // Events
	        	// Events open in a new activity group through the parent Main, with a timestamped
	        	// ID that keeps every navigation distinct.
	        	genericIntent = new Intent(app.getContext(), EventDetailActivityGroup.class);
				genericIntent.putExtra("Event", ((Event) this.registry.getAllVouchers().get(this.pager.getCurrentScreen())).toJson().toString());
				String id = "EventDetailGroup" + System.currentTimeMillis();
				genericIntent.putExtra("ActivityID", id);
				((Main) getParent()).navigateTo(id, genericIntent);
				break;
	        case 4: // Photos
	        	genericIntent = new Intent(this.getActivity2(), ImageGalleryThumbnailActivity.class);
				genericIntent.putExtra("ImageGalleryID", ((ImageGalleryDetail) this.registry.getFavoriteVouchers().get(this.pager.getCurrentScreen())).getImageGalleryId());
				mainController.openActivity(genericIntent, ImageGalleryThumbnailActivity.class);				
	        	break;
	        case 5: // Videos
	        	Video videoItem = (Video)this.registry.getVoucherStats().get(this.pager.getCurrentScreen());
				// The watch URL comes from the configured format and the video ID; ACTION_VIEW
				// hands it to whatever app handles the URI.
				Uri youTubeVideoUri = Uri.parse(String.format(this.configuration.getYoutubeWatchUrlFormat(), videoItem.getYouTubeVideoId()));
				genericIntent = new Intent(Intent.ACTION_VIEW, youTubeVideoUri);
				startActivity(genericIntent);
	        	break;
	        }			
		}
		else if  (v.getId() == R.id.imgButtonList) {
			Class target = null;
			switch (selectedTab) {
	        // Tab 0 has no list screen, so target stays null and nothing opens.
	        case 0: // MobileBanners
	        	break;
	        case 1: // News
	        	target = NewsListActivity.class;
	        	break;
	        case 2: // Bonus & Discounts
	        	target = BonusDiscountListActivity.class;
	        	break;
	        case 3: // Events
	        	target = EventListActivity.class;
	        	break;
	        case 4: // Photos
	        	target = ImageGalleryListActivity.class;
	        	break;
	        case 5: // Videos
	        	target = VideoListActivity.class;
	        	break;
	        }
			if (target != null) {
				mainController.startActivityByClass(target);
			}
		}
		else {
			// Clears all six tabs first, so selecting the clicked one afterwards leaves its
			// separators hidden.
			for (int i=0; i<6; i++) {
				tabSelected[i] = false;
				deselectTab(i);
			}
			
			// An ID that matches no tab button falls back to tab 0.
			int index = 0;
			switch (v.getId()) {
        	case R.id.button1:
        		index = 0;
        		break;
        	case R.id.button2:
        		index = 1;
        		break;
        	case R.id.button3:
        		index = 2;
        		break;
        	case R.id.button4:
        		index = 3;
        		break;
        	case R.id.button5:
        		index = 4;
        		break;
        	case R.id.button6:
        		index = 5;
        		break;
				}
			selectedTab = index;
			tabSelected[index] = true;
			selectTab(index);
			// Swaps in the clicked tab's pager and fills it or starts a fetch.
			loadSelectedTab();
		}
	}
	
	/**
	 * Called whenever any of the six registry lists changes. It fills only the selected tab's
	 * pager, and only when that pager is still empty, then hides the progress indicator.
	 */
	@Override
	public void update(Observable observable, Object data) {
		populateHighlights();
		this.controller.hideProgress();
	}
}
