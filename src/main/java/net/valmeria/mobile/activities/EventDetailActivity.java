/*
 * Shows the details of a single event that arrives as a JSON string in the "Event" intent extra.
 * onCreate parses the event, sets the layout and calls onPause2, which fills every label, formats
 * dates and times in the event's own time zones and toggles optional rows. Location, contact and
 * additional info are rendered as HTML in web views through loadHtml. A buy-ticket button opens
 * the event's ticket URL with the user session added, but only while registration is still open
 * and seats remain. onActivityResult rebuilds the view after request 100 if the user is logged in,
 * and otherwise finishes.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.TimeZone;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DateUtils;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.Event;
import net.valmeria.mobile.view.PageWebViewClient;

public class EventDetailActivity extends Activity implements View.OnClickListener,
        ActivityHost
{
    /**
     * Created in onCreate with the loading message. Replaced by setCallbackHost, which expects a
     * BaseController.
     */
    private BaseController presenter;

    /**
     * Supplies the localized label strings.
     */
    private ResourceCache sessionStore;

    /**
     * Supplies the typefaces.
     */
    private ConfigurationService dataModel;

    /**
     * Stays null if the intent carries no "Event" extra or its JSON fails to parse.
     */
    private Event event;

    /**
     * Assigned to every web view in loadHtml, so link handling in the HTML goes through
     * PageWebViewClient.
     */
    private PageWebViewClient webViewClient;

    private ApplicationHost application;

    private final String encoding = "UTF-8";

    private final String mimeType = "text/html";

    /**
     * Wraps a fragment in a minimal document with inline body styling and a transparent
     * background, on a white view. Example: "Hall 3" becomes a page whose body holds "Hall 3". The
     * fragment is trimmed and must not be null, so callers check for content first.
     */
    private void loadHtml(WebView view, String html)
    {

        html = "<html><head><style>body{background:transparent; color: #505050; color: #505050; font-size:11pt; font-family:'Arial'; padding: 0px 5px 5px 0px; margin: 0 0 0 0;}</style></head><body>"
                + html.trim();
        html += "</body></html>";

        view.setBackgroundColor(Color.WHITE);
        view.setFocusable(false);
        // Scrollbars are turned off and the view is not focusable, so the content reads as part of
        // the surrounding page.
        view.setWebViewClient(webViewClient);
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
        view.setHorizontalFadingEdgeEnabled(false);

        // A null base URL means the HTML is loaded as data with no page origin for relative links.
        view.loadDataWithBaseURL(null, html, mimeType, encoding, null);

    }

    /**
     * Returns the callback host.
     * 
     * @return The controller of this activity.
     */
    @Override
    public CallbackHost getCallbackHost()
    {
        return presenter;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.taltaro.helper.ActivityHost#onActivityResult2(int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult2(int requestCode, Intent data)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#onResult(java.lang.Object)
     */
    @Override
    public void onResult(Object result)
    {
        bind((net.taltaro.helper.Event) result);
    }

    public void bind(net.taltaro.helper.Event event)
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * net.taltaro.helper.ActivityHost#setCallbackHost(net.taltaro.helper
     * .CallbackHost)
     */
    @Override
    public void setCallbackHost(CallbackHost cbh)
    {
        // The cast fails for any callback host that is not a BaseController.
        presenter = (BaseController) cbh;
    }

    /**
     * Sets the instance of the model data.
     * 
     * @param e
     *            The model data.
     */
    public void setEvent(Event e)
    {
        event = e;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#getData()
     */
    @Override
    public Object getData()
    {
        return this.getEvent();
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#setData(java.lang.Object)
     */
    @Override
    public void setData(Object obj)
    {
        this.setEvent((Event) obj);
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#onPause2()
     */
    @Override
    public void onPause2()
    {
        // Fills the detail layout from the current event, so event, fonts, strings, application
        // and webViewClient must already be set.
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(dataModel.getHvnFont());
        txtTitle.setText(event.getTitle());

        ImageView image = (ImageView) findViewById(R.id.imgTile);
        new ImageUrlDrawer((ApplicationHost)getApplication(), event.getImageUrl1(), image);

        TextView txtLblDate = (TextView) findViewById(R.id.txtLblDate);
        txtLblDate.setTypeface(dataModel.getBoldFont());
        txtLblDate.setText(sessionStore
                .getResourceString(R.string.EVENTDETAILS_DATE));

        TextView txtDate = (TextView) findViewById(R.id.txtDate);
        txtDate.setTypeface(dataModel.getBoldFont());
        // Uses the device's date format. Its time zone is changed in steps below, and that state
        // carries over to the deadline formatting further down.
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(application.getContext());
        
        if (event.getEventDate() != null)
        {
            java.util.Date beginDate = event.getEventDate();
            TimeZone beginDateTimeZone = TimeZone.getTimeZone(event.getEventDateTimeZone());

            java.util.Date endDate = event.getEventEndDate();
            TimeZone endDateTimeZone = endDate != null ? TimeZone.getTimeZone(event.getEventEndDateTimeZone()) : null;
            dateFormat.setTimeZone(beginDateTimeZone);
            String eventDateStr =  dateFormat.format(beginDate);
            // The end date is appended only when it falls on a different calendar day, each date
            // judged in its own time zone. Example: a start of 3 May and an end of 5 May show as
            // "3 May - 5 May", while a same-day end adds nothing.
            if (event.getEventEndDate() != null && !DateUtils.isSameDay(beginDateTimeZone, beginDate, endDateTimeZone, endDate))
            {
                dateFormat.setTimeZone(endDateTimeZone);
                eventDateStr = eventDateStr + " - " + dateFormat.format(endDate);
            }
            txtDate.setText(eventDateStr);
        }

        TextView txtLblLocation = (TextView) findViewById(R.id.txtLblCity);
        txtLblLocation.setTypeface(dataModel.getBoldFont());
        txtLblLocation.setText(sessionStore
                .getResourceString(R.string.EVENTDETAILS_CITY));

        TextView txtLocation = (TextView) findViewById(R.id.txtCity);
        txtLocation.setTypeface(dataModel.getStandardFont());
        // A null, empty or literal "null" city, case-insensitive, shows as blank.
        if (event.getCity() != null && event.getCity().length() != 0 && !event.getCity().equalsIgnoreCase("null")) {
            txtLocation.setText(event.getCity());
        } else {
            txtLocation.setText("");
        }
        
        TextView txtLblStartTime = (TextView) findViewById(R.id.txtLblStartTime);
        txtLblStartTime.setTypeface(dataModel.getBoldFont());
        txtLblStartTime.setText(sessionStore
                .getResourceString(R.string.EVENTDETAILS_STARTTIME));

        TextView txtStartTime = (TextView) findViewById(R.id.txtStartTime);
        txtStartTime.setTypeface(dataModel.getStandardFont());
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(application.getContext());
        if (event.getEventDate() != null)
        {
            // timeFormat keeps the start time zone from here on, so the opening time and the
            // deadline time below are also shown in it. When there is no start date, it keeps the
            // device default zone.
            timeFormat.setTimeZone(TimeZone.getTimeZone(event.getEventDateTimeZone()));
            txtStartTime.setText(timeFormat.format(event.getEventDate()));
        }

        TextView txtLblOpeningTime = (TextView) findViewById(R.id.txtLblOpeningTime);
        txtLblOpeningTime.setTypeface(dataModel.getBoldFont());
        txtLblOpeningTime.setText(sessionStore
                .getResourceString(R.string.EVENTDETAILS_OPENINGTIME));

        TextView txtOpeningTime = (TextView) findViewById(R.id.txtOpeningTime);
        txtOpeningTime.setTypeface(dataModel.getStandardFont());
        if (event.getOpeningTime() != null)
        {
            txtOpeningTime.setText(timeFormat.format(event.getOpeningTime()));
        }

        // The language row is shown only when the language ids are non-blank after trimming, and
        // the ids are displayed as stored.
        if (event.getLanguageIds() != null
                && event.getLanguageIds().trim().length() > 0)
        {
            findViewById(R.id.txtLblLanguage).setVisibility(View.VISIBLE);
            findViewById(R.id.txtLanguage).setVisibility(View.VISIBLE);
            TextView txtLblLanguage = (TextView) findViewById(R.id.txtLblLanguage);
            txtLblLanguage.setTypeface(dataModel.getBoldFont());
            txtLblLanguage.setText(sessionStore
                    .getResourceString(R.string.EVENTDETAILS_EVENT_LANGUAGE));

            TextView txtLanguage = (TextView) findViewById(R.id.txtLanguage);
            txtLanguage.setTypeface(dataModel.getStandardFont());
            txtLanguage.setText(event.getLanguageIds());
        }
        else
        {
            findViewById(R.id.txtLblLanguage).setVisibility(View.GONE);
            findViewById(R.id.txtLanguage).setVisibility(View.GONE);
        }

        if (event.getLocation() != null
                && event.getLocation().trim().length() > 0)
        {
            findViewById(R.id.txtLblLocation).setVisibility(View.VISIBLE);
            
            TextView txtLblLocation2 = (TextView) findViewById(R.id.txtLblLocation);
            txtLblLocation2.setTypeface(dataModel.getBoldFont());
            txtLblLocation2
                    .setText(sessionStore
                            .getResourceString(R.string.EVENTDETAILS_LOCATION));

            // The plain-text address fields are HTML-escaped before being joined with line-break
            // markup. Example: location "Hall A", street "Main St 1", zip "1010" and city "Wien"
            // give "Hall A</br>Main St 1</br>1010 Wien". Null fields are skipped together with
            // their separator.
            StringBuilder location = new StringBuilder();

            if (event.getLocation()!= null)
            {
                location.append(TextUtils.htmlEncode(event.getLocation()));

                location.append("</br>");
            }

            if (event.getStreet()!= null)
            {
                location.append(TextUtils.htmlEncode(event.getStreet()));

                location.append("</br>");
            }

            if (event.getZip()!= null)
            {
                location.append(TextUtils.htmlEncode(event.getZip()));

                location.append(" ");
            }

            if (event.getCity()!= null)
            {
                location.append(TextUtils.htmlEncode(event.getCity()));

            }

            loadHtml((WebView) findViewById(R.id.webViewLocation), location
                    .toString());
        }
        else
        {
            findViewById(R.id.txtLblLocation).setVisibility(View.GONE);
        }

        // Contact and additional info are passed to loadHtml as they are, without escaping, and
        // their web views render them as markup.
        if (event.getContact() != null && event.getContact().length() > 0)
        {
            findViewById(R.id.txtLblContact).setVisibility(View.VISIBLE);
            TextView txtLblContact = (TextView) findViewById(R.id.txtLblContact);
            txtLblContact.setTypeface(dataModel.getBoldFont());
            txtLblContact.setText(sessionStore
                    .getResourceString(R.string.EVENTDETAILS_CONTACT));
            loadHtml((WebView) findViewById(R.id.webViewContact), event
                    .getContact());
        }
        else
        {
            findViewById(R.id.txtLblContact).setVisibility(View.GONE);
        }

        if (event.getAdditionalInfo() != null
                && event.getAdditionalInfo().length() > 0)
        {
            findViewById(R.id.txtLblInfo).setVisibility(View.VISIBLE);
            TextView txtLblInfo = (TextView) findViewById(R.id.txtLblInfo);
            txtLblInfo.setTypeface(dataModel.getBoldFont());
            txtLblInfo.setText(sessionStore
                    .getResourceString(R.string.EVENTDETAILS_INFO));

            loadHtml((WebView) findViewById(R.id.webViewInfo), event
                    .getAdditionalInfo());
        }
        else
        {
            findViewById(R.id.txtLblInfo).setVisibility(View.GONE);
        }
        
        View ticketLayout = findViewById(R.id.LL_TicketButton);
        
        // The ticket section appears only when all of these hold: a non-empty ticket URL, a
        // registration deadline still in the future, seats above 0 or exactly -1, and the event is
        // reservable. Otherwise the section becomes INVISIBLE, which keeps its space in the
        // layout.
        if (event.getBuyTicketUrl() != null 
                && event.getBuyTicketUrl().length()>0
                && event.getEventRegistrationDeadline() != null 
                && event.getEventRegistrationDeadline().after(new java.util.Date())
                && (event.getAvailableSeats() > 0 || event.getAvailableSeats() == -1)
                && event.getReservable())
        {
            if (ticketLayout != null)
            {
                ticketLayout.setVisibility(View.VISIBLE);
            }
            
            Button button = (Button) findViewById(R.id.btnBuyTicket);
            button.setTypeface(dataModel.getStandardFont());
            button.setText(sessionStore.getResourceString(R.string.EVENTDETAILS_BUY_TICKET_BUTTON));
            button.setOnClickListener(this);
            
            TextView buyTicketUntil = (TextView) findViewById(R.id.txtBuyTicketDeadline);
            buyTicketUntil.setTypeface(dataModel.getStandardFont());
            
            String deadlineTime = "";
            String deadlineDate = "";
         
            if (event.getEventRegistrationDeadline() != null)
            {
                deadlineTime= timeFormat.format(event.getEventRegistrationDeadline());
                dateFormat.setTimeZone(TimeZone.getTimeZone(event.getEventRegistrationDeadlineTimeZone()));
                deadlineDate = dateFormat.format(event.getEventRegistrationDeadline());
                buyTicketUntil.setText(deadlineDate);
            }
                
            // The deadline line reads label, date and time separated by spaces. The date uses the
            // deadline's own time zone, while the time uses the start time zone set on timeFormat.
            buyTicketUntil.setText(sessionStore.getResourceString(R.string.EVENTDETAILS_BUY_TICKET_UNTIL_DATETIME).concat(" ").concat(deadlineDate).concat(" ").concat(deadlineTime));
            
            TextView availableSeats = (TextView) findViewById(R.id.txtAvailableSeats);
            availableSeats.setTypeface(dataModel.getStandardFont());
            
            // -1 passes the seat check above and shows a text without a count. Any positive count
            // is inserted into the format string.
            if (event.getAvailableSeats() == -1)
            {
                availableSeats.setText(sessionStore.getResourceString(R.string.EVENTDETAILS_BUY_TICKET_SEATS_ARE_AVAILABLE));
            }
            else
            {
                availableSeats.setText(String.format(sessionStore.getResourceString(R.string.EVENTDETAILS_BUY_TICKET_AVAILABLE_SEATS_ANDROID),event.getAvailableSeats()));
            }
        }
        else
        {
            if (ticketLayout != null)
            {
                ticketLayout.setVisibility(View.INVISIBLE);                
            }
        }
            
        TextView txtLblEndTime = (TextView) findViewById(R.id.txtLblEndTime);
        txtLblEndTime.setTypeface(dataModel.getBoldFont());
        txtLblEndTime.setText(sessionStore
                .getResourceString(R.string.EVENTDETAILS_ENDTIME));

        TextView txtEndTime = (TextView) findViewById(R.id.txtEndTime);
        txtEndTime.setTypeface(dataModel.getStandardFont());
        // A separate time format keeps the end time in the end date's zone without disturbing
        // timeFormat.
        DateFormat endTimeFormat = android.text.format.DateFormat.getTimeFormat(application.getContext());
        if (event.getEventEndDate() != null)
        {
            endTimeFormat.setTimeZone(TimeZone.getTimeZone(event.getEventEndDateTimeZone()));
            txtEndTime.setText(endTimeFormat.format(event.getEventEndDate()));
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#getActivity2()
     */
    @Override
    public Activity getActivity2()
    {
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#onResume2()
     */
    @Override
    public void onResume2()
    {

    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#showProgress()
     */
    @Override
    public void showProgress()
    {
        this.onResume();

    }

    /*
     * (non-Javadoc)
     * 
     * @see net.taltaro.helper.ActivityHost#hideProgress()
     */
    @Override
    public void hideProgress()
    {
        this.onPause();
    }

    /**
     * Get the loaded model data.
     * 
     * @return The event data.
     */
    public Event getEvent()
    {
        return event;
    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
       	super.onActivityResult(requestCode, resultCode, data);
       	
       	// For request 100, a user who is still not logged in leaves the screen. Otherwise the
       	// layout is swapped and refilled through onPause2. Any other request code finishes the
       	// activity.
       	if (requestCode==100)
       	{
	       	if (!application.getUserService().isLoggedIn())
	       	{
	       		finish();
	       	}
	       	else
	       	{
	       		setContentView(R.layout.mobilevoucherselection);
	       		onPause2();
	       	}
       	}
       	else
       	{
       		finish();
       	}
    }
    
    

    /**
     * Back presses are swallowed, so the back key never finishes this activity.
     */
    @Override
    public void onBackPressed()
    {
        // avoid finishing the activity
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {    	

    	if (v.getId()==R.id.btnBuyTicket)
    	{
    		// The session is appended to the ticket URL by the user service before it is opened
    		// outside the app.
    		AppHelper.openExternalUrl(this, application.getUserService().addSessionToUrl(event.getBuyTicketUrl()));
    	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
       super.onCreate(savedInstanceState);

       application = (ApplicationHost) getApplication();
       dataModel = application.getRequestManager();
       sessionStore = application.getDeviceService();
              
       // The controller is set up with the localized loading message and no title.
       presenter = new BaseController(application, this);
       presenter.setMessage(sessionStore.getResourceString(R.string.LOADING_INDICATOR));
       presenter.setTitle(null);
       webViewClient = new PageWebViewClient((ApplicationHost)getApplication(), AppHelper.getRootActivity(this));
       
       // The event travels as JSON text under "Event". A JSONException is logged at level 2 and
       // leaves the event unset.
       if (this.getIntent().hasExtra("Event"))
       {
           String eventJSON = this.getIntent().getStringExtra("Event");
           Event event = new Event();
           
           try
           {
               event.fromJson(new org.json.JSONObject(eventJSON));
               setEvent(event);
           }
           catch (org.json.JSONException ex)
           {
               DiagnosticLog.logException(2, ex, "EventDetail");
           }
       }
       // The layout must be in place before onPause2 looks up and fills its views.
       setContentView(R.layout.eventdetailcontent);
       onPause2();
    }
}
