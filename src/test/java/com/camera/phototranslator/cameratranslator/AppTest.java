/*
 * Runs the app under Robolectric and drives it through its screens. The tests translate against a
 * local TranslateServer, list, delete, speak, copy and share history rows, and open the PDF list.
 * Each test clears HistoryHelper's singleton and then starts a fresh MainActivity. Pages are
 * reached through page(), which switches the pager and drains the main looper so the page is
 * created and resumed. Work that leaves the main thread, such as HTTP requests and media playback,
 * is awaited with waitUntil.
 */
package com.camera.phototranslator.cameratranslator;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.camera.phototranslator.cameratranslator.controller.database.HistoryHelper;
import com.camera.phototranslator.cameratranslator.controller.utils.Const;
import com.camera.phototranslator.cameratranslator.model.History;
import com.camera.phototranslator.cameratranslator.view.activity.FileActivity;
import com.camera.phototranslator.cameratranslator.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.TranslateServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private MainActivity activity;
    private HistoryHelper db;

    @Before
    public void start() throws Exception {
        // The helper is a static singleton: each test gets the database of its own application.
        Field instance = HistoryHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static and private, so reflection with a null target is used to clear it
        // before the activity is built.
        instance.set(null, null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fetched after the activity is set up, so it is the same singleton the app's pages use.
        db = HistoryHelper.getInstance(activity);
    }

    private View page(int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Without animation the pager switches at once; idle then runs the posted work so the page
        // is created and resumed.
        pager.setCurrentItem(index, false);
        idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    private static void idle() {
        // Runs all tasks queued on the main looper, such as the callbacks OkHttpUtils posts from
        // its network thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for at most 5000 ms and drains the looper each time; the final assert
        // fails the test if the condition never held.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int image(View view, int id) {
        // Compares icons by the drawable resource each ImageView was created from.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View row(RecyclerView rows, int position) {
        // Only rows that are laid out have a view holder; for any other position this gives null.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    // English to French.
    private View translate(String url) throws Exception {
        // Assigned directly because Const reads the system property only once, when the class
        // loads.
        Const.TRANSLATE_GOOGLE = url;
        // The result is seeded with "before" below so that a failed request, which must leave it
        // untouched, can be told from a successful one.
        View page = page(0);
        ((Spinner) page.findViewById(R.id.sp_to)).setSelection(1);
        ((EditText) page.findViewById(R.id.et_input)).setText("Hi there. Bye!");
        ((TextView) page.findViewById(R.id.tv_result)).setText("before");
        page.findViewById(R.id.btn_translate).performClick();
        idle();
        // The request counts as over once the latest dialog stops showing, whether it succeeded or
        // failed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return page;
    }

    @Test
    public void startShowsThreePages() {
        assertNotNull(MyApplication.mFirebaseRemoteConfig);
        assertEquals(3, activity.<ViewPager>findViewById(R.id.view_pager).getAdapter().getCount());
    }

    @Test
    public void translateShowsAndSavesTheAnswerButNotAnError() throws Exception {
        TranslateServer server = new TranslateServer();
        // Swapping "single" for "none" gives a path the server has no handler for, so it answers
        // 404. The app must then show nothing and save nothing.
        View page = translate(server.getUrl().replace("single", "none"));
        assertEquals("before", text(page, R.id.tv_result));
        assertTrue(db.getAll().isEmpty());
        translate(server.getUrl());
        server.stop();
        // Traced: the server splits "Hi there. Bye!" after the period into two sentences and
        // prefixes each with "[en>fr] ". The expected text has a newline before each sentence.
        assertEquals("\n[en>fr] Hi there.\n[en>fr] Bye!", text(page, R.id.tv_result));
        History saved = db.getAll().get(0);
        assertEquals("en Hi there. Bye! fr " + text(page, R.id.tv_result), saved.getInCode() + " "
                + saved.getInText() + " " + saved.getOutCode() + " " + saved.getOutText());
        // Switching to page 1 rereads the database, so the saved row appears there.
        assertEquals(1, page(1).<RecyclerView>findViewById(R.id.rv_history).getAdapter().getItemCount());
    }

    private RecyclerView showHistory() {
        // Inserted in this order so the German to Spanish row gets the higher id and comes first.
        db.insert(new History("en", "Hello", "fr", "Bonjour"));
        db.insert(new History("de", "Hallo", "es", "Hola"));
        // Going to page 0 first makes the move to page 1 a real change, so the history page
        // reloads with these rows.
        page(0);
        return page(1).findViewById(R.id.rv_history);
    }

    @Test
    public void historyListsRowsNewestFirst() {
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.tv_empty).getVisibility());
        RecyclerView rows = showHistory();
        View row = row(rows, 0);
        // The row shows the names for the stored codes, de and es, along with the source and
        // result texts.
        assertEquals("German Spanish Hallo Hola", text(row, R.id.tvLang) + " " + text(row, R.id.tvLangR) + " "
                + text(row, R.id.tvSource) + " " + text(row, R.id.tvResult));
        // The right-hand flag follows the target code, es.
        assertEquals(R.drawable.flag_es, image(row, R.id.ivFlagR));
        assertEquals(View.GONE, page(1).findViewById(R.id.tv_empty).getVisibility());
    }

    private void answerDelete(RecyclerView rows, int button) {
        row(rows, 0).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void deleteAsksFirstAndEmptiesTheList() {
        RecyclerView rows = showHistory();
        // Answering no deletes nothing.
        answerDelete(rows, BUTTON_NEGATIVE);
        assertEquals(2, db.getAll().size());
        // A row whose entry is already gone from the database stays, and the user is told.
        db.delete(db.getAll().get(0));
        answerDelete(rows, BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.cannot_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows.getAdapter().getItemCount());
        // Leaving the history page and coming back rebuilds its list from the database, which now
        // holds one row.
        page(0);
        page(1);
        // Confirming on the one remaining row empties the database, and the empty text shows
        // again.
        answerDelete(rows, BUTTON_POSITIVE);
        assertTrue(db.getAll().isEmpty());
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void speakPlaysTheResult() throws Exception {
        // This is the address expected for speaking the newest row's result, Hola in Spanish.
        // MediaInfo gives it a 1000 ms duration and no preparation delay, so the shadow player can
        // load it.
        DataSource url = DataSource.toDataSource("http://translate.google.com/translate_tts?ie=UTF-8&total=1&idx=0"
                + "&textlen=100&client=tw-ob&q=Hola&tl=es");
        ShadowMediaPlayer.addMediaInfo(url, new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        // Captures the player the app creates; the one-slot array lets the lambda assign it.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        row(showHistory(), 0).findViewById(R.id.ivVolume).performClick();
        // Preparing and starting may not finish during the click, so the test waits for STARTED
        // instead of checking once.
        waitUntil(() -> player[0] != null && shadowOf(player[0]).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(url, shadowOf(player[0]).getDataSource());
        // Firing completion must lead the app to release the player, which puts it in END.
        shadowOf(player[0]).invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player[0]).getState());
    }

    @Test
    public void copyPutsTheResultOnTheClipboard() {
        row(showHistory(), 0).findViewById(R.id.ivCopy).performClick();
        assertEquals("Hola", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheResultAsPlainText() {
        row(showHistory(), 0).findViewById(R.id.ivShare).performClick();
        // The app wraps the send in a chooser, so the send intent sits in the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " text/plain Hola",
                send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsRowOpensThePdfList() {
        page(2).findViewById(R.id.tv_pdf_files).performClick();
        // Robolectric records started activities instead of launching them; this reads the
        // recorded intent.
        assertEquals(FileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pdfListShowsPdfsOnceAllowedAndOpensOne() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        dir.mkdirs();
        new File(dir, "notes.txt").createNewFile();
        // The 2048 bytes should read as 2 KB. The upper-case name tests case-insensitive matching,
        // and notes.txt must not be listed.
        Files.write(new File(dir, "SCAN.PDF").toPath(), new byte[2048]);
        FileActivity files = Robolectric.buildActivity(FileActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(files).getLastRequestedPermission();
        // Robolectric grants no permissions by default, so the fragment has asked for one.
        // Answering with 0, PERMISSION_GRANTED, lets it list the files.
        files.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        idle();
        // FileFragment's view is the RecyclerView itself.
        RecyclerView rows = (RecyclerView) files.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("SCAN.PDF 2 KB", text(row(rows, 0), R.id.tv_name) + " " + text(row(rows, 0), R.id.tv_size));
        assertEquals(R.drawable.ic_file_pdf, image(row(rows, 0), R.id.iv_thumb));
        row(rows, 0).performClick();
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/pdf", view.getAction() + " " + view.getType());
        // Reading the URI through the content resolver reaches the FileProvider, and a size of
        // 2048 bytes shows that the URI points at SCAN.PDF.
        assertEquals(2048, files.getContentResolver().openFileDescriptor(view.getData(), "r").getStatSize());
    }
}
