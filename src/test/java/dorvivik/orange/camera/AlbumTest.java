/*
 * Drives the photo album that the camera screen's album button opens, and checks three things: the
 * order of the album's photos, its empty view, and its edit-mode select-and-delete flow; it also
 * checks the full-screen browser's paging, edit and delete buttons. Before each test, three
 * single-colour JPEGs go into the album folder, and their modification times do not follow their
 * file names. album(count) launches MainActivity, clicks through to the album and drains the main
 * looper until the list shows the expected number of rows. cell and menu read single views from
 * that album.
 */
package dorvivik.orange.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dorvivik.orange.camera.adapter.PhotoBinder;
import dorvivik.orange.camera.bean.PhotoBean;
import dorvivik.orange.camera.ui.activity.MainActivity;
import dorvivik.orange.camera.ui.activity.PhotoAlbumActivity;
import dorvivik.orange.camera.ui.activity.PhotoBrowserActivity;
import dorvivik.orange.camera.ui.activity.PhotoEditActivity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.List;

public class AlbumTest extends AppTest {

    /**
     * Written as 1.jpg, 3.jpg and 2.jpg in time order, so a list sorted by name would put newest
     * second rather than first.
     */
    private File oldest;
    private File middle;
    private File newest;

    @Before
    public void photos() throws Exception {
        // Times are milliseconds given to setLastModified; only their order matters here.
        oldest = photo("1.jpg", Color.BLUE, 40, 30, 1000000L);
        newest = photo("2.jpg", Color.RED, 40, 30, 3000000L);
        middle = photo("3.jpg", Color.GREEN, 40, 30, 2000000L);
    }

    /** The album as the camera's album button opens it, with its photos loaded. */
    private PhotoAlbumActivity album(int count) throws Exception {
        MainActivity main = this.<MainActivity>launch(new Intent(app, MainActivity.class)).get();
        main.findViewById(R.id.main_btn_album).performClick();
        PhotoAlbumActivity album = next(main);
        RecyclerView list = album.findViewById(R.id.album_list);
        // The rows appear only after loading posts back to the main thread, so this tries up to
        // 100 rounds of 20 ms plus a looper drain, about two seconds. If the count is never
        // reached it returns anyway and the caller's assertions fail instead.
        for (int i = 0; i < 100 && list.getChildCount() != count; i++) {
            Thread.sleep(20);
            idle();
        }
        return album;
    }

    private static View cell(PhotoAlbumActivity album, int position, int id) {
        RecyclerView list = album.findViewById(R.id.album_list);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers only ask for rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String menu(PhotoAlbumActivity album) {
        return ((TextView) album.findViewById(R.id.base_tv_menu)).getText().toString();
    }

    @Test
    public void albumShowsPhotosNewestFirst() throws Exception {
        PhotoAlbumActivity album = album(3);
        assertEquals("Album", ((TextView) album.findViewById(R.id.base_tv_title)).getText().toString());
        assertEquals("edit", menu(album));
        assertEquals(View.VISIBLE, album.findViewById(R.id.base_tv_menu).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.album_empty_view).getVisibility());
        RecyclerView list = album.findViewById(R.id.album_list);
        // The adapter's items are in display order: index 0 must be the file with the latest
        // modification time.
        List<PhotoBean> items = ((PhotoBinder) list.getAdapter()).getItems();
        assertEquals(newest.getAbsolutePath(), items.get(0).getPath());
        assertEquals(middle.getAbsolutePath(), items.get(1).getPath());
        assertEquals(oldest.getAbsolutePath(), items.get(2).getPath());
        // Cells keep their layout's height.
        assertEquals(120 * album.getResources().getDisplayMetrics().density, list.getChildAt(0).getHeight(), 1f);
    }

    @Test
    public void emptyAlbumShowsEmptyView() throws Exception {
        // With all three files gone before the album opens, there is nothing to load.
        oldest.delete();
        middle.delete();
        newest.delete();
        PhotoAlbumActivity album = album(0);
        // album(0) returns at once because the list starts with no children, so this extra wait
        // gives the load time to finish and switch on the empty view.
        Thread.sleep(200);
        idle();
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_empty_view).getVisibility());
    }

    @Test
    public void editModeSelectsAndDeletes() throws Exception {
        PhotoAlbumActivity album = album(3);
        // A long press enters edit mode: the menu turns to "delete" and every row shows its
        // checkbox.
        cell(album, 0, R.id.item_photo).performLongClick();
        idle();
        assertEquals("delete", menu(album));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, cell(album, i, R.id.item_photo_select_checkbox).getVisibility());
        }
        // Taps select row 0, select row 2, deselect row 2 and select row 1, leaving newest and
        // middle selected and oldest not.
        cell(album, 0, R.id.item_photo).performClick();
        idle();
        cell(album, 2, R.id.item_photo).performClick();
        idle();
        cell(album, 2, R.id.item_photo).performClick();
        idle();
        cell(album, 1, R.id.item_photo).performClick();
        idle();

        // "delete" removes only the selected files, shrinks the list to one row and returns the
        // menu to "edit".
        album.findViewById(R.id.base_tv_menu).performClick();
        idle();
        assertFalse(newest.exists());
        assertFalse(middle.exists());
        assertTrue(oldest.exists());
        RecyclerView list = album.findViewById(R.id.album_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("edit", menu(album));

        // Tapping "edit" re-enters edit mode; back then leaves edit mode, hiding the checkboxes,
        // instead of finishing the activity.
        album.findViewById(R.id.base_tv_menu).performClick();
        idle();
        album.onBackPressed();
        idle();
        assertEquals("edit", menu(album));
        assertEquals(View.GONE, cell(album, 0, R.id.item_photo_select_checkbox).getVisibility());
        assertFalse(album.isFinishing());
    }

    @Test
    public void browserPagesDeletesAndEdits() throws Exception {
        PhotoAlbumActivity album = album(3);
        // Row 1 is middle, so the browser opens on page 1 and shows "2/3".
        cell(album, 1, R.id.item_photo).performClick();
        idle();
        PhotoBrowserActivity browser = next(album);
        TextView info = browser.findViewById(R.id.browser_tv_info);
        ViewPager pager = browser.findViewById(R.id.browser_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", info.getText().toString());
        // The counter follows setCurrentItem without a looper drain; page 2 is oldest.
        pager.setCurrentItem(2);
        assertEquals("3/3", info.getText().toString());

        browser.findViewById(R.id.browser_btn_edit).performClick();
        idle();
        // Edit starts PhotoEditActivity with the current page's path under "photo_path".
        Intent edit = shadowOf(browser).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(oldest.getAbsolutePath(), edit.getStringExtra("photo_path"));

        // Deleting the last page leaves two pages and lands on the new last one, hence "2/2".
        browser.findViewById(R.id.browser_btn_delete).performClick();
        idle();
        assertFalse(oldest.exists());
        assertEquals("2/2", info.getText().toString());
        // Page 0 is newest; deleting it leaves only middle, shown as "1/1".
        pager.setCurrentItem(0);
        browser.findViewById(R.id.browser_btn_delete).performClick();
        idle();
        assertFalse(newest.exists());
        assertEquals("1/1", info.getText().toString());
        browser.findViewById(R.id.browser_btn_delete).performClick();
        idle();
        assertEquals("No Photos", info.getText().toString());
        // With no photos left, delete and edit change nothing and start no activity.
        browser.findViewById(R.id.browser_btn_delete).performClick();
        idle();
        browser.findViewById(R.id.browser_btn_edit).performClick();
        idle();
        assertEquals("No Photos", info.getText().toString());
        assertNull(shadowOf(browser).getNextStartedActivity());

        browser.findViewById(R.id.browser_btn_back).performClick();
        idle();
        assertTrue(browser.isFinishing());
    }
}
