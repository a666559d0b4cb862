/*
 * Hosts a stack of child activities inside one window. Each child is started through the
 * LocalActivityManager under a string id, and activityIds keeps those ids in start order, with the
 * last one on top. Forward moves go through navigateTo: it either starts the first child at once,
 * or plays the leave animation and lets onAnimationEnd start the pending child. Back moves go
 * through handleBack, finishFromChild or the back-animation branch of onAnimationEnd, and each one
 * removes the top entry and shows the one beneath. The overridden setContentView places children's
 * decor views into contentContainer, so every pop detaches the old decor view first. The grid
 * menu, bottom bar, header, theme, options menu and the press-twice exit warning all follow the
 * same stack.
 */
package net.valmeria.mobile.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.MainController;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.DealerConstants;
import net.valmeria.mobile.dataobjects.News;
import net.valmeria.mobile.dataobjects2.Result;
import net.valmeria.mobile.listeners.DataService;

public class Main extends ActivityGroup implements View.OnClickListener, Animation.AnimationListener, ActivityHost {

    private ImageView headerImage;
    private RelativeLayout header;
    MainController presenter;
    private ViewGroup contentContainer;
    private ViewGroup rootView;
    private ViewGroup bottomBar;
    private TextView searchText;
    private Object extra;
    private CallbackHost controller;
    private ApplicationHost app;

    private ImageButton logoButton;
    private ImageButton backButton;
    private ImageButton gridButton;

    private Handler bottomBarHandler = new Handler();
    /**
     * Posted by scheduleBottomBarHide on bottomBarHandler; the pending run is removed before each
     * new post, so that method keeps at most one run pending.
     */
    private java.lang.Runnable bottomBarTask = new MainRefreshRunnable(this);
    private Handler idleHandler = new Handler();
    /**
     * Posted by scheduleIdleExit on idleHandler; each call removes the earlier pending run first,
     * so the delay always counts from the latest call.
     */
    private java.lang.Runnable idleTask = new MainFetchVoucherRunnable(this);

    /**
     * Holds the news id from openNews as text, so that onActivityResult can ask for the same item
     * again after a login made with request code 105.
     */
    private String pendingId;
    private boolean cffEnabled;

    protected int bottomBarDelay = 3000;
    protected Handler handler = null;
    protected Runnable pendingTask = null;

    /**
     * exitToast and exitWarningShown carry the press-twice-to-leave rule. The first back on the
     * last entry shows the toast and sets the flag, and a later back with the flag still set
     * leaves. onResume and onContentChanged clear the flag, so the warning comes back after either
     * of them.
     */
    private Toast exitToast = null;
    private boolean exitWarningShown = false;

    /**
     * Stack of child ids in start order, with the top entry last. The list itself is synchronized,
     * and steps that read the size and then get or remove an entry are wrapped in synchronized
     * blocks on the same list.
     */
    private final List activityIds = Collections.synchronizedList(new ArrayList());

    /**
     * Set to true by finishFromChild after a child has finished itself, and cleared by navigateTo
     * and at the end of handleBack. While it is true, handleBack neither pops an entry nor shows
     * the exit toast, and its grid-button test uses a size limit one lower.
     */
    private boolean backNavigating = false;

    private Animation enterAnimation = null;
    private Animation leaveAnimation = null;
    private Animation backAnimation = null;
    private Animation resumeAnimation = null;

    /**
     * pendingPage and pendingIntent hold the next child while the leave animation plays;
     * onAnimationEnd starts it and then clears both. navigateTo clears them right away when it
     * starts the first child without an animation.
     */
    private String pendingPage = null;
    private Intent pendingIntent = null;

    /**
     * True while the logo ignores clicks. It is set through setLogoClickable, where passing true
     * disables the logo.
     */
    private boolean logoDisabled = false;

    /**
     * Called each time the menu is prepared, so the menu follows the current top child. Both items
     * are first reset to settings shown and share hidden, so an empty stack keeps that state.
     * Share then becomes visible only for the five detail screens that onOptionsItemSelected can
     * forward a share to, and settings is hidden only when SettingsActivity is on top.
     */
    private void updateMenu(Menu menu) {
        MenuItem settings = menu.findItem(R.id.mnu_settings);
        MenuItem share = menu.findItem(R.id.mnu_share);

        settings.setVisible(true);
        share.setVisible(false);

        Activity topActivity = this.getTopActivity();
        if (topActivity == null) return;

        if ((topActivity instanceof BonusDiscountDetailActivity)
                || (topActivity instanceof DealerDetailActivityGroup)
                || (topActivity instanceof NewsDetailActivity)
                || (topActivity instanceof ImageGalleryViewActivity)
                || (topActivity instanceof EventDetailActivityGroup)) {

            share.setVisible(true);

        } else if (topActivity instanceof SettingsActivity) {
            settings.setVisible(false);
        }
    }

    /**
     * Gets the active top activity inside the activity group. This only
     * returns a valid activity if an activity history exists.
     *
     * @return the active sub-Activity or null.
     */
    private Activity getTopActivity() {
        String id = null;
        Activity a = null;

        // The lock covers both the size check and the get, so no other locked section can remove
        // the top id between them. Null comes back when the stack is empty.
        synchronized (this.activityIds) {
            if (this.activityIds.size() > 0) {
                id = (String) this.activityIds.get(this.activityIds.size() - 1);
                a = this.getLocalActivityManager().getActivity(id);
            }
        }

        return a;
    }

    /**
     * Writes the stack to the diagnostic log at level 3, with a comma after each id. For the ids
     * GridMenu_1 and DealerDetail2 the text is "IdList: GridMenu_1,DealerDetail2,".
     */
    private void logActivityStack() {
        if (this.activityIds != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("IdList: ");

            synchronized (this.activityIds) {
                for (Object activityId : this.activityIds) {
                    sb.append((String) activityId);
                    sb.append(",");
                }
            }

            DiagnosticLog.log(3, sb.toString(), this.getClass().getSimpleName());
        }
    }

    private void openSettings() {
        ((MainController) this.controller).startActivityByClass(SettingsActivity.class);
    }

    @Override
    public CallbackHost getCallbackHost() {
        return this.controller;
    }

    /**
     * Processes activity results by the inner Activities
     *
     * @param resultCode the result code of the finished Activity.
     * @param data       the result Intent of the finished Activity.
     */
    @Override
    public void onActivityResult2(int resultCode, Intent data) {
    }

    /**
     * Registers Main as the listener, so the animation's end reaches onAnimationEnd, where the
     * resume animation matches none of the branches and so causes no work. setEnterAnimation and
     * setLeaveAnimation do the same, and all three need a non-null argument because
     * setAnimationListener is called on it.
     */
    public void setResumeAnimation(Animation a) {
        this.resumeAnimation = a;
        this.resumeAnimation.setAnimationListener(this);
    }

    /**
     * Pops entries from the top until the top child's class equals targetClass exactly; a subclass
     * does not match. The bottom entry is never destroyed. Only the first top's decor view is
     * detached here, and the others are destroyed by id. Example: for [Grid, A, B, C],
     * popToRoot(A.class) detaches C's view, destroys C and then B, stops at A and leaves [Grid,
     * A]. If nothing matches, one entry remains, and with one or no entries nothing happens. The
     * new top is not shown here.
     */
    public void popToRoot(Class targetClass) {
        int count;

        synchronized (this.activityIds) {
            if (this.activityIds.size() > 1) {
                count = this.activityIds.size() - 1;
                Activity a = this.getLocalActivityManager().getActivity((String) this.activityIds.get(count));
                View v = a.getWindow().getDecorView();
                if (v.getParent() == this.contentContainer)
                    this.contentContainer.removeView(v);

                while (this.activityIds.size() > 1) {
                    String t = (String) this.activityIds.get(count);
                    Activity aTemp = this.getLocalActivityManager().getActivity(t);
                    if (aTemp.getClass() == targetClass) {
                        break;

                    } else {
                        this.getLocalActivityManager().destroyActivity(t, true);
                        this.activityIds.remove(t);
                        count--;
                    }
                }
            }
        }
    }

    /**
     * Pops the stack down to the given class and opens a new activity on top of it.
     *
     * @param rootClass the class to identify the activity to keep.
     * @param newId     the new id to be assigned for the next element in the array.
     * @param newIntent the intent for the new activity.
     */
    public void openFresh(Class rootClass, String newId, Intent newIntent) {
        // The pop must come first so that navigateTo sees the shortened stack. With entries left,
        // navigateTo plays the leave animation, and the new activity starts on top of the kept
        // entry when that animation ends.
        this.popToRoot(rootClass);
        this.navigateTo(newId, newIntent);
    }

    @Override
    public void onResult(Object result) {
        this.handleResponse((Event) result);
    }

    /**
     * The label is parsed as HTML, so markup in it is rendered. searchText exists only after
     * onPause2 has inflated the layout.
     */
    public void setSearchLabel(String label) {
        this.searchText.setText(Html.fromHtml(label));
    }

    /**
     * Opens newId with newIntent on top of the stack. With a non-empty stack the switch is
     * deferred: the id and intent are saved, the leave animation runs on contentContainer, and
     * onAnimationEnd starts the child, so the new id is not in activityIds until then. With an
     * empty stack the child starts at once, but only when both the id and the intent are non-null.
     * In both cases the bottom bar is hidden and scheduleBottomBarHide is called.
     */
    public void navigateTo(String newId, Intent newIntent) {
        this.backNavigating = false;
        this.pendingPage = newId;
        this.pendingIntent = newIntent;

        synchronized (this.activityIds) {
            Activity current = this.getLocalActivityManager().getCurrentActivity();

            // When leaving the grid menu while more than two entries exist, every entry below the
            // menu is destroyed, so the menu becomes the bottom entry. Removing from the highest
            // index down keeps the lower indices valid. Example: for [A, B, Grid] with Grid
            // current, indexOf gives 2, so index 1 and then index 0 are removed, leaving [Grid].
            // If the current id is not in the list, indexOf gives -1 and nothing is removed.
            if ((current instanceof MenuActivity)
                    && (this.activityIds.size() > 2)) {

                int count = this.activityIds.indexOf(this.getLocalActivityManager().getCurrentId());
                for (int i = count - 1; i >= 0; i--) {
                    this.getLocalActivityManager().destroyActivity((String) this.activityIds.get(i), true);
                    this.activityIds.remove(i);
                }
                this.gridButton.setImageDrawable(this.getResources().getDrawable(R.drawable.buttongrid));
            }

            if (this.activityIds.size() > 0) {
                this.gridButton.setVisibility(View.VISIBLE);
                this.contentContainer.startAnimation(this.getLeaveAnimation());

            } else {
                // No animation will pick up the saved page on this path, so the page and intent
                // are dropped before the child is started directly.
                this.pendingPage = null;
                this.pendingIntent = null;

                if ((newId != null) && (newIntent != null)) {
                    // The child the manager reports as current is sent hideProgress before the new
                    // child starts, provided it is an ActivityHost.
                    Activity currentActiv = this.getLocalActivityManager().getCurrentActivity();
                    if ((this.getLocalActivityManager().getCurrentActivity() != null) && (currentActiv instanceof ActivityHost)) {
                        ((ActivityHost) this.getLocalActivityManager().getCurrentActivity()).hideProgress();
                    }

                    // startActivity can return null; in that case no id is added to activityIds
                    // and no view is shown.
                    Window w = this.getLocalActivityManager().startActivity(newId, newIntent);
                    if (w != null) {
                        this.setContentView(w.getDecorView());
                        this.contentContainer.startAnimation(this.getEnterAnimation());
                        this.activityIds.add(newId);
                        w.getDecorView().requestFocus();
                    }
                }
            }
        }

        this.setBottomBarVisible(false);
        this.scheduleBottomBarHide();
    }

    /**
     * Reached through onResult with an Event whose value must be a MethodFinishedActionEventArgs.
     * The controller's progress is hidden first, so it disappears on every outcome, including the
     * early returns. A response whose settings code is not 200, or whose body does not parse to a
     * JSON object, is dropped without any message.
     */
    public void handleResponse(Event e) {
        org.json.JSONObject result;
        Result userResult = null;
        MethodFinishedActionEventArgs methodResult;

        ((MainController) this.controller).hideProgress();

        methodResult = (MethodFinishedActionEventArgs) e.getValue();

        if (methodResult.getSettings().getStatusCode() != 200) {
            return;
        }

        result = DataService.getJSONObjectFromBytes(methodResult.getData());
        if (result == null) {
            return;
        }

        // The request status code selects the handling: DealerConstants.Code opens a dealer, and
        // 217 opens news. Only the first dealer is used, and an empty list opens nothing.
        // Exceptions of type JSONException are logged, not rethrown.
        if (methodResult.getStatusCode() == DealerConstants.Code) {

            try {
                org.json.JSONObject d = result.getJSONObject("d");

                userResult = new Result();
                userResult.parse(d);
                // The settings are replaced by the result of mapServiceResult applied to the
                // parsed Result. Later checks, such as the 401 test in the news branch, read the
                // status from these mapped settings.
                methodResult.setSettings(AppHelper.mapServiceResult(methodResult.getSettings(), userResult));

                org.json.JSONArray dealers = d.getJSONArray("Dealers");

                if (dealers.length() >= 1) {
                    Dealer nearby = new Dealer();
                    nearby.readFrom(dealers.getJSONObject(0));

                    // open a new window to view details
                    Intent newIntent = new Intent(this.getCallbackHost().getContext(), DealerDetailActivityGroup.class);
                    // The dealer is passed as the string form of its record. The ActivityID extra
                    // has the current time in milliseconds appended, so each opened detail screen
                    // gets a different id.
                    newIntent.putExtra("Dealer", nearby.toRecord().toString());
                    newIntent.putExtra("ActivityID", "DealerDetail" + System.currentTimeMillis());

                    ((MainController) this.getCallbackHost()).openActivity(newIntent, DealerDetailActivityGroup.class);
                }
            } catch (org.json.JSONException ex) {
                DiagnosticLog.logException(2, ex, "Main");
            }

        } else if (methodResult.getStatusCode() == 217) {

            try {
                org.json.JSONObject d = result.getJSONObject("d");

                userResult = new Result();
                userResult.parse(d);
                methodResult.setSettings(AppHelper.mapServiceResult(methodResult.getSettings(), userResult));

                // A 401 in the mapped settings starts login for a result with request code 105.
                // onActivityResult then repeats the fetch for pendingId, and this method runs
                // again with the new response.
                if (methodResult.getSettings().getStatusCode() == 401) {
                    Intent i = new Intent(AppHelper.getRootActivity((ActivityHost) this), LoginActivity.class);
                    this.startActivityForResult(i, 105);

                } else {
                    News lastNews = new News();
                    lastNews.fromDataObject(d.getJSONObject("News"));

                    Intent newIntent = new Intent(this, NewsDetailActivity.class);
                    newIntent.putExtra("News", lastNews.toDataObject().toString());

                    ((MainController) this.getCallbackHost()).openActivity(newIntent, NewsDetailActivity.class);
                }
            } catch (org.json.JSONException ex) {
                DiagnosticLog.logException(2, ex, "Main");
            }
        }
    }

    /**
     * Asks for a news item; handleResponse opens it, or first the login when the item needs one,
     * after which onActivityResult asks again for pendingId.
     */
    public void openNews(int newsId) {
        // The id is kept as text for the retry after login. The progress shown here is hidden
        // again at the start of handleResponse.
        this.pendingId = String.valueOf(newsId);
        ((MainController) this.controller).showProgress();
        this.app.getSessionService().fetchMobileCampaign(this, newsId);
    }

    @Override
    public void setCallbackHost(CallbackHost host) {
        this.controller = host;
    }

    /**
     * Passing true stores logoDisabled and makes the button not clickable; passing false makes it
     * clickable again. onClick also checks logoDisabled, so the two guards agree.
     */
    public void setLogoClickable(boolean logoState) {
        this.logoDisabled = logoState;

        if (logoState) {
            this.logoButton.setClickable(false);
        } else {
            this.logoButton.setClickable(true);
        }
    }

    @Override
    public Object getData() {
        return this.extra;
    }

    public void setLeaveAnimation(Animation a) {
        this.leaveAnimation = a;
        this.leaveAnimation.setAnimationListener(this);
    }

    @Override
    public void setData(Object extra) {
        throw new UnsupportedOperationException("Not Implemented");
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so surrounding views keep their positions
     * while it is hidden. A missing button is ignored.
     */
    public void setBackVisible(boolean visible) {
        if (this.backButton != null) {
            if (visible) {
                this.backButton.setVisibility(View.VISIBLE);
            } else {
                this.backButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds the main layout. It inflates R.layout.main, looks up the bottom bar, search text,
     * buttons, header and content container, wires the click listeners and then shows the root
     * view. Methods that use bottomBar, searchText, header, headerImage, logoButton or
     * contentContainer without a null check need this to have run first. A second call inflates a
     * new layout and replaces every one of these view fields.
     */
    @Override
    public void onPause2() {
        this.rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.main, null);

        if (this.rootView != null) {
            this.bottomBar = (ViewGroup) this.rootView.findViewById(R.id.rvDealerBottomBarPopUp);
            this.searchText = (TextView) this.rootView.findViewById(R.id.txtDealerSearch);
            // The typeface comes from the application's request manager, so the application object
            // must be an ApplicationHost.
            this.searchText.setTypeface(((ApplicationHost) this.getApplication()).getRequestManager().getTypeface());

            this.bottomBar.setOnClickListener(new MainNearbySearchClickListener(this));

            this.gridButton = (ImageButton) this.rootView.findViewById(R.id.btnGrid);
            if (this.gridButton != null)
                this.gridButton.setOnClickListener(this);

            this.logoButton = (ImageButton) this.rootView.findViewById(R.id.btnLogo);
            if (this.logoButton != null)
                this.logoButton.setOnClickListener(this);

            this.backButton = (ImageButton) this.rootView.findViewById(R.id.btnBack);
            if (this.backButton != null) {
                this.backButton.setVisibility(View.VISIBLE);
                this.backButton.setOnClickListener(this);
            }

            this.header = (RelativeLayout) this.rootView.findViewById(R.id.Header);
            this.headerImage = (ImageView) this.rootView.findViewById(R.id.imgViewCffText);

            this.contentContainer = (ViewGroup) this.rootView.findViewById(R.id.content);

            // Goes through the overridden setContentView, which passes rootView to the real window
            // rather than to contentContainer.
            this.setContentView(this.rootView);
        }
    }

    public void setEnterAnimation(Animation a) {
        this.enterAnimation = a;
        this.enterAnimation.setAnimationListener(this);
    }

    public void setCffEnabled(boolean cffEnabled) {
        this.cffEnabled = cffEnabled;
    }

    /**
     * Picks the header, background and logo resources for the cff look when isCff is true and for
     * the default look otherwise. The default header is a color resource, which
     * setBackgroundResource also accepts. The header text image is hidden in both cases. The views
     * set up by onPause2 are required.
     */
    public void applyTheme(boolean isCff) {
        int resHeader;
        int resBackground;
        int resLogo;

        if (isCff) {
            resHeader = R.drawable.headercff;
            resBackground = R.drawable.gridbackgroundcff;
            resLogo = R.drawable.logocff;

            this.headerImage.setVisibility(View.GONE);

        } else {
            resHeader = R.color.HeaderBackground;
            resBackground = R.drawable.gridbackgroundlayer;
            resLogo = R.drawable.logo;

            this.headerImage.setVisibility(View.GONE);
        }

        this.header.setBackgroundResource(resHeader);
        this.rootView.setBackgroundResource(resBackground);
        this.logoButton.setImageResource(resLogo);
    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    public void setBackNavigating(boolean isNavigating) {
        this.backNavigating = isNavigating;
    }

    @Override
    public void onResume2() {
        throw new UnsupportedOperationException("Not Implemented");
    }

    /**
     * As an ActivityHost, Main maps showProgress to its own onResume and hideProgress to onPause,
     * so a caller of this pair resumes or pauses Main's location updates and its top child. This
     * class also calls the same pair on children when they reach or leave the top.
     */
    @Override
    public void showProgress() {
        this.onResume();
    }

    /**
     * The view is looked up on each call, so the method works on whatever layout is current and
     * does nothing when the view is absent. Showing it fades it in; hiding it takes effect at
     * once.
     */
    public void setBottomBarFixVisible(boolean visible) {

        View bottomBarFix = this.findViewById(R.id.BottomBarFix);
        if (bottomBarFix != null) {
            if (visible) {
                bottomBarFix.setVisibility(View.VISIBLE);

                Animation a = AnimationUtils.loadAnimation(this, R.anim.fadein);
                bottomBarFix.startAnimation(a);
            } else {
                bottomBarFix.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs when a child calls finish(), and pops the group's own stack. The controller is told
     * first. Then, unless the child is a country or language picker, a single remaining entry
     * triggers the exit rule. Otherwise the top entry, or the top two for SelectLanguage, is
     * destroyed, and the new top is shown and handed the finished child's result.
     */
    @Override
    public void finishFromChild(Activity child) {
        Intent intent = null;
        String id = null;

        DiagnosticLog.log(3, "finishFromChild" + child.getClass().getSimpleName(), this.getClass().getSimpleName());

        ((MainController) this.getCallbackHost()).onActivityFinished(child);

        LocalActivityManager manager = this.getLocalActivityManager();
        this.logActivityStack();

        Field f;

        synchronized (this.activityIds) {

            // With two or fewer entries a garbage collection is requested twice; System.gc is only
            // a request to the runtime.
            if (this.activityIds.size() <= 2) {
                System.gc();
                System.gc();
            }

            // Finishing the grid menu resets the grid button's image.
            if (child instanceof MenuActivity) {
                this.gridButton.setImageDrawable(this.getResources().getDrawable(R.drawable.buttongrid));
            }

            int count = this.activityIds.size() - 1;

            // Marks this as a back move before branching. Until navigateTo or handleBack clears
            // the flag, the next handleBack leaves the stack alone.
            this.backNavigating = true;

            // The country and language pickers skip the exit rule even when they are the only
            // entry. If a grid menu is anywhere in the stack, the flag is cleared again.
            if ((child instanceof SelectCountry) || (child instanceof SelectLanguage)) {
                if (this.hasGridMenu()) {
                    this.backNavigating = false;
                }
            } else if (count < 1) {
                // A count below 1 means this child is the only entry. The first finish shows the
                // exit warning and keeps everything, and a later finish while the flag is still
                // set cancels the toast and finishes Main. The stack is never popped on this path.
                if (!this.exitWarningShown) {
                    this.exitToast = Toast.makeText(this, this.app.getDeviceService().getString(R.string.helper_exit_warning), Toast.LENGTH_LONG);
                    this.exitToast.show();
                    this.exitWarningShown = true;
                } else {
                    if (this.exitToast != null) {
                        this.exitToast.cancel();
                    }
                    this.finish();
                }
                return;
            }

            // When a back animation is set, the pop is left to onAnimationEnd; otherwise it
            // happens right here.
            if (this.getBackAnimation() != null) {
                this.contentContainer.startAnimation(this.getBackAnimation());

            } else {

                Window w;
                View v;

                // destroyActivity returns the child's window, which is used only to detach its
                // decor view from contentContainer. The id is removed whether or not a window came
                // back.
                w = manager.destroyActivity((String) this.activityIds.get(count), true);
                if (w != null) {
                    v = w.getDecorView();
                    if (v != null) {
                        if (v.getParent() == this.contentContainer)
                            this.contentContainer.removeView(v);
                    }
                }

                this.activityIds.remove(count);
                count--;

                // Finishing SelectLanguage also destroys the entry beneath it, so the screen under
                // the picker is removed as well.
                if (child instanceof SelectLanguage) {
                    w = manager.destroyActivity((String) this.activityIds.get(count), true);
                    if (w != null) {
                        v = w.getDecorView();
                        if (v != null) {
                            if (v.getParent() == this.contentContainer)
                                this.contentContainer.removeView(v);
                        }
                    }
                    this.activityIds.remove(count);
                    count--;
                }

                // count is -1 when the stack is now empty. id then stays null, and the block below
                // runs only if the manager returns an activity for it.
                if (count != -1) {
                    id = (String) this.activityIds.get(count);
                } else {
                    this.backNavigating = true;
                }

                int resultCode = -1;
                if (manager.getActivity(id) != null) {

                    // Next, check to see if the previous activity returned an intent
                    if ((manager.getActivity(id) != null) && (manager.getActivity(id) instanceof ActivityHost)) {
                        ((ActivityHost) manager.getActivity(id)).showProgress();

                        // Runs only when the new top is an ActivityHost. The finished child's
                        // result code and data are read by reflection from Activity's private
                        // mResultCode and mResultData fields. Any reflection failure is printed
                        // and leaves resultCode at -1 and intent null.
                        try {
                            Class clazz = Activity.class;
                            f = clazz.getDeclaredField("mResultCode");
                            f.setAccessible(true);
                            resultCode = (Integer) f.get(child);

                            f = clazz.getDeclaredField("mResultData");
                            f.setAccessible(true);
                            intent = (Intent) f.get(child);
                        } catch (SecurityException e1) {
                            e1.printStackTrace();
                        } catch (NoSuchFieldException e1) {
                            e1.printStackTrace();
                        } catch (IllegalArgumentException e1) {
                            e1.printStackTrace();
                        } catch (IllegalAccessException e1) {
                            e1.printStackTrace();
                        }
                    }

                    // The new top's decor view is shown through the overridden setContentView,
                    // which adds it to contentContainer again only if it has no parent.
                    this.setContentView(manager.getActivity(id).getWindow().getDecorView());

                    if (this.getResumeAnimation() != null)
                        this.contentContainer.startAnimation(this.getResumeAnimation());

                    // The result is passed to the new top's onActivityResult2 only when the code
                    // read is not -1 and the data is non-null; -1 is also the value left when
                    // nothing could be read.
                    if ((resultCode != -1) && (intent != null)) {
                        ActivityHost host = (ActivityHost) manager.getActivity(id);
                        host.onActivityResult2(resultCode, intent);
                    }
                }
            }
        }
    }

    @Override
    public void hideProgress() {
        this.onPause();
    }

    /**
     * invalidate forces a redraw after the visibility change. bottomBar must already exist, so
     * onPause2 has to have run.
     */
    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            this.bottomBar.setVisibility(View.VISIBLE);
        } else {
            this.bottomBar.setVisibility(View.GONE);
        }

        this.bottomBar.invalidate();
    }

    /**
     * Acts only when the application settings list at least one tertiary dealer. Any pending
     * bottomBarTask is then removed and a new one is posted to run 3000 ms later, so repeated
     * calls keep pushing the run back. With no tertiary dealers nothing is scheduled, and a run
     * posted earlier stays pending.
     */
    public void scheduleBottomBarHide() {
        long millis;

        if (((ApplicationHost) this.getApplication()).getSettings().getDealersTertiary().size() > 0) {
            millis = System.currentTimeMillis();
            this.bottomBarHandler.removeCallbacks(this.bottomBarTask);
            this.bottomBarHandler.postDelayed(this.bottomBarTask, 3000L);
        }
    }

    /**
     * The header is looked up on each call, and each branch acts only on a real change, so
     * repeated calls do not restart the fade. When hiding, the view is set to GONE right after the
     * fade-out starts.
     */
    public void setHeaderVisible(boolean visible) {
        Animation a;

        View header = this.findViewById(R.id.Header);
        if (header != null) {
            if (visible) {
                if (header.getVisibility() != View.VISIBLE) {
                    header.setVisibility(View.VISIBLE);
                    a = AnimationUtils.loadAnimation(this, R.anim.fadein);
                    header.startAnimation(a);
                }
            } else {
                if (header.getVisibility() == View.VISIBLE) {
                    a = AnimationUtils.loadAnimation(this, R.anim.fadeout);
                    header.startAnimation(a);
                    header.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 600000 ms is ten minutes. Removing the pending task first makes each call restart the
     * countdown.
     */
    public void scheduleIdleExit() {
        long millis;

        millis = System.currentTimeMillis();
        this.idleHandler.removeCallbacks(this.idleTask);
        this.idleHandler.postDelayed(this.idleTask, 600000L);
    }

    /**
     * Slides the bottom bar in only when a top child exists, at least one tertiary dealer is
     * configured, and the top is MenuActivity, HighlightsActivity, DealerSearchActivity or
     * DealsToPurchaseSearchActivity. In every other case the bar keeps its current state.
     */
    public void showBottomBarIfNeeded() {
        String id = null;
        Activity activity = null;

        synchronized (this.activityIds) {
            if (this.activityIds.size() > 0) {
                id = (String) this.activityIds.get(this.activityIds.size() - 1);
                activity = this.getLocalActivityManager().getActivity(id);
            }
        }

        if (activity != null) {

            if (((ApplicationHost) this.getApplication()).getSettings().getDealersTertiary().size() > 0) {
                if ((activity instanceof MenuActivity)
                        || (activity instanceof HighlightsActivity)
                        || (activity instanceof DealerSearchActivity)
                        || (activity instanceof DealsToPurchaseSearchActivity)) {

                    this.bottomBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in));
                    this.setBottomBarVisible(true);
                }
            }
        }
    }

    /**
     * Puts rootView back in the real window; child decor views stay inside contentContainer.
     */
    public void resetLayout() {
        this.setContentView(this.rootView);
    }

    public Animation getBackAnimation() {
        return this.backAnimation;
    }

    public Animation getResumeAnimation() {
        return this.resumeAnimation;
    }

    public Animation getLeaveAnimation() {
        return this.leaveAnimation;
    }

    /**
     * Shared by the back key through onKeyUp, the back button and showGridMenu. It resets the grid
     * button and hides the bottom bar. With more than one entry it then pops the top and shows the
     * entry beneath; with exactly one entry it applies the press-twice exit rule. Both steps are
     * skipped while backNavigating is set, and the flag is cleared at the end either way.
     */
    @SuppressLint("NewApi")
    public void handleBack() {
        DiagnosticLog.log(3, "onBackPressedFromKeyUp", this.getClass().getSimpleName());

        if (this.cffEnabled) {
            this.applyTheme(true);
        }

        if (this.gridButton != null) {
            this.gridButton.setImageDrawable(this.getResources().getDrawable(R.drawable.buttongrid));

            this.logActivityStack();

            // The grid button is hidden when the stack is down to its bottom entry after this
            // back. The limit is two or fewer entries before a pop, or one or fewer when a
            // finished child has already been popped. Example: [Grid, A] with the flag clear has
            // size 2, so the button is hidden because the pop leaves only Grid.
            if (((this.activityIds.size() <= 2) && (this.backNavigating == false))
                    || ((this.activityIds.size() <= 1) && (this.backNavigating == true))) {
                this.gridButton.setVisibility(View.INVISIBLE);
            }
        }

        this.setBottomBarVisible(false);

        // finish our child activity
        LocalActivityManager manager = this.getLocalActivityManager();
        int count;

        synchronized (this.activityIds) {
            count = this.activityIds.size() - 1;
            if ((count > 0) && (this.backNavigating == false)) {
                if (this.getBackAnimation() != null) {
                    this.contentContainer.startAnimation(this.getBackAnimation());

                } else {
                    // The pop runs only when the top child and its window both exist; otherwise
                    // this press leaves the stack unchanged.
                    if ((manager.getActivity((String) this.activityIds.get(count)) != null)
                            && (manager.getActivity((String) this.activityIds.get(count)).getWindow() != null)) {

                        View v = manager.getActivity((String) this.activityIds.get(count)).getWindow().getDecorView();
                        if (v.getParent() == this.contentContainer)
                            this.contentContainer.removeView(v);

                        manager.destroyActivity((String) this.activityIds.get(count), true);
                        this.activityIds.remove(count);
                        count--;

                        // count is at least 0 here, because this branch requires count > 0 before
                        // the removal.
                        String id = (String) this.activityIds.get(count);

                        if (manager.getActivity(id) != null) {
                            if (manager.getActivity(id) instanceof ActivityHost) {
                                ((ActivityHost) manager.getActivity(id)).showProgress();
                            }

                            this.setContentView(manager.getActivity(id).getWindow().getDecorView());
                            manager.getActivity(id).getWindow().getDecorView().requestFocus();

                            if (this.getResumeAnimation() != null)
                                this.contentContainer.startAnimation(this.getResumeAnimation());
                        }
                    }
                }

            } else if ((count == 0) && (this.backNavigating == false)) {
                // On the first back press on the last entry, the toast is created and shown. A
                // later press with the flag set cancels the toast and hands back to the platform.
                // A press after onResume or onContentChanged has cleared the flag only shows the
                // existing toast again.
                if (this.exitToast == null) {
                    this.exitToast = Toast.makeText(AppHelper.getRootActivity((ActivityHost) this), this.app.getDeviceService().getString(R.string.helper_exit_warning), Toast.LENGTH_LONG);
                    this.exitToast.show();
                    this.exitWarningShown = true;

                } else if (this.exitWarningShown) {
                    this.exitToast.cancel();

                    // onBackPressed exists from API level 5 onward. super is called here because
                    // this class's own onBackPressed is empty.
                    if (Build.VERSION.SDK_INT >= 5) {
                        super.onBackPressed();
                    }
                } else {
                    this.exitToast.show();
                    this.exitWarningShown = true;
                }
            }
        }

        this.backNavigating = false;
        this.scheduleBottomBarHide();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 105 is the login started from handleResponse; after a successful login the
        // same news item is fetched again. pendingId must hold a number at this point.
        if ((requestCode == 105) && (resultCode == RESULT_OK)) {
            this.app.getSessionService().fetchMobileCampaign(this, Integer.valueOf(this.pendingId).intValue());
        }
    }

    /**
     * Completes the moves that were deferred behind an animation. The finished animation is
     * compared with the stored enter, leave and back animations, and the enter branch does no
     * work. Any Exception, Error or other Throwable is logged and swallowed, so a switch that
     * fails part way leaves the stack as far as it got.
     */
    @Override
    public void onAnimationEnd(Animation a) {
        LocalActivityManager manager;
        String id = null;

        try {
            synchronized (this.activityIds) {
                if (a.equals(this.getEnterAnimation())) {
                    // enter animation has ended

                } else if (a.equals(this.getLeaveAnimation())) {
                    // leave animation has ended

                    if ((this.pendingPage != null) && (this.pendingIntent != null)) {
                        // The old top is sent hideProgress and its view is detached. It stays
                        // alive and on the stack under the new entry, so a later back shows it
                        // again.
                        manager = this.getLocalActivityManager();
                        int count = this.activityIds.size() - 1;
                        if (count >= 0) {
                            id = (String) this.activityIds.get(this.activityIds.size() - 1);

                            if ((manager.getActivity(id) != null) && (manager.getActivity(id) instanceof ActivityHost))
                                ((ActivityHost) manager.getActivity(id)).hideProgress();

                            View v = manager.getActivity(id).getWindow().getDecorView();
                            if (v.getParent() == this.contentContainer) {
                                this.contentContainer.removeView(v);
                            }
                        }

                        // The pending child is started after the old view has been detached, and
                        // its id is added only when a window comes back.
                        Window w = manager.startActivity(this.pendingPage, this.pendingIntent);
                        if (w != null) {
                            this.setContentView(w.getDecorView());
                            this.activityIds.add(this.pendingPage);
                            w.getDecorView().requestFocus();
                        }
                    }

                    // Both are cleared even when nothing was started, so a later end of the leave
                    // animation cannot start the same page twice.
                    this.pendingPage = null;
                    this.pendingIntent = null;

                } else if (a.equals(this.getBackAnimation())) {
                    // back animation has ended
                    manager = this.getLocalActivityManager();

                    // The same pop as the direct path of handleBack: the top is detached and
                    // destroyed, and the entry beneath, which must exist, is resumed and shown.
                    int count = this.activityIds.size() - 1;
                    View v = manager.getActivity((String) this.activityIds.get(count)).getWindow().getDecorView();
                    if (v.getParent() == this.contentContainer) {
                        this.contentContainer.removeView(v);
                    }

                    manager.destroyActivity((String) this.activityIds.get(count), true);
                    this.activityIds.remove(count);
                    count--;

                    id = (String) this.activityIds.get(count);
                    if ((manager.getActivity(id) != null) && (manager.getActivity(id) instanceof ActivityHost)) {
                        ((ActivityHost) manager.getActivity(id)).showProgress();
                    }

                    this.setContentView(manager.getActivity(id).getWindow().getDecorView());
                    manager.getActivity(id).getWindow().getDecorView().requestFocus();

                    if (this.getResumeAnimation() != null)
                        this.contentContainer.startAnimation(this.getResumeAnimation());
                }
            }

        } catch (Exception ex) {
            DiagnosticLog.logException(1, ex, "LyonesssApp");
            ex.printStackTrace();

        } catch (Error err) {
            DiagnosticLog.logException(1, err, "LyonesssApp");

        } catch (Throwable thr) {
            DiagnosticLog.logException(1, thr, "LyonesssApp");
        }
    }

    @Override
    public void onAnimationRepeat(Animation a) {
    }

    @Override
    public void onAnimationStart(Animation a) {
    }

    /**
     * Left empty so the framework's default back action never runs from here; back is handled by
     * onKeyUp through handleBack.
     */
    @Override
    public void onBackPressed() {
        // back key is handled in onKeyUp
    }

    /**
     * Routes the three header buttons. Back runs handleBack, and the logo, while it is clickable,
     * brings the grid menu to the front. The grid button first disables the logo, then either
     * opens the grid menu or, when the menu is on top, backs out of it.
     */
    @Override
    public void onClick(View v) {
        if ((v == null)) {
            return;
        }

        if (v == this.backButton) {
            this.handleBack();
        } else if ((v == this.logoButton) && !this.logoDisabled) {
            this.bringGridMenuToFront();

        } else if (v == this.gridButton) {
            this.setLogoClickable(false);
            this.showGridMenu();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Called after the window's content is replaced, which the overridden setContentView does only
     * for rootView. Any visible exit toast is cancelled, and the next back on the last entry warns
     * again.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();

        if (this.exitToast != null) {
            this.exitToast.cancel();
        }

        this.exitWarningShown = false;
    }

    /**
     * Creates the MainController with the application and this group and registers it as the
     * application's current user. It then loads the enter, resume and leave animations, each with
     * Main as listener, before presenter.execute runs. The controller field used by the
     * MainController casts is filled only through setCallbackHost, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create the required objects for this instance
        this.app = (ApplicationHost) this.getApplication();
        this.presenter = new MainController(this.app, this);
        this.app.setCurrentUser(this.presenter);

        // initialize the animations required for state change
        // NOTE: we assign the Main.java as the listener in this case.
        this.setEnterAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        this.setResumeAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        this.setLeaveAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        this.presenter.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // set titles
        this.getMenuInflater().inflate(R.menu.lyonessmenu, menu);
        // These titles come from the app resources when the menu is created; onPrepareOptionsMenu
        // overwrites them from the device service each time the menu is shown.
        menu.findItem(R.id.mnu_settings).setTitle(this.getResources().getString(R.string.GRID_SETTINGS));

        MenuItem share = menu.findItem(R.id.mnu_share);
        if (share != null) {
            share.setTitle(this.getResources().getString(R.string.SHARING_MENU_TITLE));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (this.controller != null)
            this.controller.clear2();

        super.onDestroy();
    }

    /**
     * The first BACK key-down is consumed so that children never receive it, and the action runs
     * on key-up. Events with a repeat count above 0 fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true; // Don't allow Back to pass through to children (we use onKeyUp instead)
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            this.handleBack();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item == null) return true;

        this.closeOptionsMenu();

        switch (item.getItemId()) {
            case R.id.mnu_settings:
                this.openSettings();
                break;

            case R.id.mnu_share:
                // Share is forwarded to the top child only if it is one of the five detail screens
                // for which updateMenu shows the share item; any other top does nothing.
                Activity topActivity = this.getTopActivity();

                if (topActivity instanceof BonusDiscountDetailActivity) {
                    ((BonusDiscountDetailActivity) topActivity).shareBonusDiscount();
                } else if (topActivity instanceof DealerDetailActivityGroup) {
                    ((DealerDetailActivityGroup) topActivity).shareDealer();
                } else if (topActivity instanceof NewsDetailActivity) {
                    ((NewsDetailActivity) topActivity).shareNews();
                } else if (topActivity instanceof ImageGalleryViewActivity) {
                    ((ImageGalleryViewActivity) topActivity).shareImage();
                } else if (topActivity instanceof EventDetailActivityGroup) {
                    ((EventDetailActivityGroup) topActivity).shareEvent();
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * The counterpart of onResume. The top child is sent hideProgress, any exit toast is cancelled
     * and the controller's location updates are stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();

        synchronized (this.activityIds) {
            int count = this.activityIds.size() - 1;
            if (count >= 0) {
                String id = (String) this.activityIds.get(this.activityIds.size() - 1);

                if ((this.getLocalActivityManager().getActivity(id) != null)
                        && (this.getLocalActivityManager().getActivity(id) instanceof ActivityHost))
                    ((ActivityHost) this.getLocalActivityManager().getActivity(id)).hideProgress();
            }
        }

        if (this.exitToast != null) {
            this.exitToast.cancel();
        }

        ((MainController) this.controller).stopLocationUpdates();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs before each display of the menu, so the titles follow the device service's current
        // strings; updateMenu then sets which items are visible.
        menu.findItem(R.id.mnu_settings).setTitle(
                ((ApplicationHost) this.getApplication()).getDeviceService().getString(R.string.SETTINGS_TITLE));
        menu.findItem(R.id.mnu_share).setTitle(
                ((ApplicationHost) this.getApplication()).getDeviceService().getString(R.string.SHARING_MENU_TITLE));

        this.updateMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Starts location updates, sends showProgress to the top child and clears the exit warning, so
     * after returning, the next back on the last entry warns first.
     */
    @Override
    protected void onResume() {
        super.onResume();

        ((MainController) this.controller).startLocationUpdates();

        synchronized (this.activityIds) {
            int count = this.activityIds.size() - 1;
            if (count >= 0) {
                String id = (String) this.activityIds.get(this.activityIds.size() - 1);

                if ((this.getLocalActivityManager().getActivity(id) != null)
                        && (this.getLocalActivityManager().getActivity(id) instanceof ActivityHost))
                    ((ActivityHost) this.getLocalActivityManager().getActivity(id)).showProgress();
            }
        }

        this.exitWarningShown = false;
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    public Animation getEnterAnimation() {
        return this.enterAnimation;
    }

    /**
     * Returns early on an empty stack or when the current child is already the grid menu.
     * Otherwise it walks the whole stack from top to bottom, showing every MenuActivity entry and
     * destroying every other entry, including those below the menu. The loop does not stop at the
     * menu: [A, Grid, B, C] ends as [Grid]. With no menu in the stack, every entry is destroyed
     * and nothing is shown.
     */
    public void bringGridMenuToFront() {
        synchronized (this.activityIds) {
            if (this.activityIds.size() <= 0)
                return;

            Object o = this.getLocalActivityManager().getCurrentActivity();
            if (o instanceof MenuActivity)
                return;

            Activity a;
            View v;
            for (int i = this.activityIds.size() - 1; i >= 0; i--) {
                o = this.getLocalActivityManager().getActivity((String) this.activityIds.get(i));
                if (o instanceof MenuActivity) {
                    o = this.getLocalActivityManager().getActivity((String) this.activityIds.get(i));
                    if (o instanceof ActivityHost) {
                        ((ActivityHost) o).showProgress();
                    }

                    a = this.getLocalActivityManager().getActivity((String) this.activityIds.get(i));
                    this.setContentView(a.getWindow().getDecorView());
                    a.getWindow().getDecorView().requestFocus();

                    DiagnosticLog.log(3, "showExistingGridMenu was found", "Main");
                    this.gridButton.setVisibility(View.INVISIBLE);

                } else {
                    a = this.getLocalActivityManager().getActivity((String) this.activityIds.get(i));
                    v = a.getWindow().getDecorView();
                    if (v.getParent() == this.contentContainer) {
                        this.contentContainer.removeView(v);
                    }

                    o = this.getLocalActivityManager().getActivity((String) this.activityIds.get(i));
                    if (o instanceof ActivityHost) {
                        ((ActivityHost) o).hideProgress();
                    }

                    // Destroy the object.
                    String obj = (String) this.activityIds.get(i);
                    // The walk runs downward, so removing this entry by value leaves the indices
                    // below i untouched for the remaining steps.
                    this.getLocalActivityManager().destroyActivity(obj, true);
                    this.activityIds.remove(obj);
                }
            }
        }
    }

    /**
     * True if any entry, not just the top one, is a grid menu. finishFromChild uses this in the
     * picker case.
     */
    public boolean hasGridMenu() {
        synchronized (this.activityIds) {
            if (this.activityIds.size() > 0) {
                for (int i = 0; i < this.activityIds.size(); i++) {
                    Object test = (Object) this.getLocalActivityManager().getActivity((String) this.activityIds.get(i));
                    if (test instanceof MenuActivity)
                        return true;
                }
            }
            return false;
        }
    }

    /**
     * Toggles the grid menu. With any other top, or with an empty stack, a new menu is pushed
     * under a time-based id and the default theme is applied at once, before the leave animation
     * ends. With the menu already on top, the cff theme is applied when enabled, and handleBack
     * pops the menu.
     */
    public void showGridMenu() {
        Activity a;

        Intent intent = new Intent(this, MenuActivity.class);
        final String newId = "GridMenu_" + System.currentTimeMillis();
        LocalActivityManager manager = this.getLocalActivityManager();
        a = null;

        synchronized (this.activityIds) {
            int count = this.activityIds.size() - 1;
            if (count >= 0) {
                a = manager.getActivity((String) this.activityIds.get(count));
            }
        }

        if (!(a instanceof MenuActivity)) {
            // No existing grid menu yet, show a new one.
            DiagnosticLog.log(3, "showGridMenu new creation", "Main");
            this.gridButton.setImageDrawable(this.getResources().getDrawable(R.drawable.buttongrid));
            this.navigateTo(newId, intent);
            this.applyTheme(false);
            return;
        }

        if (this.cffEnabled) {
            this.applyTheme(true);
        }

        DiagnosticLog.log(3, "showGridMenu handle back navigation", "Main");
        this.gridButton.setImageDrawable(this.getResources().getDrawable(R.drawable.buttongrid));
        this.handleBack();
    }

    /**
     * Only rootView reaches the real window. Any other view is a child's decor view and is added
     * to contentContainer, filling it, but only when the view has no parent and the container
     * exists, so a view already there is not added twice. Earlier child views stay in the
     * container unless the caller removes them. Every view passed in is then focused and made
     * visible.
     */
    @Override
    public void setContentView(View view) {
        if (view.equals(this.rootView)) {
            super.setContentView(this.rootView);
        } else {
            if ((this.contentContainer != null) && (view.getParent() == null))
                this.contentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.requestFocus();
        view.setVisibility(View.VISIBLE);
    }

    /**
     * After the app has switched languages it updates certain static texts in immediately.
     */
    public void refreshGridLanguage() {
        Activity a;

        DiagnosticLog.log(3, "showCurrentLanguageInGrid", "Main.java");

        synchronized (this.activityIds) {
            if (this.activityIds.size() > 0) {
                for (int i = 0; i < this.activityIds.size(); i++) {
                    // Every grid menu reloads and every settings screen updates its labels,
                    // wherever they sit in the stack, so screens uncovered later already show the
                    // new language.
                    a = this.getLocalActivityManager().getActivity((String) this.activityIds.get(i));

                    if (a instanceof MenuActivity) {
                        ((MenuActivity) a).reload();
                    }

                    if (a instanceof SettingsActivity) {
                        ((SettingsActivity) a).updateLabels();
                    }
                }
            }
        }
    }
}
