/*
 * Drives the main screen under Robolectric against the StubServer that the test application
 * started, covering the drawer pages, the contact form, account editing and sign-out, the history
 * list with its product screen, and the camera permission prompt. Most tests open MainActivity
 * through openMain and act through AppTestSupport's click, type and dialog helpers, which run the
 * main looper's posted work after each step, then check views or the server's tables and users.
 * tearDown destroys only the activities opened through AppTestSupport's launch; the permission
 * test builds its own controller and destroys it itself.
 */
package com.jalrilio.customers.pentair.scanandservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.jalrilio.customers.pentair.scanandservice.activities.BaseActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.ProductActivity;
import com.jalrilio.customers.pentair.scanandservice.activities.TutorialActivity;
import com.jalrilio.customers.pentair.scanandservice.fragments.AboutFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.AccountFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.ContactFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.HistoryFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.MentionFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.MyPrivacyFragment;
import com.jalrilio.customers.pentair.scanandservice.fragments.camera.CameraFragment;
import com.jalrilio.customers.pentair.scanandservice.model.lpo.HistoryProduct;
import com.jalrilio.customers.pentair.scanandservice.repository.ProductRepository;
import com.jalrilio.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.click;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.dialogMessage;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.find;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.launch;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.next;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.pressDialogButton;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.started;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.type;
import static com.jalrilio.customers.pentair.scanandservice.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's pages: the drawer, the contact form, the account and the history with its
 * product screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /**
     * Workspace id given to both history products saved in
     * historyTabsFavouritesAndTheProductScreen; nothing else in this class reads it.
     */
    private static final String FS_EMEA = "nx:workspace:pentair#y2OW9uCpT56VrdJbW_BQwQ";

    /**
     * Kept so tests can read what the app sent, such as the contactForms table or a user's
     * lastName after an edit.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Returns the server the test application already holds; no server is started here.
        server = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys each controller recorded by launch or next, so screens from
        // one test do not stay subscribed to the app's event bus in the next.
        AppTestSupport.finish();
    }

    private MainActivity openMain() {
        // Each test opens the main screen with this action; with it the first page is the camera
        // page, as theDrawerOpensEachPage asserts before any drawer click.
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("SCANNER"));
    }

    private static String text(MainActivity main, int id) {
        // Fails with a ClassCastException if the view of this id is not a TextView, and with a
        // NullPointerException if no view has this id.
        return ((TextView) find(main, id)).getText().toString();
    }

    /** Opens the main screen's contact page and fills in everything but the message. */
    private MainActivity openContactFormWithTheSender() {
        // The message field is left empty on purpose, so the first submit in
        // theContactFormRefusesAnEmptyFieldThenSendsTheMessage hits the incomplete-form check.
        MainActivity main = openMain();
        click(main, R.id.drawer_item5);
        type(main, R.id.company_name, "Aqua Services");
        type(main, R.id.first_name, "Ada");
        type(main, R.id.last_name, "Martin");
        type(main, R.id.mail, "ada@example.com");
        type(main, R.id.country, "France");
        type(main, R.id.phone, "+33100000001");
        return main;
    }

    private static Fragment page(MainActivity main) {
        // The fragment now in the R.id.fragment container; each drawer click replaces it, so this
        // tells which page the drawer opened.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void theDrawerOpensEachPage() {
        MainActivity main = openMain();
        assertTrue(page(main) instanceof CameraFragment);

        click(main, R.id.drawer_item2);
        assertTrue(page(main) instanceof HistoryFragment);
        // BitmapFactory returns no bitmap for what it can't decode, as a device's does
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The version text is checked against the string formatted with "1.15.10" and 48, so
        // changing the build's version name or code changes this expectation.
        click(main, R.id.drawer_item4);
        assertTrue(page(main) instanceof AboutFragment);
        assertEquals(main.getString(R.string.activity_about_version, "1.15.10", 48),
                ((TextView) main.findViewById(R.id.text_about_version)).getText().toString());
        // Picasso hands finished loads to the main thread in batches, 200 ms after the first
        ImageView picture = main.findViewById(R.id.img_about);
        waitFor(() -> {
            // Each round moves the main looper's clock 200 ms forward so a batched image delivery
            // comes due; waitFor repeats this until the drawable is set or 15 s pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return picture.getDrawable() != null;
        });
        click(main, R.id.drawer_item5);
        assertTrue(page(main) instanceof ContactFragment);
        click(main, R.id.drawer_item6);
        assertTrue(page(main) instanceof MentionFragment);
        click(main, R.id.drawer_item7);
        assertTrue(page(main) instanceof MyPrivacyFragment);
        click(main, R.id.drawer_item1);
        assertTrue(page(main) instanceof CameraFragment);
        // Unlike the other drawer items this one opens no page in the container; it starts
        // TutorialActivity, whose LAUNCH_MODE extra must be 1, and the -1 default makes a missing
        // extra fail.
        click(main, R.id.drawer_item3);
        assertEquals(1, started(main, TutorialActivity.class).getIntExtra(TutorialActivity.LAUNCH_MODE, -1));
    }

    @Test
    public void theContactFormRefusesAnEmptyFieldThenSendsTheMessage() {
        MainActivity main = openContactFormWithTheSender();
        // With the message empty the form is refused before any request, which the zero-row
        // contactForms check below confirms.
        click(main, R.id.submit_button);
        assertEquals(main.getString(R.string.dialog_signup_error_incomplete_email_form), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, server.table("contactForms").size());

        type(main, R.id.question_or_comment, "When is the pump serviced?");
        click(main, R.id.submit_button);
        assertEquals(main.getString(R.string.dialog_send_contact_email_successfully), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The message is cleared, the sender's fields stay for a further message
        assertEquals("", text(main, R.id.question_or_comment));
        assertEquals("ada@example.com", text(main, R.id.mail));
        JsonObject form = server.table("contactForms").get(0).getAsJsonObject();
        assertEquals("ada@example.com", form.get("email").getAsString());
        assertEquals("When is the pump serviced?", form.get("text").getAsString());
    }

    @Test
    public void theContactFormLeftBeforeTheReplyLeavesThePageOpened() {
        MainActivity main = openContactFormWithTheSender();
        type(main, R.id.question_or_comment, "When is the pump serviced?");
        View progress = find(main, R.id.progress_bar);
        // The legal page is opened while the message is on its way
        find(main, R.id.submit_button).performClick();
        find(main, R.id.drawer_item6).performClick();
        // Commits the page change now, so the reply is handled after the contact page has been
        // replaced.
        main.getSupportFragmentManager().executePendingTransactions();
        // The progress bar going GONE shows the reply was handled even though its page was no
        // longer on screen.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertTrue(page(main) instanceof MentionFragment);
        assertEquals(1, server.table("contactForms").size());
    }

    @Test
    public void theAccountIsEditedThenTheUserSignsOut() {
        // Signing in before opening the screen stores the user in SharedPreferencesManager, so the
        // drawer shows the Blue Network entry and the user's name.
        AppTestSupport.signIn(server, "installer@example.com");
        MainActivity main = openMain();

        click(main, R.id.layout_bluenetwork);
        assertTrue(page(main) instanceof AccountFragment);
        // The company is deleted, then looked up again by its Blue Network id
        click(main, R.id.input_update_bn);
        // Answering the first prompt with the negative button clears the company, as the empty
        // society field then shows.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", text(main, R.id.input_update_society));
        click(main, R.id.input_update_bn);
        ((EditText) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0)).setText("BN-1001");
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The confirmation is formatted with the company, postal code and city found for BN-1001.
        assertEquals(main.getString(R.string.dialog_update_message, "Aqua Services", "69001", "Lyon"), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Aqua Services", text(main, R.id.input_update_society));
        type(main, R.id.input_update_lastname, "Martin-Leroy");
        click(main, R.id.btn_do_submit);
        // Saving sends the edit to the server; the app returns to the camera page only after that,
        // so waiting for that page orders the server check after the save.
        waitFor(() -> page(main) instanceof CameraFragment);
        assertEquals("Martin-Leroy", server.user("installer@example.com").get("lastName").getAsString());
        assertEquals("Ada Martin-Leroy", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());

        click(main, R.id.layout_bluenetwork);
        click(main, R.id.button_signout);
        assertEquals(main.getString(R.string.dialog_signout_message), dialogMessage());
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(BaseActivity.isUserSignedIn());
        assertEquals(main.getString(R.string.drawer_enterprise_default),
                ((TextView) main.findViewById(R.id.txt_name_enterprise)).getText().toString());
    }

    @Test
    public void historyTabsFavouritesAndTheProductScreen() {
        // The second product is saved 60 s earlier; on the first tab row 0 is the newer
        // SamplePump, which the favourites check below relies on.
        ProductRepository.save(new HistoryProduct("U1000001", "SamplePump", "Pentair", FS_EMEA, "PO-2024-001", "SF-000123",
                null, null, System.currentTimeMillis(), false, null));
        ProductRepository.save(new HistoryProduct("U1000003", "ItemPump", "Pentair", FS_EMEA, "PO-2024-002", "IF-000456",
                null, null, System.currentTimeMillis() - 60_000, false, null));
        MainActivity main = openMain();
        click(main, R.id.drawer_item2);
        ListView list = main.findViewById(R.id.list_pieces);
        assertEquals(2, list.getAdapter().getCount());

        // By model: ItemPump before SamplePump
        ((android.view.ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        assertEquals("ItemPump", ((HistoryProduct) list.getAdapter().getItem(0)).getModel());

        // Favourites: none until one is starred
        ((android.view.ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        assertEquals(0, list.getAdapter().getCount());
        ((android.view.ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0).performClick();
        // getView builds a fresh row for item 0 outside the list, and clicking its star acts on
        // that item directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.button_favorite).performClick();
        ((android.view.ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("SamplePump", ((HistoryProduct) list.getAdapter().getItem(0)).getModel());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Takes the ProductActivity intent the history started and opens it as the system would,
        // registering it for teardown.
        ProductActivity product = next(main, ProductActivity.class);
        assertEquals("Pentair SamplePump", ((TextView) product.findViewById(R.id.title_name)).getText().toString());
        click(product, R.id.img_favorite);
        // Tapping the star on the product screen removes the favourite set from the history row,
        // and the stored record reflects it.
        assertFalse(ProductRepository.findOneByModelAndBrand("SamplePump", "Pentair").isFavorite());
    }

    @Test
    public void theScannerAsksForTheCameraOnceWhileThePromptPausesIt() {
        // Built here instead of through launch, so the pause and resume below can be driven on
        // this controller; it is destroyed at the end of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("SCANNER")).setup();
        AppTestSupport.idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        // The system's prompt pauses the screen, which resumes once the prompt is answered
        controller.pause().resume();
        AppTestSupport.idle();
        // assertSame passes only if no new permission request object was recorded on resume, so
        // the camera is asked for once.
        assertSame(asked, shadowOf(controller.get()).getLastRequestedPermission());
        controller.pause().stop().destroy();
    }
}
