/*
 * Tests the album screen as reached from home: it lists only the saved images from the external
 * Editors folder, shows an empty-state image when there are none, and each grid cell opens, shares
 * or deletes its image. setUp mounts storage and grants read and write permission before any
 * activity is built, so neither screen stops at a permission request. Each test writes its files
 * into Editors first, then opens the album through the real home button and launches it with the
 * intent home started, which checks the navigation as well. The listed paths are read from the
 * static customAdapter's FilePathStrings.
 */
package galmevex.autocam.editor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {
    /**
     * The external Editors folder the album reads; tests fill it before opening the album.
     */
    private File editors;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AlbumTestImages.forgetFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editors = new File(Environment.getExternalStorageDirectory(), "Editors");
    }

    /**
     * Clicks My Album on a fresh home, runs the looper, checks that the intent targets
     * MyAlbumActivity, and builds the album from that same intent so any extras home adds reach
     * it.
     */
    private MyAlbumActivity openAlbumFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnMyAlbum).performClick();
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MyAlbumActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MyAlbumActivity.class, started).setup().get();
    }

    /**
     * Asks the adapter for a new view at the position with no view to reuse. Listeners set in
     * getView fire on this view even though it is never laid out in the grid.
     */
    private static View cell(MyAlbumActivity album, int position) {
        GridView grid = album.findViewById(R.id.grid);
        return grid.getAdapter().getView(position, null, grid);
    }

    /**
     * The adapter is static, so this reflects the album built most recently in the test.
     */
    private static List<String> listed() {
        return Arrays.asList(MyAlbumActivity.customAdapter.FilePathStrings);
    }

    @Test
    public void homeOpensTheGridOfTheSavedImagesOnly() throws Exception {
        // Of the five files, only the IMG_ JPEG and the MY_COLLAGE PNG may be listed; other.jpg,
        // notes.txt and .nomedia must be left out, which gives a count of 2.
        File jpg = AlbumTestImages.write(editors, "IMG_1.jpg", 60, 40, Color.RED);
        File png = AlbumTestImages.write(editors, "MY_COLLAGE1.png", 40, 40, Color.BLUE);
        AlbumTestImages.write(editors, "other.jpg", 40, 40, Color.GREEN);
        new File(editors, "notes.txt").createNewFile();
        new File(editors, ".nomedia").createNewFile();

        MyAlbumActivity album = openAlbumFromHome();

        // With images present the grid shows and the empty-state image is gone.
        assertEquals(View.VISIBLE, album.findViewById(R.id.grid).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.img).getVisibility());
        List<String> paths = listed();
        assertEquals(2, paths.size());
        assertTrue(paths.containsAll(Arrays.asList(jpg.getAbsolutePath(), png.getAbsolutePath())));
    }

    @Test
    public void anEmptyFolderShowsTheEmptyState() {
        // Nothing is written, so the album opens on a folder with no images.
        MyAlbumActivity album = openAlbumFromHome();

        assertEquals(View.VISIBLE, album.findViewById(R.id.img).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.grid).getVisibility());
    }

    @Test
    public void noStorageOrNoFolderShowsTheEmptyState() throws Exception {
        // Editors is created as a plain file rather than a directory, the first way of having no
        // folder; the adapter must still exist and report 0 items.
        editors.getParentFile().mkdirs();
        assertTrue(editors.createNewFile());
        MyAlbumActivity album = openAlbumFromHome();
        assertEquals(View.VISIBLE, album.findViewById(R.id.img).getVisibility());
        assertEquals(0, ((GridView) album.findViewById(R.id.grid)).getAdapter().getCount());

        // Same plain file in place, but now storage is unmounted: the empty state must still show.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        album = openAlbumFromHome();
        assertEquals(View.VISIBLE, album.findViewById(R.id.img).getVisibility());
        assertEquals(0, ((GridView) album.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void tappingAnImageOpensItFullScreen() throws Exception {
        File jpg = AlbumTestImages.write(editors, "IMG_1.jpg", 60, 40, Color.RED);
        MyAlbumActivity album = openAlbumFromHome();

        // The single image is at position 0.
        cell(album, 0).findViewById(R.id.item_image).performClick();

        Intent started = shadowOf(album).getNextStartedActivity();
        assertEquals(OpenAlbumImageActivity.class.getName(), started.getComponent().getClassName());
        // The "position" extra carries the image's absolute path as a string, not an index.
        assertEquals(jpg.getAbsolutePath(), started.getStringExtra("position"));
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        AlbumTestImages.write(editors, "IMG_1.jpg", 60, 40, Color.RED);
        MyAlbumActivity album = openAlbumFromHome();

        cell(album, 0).findViewById(R.id.imgShare).performClick();

        Intent chooser = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI must use the provider with the package name as its authority, and its
        // path must end in /Editors/IMG_1.jpg.
        assertEquals("galmevex.autocam.editor", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Editors/IMG_1.jpg"));
    }

    @Test
    public void deleteAsksFirstThenNoKeepsAndYesDeletes() throws Exception {
        // other.jpg is not listed, so the grid starts with two items.
        AlbumTestImages.write(editors, "IMG_1.jpg", 60, 40, Color.RED);
        AlbumTestImages.write(editors, "IMG_2.jpg", 60, 40, Color.BLUE);
        AlbumTestImages.write(editors, "other.jpg", 60, 40, Color.GREEN);
        MyAlbumActivity album = openAlbumFromHome();
        GridView grid = album.findViewById(R.id.grid);
        // The test assumes no listing order; whichever path is at position 0 is the file that must
        // survive No and be deleted by Yes.
        File first = new File(listed().get(0));

        cell(album, 0).findViewById(R.id.imgDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // No must close the dialog and leave the file and the item count of 2 unchanged.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(first.exists());
        assertEquals(2, grid.getAdapter().getCount());

        cell(album, 0).findViewById(R.id.imgDelete).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A second click must raise a new confirmation dialog.
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(first.exists());
        // Yes removes the file and the same grid's adapter drops to 1 without reopening the
        // activity.
        assertEquals(1, grid.getAdapter().getCount());
    }
}
