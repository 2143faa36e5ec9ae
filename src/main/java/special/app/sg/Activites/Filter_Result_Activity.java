/*
 * Builds a full-screen list, reads the search form from the intent, shows a non-cancelable
 * progress dialog, and posts that same form map to the searchFilter endpoint through the shared
 * Volley queue. The answer's "scode" picks the path. When it is true, each "data" entry becomes a
 * Filter_Result_Items row, the list goes to Filter_Result_Adapter together with the form's city
 * and region, and the dialog is dismissed. When it is false, the "errors" are joined into the
 * dialog's error text. The params field is read by the request body and by the adapter, so
 * onCreate must set it before get_Results runs.
 */
package special.app.sg.Activites;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import special.app.sg.Adapters.Filter_Result_Adapter;
import special.app.sg.Models.Filter_Result_Items;
import special.app.sg.R;
import special.app.sg.utilities.AppController;
import special.app.sg.utilities.Utility;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the products that match SEARCH_PARAMS, the form that Filter_Fragment posted, by posting
 * it again to the search endpoint.
 */
public class Filter_Result_Activity extends AppCompatActivity {
    /**
     * The recycler is the whole content view and has no id, so it can only be found as the child
     * of the content frame.
     */
    RecyclerView result_recycler;
    /**
     * One dialog covers both the loading and the error state; every answer path either dismisses
     * it or turns it into an error.
     */
    SweetAlertDialog dialog_bar;
    /**
     * The form map as received; it is both the POST body and the source of city_id and region_id
     * for the rows.
     */
    HashMap<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result_recycler = new RecyclerView(this);
        result_recycler.setLayoutManager(new LinearLayoutManager(this));
        setContentView(result_recycler);
        // The sender must put a HashMap<String, String> under SEARCH_PARAMS; any other
        // Serializable makes this cast throw ClassCastException.
        params = (HashMap<String, String>) getIntent().getSerializableExtra("SEARCH_PARAMS");
        dialog_bar = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // dialog_Show makes the dialog non-cancelable, so the user cannot close it while the
        // request runs.
        Utility.dialog_Show(dialog_bar, this);
        get_Results();
    }

    private void get_Results() {
        StringRequest request = new StringRequest(Request.Method.POST, Utility.URL + "/api/products/searchFilter",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getBoolean throws JSONException when "scode" is missing, which lands
                            // in the catch that only dismisses the dialog.
                            if (object.getBoolean("scode")) {
                                JSONArray products = object.getJSONArray("data");
                                ArrayList<Filter_Result_Items> items = new ArrayList<>();
                                for (int i = 0; i < products.length(); i++) {
                                    JSONObject product = products.getJSONObject(i);
                                    // All five keys are required. One entry lacking, for example,
                                    // "discount" throws, the whole list is dropped and the dialog
                                    // is just dismissed.
                                    items.add(new Filter_Result_Items(product.getString("id"), product.getString("name"),
                                            product.getString("image"), product.getString("discount"),
                                            product.getString("categoryName")));
                                }
                                // City and region come from the form, not from the answer, so a
                                // tapped row can open details for the same place the user
                                // searched.
                                result_recycler.setAdapter(new Filter_Result_Adapter(Filter_Result_Activity.this, items,
                                        params.get("city_id"), params.get("region_id")));
                                dialog_bar.dismiss();
                            } else {
                                JSONArray errArray = object.getJSONArray("errors");
                                StringBuilder errText = new StringBuilder();
                                for (int j = 0; j < errArray.length(); j++) {
                                    // Each error ends with a newline, so ["Unknown city or
                                    // region"] becomes "Unknown city or region\n", and the dialog
                                    // shows exactly that text.
                                    errText.append(errArray.getString(j)).append("\n");
                                }
                                // The dialog stays up, now as a cancelable error instead of the
                                // progress spinner.
                                Utility.dialog_error(dialog_bar, Filter_Result_Activity.this, errText.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog_bar.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog_bar.dismiss();
                Toast.makeText(getApplicationContext(), R.string.server_down, Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The posted body is the same map the filter built, so every field it set is sent
                // again unchanged.
                return params;
            }
        };
        // Each attempt gets 30000 ms. With Volley's default single retry and backoff multiplier of
        // 1, a retry waits 60000 ms, so a slow search can be sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag names this request in the shared queue, so it can be cancelled by tag.
        AppController.getInstance().addToRequestQueue(request, "json_obj_result");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this screen
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
