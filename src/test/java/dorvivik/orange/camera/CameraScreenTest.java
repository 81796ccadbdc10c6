/*
 * Exercises MainActivity's camera screen with no permissions granted at setup, so each test picks
 * when AppTest's grant takes effect by calling super.grantPermissions(). Permission requests are
 * answered by feeding a result intent back to the activity, as the platform delivers them. The
 * tests then read private fields by reflection to check whether the camera view exists, which
 * filter it draws, which camera opened and which flash mode is set. One test calls
 * RoundedBitmapTransform's transform directly, and another checks that a capture lands in the
 * album folder and reloads the thumbnail.
 */
package dorvivik.orange.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dorvivik.orange.base.util.Prefs;
import dorvivik.orange.camera.fun.transform.RoundedBitmapTransform;
import dorvivik.orange.camera.opengl.album.AlbumManager;
import dorvivik.orange.camera.opengl.camera.CameraView;
import dorvivik.orange.camera.opengl.filter.oes.GrayFilter;
import dorvivik.orange.camera.opengl.filter.oes.SketchFilter;
import dorvivik.orange.camera.ui.activity.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;

public class CameraScreenTest extends AppTest {

    private MainActivity start() throws Exception {
        return this.<MainActivity>launch(new Intent(app, MainActivity.class)).get();
    }

    /**
     * One result per requested permission, in the same order as PERMISSIONS.
     */
    private static int[] results(int result) {
        int[] results = new int[PERMISSIONS.length];
        java.util.Arrays.fill(results, result);
        return results;
    }

    @Override
    protected void grantPermissions() {
    }

    /** Answers the permission request the activity started as Android does: through that request's result. */
    private static void answer(Activity activity, String[] names, int[] results) {
        // The activity's permission request shows up as an activity started for a result; answer
        // consumes it and fails if it is not a permission request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        // 273 is the request code the activity uses; the settings route below reuses it.
        assertEquals(273, request.requestCode);
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void permissionsAreAskedThenCameraStarts() throws Exception {
        // A cancelled request grants nothing and asks nothing; the next start asks again.
        MainActivity cancelled = start();
        // Empty names and results are what a cancelled request delivers: no camera view is made
        // and no new request follows.
        answer(cancelled, new String[0], new int[0]);
        assertNull(field(cancelled, "cameraView"));
        assertNull(shadowOf(cancelled).getNextStartedActivityForResult());
        // Without a camera view a filter tap does nothing, and fails nowhere.
        tapFilter(cancelled.findViewById(R.id.main_lv_filter), 3);
        // Nothing logged under the EventBus tag means the tap caused no logged failure there.
        assertTrue(ShadowLog.getLogsForTag("EventBus").isEmpty());

        // A denial that may be asked again asks again.
        MainActivity activity = start();
        // With a rationale to show for the camera permission, a denial counts as one that may be
        // asked again, so the activity issues a second request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        answer(activity, PERMISSIONS, results(PackageManager.PERMISSION_DENIED));
        assertNull(field(activity, "cameraView"));

        // A grant creates and starts the camera view.
        super.grantPermissions();
        // The grant is set on the app before the answer arrives, so the activity's check after the
        // result sees it; a non-null camera field means the camera opened.
        answer(activity, PERMISSIONS, results(PackageManager.PERMISSION_GRANTED));
        CameraView cameraView = field(activity, "cameraView");
        assertNotNull(field(cameraView, "camera"));
    }

    @Test
    public void denialForGoodOpensSettingsAndReturnGrants() throws Exception {
        MainActivity activity = start();
        // Without a rationale flag the denial counts as final, and the activity sends the user to
        // the app's details settings with the same request code.
        answer(activity, PERMISSIONS, results(PackageManager.PERMISSION_DENIED));
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(273, settings.requestCode);

        super.grantPermissions();
        // Settings return no data, so null is passed; coming back with permissions granted creates
        // the camera view.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertNotNull(field(activity, "cameraView"));
    }

    private static void tapFilter(RecyclerView list, int position) {
        // Scrolling first makes sure a holder exists for that position before it is clicked.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void tappedFilterIsDrawn() throws Exception {
        super.grantPermissions();
        MainActivity activity = start();
        CameraView cameraView = field(activity, "cameraView");
        RecyclerView list = activity.findViewById(R.id.main_lv_filter);

        // Position 8 gives GrayFilter and 3 gives SketchFilter. idleGl lets the queued GL work run
        // before the field is read.
        tapFilter(list, 8);
        idleGl(cameraView);
        assertEquals(GrayFilter.class, field(cameraView, "filter").getClass());
        tapFilter(list, 3);
        idleGl(cameraView);
        assertEquals(SketchFilter.class, field(cameraView, "filter").getClass());
    }

    @Test
    public void switchAndFlash() throws Exception {
        super.grantPermissions();
        MainActivity activity = start();
        CameraView cameraView = field(activity, "cameraView");

        // AppTest registers camera ids 0 and 1 with facing equal to the id, so switching to the
        // front camera opens id 1 and switching back opens id 0.
        activity.findViewById(R.id.main_btn_switch).performClick();
        idle();
        assertEquals(1, cameraView.getFacing());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.main_btn_switch).performClick();
        idle();
        assertEquals(0, cameraView.getFacing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // One tap stores true in Prefs, turns the icon yellow and sets FLASH_MODE_ON on the open
        // camera.
        activity.findViewById(R.id.main_btn_flash).performClick();
        idle();
        assertEquals(true, Prefs.getInstance().get("SHARE_KEY_FLASH_STATUS", false));
        assertEquals(Color.rgb(255, 214, 0), AppStartTest.centre(activity.findViewById(R.id.main_btn_flash)));
        Camera camera = field(cameraView, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());

        // A second activity must show the stored state; the first activity's button then turns
        // flash off on its own camera, and its icon turns grey.
        MainActivity again = start();
        assertEquals(Color.rgb(255, 214, 0), AppStartTest.centre(again.findViewById(R.id.main_btn_flash)));
        activity.findViewById(R.id.main_btn_flash).performClick();
        idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(Color.rgb(120, 120, 120), AppStartTest.centre(activity.findViewById(R.id.main_btn_flash)));
    }

    @Test
    public void thumbnailCornersKeepTheirOwnRadius() throws Exception {
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // A second transform with radius 0 is built only to show it leaves the first one's radius
        // alone: the 40×40 result has a transparent corner and a red centre.
        RoundedBitmapTransform rounded = new RoundedBitmapTransform(app, 5);
        new RoundedBitmapTransform(app, 0);
        // transform is called by reflection with a BitmapPoolAdapter, which keeps no bitmaps to
        // reuse.
        Method transform = RoundedBitmapTransform.class.getDeclaredMethod("transform", BitmapPool.class, Bitmap.class, int.class, int.class);
        transform.setAccessible(true);
        Bitmap out = (Bitmap) transform.invoke(rounded, new BitmapPoolAdapter(), square, 40, 40);
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(Color.RED, out.getPixel(20, 20));
    }

    @Test
    public void captureSavesIntoAlbumAndBackKeepsActivity() throws Exception {
        super.grantPermissions();
        MainActivity activity = start();
        activity.findViewById(R.id.main_btn_capture).performClick();
        File dir = new File(AlbumManager.getInstance().getPhotoDir());
        // The thumbnail reloads once the background save is done.
        ImageView album = activity.findViewById(R.id.main_btn_album);
        // The thumbnail's tag stays null until the saved photo is loaded; this polls up to 100
        // times at 20 ms.
        for (int i = 0; i < 100 && album.getTag() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // Only the captured file is in the folder, named as digits followed by .jpg.
        String name = dir.list()[0];
        assertTrue(name.matches("\\d+\\.jpg"));
        // The tag's private "model" field is the path that was loaded, which must be the saved
        // file.
        assertEquals(new File(dir, name).getAbsolutePath(), field(album.getTag(), "model"));

        // The back key is consumed, returning true, and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!activity.isFinishing());
    }
}
