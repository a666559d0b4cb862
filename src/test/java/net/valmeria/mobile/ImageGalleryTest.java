/*
 * Follows the CFF section's photos tab into the gallery list. It filters the list with the
 * category spinner, opens a gallery's thumbnail table and steps through the full-size viewer. The
 * second test stores a country the list does not offer and checks that the country spinner falls
 * back to its first entry. Every screen is hosted by main and is waited for before use, because
 * lists and images load from the server.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;

import net.valmeria.mobile.activities.CffActivity;
import net.valmeria.mobile.activities.ImageGalleryListActivity;
import net.valmeria.mobile.activities.ImageGalleryThumbnailActivity;
import net.valmeria.mobile.activities.ImageGalleryViewActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;

/**
 * The photo galleries, reached through the list button of the CFF section's photos tab.
 */
public class ImageGalleryTest extends AppTestBase {

	@Test
	public void listOpensTheThumbnailsAndTheImagesOneAtATime() {
		Main main = CffTest.openFromMenu(this, R.id.MenuItem021);
		CffActivity cff = CffTest.openCff(this, main);
		// button3 switches to the photos tab, whose list button opens the gallery list.
		cff.findViewById(R.id.button3).performClick();
		cff.findViewById(R.id.imgButtonList).performClick();

		// the user picks the foundation projects, the category with the summer camp (again while the
		// spinners' first selections still reload the list)
		ImageGalleryListActivity list = waitForScreen(main, ImageGalleryListActivity.class);
		ListView galleries = list.getListView();
		Spinner category = list.findViewById(R.id.spCategory);
		// Position 1 is set only once the spinner has more than one entry. It is reapplied on each
		// poll until the list shows two rows and the category's title.
		waitUntil("the gallery of the category is listed", () -> {
			if (category.getCount() > 1 && category.getSelectedItemPosition() != 1) {
				category.setSelection(1);
			}
			return galleries.getCount() == 2 && textsOf(list.getWindow().getDecorView()).contains("Stiftungsprojekte");
		});
		// A count of 2 means one gallery row at position 1 after the row at position 0, which
		// remains even when the category is empty, as the count of 1 below shows.
		assertEquals("Sommercamp", textsOf(galleries.getAdapter().getView(1, null, galleries)).get(0));

		// the foundation parties have no gallery yet: the list empties and says so
		category.setSelection(2);
		waitUntil("the empty category shows its note and no rows", () -> galleries.getCount() == 1
				&& list.findViewById(R.id.txtemptylist).getVisibility() == View.VISIBLE);
		category.setSelection(1);
		waitUntil("the summer camp is listed again", () -> galleries.getCount() == 2);
		// A null view is enough because the click is handled by position.
		galleries.performItemClick(null, 1, 0);

		ImageGalleryThumbnailActivity thumbnails = waitForScreen(main, ImageGalleryThumbnailActivity.class);
		TableLayout table = thumbnails.findViewById(R.id.TableLayout01);
		// The gallery's thumbnails fill two table rows; the second view in the first row is its
		// second image.
		waitUntil("the thumbnails show", () -> table.getChildCount() == 2);
		ImageView second = (ImageView) ((TableRow) table.getChildAt(0)).getChildAt(1);
		waitUntil("the thumbnail is loaded from the server", () -> second.getDrawable() != null);
		// The tag holds the URL the thumbnail was loaded from.
		assertTrue(second.getTag().toString().endsWith("/img/gallery-3-2.png"));
		second.performClick();

		ImageGalleryViewActivity viewer = waitForScreen(main, ImageGalleryViewActivity.class);
		TextView count = viewer.findViewById(R.id.txtCount);
		// The viewer opens on the tapped image and counts it as index / total.
		waitUntil("the second image shows", () -> "2 / 5".equals(count.getText().toString()));
		View next = viewer.findViewById(R.id.btnRight);
		View previous = viewer.findViewById(R.id.btnLeft);
		next.performClick();
		waitUntil("the third image shows", () -> "3 / 5".equals(count.getText().toString()));
		// Three steps back from 3 go to 2, then 1, then wrap round to 5.
		previous.performClick();
		previous.performClick();
		previous.performClick();
		waitUntil("previous goes round to the last image", () -> "5 / 5".equals(count.getText().toString()));
		// Reading the host window confirms that the viewer's count is what the hosting screen
		// actually shows.
		assertTrue(textsOf(main.getWindow().getDecorView()).contains("5 / 5"));
	}

	@Test
	public void aStoredCountryOutsideTheListSelectsTheFirstCountry() {
		storeCountryAndLanguage("LU", "de-AT");
		Main main = startMain();
		waitForScreen(main, MenuActivity.class).findViewById(R.id.MenuItem021).performClick();
		CffActivity cff = waitForScreen(main, CffActivity.class);
		cff.findViewById(R.id.button3).performClick();
		cff.findViewById(R.id.imgButtonList).performClick();
		ImageGalleryListActivity list = waitForScreen(main, ImageGalleryListActivity.class);
		Spinner country = list.findViewById(R.id.spCountry);
		waitUntil("the countries are listed", () -> country.getCount() > 0);
		// Nothing signals that the selection has settled, so two seconds pass before the first
		// position is checked.
		long end = System.currentTimeMillis() + 2000;
		waitUntil("the list is laid out", () -> System.currentTimeMillis() > end);
		assertEquals(0, country.getSelectedItemPosition());
	}
}
