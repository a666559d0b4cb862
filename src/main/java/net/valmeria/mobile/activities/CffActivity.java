/*
 * Hosts a four-tab screen whose content is shown in horizontally paged views: a news list embedded
 * as a child activity, a static home page with three buttons, a gallery list and a video list.
 * onCreate wires the application services and observes three shared collections, then calls
 * onPause2, which builds the tab bar and loads the selected tab. Gallery and video tabs start a
 * fetch when their collection is empty, and a later change to any observed collection calls
 * update, which fills the visible pager. Tab, arrow, list-button and pager-item clicks all arrive
 * in onClick, and the active flag decides whether onPause resets the parent theme.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.HorizontalPager;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.ProgressListener;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.controllers.MainController;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.ImageGalleryDetail;
import net.valmeria.mobile.dataobjects.Video;
import net.valmeria.mobile.dataobjects.News;
import net.valmeria.mobile.dataobjects.VoucherRegistry;
import net.valmeria.mobile.dataobjects2.Result;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.view.ObservableHorizontalScrollView;
import net.valmeria.mobile.view.PageWebViewClient;
import net.valmeria.mobile.view.ScrollListener;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.DataService;
import net.valmeria.common.ResourceCache;

public class CffActivity extends ActivityGroup implements
		android.view.View.OnClickListener, Observer, ProgressListener,
		ActivityHost, ScrollListener {
	/**
	 * Null until tab 0 first starts the embedded news list; after that it is the key used to look
	 * that child activity up again instead of starting a new one.
	 */
	private String currentActivityId;

	private ApplicationHost app;
	private SharedPreferences prefs;
	private LayoutInflater inflater;
	/**
	 * Shared collections per tab: getVoucherBarcodes holds the News items for tab 0,
	 * getFilteredVouchers the ImageGalleryDetail items for tab 2, and getVoucherImages the Video
	 * items for tab 3.
	 */
	private VoucherRegistry contentStore;
	private BaseController loadingDialog;
	private ConfigurationService fonts;
	private ResourceCache strings;
	private PageWebViewClient viewHelper;
	ObservableHorizontalScrollView scrollView;
	private MainController navigator;
	/**
	 * True while this screen is in front; cleared just before a click opens another screen, so
	 * onPause leaves the parent theme alone for that navigation.
	 */
	private boolean active;

	private final String encoding = "UTF-8";
	private final String mimeType = "text/html";
	/**
	 * Index of the shown tab, 0 to 3, matching the order of tabButtons.
	 */
	private int selectedTab;
	Vector tabButtons = new Vector();
	/**
	 * Three separator images; selectTab and deselectTab treat entries index and index - 1 as the
	 * two next to button index.
	 */
	private Vector tabIndicators = new Vector();
	private boolean[] tabSelected = new boolean[4];
	/**
	 * Pager currently attached to pagerContainer; getPagerForTab detaches it before attaching the
	 * next tab's pager.
	 */
	private HorizontalPager pager = null;
	private RelativeLayout pagerContainer = null;
	private ImageButton leftArrow;
	private ImageButton rightArrow;
	private ImageButton listButton;
	private DataService dataLoader;
	private Dealer dealer;
	/**
	 * Per-tab pager cache keyed by the autoboxed tab index, created lazily so each tab keeps its
	 * filled pages when the user switches away and back.
	 */
	private Dictionary pagers;
	private ImageView leftFade;
	ImageView rightFade;

	/**
	 * Only an outer settings code of 200 with an inner code of 216 is processed; any other outer
	 * code shows the generic error alert, and other inner codes are ignored.
	 */
	private void handleServiceResponse(MethodFinishedActionEventArgs response) {

		switch (response.getSettings().getStatusCode()) {
		case 200:
			switch (response.getStatusCode()) {
			case 216:
				JSONObject jsonResult = net.valmeria.mobile.listeners.DataService
						.getJSONObjectFromBytes(response.getData());
				if (jsonResult != null) {
					try {
						// The payload is wrapped in a "d" object; both the Result and the Dealers
						// array are read from inside it.
						jsonResult = jsonResult.getJSONObject("d");
						Result result = new Result();
						result.parse(jsonResult);
						response.setSettings(AppHelper.mapServiceResult(
								response.getSettings(), result));
						JSONArray dealers = jsonResult.getJSONArray("Dealers");
						// This local shadows the dealer field, so getDealer and getData still
						// return the field and do not see this parsed dealer.
						Dealer dealer = new Dealer();
						// a single matching dealer opens its detail page directly
						if (dealers.length() == 1) {

							dealer.readFrom(dealers.getJSONObject(0));
										// With zero or several dealers nothing is opened; only the
										// single-match case builds this intent.
										Intent intent = new Intent(
												AppHelper.getRootActivity((ActivityHost) this),
												DealerDetailActivityGroup.class);
										intent.putExtra("Dealer",
												dealer.toRecord().toString());
										// The timestamp suffix gives each opened detail screen a
										// distinct activity id.
										intent.putExtra("ActivityID",
												"DealerDetail" + System.currentTimeMillis());
										app.getCurrentUser().openActivity(
												intent,
												DealerDetailActivityGroup.class);

						}
					} catch (JSONException e) {
						// A missing "d", "Dealers" or malformed entry ends up here and is only
						// logged, so no screen opens and the caller still hides the loading
						// dialog.
						DiagnosticLog.logException(2, e, "DataService");
					}
				}
				break;
			}
			break;
		default:
			showErrorDialog(response);
		}

	}

	/**
	 * Marks a tab as selected: hides the separators on both sides of the button and gives it the
	 * selected background and brand text color; for example index 2 hides separators 2 and 1.
	 */
	private void selectTab(int index) {
		// Out-of-range indexes are only printed to stdout and otherwise ignored.
		if (index <= tabButtons.size() && index >= 0) {
			if (index < tabIndicators.size()) {
				(((ImageView) tabIndicators.get(index))).setVisibility(View.INVISIBLE);
			}
			// Tab 0 has no separator to its left, so index - 1 is only touched for later tabs.
			if (index > 0) {
				(((ImageView) tabIndicators.get(index - 1))).setVisibility(View.INVISIBLE);
			}
			(((Button) tabButtons.get(index))).setBackgroundResource(R.drawable.tabbarselectedtab);
			(((Button) tabButtons.get(index)))
					.setTextColor(getResources().getColor(R.color.BrandColor));

		} else
			System.out.println("Failed to select button at index " + index
					+ ".");
	}

	/**
	 * The response itself is not inspected; every failure shows the same default title, message
	 * and OK button.
	 */
	private void showErrorDialog(MethodFinishedActionEventArgs response) {

		loadingDialog.showAlert(strings.getResourceString(R.string.ERROR_TITLE),
				strings.getResourceString(R.string.ERROR_DEFAULT), strings
						.getResourceString(R.string.OK));
	}

	/**
	 * Reverse of selectTab: shows the neighbouring separators again and clears the background
	 * resource and white text color.
	 */
	private void deselectTab(int index) {
		if (index <= tabButtons.size() && index >= 0) {
			if (index < tabIndicators.size()) {
				(((ImageView) tabIndicators.get(index))).setVisibility(View.VISIBLE);
			}
			if (index > 0) {
				(((ImageView) tabIndicators.get(index - 1))).setVisibility(View.VISIBLE);
			}
			(((Button) tabButtons.get(index))).setBackgroundResource(0);
			(((Button) tabButtons.get(index))).setTextColor(Color.WHITE);
		} else
			System.out.println("Failed to select button at index " + index
					+ ".");
	}

	/**
	 * Detaches the currently shown pager, then returns the cached pager for the tab, creating and
	 * caching it on first use, and attaches it to pagerContainer.
	 */
	private HorizontalPager getPagerForTab(int index) {
		if (pager != null) {
			pagerContainer.removeView(pager);
		}
		if (pagers == null) {
			pagers = new Hashtable();
		}
		HorizontalPager pager = (HorizontalPager) pagers.get(index);
		RelativeLayout.LayoutParams layoutParams;
		if (pager == null) {
			pager = new HorizontalPager(this);
			// Tabs 0 and 1 fill the container; tabs 2 and 3 wrap their content and sit at the top,
			// above the pager scroll bar view.
			if (index == 1 || index == 0) {
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT);
			} else {
				layoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// -1 is RelativeLayout.TRUE, enabling the rule that aligns the pager to the top of
				// its parent.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				layoutParams.addRule(RelativeLayout.ABOVE, R.id.pagerscrollbar);
			}
			pager.setLayoutParams(layoutParams);
			pager.setBackgroundResource(R.color.White);
			// Screen switches are reported to onProgress, which keeps the arrow buttons in step
			// with the current page.
			pager.setOnScreenSwitchListener(this);
			// A new pager starts on its first screen, so the left arrow is hidden until onProgress
			// reports a later screen.
			leftArrow.setVisibility(View.INVISIBLE);
			pagers.put(index, pager);
		}
		pagerContainer.addView(pager);
		return pager;
	}

	/**
	 * Binds the four tab buttons and three separators into the vectors, sets texts and fonts,
	 * hides the left edge fade at once and selects tab 0; must run after setContentView and after
	 * leftFade is found.
	 */
	private void setupTabs() {

		final Animation in = AnimationUtils.loadAnimation(this, R.anim.fadein);

		scrollView = (ObservableHorizontalScrollView) findViewById(R.id.observableHorizontalScrollView1);
		scrollView.setSmoothScrollingEnabled(true);
		scrollView.setHorizontalScrollViewListener(this);

		Button tabButton = (Button) findViewById(R.id.button1);
		tabButton.setText(strings
				.getResourceString(R.string.HIGHLIGHTS_NEWS));
		tabButton.setTypeface(fonts.getHvnFont());
		tabButtons.add(tabButton);

		tabButton = (Button) findViewById(R.id.button2);
		tabButton.setText(strings.getResourceString(R.string.CFF_HOME));
		tabButton.setTypeface(fonts.getHvnFont());
		tabButtons.add(tabButton);

		tabButton = (Button) findViewById(R.id.button3);
		tabButton.setText(strings
				.getResourceString(R.string.HIGHLIGHTS_PHOTOS));
		tabButton.setTypeface(fonts.getHvnFont());
		tabButtons.add(tabButton);

		tabButton = (Button) findViewById(R.id.button4);
		tabButton.setText(strings
				.getResourceString(R.string.HIGHLIGHTS_VIDEOS));
		tabButton.setTypeface(fonts.getHvnFont());
		tabButtons.add(tabButton);

		ImageView indicator = (ImageView) findViewById(R.id.imageView1);
		tabIndicators.add(indicator);

		indicator = (ImageView) findViewById(R.id.imageView2);
		tabIndicators.add(indicator);

		indicator = (ImageView) findViewById(R.id.imageView3);
		tabIndicators.add(indicator);

		Animation fade = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		fade.setFillEnabled(true);
		fade.setFillAfter(true);
		// Zero duration with fill-after leaves the left fade image faded out immediately, since
		// the scroll view starts at x = 0.
		fade.setDuration(0);

		leftFade.startAnimation(fade);

		// Runs tabs 1 to 3 through select then deselect so each ends in the unselected look with
		// its separators visible; tab 0 is selected afterwards so its separators end hidden.
		for (int i = 1; i < tabSelected.length; i++) {
			selectTab(i);
			tabSelected[i] = false;
			deselectTab(i);
		}

		tabSelected[0] = true;
		selectTab(0);

		Iterator iterator = tabButtons.iterator();
		while (iterator.hasNext()) {
			tabButton = (Button) iterator.next();
			tabButton.setOnClickListener(this);
			tabButton.startAnimation(in);
		}

		scrollView.post(new CffScrollAnimationRunnable(this, fade));
	}

	/**
	 * Swaps in the pager for selectedTab, then either reuses existing content, builds it, or
	 * starts a fetch whose result later arrives through update.
	 */
	private void loadTabContent() {

		pager = getPagerForTab(selectedTab);
		listButton.setVisibility(View.VISIBLE);
		Intent intent;
		Activity child;
		switch (selectedTab) {

		case 0:
			// The news list activity is started only once; later visits just refocus its window,
			// whose decor view is already in the cached tab-0 pager.
			if (currentActivityId == null) {
				currentActivityId = "newsListFromCFF";
				intent = new Intent(app.getContext(),
						NewsListActivity.class);
				intent.putExtra("IsCff", true);
				// The child's decor view becomes the single page of the tab-0 pager, so news
				// paging happens inside that child activity.
				Window w2 = getLocalActivityManager().startActivity(
						currentActivityId, intent);
				w2.getDecorView().requestFocus();
				pager.addView(w2.getDecorView(), 0);
				pager.setCurrentScreen(0, false);
			} else {
				child = getLocalActivityManager().getActivity(
						currentActivityId);
				final Window w2 = child.getWindow();
				w2.getDecorView().requestFocus();
			}

			break;

		case 1:
			populateContent();
			break;

		case 2:
			// Cached galleries are shown directly; otherwise the loading dialog is shown and the
			// fetch is started, and update hides the dialog once an observed collection changes.
			if (contentStore.getFilteredVouchers() != null
					&& contentStore.getFilteredVouchers().size() > 0) {
				populateContent();
			} else {
				loadingDialog.showLoading();
				dataLoader.fetchImageGalleryList(this,
						prefs.getString("countryID", ""), false, true, null,
						false, prefs.getString("languageID", ""));
				
			}
			break;

		case 3:
			// Same pattern as tab 2 but for the Video list, fetched with a different call and
			// argument order.
			if (contentStore.getVoucherImages() != null
					&& contentStore.getVoucherImages().size() > 0) {
				populateContent();
			} else {
				loadingDialog.showLoading();
				dataLoader.fetchImageGalleries(this, prefs.getString(
						"countryID", ""), null, false, true, false,
						prefs.getString("languageID", ""));
			}
			break;
		}

	}

	/**
	 * Fills the pager only while it has no pages, so repeated calls from update or tab switches do
	 * not add duplicates; a cached pager that was filled before is left as is.
	 */
	private void populateContent() {
		if (pager != null && pager.getChildCount() == 0) {
			switch (selectedTab) {
			case 0:
				// news pages come from the embedded news list activity
				if (contentStore.getVoucherBarcodes() != null
						&& contentStore.getVoucherBarcodes().size() > 0) {
				}
				break;

			// The home tab is static: three buttons that open text content in onClick, plus a
			// title and motto.
			case 1:
				View view2 = inflater.inflate(R.layout.cffhome, null, true);
				Button btn = (Button) view2.findViewById(R.id.btnPhilosophy);
				btn.setTypeface(fonts.getStandardFont());
				btn.setOnClickListener(this);
				btn.setText(strings
						.getResourceString(R.string.CFF_HOME_PHILOSOPHY));

				btn = (Button) view2.findViewById(R.id.btnHomeVision);
				btn.setTypeface(fonts.getStandardFont());
				btn.setOnClickListener(this);
				btn.setText(strings.getResourceString(R.string.CFF_HOME_VISION));

				
				btn = (Button) view2.findViewById(R.id.btnAbout);
				btn.setTypeface(fonts.getStandardFont());
				btn.setOnClickListener(this);
				btn.setText(strings.getResourceString(R.string.CFF_HOME_ABOUT));

				TextView txt = (TextView) view2.findViewById(R.id.txtTitle);
				txt.setTypeface(fonts.getNarrowBoldFont());
				txt.setText(strings.getResourceString(R.string.CFF_HOME_TITLE));

				txt = (TextView) view2.findViewById(R.id.txtMotto);
				txt.setTypeface(fonts.getBoldFont());
				txt.setText(strings.getResourceString(R.string.CFF_MOTTO));

				
				pager.addView(view2, 0);
				pager.setCurrentScreen(0, false);
				break;

			case 2:
				DiagnosticLog
						.log(3,
								"showData of ImageGallery COUNT: "
										+ String.valueOf(contentStore
												.getFilteredVouchers().size()),
								"CffActivity");
				if (contentStore.getFilteredVouchers() != null
						&& contentStore.getFilteredVouchers().size() > 0) {
					// Pages are added in collection order, so screen n shows item n; onClick
					// relies on this to find the tapped item from pager.getCurrentScreen().
					int index = 0;
					Iterator iterator = contentStore.getFilteredVouchers()
							.iterator();
					while (iterator.hasNext()) {
						ImageGalleryDetail item = (ImageGalleryDetail) iterator
								.next();
						View view = inflater.inflate(R.layout.newshighlight,
								null, true);
						// Each page's root forwards clicks to onClick, which opens the gallery at
						// the current screen index.
						view.findViewById(R.id.RL_Main).setOnClickListener(this);
						TextView text = (TextView) view
								.findViewById(R.id.txtTitle);
						text.setTypeface(fonts.getNarrowBoldFont());
						text.setText(item.getTitle());

						text = (TextView) view.findViewById(R.id.webview);
						text.setTypeface(fonts.getStandardFont());
						text.setText(new SpannableString(item.getDescription()));

						ImageView image = (ImageView) view
								.findViewById(R.id.imgItem);
						ApplicationHost app = (ApplicationHost) this
								.getApplication();
						new ImageUrlDrawer(app,
								item.getThumbnailUrl(), image);

						pager.addView(view, index);
						index++;
					}
					pager.setCurrentScreen(0, false);
				}
				break;

			case 3:
				if (contentStore.getVoucherImages() != null
						&& contentStore.getVoucherImages().size() > 0) {
					int index = 0;
					Iterator iterator = contentStore.getVoucherImages()
							.iterator();
					while (iterator.hasNext()) {
						Video item = (Video) iterator.next();
						View view = inflater.inflate(R.layout.newshighlight,
								null, true);
						view.findViewById(R.id.RL_Main).setOnClickListener(this);
						TextView text = (TextView) view
								.findViewById(R.id.txtTitle);
						text.setTypeface(fonts.getNarrowBoldFont());
						text.setText(item.getTitle());

						text = (TextView) view.findViewById(R.id.webview);
						text.setTypeface(fonts.getStandardFont());
						// Video descriptions are parsed as HTML, unlike gallery descriptions,
						// which are shown as plain text.
						text.setText(Html.fromHtml(item.getDescription()));

						ImageView image = (ImageView) view
								.findViewById(R.id.imgItem);
						String url = null;
						// The thumbnail URL is built from a configured format string and the
						// YouTube id; any failure is printed and leaves url null, so that page
						// simply shows no thumbnail.
						try {
							url = String.format(
									fonts.getYoutubeThumbnailUrlFormat(),
									item.getYouTubeVideoId());

						} catch (Throwable e) {
							e.printStackTrace();
						}
						if (url != null) {
							ApplicationHost app = (ApplicationHost) this
									.getApplication();
							new ImageUrlDrawer(app,
									url, image);
						}
						pager.addView(view, index);
						index++;
					}
					pager.setCurrentScreen(0, false);
				}
				break;
			}
		}
	}

	@Override
	public CallbackHost getCallbackHost() {
		return loadingDialog;
	}

	/**
	 * Receives the pager's current screen: 0 shows only the right arrow, the last screen shows
	 * only the left arrow, anything between shows both; with 3 pages, screen 2 is the last. The
	 * zero check runs first, so a one-page pager at 0 takes the first branch.
	 */
	@Override
	public void onProgress(int progress) {
		if ((progress) == 0) {
			rightArrow.setVisibility(View.VISIBLE);
			leftArrow.setVisibility(View.INVISIBLE);
		} else if ((progress) >= pager.getChildCount() - 1) {
			rightArrow.setVisibility(View.INVISIBLE);
			leftArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.VISIBLE);
			leftArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult2(int requestID, Intent data) {

	}

	@Override
	public void onResult(Object notification) {
		onMessage((Event) notification);
	}

	/**
	 * Already handled events are ignored; only service responses are processed, and the loading
	 * dialog is hidden after each one whatever its outcome.
	 */
	public void onMessage(Event message) {
		if (!message.isHandled()) {
			if (message.getValue() instanceof MethodFinishedActionEventArgs) {
				handleServiceResponse((MethodFinishedActionEventArgs) message.getValue());
				loadingDialog.hideLoading();
			}
		}
	}

	@Override
	public void setCallbackHost(CallbackHost activity) {
		// The host must be a BaseController; any other CallbackHost makes this cast throw
		// ClassCastException.
		this.loadingDialog = (BaseController) activity;
	}

	/**
	 * Shows or hides the edge fade images of the tab strip: the left fade disappears when x
	 * returns to 0 and reappears when it leaves 0.
	 */
	@Override
	public void onScrollChanged(ObservableHorizontalScrollView view, int x,
			int y, int oldX, int oldY) {
		if (x == 0) {
			if (oldX != 0) {

				Animation fade = AnimationUtils.loadAnimation(this,
						R.anim.fadeout);
				fade.setFillEnabled(true);
				fade.setFillAfter(true);
				leftFade.startAnimation(fade);
			}
		} else if (oldX == 0) {

			final Animation in = AnimationUtils.loadAnimation(this,
					R.anim.fadein);
			leftFade.startAnimation(in);
		}

		// The strip is at its right end when the viewport's right edge, width plus x, equals the
		// fourth button's right edge; for example width 320 and a right edge of 480 means x = 160.
		if (view.getMeasuredWidth() + x == ((View) tabButtons.get(3)).getRight()) {
			Animation fade = AnimationUtils.loadAnimation(this, R.anim.fadeout);
			fade.setFillEnabled(true);
			fade.setFillAfter(true);
			rightFade.startAnimation(fade);

		} else if (view.getMeasuredWidth() + oldX == ((View) tabButtons.get(3)).getRight()) {
			final Animation in = AnimationUtils.loadAnimation(this,
					R.anim.fadein);
			rightFade.startAnimation(in);

		}
	}

	@Override
	public Object getData() {
		return this.getDealer();
	}

	@Override
	public void setData(Object data) {

	}

	/**
	 * Marks the parent as showing this screen, then builds the tab bar and loads the current tab;
	 * onCreate calls it as its last step.
	 */
	@Override
	public void onPause2() {

		((Main) getActivity2().getParent()).setCffEnabled(true);

		setupTabs();
		loadTabContent();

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
		// Showing progress is mapped onto this activity's own onResume, which sets active and
		// applies the parent theme.
		this.onResume();

	}

	@Override
	public void hideProgress() {
		this.onPause();

	}

	public Dealer getDealer() {
		return dealer;
	}

	@Override
	public void onBackPressed() {

	}

	/**
	 * One handler for every clickable view: home buttons, arrows, pager items, the list button
	 * and, in the final branch, the tab buttons.
	 */
	@Override
	public void onClick(View v) {
		int tab;

		if (v.getId() == R.id.btnPhilosophy) {
			active = false;

			Intent intent = new Intent(this,
					ValmeriaWebViewActivity.class);
			intent.putExtra("content",
					strings.getResourceString(R.string.CFF_CONTENT_PHILOSOPHY));
			app.getCurrentUser()
					.openActivity(intent,
							ValmeriaWebViewActivity.class);

		} else if (v.getId() == R.id.btnHomeVision) {
			active = false;

			Intent intent = new Intent(this,
					ValmeriaWebViewActivity.class);
			intent.putExtra("content",
					strings.getResourceString(R.string.CFF_CONTENT_VISION));
			app.getCurrentUser()
					.openActivity(intent,
							ValmeriaWebViewActivity.class);

		} else if (v.getId() == R.id.btnAbout) {
			active = false;

			Intent intent = new Intent(this,
					ValmeriaWebViewActivity.class);
			intent.putExtra("content",
					strings.getResourceString(R.string.CFF_CONTENT_ABOUT));
			app.getCurrentUser()
					.openActivity(intent,
							ValmeriaWebViewActivity.class);

		} else if (v.getId() == R.id.imgButtonLeftArrow) {
			// Arrows step one screen with animation; the pager then reports the new screen to
			// onProgress, which updates arrow visibility.
			pager.setCurrentScreen(pager.getCurrentScreen() - 1, true);
		} else if (v.getId() == R.id.imgButtonRightArrow) {
			pager.setCurrentScreen(pager.getCurrentScreen() + 1, true);
		} else if (v.getId() == R.id.RL_Main) {
			Intent intent;
			switch (selectedTab) {
			case 0:
				active = false;
				intent = new Intent(this, NewsDetailActivity.class);
				// The tapped item is the one at the pager's current screen index in the tab's
				// collection.
				intent.putExtra("News",
						((News) contentStore.getVoucherBarcodes().get(
								pager.getCurrentScreen())).toDataObject().toString());
				app.getCurrentUser().openActivity(intent,
						NewsDetailActivity.class);
				break;

			case 2:
				active = false;
				intent = new Intent(getActivity2(),
						ImageGalleryThumbnailActivity.class);
				intent.putExtra(
						"ImageGalleryID",
						((ImageGalleryDetail) contentStore
								.getFilteredVouchers().get(
										pager.getCurrentScreen()))
								.getImageGalleryId());
				app.getCurrentUser().openActivity(intent,
						ImageGalleryThumbnailActivity.class);
				break;

			case 3:
				active = false;
				Uri uri = Uri.parse(String.format(fonts.getYoutubeWatchUrlFormat(), ((Video) contentStore.getVoucherImages().get(pager.getCurrentScreen())).getYouTubeVideoId()));
				Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
				// Videos open through a plain ACTION_VIEW intent on the built watch URL rather
				// than through the app's navigator.
				startActivity(intent2);
				break;
			}
		} else if(v.getId() == R.id.imgButtonList) {
			Intent intent;
			// Only the gallery and video tabs have a full list screen; on tabs 0 and 1 the list
			// button does nothing.
			switch (selectedTab) {
			
			case 2:
				active = false;
				intent = new Intent(app.getContext(),ImageGalleryListActivity.class);
				intent.putExtra("IsCff", true);
				((Main)this.getParent()).navigateTo("ImageGalleryList" + System.currentTimeMillis(), intent); 
				
				break;
			case 3:
				active = false;
				intent = new Intent(app.getContext(),VideoListActivity.class);
				intent.putExtra("IsCff", true);
				((Main)this.getParent()).navigateTo("VideoList" + System.currentTimeMillis(), intent); 
				break;
			}
		}
		else {

			// Every tab is reset to the unselected look before the clicked one is selected, so
			// exactly one tab looks selected afterwards.
			for (int i = 0; i < tabSelected.length; i++) {
				tabSelected[i] = false;
				deselectTab(i);
			}

			switch (v.getId()) {
			case R.id.button1:
				tab = 0;
				break;

			case R.id.button2:
				tab = 1;
				break;

			case R.id.button3:
				tab = 2;
				break;

			case R.id.button4:
				tab = 3;
				break;

			case R.id.button5:
				tab = 4;
				break;

			case R.id.button6:
				tab = 5;
				break;

			// Any unrecognised id falls back to the first tab.
			default:
				tab = 0;
				break;
			}

			selectedTab = tab;
			tabSelected[tab] = true;
			selectTab(tab);
			loadTabContent();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Services and observers are set up before the layout, and the views are found before
		// onPause2, because setupTabs and loadTabContent use all of them.
		super.onCreate(savedInstanceState);
		currentActivityId = null;
		selectedTab = 0;
		active = true;
		app = (ApplicationHost) this.getApplication();
		viewHelper = new PageWebViewClient((ApplicationHost) getApplication(),
				AppHelper.getRootActivity((ActivityHost) this));
		fonts = app.getRequestManager();
		strings = app.getDeviceService();
		dataLoader = app.getSessionService();
		prefs = app.getContext().getSharedPreferences(
				fonts.getSettingsPreferenceKey(), 0);
		navigator = app.getCurrentUser();
		loadingDialog = new BaseController(app, this);
		loadingDialog.setLoadingMessage(strings
				.getResourceString(R.string.LOADING_INDICATOR));
		loadingDialog.setLoadingTitle(null);
		contentStore = app.getSettings();
		// Registering on all three collections means a change to any of them triggers update,
		// which refills the currently shown pager if it is still empty.
		contentStore.getVoucherBarcodes().addObserver(this);
		contentStore.getVoucherImages().addObserver(this);
		contentStore.getFilteredVouchers().addObserver(this);

		inflater = LayoutInflater.from(this);

		this.setContentView(R.layout.cff);
		leftFade = (ImageView) this.findViewById(R.id.imageView6);
		rightFade = (ImageView) this.findViewById(R.id.imageView7);
		pagerContainer = (RelativeLayout) this.findViewById(R.id.RLPager);

		leftArrow = (ImageButton) this.findViewById(R.id.imgButtonLeftArrow);
		leftArrow.setOnClickListener(this);
		rightArrow = (ImageButton) this.findViewById(R.id.imgButtonRightArrow);
		rightArrow.setOnClickListener(this);
		listButton = (ImageButton) this.findViewById(R.id.imgButtonList);
		listButton.setOnClickListener(this);
		

		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.RLPager);
		app.getCurrentUser().setLoading(false);
		onPause2();
	}

	@Override
	protected void onDestroy() {

		((Main) getActivity2().getParent()).applyTheme(false);
		((Main) getActivity2().getParent()).setCffEnabled(false);
		// The collections belong to the application object, so the observers are removed here;
		// otherwise they would keep calling update on a destroyed activity.
		contentStore.getVoucherBarcodes().deleteObserver(this);
		contentStore.getVoucherImages().deleteObserver(this);
		contentStore.getFilteredVouchers().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {

		// active is false only when a click in this screen opened another one; in that case the
		// parent theme is kept.
		if (active) {
			((Main) getActivity2().getParent()).applyTheme(false);
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Returning to this screen resets active, so a later pause not caused by a click resets
		// the theme again.
		active = true;
		((Main) getActivity2().getParent()).applyTheme(true);

		super.onResume();
		app.getCurrentUser().setLoading(false);
	}

	@Override
	public void update(Observable observable, Object data) {
		populateContent();
		loadingDialog.hideLoading();
	}
}
