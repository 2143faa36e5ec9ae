/*
 * Exercises All_Faq_Act with the three data entries. The tests cover expanding and collapsing an
 * answer, keeping that state across a rebind, case-insensitive filtering, the empty and error
 * answers, offline behaviour, and reuse of the shared Volley queue across resumes. openWith serves
 * the data before building the screen, so the request issued during setup has a server to reach.
 * The @After hook stops server unconditionally, so every test must assign it.
 */
package special.app.sg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import special.app.sg.Activites.All_Faq_Act;
import stub.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    private AppServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    private All_Faq_Act openWith(String data) throws Exception {
        server = Screens.serve(data);
        return Robolectric.buildActivity(All_Faq_Act.class).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if no holder is laid out at that position, so callers wait
        // for the child count first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsEveryEntryAndTheHeaderOpensAndClosesItsAnswer() throws Exception {
        All_Faq_Act activity = openWith(AppServer.readData());
        final RecyclerView list = activity.findViewById(R.id.all_faq_recycle);
        // Three children means all three entries have been bound.
        Screens.waitFor(() -> list.getChildCount() == 3);
        View row = row(list, 1);
        assertEquals("Is the app free?", ((TextView) row.findViewById(R.id.question_txt)).getText().toString());
        View answer = row.findViewById(R.id.expandableLayout);
        View arrow = row.findViewById(R.id.arrow_btn);
        // Answers start collapsed.
        assertEquals(View.GONE, answer.getVisibility());

        row.findViewById(R.id.header_view).performClick();
        // The wait ends once the arrow has reached 180 degrees; only then are the answer's
        // visibility and text checked.
        Screens.waitFor(() -> arrow.getRotation() == 180f);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("Yes, searching is free.", ((TextView) row.findViewById(R.id.answer_txt)).getText().toString());

        // A rebind keeps the state with its position.
        list.getAdapter().notifyDataSetChanged();
        // After notifyDataSetChanged the holders may be new views, so row 1 is looked up again
        // instead of reusing the earlier reference.
        Screens.waitFor(() -> row(list, 1).findViewById(R.id.expandableLayout).getVisibility() == View.VISIBLE);
        // Row 0 must stay closed, which shows the open state belongs to a position and is not
        // shared.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.expandableLayout).getVisibility());

        row(list, 1).findViewById(R.id.header_view).performClick();
        // A second header click collapses the answer and turns the arrow back to 0 degrees.
        Screens.waitFor(() -> row(list, 1).findViewById(R.id.arrow_btn).getRotation() == 0f);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.expandableLayout).getVisibility());
    }

    @Test
    public void eachResumeReloadsThroughTheSameRequestQueue() throws Exception {
        server = Screens.serve(AppServer.readData());
        ActivityController<All_Faq_Act> screen = Robolectric.buildActivity(All_Faq_Act.class).setup();
        final RecyclerView list = screen.get().findViewById(R.id.all_faq_recycle);
        Screens.waitFor(() -> list.getChildCount() == 3);
        // NetworkDispatcher is a Thread subclass, and each Volley queue starts four of them by
        // default. A second queue would raise this count by four.
        long dispatchers = networkDispatchers();
        // Two pause-resume cycles reload the list twice; the dispatcher count must not grow.
        screen.pause().resume().pause().resume();
        assertEquals(dispatchers, networkDispatchers());
    }

    private static long networkDispatchers() {
        // getAllStackTraces lists only live threads, so stopped dispatchers are not counted.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void theFilterKeepsTheQuestionsThatHoldTheTextInAnyCase() throws Exception {
        All_Faq_Act activity = openWith(AppServer.readData());
        final RecyclerView list = activity.findViewById(R.id.all_faq_recycle);
        Screens.waitFor(() -> list.getChildCount() == 3);
        EditText filter = activity.findViewById(R.id.filter_sub_cat_edt);

        // "FREE" matches "Is the app free?", which shows the filter ignores case; clearing the
        // text brings back all three rows.
        filter.setText("FREE");
        Screens.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Is the app free?", ((TextView) row(list, 0).findViewById(R.id.question_txt)).getText().toString());
        filter.setText("");
        Screens.waitFor(() -> list.getChildCount() == 3);
    }

    @Test
    public void anEmptyListShowsNoItems() throws Exception {
        // Replacing "faq" with an empty array gives a success answer with no entries.
        JSONObject data = new JSONObject(AppServer.readData()).put("faq", new JSONArray());
        final All_Faq_Act activity = openWith(data.toString());
        Screens.waitFor(() -> activity.findViewById(R.id.no_items).getVisibility() == View.VISIBLE);
        // The list container hides while no_items shows.
        assertEquals(View.GONE, activity.findViewById(R.id.faq_main_lay).getVisibility());
    }

    @Test
    public void anErrorAnswerShowsItsErrorsInTheDialog() throws Exception {
        JSONObject data = new JSONObject(AppServer.readData());
        // Without "faq" the answer is an error, and the expected dialog text keeps its trailing
        // newline.
        data.remove("faq");
        openWith(data.toString());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The FAQ is not available\n"));
        // Unlike the progress state, the error dialog stays showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineShowsTheWifiSnackbar() throws Exception {
        server = Screens.serve(AppServer.readData());
        // The server is running, so it is the offline connectivity state, not a network failure,
        // that must produce the snackbar.
        Screens.goOffline();
        final All_Faq_Act activity = Robolectric.buildActivity(All_Faq_Act.class).setup().get();
        Screens.waitFor(() -> Screens.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.no_connect)));
    }
}
