/*
 * Drives About_US_activ under Robolectric against the AppServer that Screens.serve returns. The
 * tests check the loaded text and image, the link buttons, the error dialog, the server-down toast
 * and the offline path. Each test sets server before opening the screen, and the @After hook stops
 * it when one exists.
 */
package special.app.sg;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import special.app.sg.Activites.About_US_activ;
import stub.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    private AppServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * setup() runs create, start, resume and visible, so the screen's request is already queued
     * when this returns.
     */
    private About_US_activ open() {
        return Robolectric.buildActivity(About_US_activ.class).setup().get();
    }

    @Test
    public void showsTheImageTheTextAndAButtonPerLink() throws Exception {
        server = Screens.serve(AppServer.readData());
        final About_US_activ activity = open();
        final TextView content = activity.findViewById(R.id.abut_content);
        final ImageView image = activity.findViewById(R.id.about_img);
        // The text and the image arrive separately, so the wait covers both before anything is
        // asserted.
        Screens.waitFor(() -> content.getText().toString().contains("discounts") && image.getDrawable() != null);

        // Markup tags must not appear as literal text in the content view.
        assertFalse(content.getText().toString().contains("<b>"));
        // With the full data, the Google button is hidden and the Twitter button is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.about_google).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.about_tweet).getVisibility());
        activity.findViewById(R.id.about_face).performClick();
        // getNextStartedActivity removes the intent it returns, so a second call would give null.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.facebook.com/special.app.sg", opened.getDataString());

        // The home arrow must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anErrorAnswerShowsItsErrorsInTheDialog() throws Exception {
        JSONObject data = new JSONObject(AppServer.readData());
        // Without "about" the answer is an error, and the dialog shows its text with the trailing
        // newline.
        data.remove("about");
        server = Screens.serve(data.toString());
        open();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("About Us is not available\n"));
    }

    @Test
    public void anAnswerMissingALinkStillTakesTheProgressDialogDown() throws Exception {
        JSONObject data = new JSONObject(AppServer.readData());
        // Even with the twitter field absent, the screen must not leave the progress dialog
        // showing.
        data.getJSONObject("about").remove("twitter");
        server = Screens.serve(data.toString());
        open();
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noServerShowsServerDown() throws Exception {
        server = Screens.serve(AppServer.readData());
        // Stopping the server before the screen opens makes the request fail on the network, which
        // the server_down toast reports.
        server.stop();
        final About_US_activ activity = open();
        Screens.waitFor(() -> activity.getString(R.string.server_down).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void offlineShowsTheWifiSnackbarAndTheCachedCopy() throws Exception {
        server = Screens.serve(AppServer.readData());
        final TextView online = open().findViewById(R.id.abut_content);
        Screens.waitFor(() -> online.getText().length() > 0);
        // The first open stores a copy. After the server stops and the device goes offline, the
        // second open must show that copy along with the no_connect message.
        server.stop();

        Screens.goOffline();
        final About_US_activ activity = open();
        final TextView content = activity.findViewById(R.id.abut_content);
        Screens.waitFor(() -> content.getText().toString().contains("discounts"));
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.no_connect)));
    }
}
