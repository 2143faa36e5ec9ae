/*
 * Lists FAQ entries fetched by one GET to the faq endpoint and filters them as the user types.
 * onCreate only sets up the vertical RecyclerView and the search box. The request is sent from
 * onResume, so it repeats each time the screen returns to the foreground, for example after the
 * Wi-Fi settings opened from the offline snackbar. A successful answer goes through
 * ParseMy_All_Faq; its list replaces productsArrayList and gets a new All_Faq_Adapter, and filter
 * narrows that list by question text. Caching sets custom lifetimes, so a stored copy can answer
 * while offline.
 */
package special.app.sg.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import special.app.sg.Adapters.All_Faq_Adapter;
import special.app.sg.Models.All_Faq_Items;
import special.app.sg.Parser.ParseMy_All_Faq;
import special.app.sg.R;
import special.app.sg.utilities.AppController;
import special.app.sg.utilities.Check_Con;
import special.app.sg.utilities.SessionManager;
import special.app.sg.utilities.Utility;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class All_Faq_Act extends AppCompatActivity {
    /**
     * Null until the first successful response. filter checks for this, so typing before data
     * arrives changes nothing.
     */
    All_Faq_Adapter all_Faq_adapter;
    SweetAlertDialog dialog_bar;
    LinearLayout faq_main_lay;
    RecyclerView faq_recycler;
    EditText filter_edt;
    LinearLayoutManager manager_lay;
    TextView no_items;
    SessionManager session;
    /**
     * Full unfiltered list: filter reads it on every keystroke, and showProducts_faq replaces it
     * with each successful response.
     */
    ArrayList<All_Faq_Items> productsArrayList = new ArrayList<>();
    /**
     * Returned by getPriority, so this request is taken ahead of lower-priority requests waiting
     * in the shared queue.
     */
    private Request.Priority mPriority_Category = Request.Priority.IMMEDIATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_faq);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.session = new SessionManager(getApplicationContext());
        this.dialog_bar = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        this.faq_main_lay = findViewById(R.id.faq_main_lay);
        this.no_items = findViewById(R.id.no_items);
        this.manager_lay = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        this.faq_recycler = findViewById(R.id.all_faq_recycle);
        this.faq_recycler.setLayoutManager(this.manager_lay);
        // The RecyclerView's own size does not depend on its items, so adapter changes skip a full
        // relayout.
        this.faq_recycler.setHasFixedSize(true);
        this.faq_recycler.setNestedScrollingEnabled(false);
        this.filter_edt = findViewById(R.id.filter_sub_cat_edt);
        this.filter_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, always against the full list.
                String text = s.toString();
                All_Faq_Act.this.filter(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    void filter(String text) {
        ArrayList<All_Faq_Items> temp = new ArrayList<>();
        String query = text.toLowerCase();
        for (All_Faq_Items d : this.productsArrayList) {
            if (d.getFaq_Question().toLowerCase().contains(query)) {
                temp.add(d);
            }
        }
        if (this.all_Faq_adapter != null) {
            // Only the adapter gets the narrowed list; productsArrayList is left whole, so
            // shortening the query can bring items back.
            this.all_Faq_adapter.updateList(temp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onresume", "1");
        // The request is queued before the dialog is shown, but Volley posts its delivery to the
        // main thread, so the response cannot run before this method returns.
        if (Check_Con.getInstance(getApplicationContext()).isOnline()) {
            Get_My_Faq();
            Utility.dialog_Show(this.dialog_bar, this);
            return;
        }
        // Offline, the request still goes out so a cached copy can fill the list, with no progress
        // dialog. The snackbar offers Wi-Fi settings, and coming back from there runs onResume
        // again.
        Get_My_Faq();
        Snackbar.make(this.faq_main_lay, R.string.no_connect, Snackbar.LENGTH_INDEFINITE).setAction(R.string.connect_snackbar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                All_Faq_Act.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        }).show();
    }

    public void Get_My_Faq() {
        // The token read from the session map under Server_token is the only request data; no body
        // is sent.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Utility.URL + "/api/general/faq?server_token=" + this.session.getUserDetails().get("Server_token"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("respoooooo", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // The raw response string is passed on, and showProducts_faq parses it again
                    // through ParseMy_All_Faq.
                    if (jObj.getBoolean("scode")) {
                        All_Faq_Act.this.showProducts_faq(response);
                        All_Faq_Act.this.dialog_bar.dismiss();
                    } else {
                        // One line per error: for errors ["x"] the message passed to
                        // Utility.dialog_error is "x\n".
                        StringBuilder builder = new StringBuilder();
                        JSONArray jsonArray = jObj.getJSONArray("errors");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            builder.append(jsonArray.getString(i));
                            builder.append("\n");
                            Log.i("teeest", builder.toString());
                        }
                        Utility.dialog_error(All_Faq_Act.this.dialog_bar, All_Faq_Act.this, builder.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable answer still takes the progress dialog down; an error answer
                    // keeps its error dialog up.
                    All_Faq_Act.this.dialog_bar.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs once the retry policy is spent: the dialog closes and a server_down toast
                // appears, while any list already on screen stays.
                All_Faq_Act.this.dialog_bar.dismiss();
                Toast.makeText(All_Faq_Act.this.getApplicationContext(), R.string.server_down, Toast.LENGTH_LONG).show();
                Log.e("error", "" + error.getMessage());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The lifetimes below replace whatever the server's cache headers set; a blank
                // entry is used when those headers yield none.
                Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                if (cacheEntry == null) {
                    cacheEntry = new Cache.Entry();
                }
                // Offline: serve the cached copy for 3 minutes before refreshing; keep it for a day.
                long now = System.currentTimeMillis();
                // Online, softTtl = now marks the entry as due for refresh at once. Example: now =
                // 5,000 gives an offline softTtl of 185,000 and a ttl of 86,405,000.
                long softExpire = Check_Con.getInstance(All_Faq_Act.this.getApplicationContext()).isOnline() ? now : now + 180000;
                long finalExpire = 86400000 + now;
                cacheEntry.data = response.data;
                cacheEntry.softTtl = softExpire;
                cacheEntry.ttl = finalExpire;
                String dateHeader = response.headers.get("Date");
                if (dateHeader != null) {
                    cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(dateHeader);
                }
                String lastModifiedHeader = response.headers.get("Last-Modified");
                if (lastModifiedHeader != null) {
                    cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(lastModifiedHeader);
                }
                cacheEntry.responseHeaders = response.headers;
                try {
                    // Decoded with the Content-Type charset or Volley's default; an unsupported
                    // charset becomes a ParseError for the error listener.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    return Response.success(json, cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(String response) {
                super.deliverResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                super.deliverError(error);
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return super.parseNetworkError(volleyError);
            }

            @Override
            public Request.Priority getPriority() {
                return All_Faq_Act.this.mPriority_Category;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.d("ProductsParams", params.toString());
                return params;
            }
        };
        // Every resume calls this, so the request joins the app's one shared queue instead of
        // starting a queue of its own.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        int socketTimeout = 30000;
        // 30-second timeout with one retry at multiplier 1.0, so the retry's timeout grows to 60
        // seconds.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    private void showProducts_faq(String response) {
        // Each response builds a fresh list and binds a new adapter, so items from an earlier
        // response do not linger.
        this.productsArrayList = new ParseMy_All_Faq(response).parseProducts();
        this.all_Faq_adapter = new All_Faq_Adapter(this, this.productsArrayList);
        this.faq_recycler.setAdapter(this.all_Faq_adapter);
        this.all_Faq_adapter.notifyDataSetChanged();
        // An empty result hides the list layout and shows the no-items text; otherwise the
        // reverse.
        if (this.productsArrayList.isEmpty()) {
            this.faq_main_lay.setVisibility(View.GONE);
            this.no_items.setVisibility(View.VISIBLE);
            return;
        }
        this.faq_main_lay.setVisibility(View.VISIBLE);
        this.no_items.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem element) {
        // The up arrow enabled in onCreate acts as the back button.
        switch (element.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(element);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Calligraphy apply its configured fonts to this activity's inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
