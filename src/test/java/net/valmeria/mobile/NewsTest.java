/*
 * Tests the news list and an item's detail, reached from a menu tile. openFirstNews, which the
 * share test also uses, waits for the list, checks its second child row and taps it. The test
 * reads that row's date before the tap, so the detail's date is compared with what the list showed
 * and not with a fixed value. The detail's body is checked as the HTML handed to the WebView, and
 * its image by the address kept in the view's tag.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;

import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.NewsDetailActivity;
import net.valmeria.mobile.activities.NewsListActivity;

/**
 * The news from the menu tile: the list and an item's detail.
 */
public class NewsTest extends AppTestBase {

	/**
	 * Waits for the news list Main shows, checks its first row and taps it.
	 */
	static NewsDetailActivity openFirstNews(AppTestBase test, Main main) {
		NewsListActivity list = test.waitForScreen(main, NewsListActivity.class);
		ListView rows = list.getListView();
		// Both the adapter count and the laid-out child count must exceed one, because child 1 is
		// read as a view below.
		test.waitUntil("the news show", () -> rows.getCount() > 1 && rows.getChildCount() > 1);
		List<String> row = textsOf(rows.getChildAt(1));
		// row.get(1) is the date, taken from the row itself, so only the title and the teaser are
		// fixed texts.
		assertEquals(List.of("Willkommen in der neuen App", row.get(1), "Partner in der Nähe finden, Mobile-Gutscheine kaufen und das Cashback im Blick behalten."), row);
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		return test.waitForScreen(main, NewsDetailActivity.class);
	}

	@Test
	public void listOpensTheNewsWithItsContent() {
		Main main = CffTest.openFromMenu(this, R.id.MenuItem020);
		NewsListActivity list = waitForScreen(main, NewsListActivity.class);
		// The row image loads after its text, so the wait ends only once the drawable is set.
		waitUntil("the list's images are loaded", () -> list.getListView().getChildCount() > 1
				&& ((ImageView) list.getListView().getChildAt(1).findViewById(R.id.imgNews)).getDrawable() != null);
		String date = textsOf(list.getListView().getChildAt(1)).get(1);
		NewsDetailActivity detail = openFirstNews(this, main);

		assertEquals("Willkommen in der neuen App", ((TextView) detail.findViewById(R.id.txtNewsTitle)).getText().toString());
		assertEquals(date, ((TextView) detail.findViewById(R.id.txtNewsDate)).getText().toString());
		// Robolectric's WebView shadow records the last loadDataWithBaseURL call, so the content
		// is checked as HTML text; no page is rendered.
		String html = shadowOf((WebView) detail.findViewById(R.id.webViewNewsDetailContent)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<p>Die neue App zeigt Partner in Ihrer Nähe, Ihre Gutscheine und Ihre Guthaben.</p>"));
		ImageView image = detail.findViewById(R.id.imgNews);
		waitUntil("the image is loaded", () -> image.getDrawable() != null);
		// The image view's tag holds the address it was loaded from. Only the end of its path is
		// checked, so the server's host and port do not matter.
		assertTrue(image.getTag().toString().endsWith("/img/news-1.png"));
	}
}
