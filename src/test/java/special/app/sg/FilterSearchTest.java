/*
 * Covers the filter search hosted by Main_Activity and the results screen it opens. openFilter
 * waits for the category spinner to fill. chooseRiyadhRegion picks a city and then, once its list
 * arrives, a region. searchParams reads back the map that the search button put in the intent. The
 * tests check the sent parameters, the result rows and where a tap leads, the city and region
 * prompts, type-zero categories, the no-match and error dialogs, and the offline spinners. The
 * @After hook stops server unconditionally, so every test assigns it.
 */
package special.app.sg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import special.app.sg.Activites.Filter_Result_Activity;
import special.app.sg.Activites.Main_Activity;
import special.app.sg.Activites.Product_details_filter;
import stub.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterSearchTest {

    private AppServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the launcher, which hosts the filter, and waits for the cities and the categories.
     */
    private Main_Activity openFilter(String data) throws Exception {
        server = Screens.serve(data);
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        final Spinner categories = activity.findViewById(R.id.cat_search_spin);
        // Four entries are the leading all-categories item plus three categories from the data.
        Screens.waitFor(() -> categories.getCount() == 4);
        return activity;
    }

    /**
     * Chooses Riyadh, waits for its three regions, and chooses the region at the position.
     */
    private static void chooseRiyadhRegion(Main_Activity activity, final int region) throws Exception {
        ((Spinner) activity.findViewById(R.id.city_search_spin)).setSelection(1);
        final Spinner regions = activity.findViewById(R.id.region_search_spin);
        // Position 0 of the city and region spinners is a prompt, not a choice. Riyadh is city
        // position 1, and its region list has three items: the prompt plus two regions, with Olaya
        // at position 1.
        Screens.waitFor(() -> regions.getCount() == 3 && "Olaya".equals(regions.getItemAtPosition(1)));
        regions.setSelection(region);
        // Confirms the region selection took effect before the caller goes on.
        Screens.waitFor(() -> regions.getSelectedItemPosition() == region);
    }

    private static HashMap<String, String> searchParams(Intent intent) {
        // Unchecked cast; an extra of another map type would throw here.
        return (HashMap<String, String>) intent.getSerializableExtra("SEARCH_PARAMS");
    }

    @Test
    public void aSearchWithMatchesOpensTheResultsWithItsParameters() throws Exception {
        final Main_Activity activity = openFilter(AppServer.readData());
        Spinner categories = activity.findViewById(R.id.cat_search_spin);
        final Spinner subCategories = activity.findViewById(R.id.sub_cat_search_spin);
        assertEquals(activity.getString(R.string.all_cat_spin_str), categories.getItemAtPosition(0));
        // The sub-category spinner stays hidden until a category that has sub-categories is
        // chosen.
        assertEquals(View.GONE, subCategories.getVisibility());

        chooseRiyadhRegion(activity, 1);
        categories.setSelection(1);
        // Category 1 has two sub-categories and no prompt entry, so position 0, Pizza, is already
        // a real choice, and its id is sent.
        Screens.waitFor(() -> subCategories.getVisibility() == View.VISIBLE && subCategories.getCount() == 2);
        assertEquals("Pizza", subCategories.getItemAtPosition(0));
        ((EditText) activity.findViewById(R.id.search_edt)).setText(" family ");
        // The search text " family " is sent trimmed, as "family".
        activity.findViewById(R.id.search_btn).performClick();

        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(Filter_Result_Activity.class.getName(), results.getComponent().getClassName());
        HashMap<String, String> params = searchParams(results);
        // City position 1 gives id 1, region position 1 (Olaya) gives 11, category position 1
        // gives 5, and the default sub-category at position 0 gives 51.
        assertEquals("1", params.get("city_id"));
        assertEquals("11", params.get("region_id"));
        assertEquals("5", params.get("category_id"));
        assertEquals("51", params.get("subCategory_id"));
        assertEquals("family", params.get("searchText"));
    }

    @Test
    public void theResultsListTheMatchesAndATapOpensTheProductWithCityAndRegion() throws Exception {
        server = Screens.serve(AppServer.readData());
        HashMap<String, String> params = new HashMap<>();
        // An empty server_token matches a session that has no stored token.
        params.put("server_token", "");
        params.put("city_id", "1");
        params.put("region_id", "11");
        params.put("category_id", "5");
        Intent intent = new Intent().putExtra("SEARCH_PARAMS", params);
        // The intent is built directly, so the results screen runs without the filter in front of
        // it.
        Filter_Result_Activity activity = Robolectric.buildActivity(Filter_Result_Activity.class, intent).setup().get();
        final RecyclerView list = resultList(activity);
        // City 1, region 11 and category 5 match two products.
        Screens.waitFor(() -> list.getChildCount() == 2);

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pizza Slice", ((TextView) row.findViewById(R.id.item_txt)).getText().toString());
        // item_cat_txt shows the entry's categoryName.
        assertEquals("Restaurants", ((TextView) row.findViewById(R.id.item_cat_txt)).getText().toString());
        assertEquals("10%", ((TextView) row.findViewById(R.id.item_discount)).getText().toString());
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Product_details_filter.class.getName(), details.getComponent().getClassName());
        // The product id comes from the row itself, while city and region are the form's values
        // passed through the adapter.
        assertEquals("102", details.getStringExtra("PRODUCT_ID"));
        assertEquals("1", details.getStringExtra("CITY_ID"));
        assertEquals("11", details.getStringExtra("REGION_ID"));
    }

    private static RecyclerView resultList(Filter_Result_Activity activity) {
        // The recycler has no id, so it is taken by position from the content frame.
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void searchNeedsACityAndARegionAndSendsNothingWithout() throws Exception {
        final Main_Activity activity = openFilter(AppServer.readData());
        activity.findViewById(R.id.search_btn).performClick();
        // With neither city nor region chosen, one click shows both toasts, city first and then
        // region, so the latest is the region prompt.
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("Please Choose City"));
        assertEquals("Please Choose Region", ShadowToast.getTextOfLatestToast());

        ((Spinner) activity.findViewById(R.id.city_search_spin)).setSelection(2);
        final Spinner regions = activity.findViewById(R.id.region_search_spin);
        // City 2 has Corniche at region position 1, but the region stays on the prompt, so the
        // click adds only the region toast, the third in total.
        Screens.waitFor(() -> "Corniche".equals(regions.getItemAtPosition(1)));
        activity.findViewById(R.id.search_btn).performClick();
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Please Choose Region", ShadowToast.getTextOfLatestToast());
        // No search screen starts while a prompt is still selected.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchAfterTheCitiesFailedAsksForACityAndARegion() throws Exception {
        server = Screens.serve(AppServer.readData());
        // The server is stopped before the screen opens, so its loads fail. The count of three
        // below includes that server_down toast along with the city and region prompts.
        server.stop();
        final Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        Screens.waitFor(() -> activity.getString(R.string.server_down).equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.search_btn).performClick();
        Screens.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.showedToast("Please Choose City"));
        assertEquals("Please Choose Region", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryOfTypeZeroHidesTheSubCategoriesAndSendsNone() throws Exception {
        final Main_Activity activity = openFilter(AppServer.readData());
        chooseRiyadhRegion(activity, 1);
        Spinner categories = activity.findViewById(R.id.cat_search_spin);
        final Spinner subCategories = activity.findViewById(R.id.sub_cat_search_spin);
        categories.setSelection(1);
        Screens.waitFor(() -> subCategories.getVisibility() == View.VISIBLE && subCategories.getCount() == 2);
        categories.setSelection(2);
        // Switching to a type-zero category hides the sub-category spinner, even after a category
        // with sub-categories was shown.
        Screens.waitFor(() -> subCategories.getVisibility() == View.GONE);

        activity.findViewById(R.id.search_btn).performClick();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        HashMap<String, String> params = searchParams(shadowOf(activity).getNextStartedActivity());
        // Category position 2 gives id 6. Neither subCategory_id nor searchText is sent, so an
        // empty text box adds no key.
        assertEquals("6", params.get("category_id"));
        assertFalse(params.containsKey("subCategory_id"));
        assertFalse(params.containsKey("searchText"));
    }

    @Test
    public void aSearchWithNoMatchShowsSorryNoResult() throws Exception {
        final Main_Activity activity = openFilter(AppServer.readData());
        // Region position 2 with "jacket" matches nothing. The filter shows sory_no_result in the
        // dialog and starts no results screen.
        chooseRiyadhRegion(activity, 2);
        ((EditText) activity.findViewById(R.id.search_edt)).setText("jacket");
        activity.findViewById(R.id.search_btn).performClick();
        Screens.waitFor(() -> dialogShows(activity.getString(R.string.sory_no_result)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void errorAnswersShowTheirErrorsInTheDialog() throws Exception {
        JSONObject data = new JSONObject(AppServer.readData());
        // Without "categories" the category request gets an error answer, which the dialog shows.
        data.remove("categories");
        server = Screens.serve(data.toString());
        Robolectric.buildActivity(Main_Activity.class).setup();
        Screens.waitFor(() -> dialogShows("The categories are not available\n"));
        // The first server is stopped before a second one is served for the results part.
        server.stop();

        server = Screens.serve(AppServer.readData());
        HashMap<String, String> params = new HashMap<>();
        // City 9 is unknown to the data, so the searchFilter answer has scode false and
        // Filter_Result_Activity joins its errors with newlines.
        params.put("city_id", "9");
        params.put("region_id", "11");
        Robolectric.buildActivity(Filter_Result_Activity.class, new Intent().putExtra("SEARCH_PARAMS", params)).setup();
        Screens.waitFor(() -> dialogShows("Unknown city or region\n"));
    }

    @Test
    public void offlineTheSpinnersSayNoConnectionAndSearchShowsTheWifiSnackbar() throws Exception {
        server = Screens.serve(AppServer.readData());
        // Offline, every spinner holds no_connect at position 0 instead of data.
        Screens.goOffline();
        final Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        String noConnect = activity.getString(R.string.no_connect);
        for (int id : new int[]{R.id.city_search_spin, R.id.region_search_spin, R.id.cat_search_spin}) {
            assertEquals(noConnect, ((Spinner) activity.findViewById(id)).getItemAtPosition(0));
        }
        activity.findViewById(R.id.search_btn).performClick();
        // A search click while offline shows the connect_snackbar text, and the spinners still
        // show no_connect.
        Screens.waitFor(() -> Screens.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.connect_snackbar)));
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).contains(noConnect));
    }

    private static boolean dialogShows(String text) {
        // True only when the latest dialog is still showing and its views contain the text, so a
        // dismissed dialog does not count.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text);
    }
}
