package com.jalrilio.customers.pentair.scanandservice;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrilio.customers.pentair.scanandservice.activities.MainActivity;
import com.jalrilio.customers.pentair.scanandservice.event.RxBus;
import com.jalrilio.customers.pentair.scanandservice.event.SetFragmentEvent;
import com.jalrilio.customers.pentair.scanandservice.manager.SharedPreferencesManager;
import com.jalrilio.customers.pentair.scanandservice.model.bluenetwork.User;
import com.jalrilio.mdk.cover.CoverWebView;
import com.jalrilio.mdk.uv.JalrilioView;
import com.jalrilio.openbleam.services.auth.OpenBleamAuth;
import com.jalrilio.openbleam.services.auth.OpenBleamUser;
import com.jalrilio.openbleam.services.auth.inputs.AuthenticateUserInput;
import com.jalrilio.stubs.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's job tests share: the stand-in server that the start readied, the activities a test opened,
 * and waiting for the main thread's work.
 */
public final class AppTestSupport {

    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    private AppTestSupport() {
    }

    /** The stand-in server that the start (TestScanAndServiceApplication) started for this test's application. */
    public static StubServer start() {
        return TestScanAndServiceApplication.server;
    }

    /** Destroys the activities the test opened, so they leave the app's event bus. */
    public static void finish() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        controllers.clear();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Turns the screen: the system makes the activity anew from its saved state; the new one is returned. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.recreate();
                idle();
                return (T) controller.get();
            }
        }
        throw new AssertionError("not opened by the test");
    }

    /** Opens the activity of this class that the given one started, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return launch(expected, started(from, expected));
    }

    /** The intent the activity started for this class (other started intents are passed over). */
    public static Intent started(Activity from, Class<?> expected) {
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("expected " + expected.getSimpleName() + " to start");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's posted work until the condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The view of this id on the screen on top: fragments added over others keep theirs underneath,
     * so the last fragment's view is searched first.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V find(Activity activity, int id) {
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                View root = fragments.get(i).getView();
                View view = root == null ? null : root.findViewById(id);
                if (view != null) {
                    return (V) view;
                }
            }
        }
        return activity.findViewById(id);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) find(activity, id)).setText(text);
    }

    public static void check(Activity activity, int id) {
        ((CompoundButton) find(activity, id)).setChecked(true);
    }

    public static void click(Activity activity, int id) {
        find(activity, id).performClick();
        idle();
    }

    /** The message of the last dialog shown (loaders aside), once one is showing. */
    public static String dialogMessage() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Presses the dialog's button (AlertDialog.BUTTON_POSITIVE, ...). */
    public static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }

    /**
     * A scan handed to the app: its bus gives the ubcode to a new scanner screen, whose cover page
     * then finishes loading (the web engine's part).
     */
    public static WebView scan(MainActivity main, String ubcode) {
        click(main, R.id.drawer_item2);
        RxBus.get().post(SetFragmentEvent.scan(ubcode));
        idle();
        JalrilioView scanner = main.findViewById(R.id.jalrilio_view);
        for (int i = 0; i < scanner.getChildCount(); i++) {
            if (scanner.getChildAt(i) instanceof CoverWebView) {
                WebView cover = (WebView) scanner.getChildAt(i);
                shadowOf(cover).getWebChromeClient().onProgressChanged(cover, 100);
                idle();
                return cover;
            }
        }
        throw new AssertionError("no cover view");
    }

    /** Signs the seeded user with this e-mail in and keeps them as the app's user, as the sign-in screen does. */
    public static User signIn(StubServer server, String email) {
        OpenBleamUser[] signedIn = new OpenBleamUser[1];
        Throwable[] failure = new Throwable[1];
        OpenBleamAuth.getInstance().authenticate(new AuthenticateUserInput.Builder()
                .account("pentair").email(email).password(server.user(email).get("password").getAsString())
                .rememberMe(true).withAdditionalProperties(true).withWorkspaceRoles(true).build())
                .subscribe(user -> signedIn[0] = user, e -> failure[0] = e);
        waitFor(() -> signedIn[0] != null || failure[0] != null);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        User user = User.fromOpenBleamUser(signedIn[0]);
        SharedPreferencesManager.getInstance().setUser(user);
        return user;
    }
}
