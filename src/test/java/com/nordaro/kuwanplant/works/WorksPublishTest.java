/*
 * Checks publishing works. Before each test, three JPEGs are written on the device and a
 * MediaStore provider is registered that answers every query with their paths, so the picker grid
 * shows exactly three pictures. pick selects grid places and presses done. The tests then go
 * through ReleaseActivity and check the server's "works" records and stored files, with newest
 * returning the last work added.
 */
package com.nordaro.kuwanplant.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.nordaro.kuwanplant.R;
import com.nordaro.kuwanplant.activity.album.CommentActivity;
import com.nordaro.kuwanplant.activity.album.DeleteAlbumActivity;
import com.nordaro.kuwanplant.activity.album.PhotoPickerActivity;
import com.nordaro.kuwanplant.activity.album.ReleaseActivity;
import com.nordaro.kuwanplant.activity.fragment.ZuoPinActivity;
import com.nordaro.kuwanplant.activity.interfacee.AlbumDialog;
import com.nordaro.kuwanplant.config.URLConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class WorksPublishTest extends WorksTestBase {

    /**
     * Filled again for each test, since JUnit makes a new instance per test; the provider reads it
     * on every query.
     */
    private final List<String> pictures = new ArrayList<>();

    /** Three photos on the device, listed by MediaStore. */
    @Before
    public void devicePictures() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File f = new File(dir, "IMG_" + i + ".jpg");
            // Widths of 300, 600 and 900 at height 400 make the three files differ.
            ImageIO.write(new BufferedImage(300 * i, 400, BufferedImage.TYPE_INT_RGB), "jpg", f);
            pictures.add(f.getPath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            // Selection, arguments and order are ignored: each query gets all three paths, in list
            // order.
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                for (String p : pictures) cursor.addRow(new Object[]{p});
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
    }

    /** Opens the picker, checks the pictures at the given places and presses "完成". */
    private PhotoPickerActivity pick(Intent started, int... places) {
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, started);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.grid_rlv);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Each place is clicked through its view holder, so only rows that are bound on screen can
        // be picked.
        for (int place : places) grid.findViewHolderForAdapterPosition(place).itemView.findViewById(R.id.image).performClick();
        picker.findViewById(R.id.tv_action).performClick();
        return picker;
    }

    private static Map<String, Object> newest() {
        List<Map<String, Object>> works = server.state.records("works");
        // Records are appended, so the last one is the latest work; an empty list makes get(-1)
        // throw.
        return works.get(works.size() - 1);
    }

    @Test
    public void textAloneIsPublishedAndHeadsTheFeedButNothingAtAllIsRefused() {
        signIn("13800000001");
        openWorksTab();
        // A long press (held past the long-press time) goes straight to publishing, without the dialog.
        View camera = home.get().findViewById(R.id.ib_Camera);
        long t = SystemClock.uptimeMillis();
        camera.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding 100 ms past the long-press timeout makes the camera button take its long-press
        // path, which skips the album dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        camera.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlbumDialog);
        // Home is paused so that resuming it later reloads the feed.
        home.pause();
        ReleaseActivity release = open(ReleaseActivity.class, started());
        int works = server.state.records("works").size();
        // Publishing with no text and no pictures is refused with a toast and adds no work record.
        release.findViewById(R.id.publish).performClick();
        assertEquals("说点什么吧！！！！！！", lastToast());
        assertEquals(works, server.state.records("works").size());
        waitFor(() -> true);

        ((EditText) release.findViewById(R.id.idea)).setText("第一次种的多肉发芽了");
        release.findViewById(R.id.publish).performClick();
        waitFor(release::isFinishing);
        assertEquals("发布成功", lastToast());
        assertEquals("第一次种的多肉发芽了", newest().get("worksContent"));
        // The resume reloads the feed, and the new work heads it under the poster's name.
        home.resume();
        waitFor(() -> "第一次种的多肉发芽了".equals(text(row(0), R.id.detail_content)));
        assertEquals("李妈妈", text(row(0), R.id.ablum_title));
    }

    @Test
    public void picturesFromTheAlbumDialogCanBeRemovedAddedAndArePublishedWithTheText() {
        signIn("13800000001");
        openWorksTab();
        home.get().findViewById(R.id.ib_Camera).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_FromAlbum).performClick();
        home.pause();
        // Pictures 0 and 2 are picked; the picker finishes and starts the release screen, which
        // shows a count of 2.
        PhotoPickerActivity picker = pick(started(), 0, 2);
        assertTrue(picker.isFinishing());
        Intent toRelease = nextStarted(picker);
        assertEquals(ReleaseActivity.class.getName(), toRelease.getComponent().getClassName());
        ReleaseActivity release = open(ReleaseActivity.class, delivered(toRelease));
        assertEquals("2", text(release.getWindow().getDecorView(), R.id.image_count));

        // The first picture is looked at and removed.
        RecyclerView grid = (RecyclerView) release.findViewById(R.id.grid_rlv);
        // Tapping a picture in the release grid opens the review screen at 1 of 2.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent review = nextStarted(release);
        DeleteAlbumActivity delete = open(DeleteAlbumActivity.class, delivered(review));
        assertEquals("1/2", text(delete.getWindow().getDecorView(), R.id.page));
        delete.findViewById(R.id.delete).performClick();
        // The delete button asks for confirmation in a dialog, and the count changes only after
        // the dialog's delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals("1/1", text(delete.getWindow().getDecorView(), R.id.page));
        waitFor(() -> true);
        delete.findViewById(R.id.back).performClick();
        // The review screen's result is handed to the release screen by hand, which brings the
        // count down to 1.
        shadowOf(release).receiveResult(review, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        assertEquals("1", text(release.getWindow().getDecorView(), R.id.image_count));

        // Two more come from the album through the add tile.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.select_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album).performClick();
        Intent more = nextStarted(release);
        // Two more picks bring the total to 3.
        PhotoPickerActivity picker2 = pick(more, 0, 1);
        shadowOf(release).receiveResult(more, shadowOf(picker2).getResultCode(), shadowOf(picker2).getResultIntent());
        assertEquals("3", text(release.getWindow().getDecorView(), R.id.image_count));

        int files = server.state.files.size();
        ((EditText) release.findViewById(R.id.idea)).setText("三张植物照片");
        release.findViewById(R.id.publish).performClick();
        waitFor(release::isFinishing);
        // Each of the three pictures is uploaded as its own file, and the work lists the three
        // URLs joined by commas.
        assertEquals(files + 3, server.state.files.size());
        assertEquals(3, ((String) newest().get("worksPicture")).split(",").length);
        home.resume();
        waitFor(() -> "三张植物照片".equals(text(row(0), R.id.detail_content)));
        assertEquals(3, ((ViewGroup) row(0).findViewById(R.id.mivl_img)).getChildCount());
    }

    @Test
    public void aReusedPickerRowShowsItsOwnPictureAndTheReviewScreenDeletesWithoutTheViewOnlyExtra() {
        PhotoPickerActivity picker = open(PhotoPickerActivity.class, new Intent());
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.grid_rlv);
        RecyclerView.ViewHolder row = grid.findViewHolderForAdapterPosition(0);
        CheckBox check = (CheckBox) row.itemView.findViewById(R.id.check);
        row.itemView.findViewById(R.id.image).performClick();
        // Scrolling reuses the row for the second picture, which is then checked, and brings it back.
        grid.getAdapter().bindViewHolder(row, 1);
        assertFalse(check.isChecked());
        row.itemView.findViewById(R.id.image).performClick();
        grid.getAdapter().bindViewHolder(row, 0);
        assertTrue(check.isChecked());
        picker.findViewById(R.id.tv_action).performClick();
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("imageUrl");
        // The result lists the checked paths in grid order, here the first two.
        assertEquals(pictures.subList(0, 2), picked);

        // Without the view-only extra, the review screen shows its delete button.
        DeleteAlbumActivity review = open(DeleteAlbumActivity.class, new Intent().putStringArrayListExtra("imageUrl", picked));
        assertEquals(View.VISIBLE, review.findViewById(R.id.delete).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedUploadIsShownAndASquarePhotoIsScaledAndAFileThatIsNoPictureLeftOut() throws Exception {
        // The first device picture is rewritten as a 1000 by 1000 square.
        ImageIO.write(new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures.get(0)));
        File notAPicture = new File(new File(pictures.get(0)).getParent(), "notes.jpg");
        Files.write(notAPicture.toPath(), "not a picture".getBytes());
        signIn("13800000001");
        ReleaseActivity release = open(ReleaseActivity.class, new Intent().putStringArrayListExtra("imageUrl",
                new ArrayList<>(Arrays.asList(pictures.get(0), notAPicture.getPath()))));
        // The first upload fails: a toast reports it and the screen stays open.
        failNext("upload/savePictureAPP.do");
        release.findViewById(R.id.publish).performClick();
        waitFor(() -> "图片上传失败了 请检查您的网络是否通畅".equals(lastToast()));
        assertFalse(release.isFinishing());

        release.findViewById(R.id.publish).performClick();
        waitFor(release::isFinishing);
        String[] sent = ((String) newest().get("worksPicture")).split(",");
        // On retry the non-picture is left out, so only one URL is sent.
        assertEquals(1, sent.length);
        // The stored file is found by the name after the URL's last slash.
        byte[] file = server.state.files.get(sent[0].substring(sent[0].lastIndexOf('/') + 1));
        // The square arrives 500 wide, half its 1000-pixel width.
        assertEquals(500, ImageIO.read(new ByteArrayInputStream(file)).getWidth());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsPublished() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission and mounted storage are set so the take-photo option goes on to
        // start the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13800000002");
        openWorksTab();
        home.get().findViewById(R.id.ib_Camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_TakePhoto).performClick();
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo where the camera would, under the external "teacher" folder
        // with the output URI's last segment as its name.
        File photo = new File(Environment.getExternalStorageDirectory(), "teacher/" + output.getLastPathSegment());
        ImageIO.write(new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The result carries no data, as a camera given EXTRA_OUTPUT returns; the app reads the
        // file it named itself.
        shadowOf(home.get()).receiveResult(camera, Activity.RESULT_OK, null);
        ReleaseActivity release = open(ReleaseActivity.class, started());
        assertEquals("1", text(release.getWindow().getDecorView(), R.id.image_count));
        release.findViewById(R.id.publish).performClick();
        waitFor(release::isFinishing);
        // A work with a picture but no text is accepted and stored with empty content.
        assertEquals("", newest().get("worksContent"));
        assertEquals(1, ((String) newest().get("worksPicture")).split(",").length);
    }

    @Test
    public void newDynamicsListWhoCommentedOrLikedAndOpenTheWork() {
        signIn("13800000001");
        openWorksTab();
        View badge = home.get().findViewById(R.id.tv_XiaoXi);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("您有3条新的动态", text(badge.getRootView(), R.id.tv_XiaoXi));
        badge.performClick();
        CommentActivity comments = open(CommentActivity.class, started());
        ListView rows = (ListView) comments.findViewById(R.id.lvcomment);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // Rows are built through the adapter, so their text can be read without waiting for
        // layout.
        View top = rows.getAdapter().getView(0, null, rows);
        assertEquals("陈妈妈", text(top, R.id.tv_comment));
        assertEquals("王老师", text(rows.getAdapter().getView(3, null, rows), R.id.tv_comment));
        top.findViewById(R.id.rll_main).performClick();
        ZuoPinActivity page = open(ZuoPinActivity.class, nextStarted(comments));
        // The work page is the web address with the work's id, here 111 from the first row.
        assertEquals(URLConstant.h5Base_URL + "worksShowNews?id=111",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
