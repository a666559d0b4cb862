/*
 * Gives every app test a fresh StubServer on a free port and an app with no services left over
 * from the previous test. It also offers helpers to launch Main, wait for screens and read texts.
 * startServer runs before the app starts, because the app takes the server's host and port from
 * system properties; stopServer removes them again. Tests drive the app through startMain,
 * waitForScreen and waitUntil. The waitUntil loop advances the main looper and sleeps, so
 * background results get posted and handled.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import net.taltaro.helper.BackgroundQueue;
import net.valmeria.mobile.activities.Main;
import net.valmeria.stub.StubServer;

/**
 * Base of the tests that run the app as its user does: each test gets its own stand-in server
 * with fresh data, and the app finds it through the system properties that ConfigurationService
 * reads. The app runs its network work on BackgroundQueue threads and posts the results to the
 * main looper, so a test waits with waitUntil, which lets both run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppTestBase.ChildShadow.class, AppTestBase.GroupChildShadow.class })
public abstract class AppTestBase {

	/**
	 * Robolectric's ShadowActivity answers getParent from a field only setParent fills, and its
	 * finish only marks the activity, so the screens LocalActivityManager starts inside Main would
	 * see no parent and never reach Main.finishFromChild; these do as Android does.
	 */
	@Implements(Activity.class)
	public static class ChildShadow extends ShadowActivity {
		@Implementation
		protected Activity getParent() {
			// Android's attach fills mParent for a child activity, so reading the field gives the
			// real parent, which the stock shadow doesn't report.
			return ReflectionHelpers.getField(realActivity, "mParent");
		}

		@Implementation
		protected void finish() {
			// A child's finish goes to its parent, as on Android, so Main can react; a top-level
			// activity is finished by the shadow as usual.
			if (getParent() != null) {
				getParent().finishFromChild(realActivity);
			} else {
				super.finish();
			}
		}
	}

	/**
	 * The same for the screens that are ActivityGroups, which so keep their real
	 * getCurrentActivity; shadowOf(group) then can't give a ShadowActivityGroup, so tests extract
	 * the ShadowActivity of a group.
	 */
	@Implements(ActivityGroup.class)
	public static class GroupChildShadow extends ChildShadow {
	}

	/** The ShadowActivity of a screen, ActivityGroups included (see GroupChildShadow). */
	protected static ShadowActivity shadowOfScreen(Activity screen) {
		return Shadow.extract(screen);
	}

	/** How long waitUntil waits before the test fails. */
	protected static final long TIMEOUT_MS = 20000;
	/** One round of waitUntil: the main looper's clock moves on by this much, then the test sleeps as long. */
	private static final long STEP_MS = 50;

	// Null if StubServer.start failed, which stopServer checks.
	protected StubServer server;

	@Before
	public void startServer() throws IOException, IllegalAccessException {
		// Main starts its screens through LocalActivityManager. On SDK 35 that asks the package
		// manager whether the intent is for the SDK sandbox, which Robolectric can't answer; the
		// app's intents never are, so the check is switched off.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// Must come before startMain, so the app rebuilds its services against this test's server.
		dropAppServices();
		// Robolectric reports no free storage, and PersistenceProvider then writes no file.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
		// Port 0 lets the system pick a free port; getPort returns the one chosen, and the
		// properties below pass it on.
		server = StubServer.start(0);
		System.setProperty("valmeria.service.host", "localhost");
		System.setProperty("valmeria.service.port", String.valueOf(server.getPort()));
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
		// Cleared even if the server never started, so a later test cannot reach the port of a
		// stopped server.
		System.clearProperty("valmeria.service.host");
		System.clearProperty("valmeria.service.port");
	}

	/**
	 * ApplicationController keeps the services in static fields, and Robolectric keeps static
	 * fields from one test to the next. Dropping them makes the app start as in a new process and
	 * read the new server's port; the old queues stop taking tasks.
	 */
	private static void dropAppServices() throws IllegalAccessException {
		for (Field field : ApplicationController.class.getDeclaredFields()) {
			// Static finals can't be set through reflection, so only non-final statics are
			// dropped.
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
				field.setAccessible(true);
				if (field.get(null) instanceof BackgroundQueue) {
					((BackgroundQueue) field.get(null)).clearTasks();
					((BackgroundQueue) field.get(null)).stop();
				}
				// Every non-final static is nulled, not just the queues.
				field.set(null, null);
			}
		}
	}

	/**
	 * The Application of the manifest, which Robolectric created for this test.
	 */
	protected ApplicationController app() {
		return (ApplicationController) RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the main looper and lets the background threads work until the condition holds; fails
	 * the test after TIMEOUT_MS. The looper's clock moves on with real time, so delayed posts and
	 * animations run as on a phone.
	 *
	 * @param what what is waited for, for the failure message, e.g. "the menu shows".
	 */
	protected void waitUntil(String what, BooleanSupplier condition) {
		// The deadline is wall-clock time, independent of the looper's simulated clock.
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			// Moves the looper's clock 50 ms forward and runs every task due by then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked only after the condition, so a condition that holds in the last round still
			// passes.
			if (System.currentTimeMillis() > end) {
				fail("Gave up after " + TIMEOUT_MS / 1000 + " s waiting until " + what);
			}
			try {
				// A real sleep gives the BackgroundQueue threads time to answer; with 50 ms sleeps
				// the loop runs at most about 20000 / 50 = 400 rounds before the deadline.
				Thread.sleep(STEP_MS);
			} catch (InterruptedException e) {
				// An interrupt fails the test like a timeout, with the cause kept.
				throw new AssertionError("Interrupted waiting until " + what, e);
			}
		}
	}

	/**
	 * Starts Main from the launch intent the manifest gives, as the phone's launcher does; the
	 * start-up then goes on in waitUntil.
	 */
	protected Main startMain() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// Null if no activity in the manifest has the launcher category.
		assertNotNull("The manifest names no launcher activity", launch);
		// setup runs create, start and resume and makes the activity visible, but the screens Main
		// loads later still need waitUntil.
		return Robolectric.buildActivity(Main.class, launch).setup().get();
	}

	/**
	 * The screen Main shows now (its current child activity), or null before the first one.
	 */
	protected static Activity currentScreen(Main main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Waits until Main shows a screen of the given class and returns it.
	 */
	protected <T extends Activity> T waitForScreen(Main main, Class<T> screen) {
		try {
			// Checked against whatever screen is current in each round, so a screen shown and
			// replaced between two rounds is missed.
			waitUntil(screen.getSimpleName() + " shows", () -> screen.isInstance(currentScreen(main)));
		} catch (AssertionError e) {
			Activity shown = currentScreen(main);
			// Adds the screen Main does show, so a failure tells where the app went instead.
			throw new AssertionError(e.getMessage() + "; Main shows " + (shown == null ? "no screen" : shown.getClass().getSimpleName()));
		}
		return screen.cast(currentScreen(main));
	}

	/**
	 * Stores a country and language choice as the country selection does, so that the start-up
	 * skips it; call it before startMain.
	 *
	 * @param countryId  e.g. "AT"
	 * @param languageId e.g. "de-AT"
	 */
	protected void storeCountryAndLanguage(String countryId, String languageId) {
		// Uses the same preferences file and key names the app reads its settings from; commit
		// writes at once, so Main sees the choice when it starts.
		app().getSharedPreferences(app().getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE).edit()
				.putString("countryID", countryId)
				.putString("languageID", languageId)
				.commit();
	}

	/**
	 * The texts of the visible TextViews (buttons and edit fields included) under root, in
	 * layout order; empty texts are left out.
	 */
	protected static List<String> textsOf(View root) {
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		// A hidden or gone view is skipped along with its whole subtree, even if its children are
		// marked visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Button and EditText extend TextView, so their texts are collected too.
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString();
			if (text.length() > 0) {
				texts.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// Children are visited in index order after their parent's own text, which gives a
			// depth-first order.
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
