/*
 * Drives MediaViewerActivity under Robolectric through its two entry paths, web URIs and saved
 * KodeFiles, and checks titles, playback, ads, download, delete, rename and recreation. Intents
 * are started from a plain caller activity and captured from its shadow. Saved files are real
 * files plus rows in the kode_files table. Dialogs are driven through the option button and
 * ShadowDialog, with the main looper idled after each step so posted work runs.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.mg.kode.kodebrowser.data.local.KodeDatabase;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.KodeFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.mg.kode.kodebrowser.interstitialads.InterstitialAdHolder.InterstitialPlace.OPEN_FILE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaViewerActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Uri> webUris = Arrays.asList(Uri.parse("https://example.com/0.mp4"),
            Uri.parse("https://example.com/1.mp4"), Uri.parse("https://example.com/2.mp4"));

    /**
     * Used only to start the viewer, so that sent() can read back the intent it started.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    private static ActivityController<MediaViewerActivity> start(Intent intent) {
        return Robolectric.buildActivity(MediaViewerActivity.class, intent).setup();
    }

    private Intent sent() {
        // Returns the next intent the caller started, or null when there is none.
        return shadowOf(caller).getNextStartedActivity();
    }

    private Intent files(int index, List<KodeFile> files) {
        return MediaViewerActivity.getMediaViewerIntent(context, index, files);
    }

    private List<KodeFile> downloaded() throws IOException {
        File file = new File(context.getFilesDir(), "clip.mp4");
        // Writes five bytes so the file length is not 0 and the adapter picks a video page, not
        // the corrupted one.
        new FileWriter(file).append("video").close();
        // The row uses id 7, name clip.mp4 and the file's path, the same values as the returned
        // KodeFile.
        new KodeDatabase(context).getWritableDatabase().execSQL("INSERT INTO kode_files VALUES (7, 'clip.mp4', ?)",
                new Object[]{file.getPath()});
        // Returns a mutable copy, since the adapter's remove and updateFileTitle change the list
        // in place.
        return new ArrayList<>(Arrays.asList(new KodeFile(7, "clip.mp4", file.getPath())));
    }

    private long records(String selection, String arg) {
        // Counts kode_files rows matching one selection and argument, for example path = ? with
        // the file's path.
        return DatabaseUtils.queryNumEntries(new KodeDatabase(context).getReadableDatabase(),
                "kode_files", selection, new String[]{arg});
    }

    private static View page(MediaViewerActivity activity, String uri) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matches the page by the URI argument the adapter stored, and returns null when no
            // fragment holds that URI.
            if (uri.equals(fragment.getArguments().getParcelable("uri").toString())) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Options, then Edit (0) or Delete (1); returns the dialog that follows. */
    private static AlertDialog pickOption(MediaViewerActivity activity, int which) {
        activity.mOptionButton.performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void webUrisOpenAtStartIndexWithSiteNameAndPlayFromStartTime() {
        MediaViewerActivity.startActivity(caller, 1, webUris, "Clip", 5000, "Example", "https://example.com/page");
        MediaViewerActivity activity = start(sent()).get();
        assertEquals("Example", activity.mTitleLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.mDownloadButton.getVisibility());
        // Idling 600 ms runs posted work before playback is checked; the selected page must be
        // playing at the 5000 ms start time, with page 0 paused.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        VideoView shown = (VideoView) page(activity, "https://example.com/1.mp4");
        assertEquals(ShadowVideoView.START, shadowOf(shown).getCurrentVideoState());
        assertEquals(5000, shown.getCurrentPosition());
        assertEquals(ShadowVideoView.PAUSE, shadowOf((VideoView) page(activity, "https://example.com/0.mp4")).getCurrentVideoState());

        MediaViewerActivity.startActivity(caller, 0, webUris, "Clip");
        activity = start(sent()).get();
        // Without a site name, the label is expected to show the host of the URIs.
        assertEquals("example.com", activity.mTitleLabel.getText().toString());
    }

    @Test
    public void downloadedFilesShowPositionAndAMissingFileIsCorrupted() {
        MediaViewerActivity activity = start(files(1, Collections.nCopies(2, new KodeFile(1, "a", "/no/file")))).get();
        // Index 1 of 2 files is shown as the 1-based position over the count, 2/2.
        assertEquals("2/2", activity.mTitleLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.mOptionButton.getVisibility());
        assertEquals("The file is corrupted", ((TextView) page(activity, "file:///no/file")).getText().toString());
    }

    @Test
    public void nativeAdShowsEveryThirdPageChangeUnlessPremiumAndIsDismissedBeforeLeaving() {
        MediaViewerActivity activity = start(files(0, Collections.nCopies(5, new KodeFile(1, "a", "/a")))).get();
        for (int change = 1; change <= 3; change++) {
            activity.nextPage();
            assertEquals((change + 1) + "/5", activity.mTitleLabel.getText().toString());
            // The native ad is expected only after the third page change.
            assertEquals(change == 3, activity.mAdView.isShown());
        }
        activity.findViewById(com.mg.kode.kodebrowser.R.id.button_close).performClick();
        // The ad's close button hides the ad but must not finish the activity.
        assertFalse(activity.mAdView.isShown() || activity.isFinishing());
        // Setting the premium flag in the billing preferences must keep the ad hidden through
        // three more page changes.
        context.getSharedPreferences("billing", Context.MODE_PRIVATE).edit().putBoolean("premium", true).commit();
        for (int change = 1; change <= 3; change++) {
            activity.prevPage();
        }
        assertFalse(activity.mAdView.isShown());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadButtonDownloadsTheShownPageAndCloses() {
        MediaViewerActivity.startActivity(caller, 0, webUris, "Clip", 0, "Example", "https://example.com/page");
        MediaViewerActivity activity = start(sent()).get();
        // Moves to page 1, so the download must use webUris[1], the title Clip and the Referer
        // page URL, and must then close the viewer.
        activity.nextPage();
        activity.mDownloadButton.performClick();
        shadowOf(getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor download = downloads.query(new DownloadManager.Query());
        assertTrue(download.moveToFirst());
        DownloadManager.Request request = shadowOf(downloads).getRequest(download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID)));
        assertEquals(webUris.get(1), shadowOf(request).getUri());
        assertEquals("Clip", shadowOf(request).getTitle());
        assertEquals(Pair.create("Referer", "https://example.com/page"), shadowOf(request).getRequestHeaders().get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteRemovesTheFileAndItsRecordAndCloses() throws IOException {
        List<KodeFile> files = downloaded();
        String path = files.get(0).getPath();
        MediaViewerActivity activity = start(files(0, files)).get();
        // Option 1 opens the delete confirmation, which is accepted with its positive button.
        confirm(pickOption(activity, 1));
        assertFalse(new File(path).exists());
        assertEquals(0, records("path = ?", path));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editRenamesTheRecordAndThePage() throws IOException {
        MediaViewerActivity activity = start(files(0, downloaded())).get();
        AlertDialog dialog = pickOption(activity, 0);
        // The edit dialog's EditText is the first child of the AlertDialog's custom view frame.
        EditText name = (EditText) dialog.<ViewGroup>findViewById(android.support.v7.appcompat.R.id.custom).getChildAt(0);
        assertEquals("clip.mp4", name.getText().toString());
        name.setText("renamed.mp4");
        confirm(dialog);
        assertEquals(1, records("name = ?", "renamed.mp4"));
        // Checks that the rename reached both the table and the adapter's KodeFile list.
        assertEquals("renamed.mp4", ((MediaViewerPagerAdapter) activity.mViewPager.getAdapter()).getKodeFile(0).getName());
    }

    @Test
    public void everyThirdViewShowsTheInterstitialOnStop() {
        for (int view = 1; view <= 3; view++) {
            ActivityController<MediaViewerActivity> controller = start(files(0, Collections.nCopies(1, new KodeFile(1, "a", "/a"))));
            // Each new viewer counts as one view, and only the third stop is expected to show the
            // OPEN_FILE interstitial, so the count outlives each activity.
            controller.pause().stop();
            assertEquals(view == 3 ? OPEN_FILE : null, controller.get().mInterstitialAdHolder.getShownPlace());
        }
    }

    @Test
    public void pageTapTogglesToolbarAndPageSurvivesRecreation() {
        MediaViewerActivity.startActivity(caller, 0, webUris, "Clip");
        ActivityController<MediaViewerActivity> controller = start(sent());
        MediaViewerActivity activity = controller.get();
        for (int visibility : new int[]{View.GONE, View.VISIBLE}) {
            page(activity, "https://example.com/0.mp4").performClick();
            // Idling one second lets the toolbar animation finish; each tap must flip the toolbar
            // between gone and visible, with an animation shorter than a second.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(visibility, activity.mToolbar.getVisibility());
            assertTrue(activity.mToolbar.animate().getDuration() < 1000);
        }
        activity.nextPage();
        controller.recreate();
        // After recreation the pager must still show page 1, and the view count must be 1, so
        // recreating does not count a second view.
        assertEquals(1, controller.get().mViewPager.getCurrentItem());
        assertEquals(1, new PreferenceManager(context).getVideoImageViewCount());
    }
}
