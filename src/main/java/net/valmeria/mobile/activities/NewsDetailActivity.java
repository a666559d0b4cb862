/*
 * Shows one news item. onCreate rebuilds a News object from the JSON in the News extra, fills the
 * title, date, image and intro text, and loads the HTML content into a WebView with its own
 * styling. shareNews passes the title, an HTML email body and the sharing link to ShareActivity.
 * The ActivityHost methods only store or return the callback host and the news, and onPause2 and
 * onResume2 do nothing.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.TimeZone;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationController;
import net.valmeria.mobile.dataobjects.News;
import net.valmeria.mobile.listeners.HtmlTextHelper;
import net.valmeria.mobile.view.PageWebViewClient;

public class NewsDetailActivity extends Activity implements ActivityHost {
	private News news;
	private CallbackHost callbackHost;
    private PageWebViewClient webViewClient;

	/**
	 * Character encoding that loadDataWithBaseURL uses for the generated page.
	 */
	private final String encoding = "UTF-8";
    private final String contentType = "text/html";

	@Override
	public CallbackHost getCallbackHost() {
		return callbackHost;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) {
	}

	@Override
	public void onResult(Object result) {
		Event event = (Event) result;
		handleEvent(event);
	}

	public void handleEvent(Event event) {
	}

	@Override
	public void setCallbackHost(CallbackHost callback) {
		this.callbackHost = callback;
	}

	public void setNews(News news) {
		this.news = news;
	}

	@Override
	public Object getData() {
		return getNews();
	}

	@Override
	public void setData(Object object) {
		setNews((News) object);
	}

	@Override
	public void onPause2() {
		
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

	public News getNews() {
		return news;
	}

	public void shareNews(){
		Intent intent = new Intent(this, ShareActivity.class); 
		intent.putExtra("title", news.getTitle());
		// The email body is the intro text, a line break, a link whose href and text are both the
		// sharing URL, and a closing line break.
		intent.putExtra("emailbody", news.getIntroText() + "<br>" + "<a href=\"" + news.getSharingUrl() + "\">" + news.getSharingUrl() + "</a>" + "<br>" );
		intent.putExtra("sharelink", news.getSharingUrl());
		// Opened with this activity's own startActivity.
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		//hardware button disabled
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Created before the content so that it can be set on the WebView below; it receives the
	    // application and the root activity.
	    this.webViewClient = new PageWebViewClient((ApplicationController)getApplication(), AppHelper.getRootActivity(this));
	    
	    //Inflate the main screen
	    setContentView(R.layout.newsdetail);
	    
	    //Get the news object from the Extra Data
		if (getIntent().hasExtra("News")) {
	    	String newsJson = getIntent().getStringExtra("News");
	    	
	    	this.news = new News();
	    	try {
				// If the JSON cannot be parsed, the exception is logged under NewsDetail and the
				// screen goes on with the News created just above.
				this.news.fromDataObject(new org.json.JSONObject(newsJson));
			} catch (org.json.JSONException e) {
				DiagnosticLog.logException(2, e, "NewsDetail");
			}	    	
		}
	    
		((TextView)this.findViewById(R.id.txtNewsTitle)).setText(this.news.getTitle());
		//Date in device locale format and the time zone of the news
		DateFormat df = android.text.format.DateFormat.getDateFormat(this.getApplicationContext());
		// TimeZone.getTimeZone returns GMT for an id it does not recognize, so an unknown zone
		// prints the date in GMT.
		df.setTimeZone(TimeZone.getTimeZone(news.getTimeZone()));
		((TextView)this.findViewById(R.id.txtNewsDate)).setText(df.format(this.news.getNewsDate()));
		
		ImageView imgNews = (ImageView) this.findViewById(R.id.imgNews);		
		new ImageUrlDrawer((ApplicationController)this.getApplication(), this.news.getImageUrl(), imgNews);
		HtmlTextHelper.setHtmlText((TextView)this.findViewById(R.id.tvNewsContentLine), this.news.getIntroText());
		
		//Load the html content
        final WebView webView = (WebView)this.findViewById(R.id.webViewNewsDetailContent);
		String mimeType = "text/html";

		// The style gives a transparent background, grey 10pt Arial text and padding on the top,
		// bottom and left; the trimmed content is then placed in the body.
		String html = "<html><head><style>body{";
		html += "background:transparent; color: #505050; font-size:10pt; font-family:'Arial'; padding: 5px 0 5px 5px; margin: 0 0 0 0;}";
		html += "</style></head><body>";
		html += this.news.getContent().trim();
		html += "</body></html>";
		// With a transparent WebView and a transparent page body, the layout's background shows
		// through; focus, scrollbars and the horizontal fading edge are turned off.
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setFocusable(false);
		webView.setWebViewClient(webViewClient);				
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalFadingEdgeEnabled(false);
		// With a null base URL the page loads as about:blank; the mime type and the encoding field
		// tell the WebView how to read the string.
		webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
		
	}	
}
