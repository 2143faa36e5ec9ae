/*
 * Shows an about screen filled from one GET to the aboutUs endpoint, sent with the stored server
 * token. onCreate binds the views, shows the progress dialog when the connection check reports
 * online, and calls get_About_US either way. When offline it also puts up a snackbar that opens
 * Wi-Fi settings. The response listener fills the image, the HTML text and three link buttons, or
 * hands the server's error list to Utility.dialog_error. parseNetworkResponse sets its own cache
 * lifetimes, so a copy saved on an earlier visit can fill the screen while offline.
 */
package special.app.sg.Activites;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import special.app.sg.R;
import special.app.sg.utilities.AppController;
import special.app.sg.utilities.Check_Con;
import special.app.sg.utilities.SessionManager;
import special.app.sg.utilities.Utility;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class About_US_activ extends AppCompatActivity {
    ImageButton about_face_btn;
    ImageButton about_google_btn;
    ImageView about_img;
    ImageButton about_tweet_btn;
    TextView about_txt;
    /**
     * Progress dialog created once in onCreate; the success, parse-failure and network-error paths
     * dismiss it, so it must exist before get_About_US runs.
     */
    SweetAlertDialog dialog_bar;
    LinearLayout main_about_lay;
    /**
     * Supplies the Server_token value that is placed in the request URL.
     */
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.session = new SessionManager(getApplicationContext());
        this.dialog_bar = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        this.main_about_lay = findViewById(R.id.main_about_lay);
        this.about_img = findViewById(R.id.about_img);
        this.about_txt = findViewById(R.id.abut_content);
        this.about_face_btn = findViewById(R.id.about_face);
        this.about_tweet_btn = findViewById(R.id.about_tweet);
        this.about_google_btn = findViewById(R.id.about_google);
        // Online, the dialog is shown and the early return skips the snackbar. Offline, the
        // request is still sent so a cached copy can fill the screen, with no dialog, and the
        // snackbar follows.
        if (Check_Con.getInstance(getApplicationContext()).isOnline()) {
            Utility.dialog_Show(this.dialog_bar, this);
            get_About_US();
            return;
        }
        get_About_US();
        // LENGTH_INDEFINITE keeps the bar up until it is dismissed or its action is tapped.
        Snackbar.make(this.main_about_lay, R.string.no_connect, Snackbar.LENGTH_INDEFINITE).setAction(R.string.connect_snackbar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                About_US_activ.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        }).show();
    }

    public void get_About_US() {
        // The only request data is the token read from the session map under the key Server_token
        // and placed in the query string; getParams below returns an empty map.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Utility.URL + "/api/general/aboutUs?server_token=" + this.session.getUserDetails().get("Server_token"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("api", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // scode true means a data object is expected and false means an errors array
                    // is expected; a missing key of either kind throws JSONException and ends in
                    // the catch.
                    if (jObj.getBoolean("scode")) {
                        JSONObject jsonObject = jObj.getJSONObject("data");
                        // The links are final because the click listeners below capture them. All
                        // five fields are read before any view changes, so a missing one leaves
                        // the screen untouched.
                        final String face_link = jsonObject.getString("facebook");
                        final String twit_link = jsonObject.getString("twitter");
                        final String google_link = jsonObject.getString("googlePlus");
                        String about_image = jsonObject.getString("image");
                        String about_content = jsonObject.getString("content");
                        // An empty link hides its button, so no button is left wired to an empty
                        // URI.
                        if (face_link.equals("")) {
                            About_US_activ.this.about_face_btn.setVisibility(View.GONE);
                        } else {
                            About_US_activ.this.about_face_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(face_link));
                                    About_US_activ.this.startActivity(intent);
                                }
                            });
                        }
                        if (twit_link.equals("")) {
                            About_US_activ.this.about_tweet_btn.setVisibility(View.GONE);
                        } else {
                            About_US_activ.this.about_tweet_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twit_link));
                                    About_US_activ.this.startActivity(intent);
                                }
                            });
                        }
                        if (google_link.equals("")) {
                            About_US_activ.this.about_google_btn.setVisibility(View.GONE);
                        } else {
                            About_US_activ.this.about_google_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(google_link));
                                    About_US_activ.this.startActivity(intent);
                                }
                            });
                        }
                        // Glide loads the image URL with the application context and shows the raw
                        // loading resource as a thumbnail until the full image arrives, then
                        // animates it in with zoom_in; the shared request options come from
                        // Utility.glide_Options.
                        Glide.with(About_US_activ.this.getApplicationContext()).load(about_image).transition(GenericTransitionOptions.with(R.anim.zoom_in)).apply(Utility.glide_Options()).thumbnail(Glide.with(About_US_activ.this.getApplicationContext()).load(R.raw.loading)).into(About_US_activ.this.about_img);
                        // From API 24 the flagged fromHtml overload is used, with CSS color values
                        // honoured; older versions fall back to the one-argument form, so the
                        // content is rendered as HTML on both.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            About_US_activ.this.about_txt.setText(Html.fromHtml(about_content, Html.FROM_HTML_OPTION_USE_CSS_COLORS));
                        } else {
                            About_US_activ.this.about_txt.setText(Html.fromHtml(about_content));
                        }
                        // The return keeps the error branch below for the scode-false case only.
                        About_US_activ.this.dialog_bar.dismiss();
                        return;
                    }
                    // Each error string goes on its own line: for errors ["a","b"] the message is
                    // "a\nb\n", passed to Utility.dialog_error together with the dialog.
                    StringBuilder builder = new StringBuilder();
                    JSONArray jsonArray = jObj.getJSONArray("errors");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        builder.append(jsonArray.getString(i));
                        builder.append("\n");
                        Log.i("teeest", builder.toString());
                    }
                    Utility.dialog_error(About_US_activ.this.dialog_bar, About_US_activ.this, builder.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    About_US_activ.this.dialog_bar.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures without a usable cache, and HTTP errors arrive
                // here once the retry policy is spent; the dialog closes and a server_down toast
                // is shown.
                About_US_activ.this.dialog_bar.dismiss();
                Toast.makeText(About_US_activ.this.getApplicationContext(), R.string.server_down, Toast.LENGTH_LONG).show();
                Log.e("errror", "" + error.getMessage());
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Starts from Volley's header-derived entry, or from a blank one when the headers
                // do not allow caching; the lifetimes are then overwritten, so the server's cache
                // headers do not decide them.
                Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                if (cacheEntry == null) {
                    cacheEntry = new Cache.Entry();
                }
                // Offline: serve the cached copy for 3 minutes before refreshing; keep it for a day.
                long now = System.currentTimeMillis();
                // Online, softTtl equals now, so any later hit on this entry is already due for
                // refresh and goes back to the network. Example: now = 1,000,000 gives an offline
                // softTtl of 1,180,000 and a ttl of 87,400,000.
                long softExpire = Check_Con.getInstance(About_US_activ.this.getApplicationContext()).isOnline() ? now : now + 180000;
                long finalExpire = now + 86400000;
                cacheEntry.data = response.data;
                cacheEntry.softTtl = softExpire;
                cacheEntry.ttl = finalExpire;
                // Date records when the server produced the body. Last-Modified is kept so that
                // Volley can send it with a later refresh as a conditional request.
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
                    // The body is decoded with the charset named in Content-Type, or with Volley's
                    // default when none is named; an unsupported charset becomes a ParseError
                    // delivered to the error listener.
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
            protected VolleyError parseNetworkError(VolleyError error) {
                return super.parseNetworkError(error);
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.e("Params", params.toString());
                return params;
            }
        };
        // The request joins the app's one shared queue, so no queue is left running per screen.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        int socketTimeout = 30000;
        // 30-second timeout, one retry, backoff multiplier 1.0. On a retry Volley adds timeout ×
        // multiplier, so the second attempt waits 60 seconds, which is about 90 seconds in all
        // before onErrorResponse.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem element) {
        // The up arrow enabled in onCreate behaves like the back button.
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
        // Wrapping the base context lets Calligraphy apply its configured fonts to the views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
