/*
 * Lets the user narrow a product search by city, region, category, an optional sub-category and
 * free text, then posts that filter and opens Filter_Result_Activity when it matches anything.
 * When the view is created while online, a progress dialog is shown and cities are fetched, and
 * only a successful city response triggers the category fetch, which closes the dialog. Each
 * spinner is backed by a display list and a same-index id list, and its selection listener copies
 * the chosen id into a field. Picking a city rebuilds regions from city JSON cached in
 * SessionManager, and picking a category of type "1" fetches sub-categories. The search button
 * runs validate before SendSearch_API, because validate rebuilds the shared params map that the
 * request then fills and forwards.
 */
package special.app.sg.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import special.app.sg.Activites.Filter_Result_Activity;
import special.app.sg.R;
import special.app.sg.utilities.AppController;
import special.app.sg.utilities.Check_Con;
import special.app.sg.utilities.SessionManager;
import special.app.sg.utilities.Utility;

public class Filter_Fragment extends Fragment
{
    /**
     * Spinner adapters are replaced whole each time their lists are refilled; the sub-category
     * spinner is shown only while a category of type "1" is chosen.
     */
    private Spinner spinner_city, spinner_region ,spinner_category,spinner_sub_category;
    /**
     * Lists come in parallel groups that share an index: city_array/id_city,
     * region_array/id_region, cat_array/id_cat/type_cat and sub_cat_array/id_sub_cat. A spinner
     * position i becomes an id through get(i) on the matching id list.
     */
    private ArrayList<String> city_array,id_city,region_array,id_region,cat_array,id_cat,type_cat,sub_cat_array,id_sub_cat;
    EditText search_edt;
    ConstraintLayout main_filter_lay;
    Button search_btn;
    /**
     * Ids of the current choices, set by the spinner listeners and null until a selection happens;
     * region_id_pos and sub_cat_id_pos are reset to null when their parent choice changes.
     * search_str is filled by validate.
     */
    String cat_id_pos,sub_cat_id_pos,city_id_pos,region_id_pos,search_str;

    SweetAlertDialog dialog_bar;
    SessionManager sessionManager;

    /**
     * Returned by the search request's getPriority override.
     */
    private Request.Priority mPriority_Category = Request.Priority.IMMEDIATE;


    /**
     * Built fresh by validate with the optional subCategory_id and searchText, extended by the
     * search request's getParams with the token and ids, then handed to the result activity.
     */
    HashMap<String, String> params;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_filter, container, false);
        main_filter_lay = rootView.findViewById(R.id.main_filter_lay);

        // One progress dialog is reused by every request; each success or failure path closes it
        // or passes it to Utility.dialog_error.
        dialog_bar = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sessionManager = new SessionManager(getActivity());

        search_edt = rootView.findViewById(R.id.search_edt);

        // All lists start empty; the id lists get entries only from server responses.
        city_array = new ArrayList<>();
        id_city = new ArrayList<>();
        region_array = new ArrayList<>();
        id_region = new ArrayList<>();
        cat_array = new ArrayList<>();
        id_cat = new ArrayList<>();
        type_cat = new ArrayList<>();
        sub_cat_array = new ArrayList<>();

        id_sub_cat = new ArrayList<>();

        spinner_city = rootView.findViewById(R.id.city_search_spin);
        spinner_region = rootView.findViewById(R.id.region_search_spin);
        spinner_category = rootView.findViewById(R.id.cat_search_spin);
        spinner_sub_category = rootView.findViewById(R.id.sub_cat_search_spin);


        // Connectivity is checked once here. When offline, no listeners are attached and nothing
        // is fetched for as long as this view exists.
        if(Check_Con.getInstance(getActivity()).isOnline())
        {
            // The dialog stays up across both the city and the category requests; get_Category's
            // success path closes it, as does any failure handler along the way.
            Utility.dialog_Show(dialog_bar,getActivity()); // Loading Dialog
            get_Cities();

            // Setting an adapter makes the Spinner report a selection for position 0, so regions
            // for the first city load without user action and reload on every later city choice.
            spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                {
                    city_id_pos = id_city.get(i);
                    Log.d("pooos_cit", city_id_pos);

                    get_regions();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });

            // Fires for position 0 after get_regions installs a new adapter, so the first region
            // becomes the default choice. With an empty region list no row can be chosen, and
            // region_id_pos keeps the null that get_regions set.
            spinner_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                {

                    Log.d("pooos_reg", String.valueOf(i));
                    region_id_pos = id_region.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });

            // Position 0 is the "All categories" row that parse_getCategory inserts with id "0"
            // and type "0", so the default choice sends category_id "0" and shows no
            // sub-categories.
            spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                {
                    Log.d("pooos_cat", String.valueOf(i));
                    cat_id_pos = id_cat.get(i);

                    // Hidden first so the previous category's sub-category spinner doesn't stay
                    // visible while the new type is checked, and its choice isn't sent.
                    spinner_sub_category.setVisibility(View.GONE);
                    sub_cat_id_pos = null;


                    // Example: with server categories A (id 5, type 1) and B (id 7, type 0),
                    // position 1 gives cat_id_pos "5" and type "1", so the spinner is shown and
                    // sub-categories of 5 are requested; position 2 gives "7" and leaves the
                    // spinner hidden.
                    if (type_cat.get(i).equals("1"))
                    {
                        spinner_sub_category.setVisibility(View.VISIBLE);
                        Utility.dialog_Show(dialog_bar,getActivity());
                        // The dialog shown just above is closed by get_Sub_Category's handlers.
                        get_Sub_Category();

                    }else
                    {
                        spinner_sub_category.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });


            // As with regions, the first sub-category is chosen automatically each time a new list
            // arrives.
            spinner_sub_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                {
                    Log.d("pooos_sub_cat", String.valueOf(i));
                    sub_cat_id_pos = id_sub_cat.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView)
                {

                }
            });


            
        }else
        {
            // Each spinner gets one row so it can show the message. The id lists stay empty, and
            // nothing reads them because the selection listeners are attached only in the online
            // branch.
            city_array.add(getString(R.string.no_connect));
            region_array.add(getString(R.string.no_connect));
            cat_array.add(getString(R.string.no_connect));
            sub_cat_array.add(getString(R.string.no_connect));

            spinner_city.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, city_array));
            spinner_region.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, region_array));
            spinner_category.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, cat_array));
            spinner_sub_category.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, sub_cat_array));

            Toast.makeText(getActivity(),R.string.no_connect,Toast.LENGTH_LONG).show();
        }


        search_btn = rootView.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Connectivity is rechecked on every tap. If the device came online after
                // creation, the ids are still null, so validate rejects the search.
                if(Check_Con.getInstance(getActivity()).isOnline())
                {
                    // The dialog is shown only after validate passes, so a failed check leaves
                    // just its toasts.
                    if (validate())
                    {
                        Utility.dialog_Show(dialog_bar,getActivity());
                        SendSearch_API();
                    }
                }else
                {
                    // The indefinite snackbar stays until dismissed, and its action opens the
                    // system Wi-Fi settings rather than retrying.
                    Snackbar.make(main_filter_lay, R.string.no_connect, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.connect_snackbar, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }
                            }).show();
                }

            }
        });

        Utility.setupUI(main_filter_lay,getActivity());

        return rootView;

    }




    /**
     * First link of the startup chain. On success it fills the city lists, caches the raw array
     * and calls get_Category; on any failure the chain ends with the dialog closed or showing an
     * error.
     */
    private void get_Cities()
    {
        // Cities and their nested regions arrive in one response, and the session token is sent as
        // the server_token query parameter.
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                Utility.URL + "/api/general/regions?server_token=" + sessionManager.getUserDetails().get("Server_token"),
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(response);

                            // A missing scode or data key throws JSONException, and the catch
                            // below then only closes the dialog.
                            if(object.getBoolean("scode") == true)
                            {
                                JSONArray products = object.getJSONArray("data");
                                Log.d("tessst", response);
                                // Ids are collected here and names in parse_getCities, both in
                                // response order, so id_city and city_array line up position by
                                // position when every item has both keys.
                                for (int i = 0; i < products.length(); i++)
                                {
                                    JSONObject cat = products.getJSONObject(i);
                                    String id = cat.getString("id");
                                    id_city.add(id);
                                }
                                // The raw array is cached so get_regions can find a city's regions
                                // later without another request.
                                sessionManager.set_Count_Cit(products.toString());

                                parse_getCities(products);

                                // Categories are fetched only after cities succeed, so a failed
                                // city request leaves the category spinner empty.
                                get_Category();
                            }
                            else
                            {
                                JSONArray errArray = object.getJSONArray("errors");
                                StringBuilder errText = new StringBuilder();

                                // Each error is followed by a newline, so errors ["a","b"] become
                                // "a\nb\n".
                                for (int j = 0; j < errArray.length(); j++)
                                {
                                    errText.append(errArray.getString(j)).append("\n");
                                    Log.i("teeest", errText.toString());
                                }

                                Utility.dialog_error(dialog_bar, getActivity(), errText.toString());
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            dialog_bar.dismiss();
                        }


                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                // Network failures and timeouts that outlast the retries land here, and the
                // category request is then never sent.
                dialog_bar.dismiss();
                Toast.makeText(getActivity(),R.string.server_down,Toast.LENGTH_LONG).show();

            }
        }) {
            // Returns an empty map, so no form parameters are added; the token travels in the URL.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("parms", params.toString());
                return params;
            }
        };
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The retry policy above gives a 30-second initial timeout with Volley's default retry
        // count and backoff multiplier.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_count");
    }


    /**
     * Adds names in response order and installs the adapter with the app's spinner_items layout,
     * which leads to the city listener's first selection.
     */
    private void parse_getCities(JSONArray products) {
        try {

            for (int i = 0; i < products.length(); i++) {
                try {

                    JSONObject cat = products.getJSONObject(i);
                    String name = cat.getString("name");
                    city_array.add(name);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            spinner_city.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_items, city_array));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }






    /**
     * Rebuilds the region lists from the cached city JSON for city_id_pos. The lists and the chosen
     * region are cleared only when a matching city is found, so with no match the previous regions
     * remain.
     */
    private void get_regions()
    {
        // Reads the array cached by get_Cities, in which each city item holds a regions array of
        // id/name objects.
        String all =sessionManager.getCount_Cit();

        Log.d("OKAAY", all);

        JSONArray array = null;
        try
        {
            array = new JSONArray(all);


            for (int j = 0; j < array.length(); j++)
            {
                JSONObject item = array.getJSONObject(j);
                String id = item.getString("id");

                // Ids are compared as strings, matching how getString stored them in id_city.
                if(id.equals(city_id_pos))
                {
                    id_region.clear();
                    region_array .clear();
                    region_id_pos = null;

                    Log.d("CITYID",id+":"+ id_region);

                    JSONArray Countries_array = item.getJSONArray("regions");

                    // Example: a city with regions [{id 3, North}, {id 4, South}] yields id_region
                    // ["3","4"] and region_array ["North","South"].
                    for (int i = 0; i < Countries_array.length(); i++)
                    {
                        JSONObject imOb = Countries_array.getJSONObject(i);
                        String counID = imOb.getString("id");
                        String counName = imOb.getString("name");

                        id_region.add(counID);
                        region_array .add(counName);

                        Log.d("choose", id_region +counName);

                    }
                }
            }


        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The adapter is set even after a parse error or no match, so the spinner always shows
        // region_array's current contents.
        spinner_region.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, region_array));

    }






// Collect categories

    private void get_Category()
    {
        // The URL ends in "?" with no query, so no token is sent for categories.
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                Utility.URL + "/api/categories/categories?",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(response);

                            if(object.getBoolean("scode") == true)
                            {
                                JSONArray products = object.getJSONArray("data");
                                Log.d("tessst_cat", response);


                                // This "0" id pairs with the "All categories" label and type "0"
                                // that parse_getCategory adds first, keeping the three lists
                                // aligned with each server item shifted by one.
                                id_cat.add("0");

                                for (int i = 0; i < products.length(); i++)
                                {
                                    JSONObject cat = products.getJSONObject(i);
                                    String id = cat.getString("id");
                                    id_cat.add(id);
                                }


                                parse_getCategory(products);

                                // Closes the dialog opened in onCreateView, ending the startup
                                // chain.
                                dialog_bar.dismiss();
                            }
                            else
                            {
                                JSONArray errArray = object.getJSONArray("errors");
                                StringBuilder errText = new StringBuilder();

                                for (int j = 0; j < errArray.length(); j++) {
                                    errText.append(errArray.getString(j)).append("\n");
                                    Log.i("teeest", errText.toString());
                                }

                                Utility.dialog_error(dialog_bar, getActivity(), errText.toString());
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            dialog_bar.dismiss();
                        }


                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                dialog_bar.dismiss();
                Toast.makeText(getActivity(),R.string.server_down,Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("parms", params.toString());
                return params;
            }
        };
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_cat");
    }


    private void parse_getCategory(JSONArray products) {

        // These entries must be added before the loop so index 0 is "All categories" in cat_array
        // and type_cat, matching id_cat.
        type_cat.add("0");
        cat_array.add(getString(R.string.all_cat_spin_str)); // Add all categories choice at the top


        for (int i = 0; i < products.length(); i++)
        {
            try
            {
                JSONObject cat = products.getJSONObject(i);
                String name = cat.getString("name");
                cat_array.add(name);

                String type = cat.getString("type");
                type_cat.add(type);


            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        spinner_category.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, cat_array));
    }





    private void get_Sub_Category()
    {
        // cat_id_pos was set by the category listener just before this call, and the response
        // replaces the previous category's sub-categories.
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                Utility.URL + "/api/categories/subCategories?category_id="+cat_id_pos,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            JSONObject object = new JSONObject(response);

                            if(object.getBoolean("scode") == true)
                            {
                                // Cleared only on success, so a failed request keeps the previous
                                // lists.
                                id_sub_cat.clear();
                                sub_cat_array.clear();

                                JSONArray products = object.getJSONArray("data");
                                Log.d("tessst_cat22", response);
                                for (int i = 0; i < products.length(); i++)
                                {
                                    JSONObject cat = products.getJSONObject(i);
                                    String id = cat.getString("id");
                                    id_sub_cat.add(id);
                                }

                                parse_getSubCategory(products);
                                dialog_bar.dismiss();
                            }
                            else
                            {
                                JSONArray errArray = object.getJSONArray("errors");
                                StringBuilder errText = new StringBuilder();

                                for (int j = 0; j < errArray.length(); j++) {
                                    errText.append(errArray.getString(j)).append("\n");
                                    Log.i("teeest", errText.toString());
                                }

                                Utility.dialog_error(dialog_bar, getActivity(), errText.toString());
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            dialog_bar.dismiss();
                        }


                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                dialog_bar.dismiss();
                Toast.makeText(getActivity(),R.string.server_down,Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.e("parms", params.toString());
                return params;
            }
        };
        // Adding request to request queue
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_cat");
    }

    /**
     * Adds names only; get_Sub_Category already cleared both lists and added the ids in the same
     * order.
     */
    private void parse_getSubCategory(JSONArray products)
    {
        for (int i = 0; i < products.length(); i++)
        {
            try
            {
                JSONObject cat = products.getJSONObject(i);
                String name = cat.getString("name");
                sub_cat_array.add(name);


            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        // Installing the adapter fires the sub-category listener for position 0, which fills
        // sub_cat_id_pos.
        spinner_sub_category.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, sub_cat_array));

    }


    /**
     * Returns false when the city or region id is "0" or missing and shows a toast for each. It
     * also rebuilds params and search_str, so it must run before SendSearch_API.
     */
    public boolean validate()
    {
        // A new map on each call, so keys from an earlier search, including those added by
        // getParams, don't carry over.
        params = new HashMap<String, String>();
        params.clear();
        boolean valid = true;

        // Trimmed, so input of only whitespace counts as empty and is not sent.
        search_str = search_edt.getText().toString().trim();

        // Both checks always run, so the user sees every missing choice at once. An id of "0", or
        // none when the lists never loaded, counts as no choice.
        if(city_id_pos == null || city_id_pos.equals("0"))
        {
            valid = false;
            Toast.makeText(getActivity(),"Please Choose City",Toast.LENGTH_LONG).show();
        }

        if(region_id_pos == null || region_id_pos.equals("0"))
        {
            valid = false;
            Toast.makeText(getActivity(),"Please Choose Region",Toast.LENGTH_LONG).show();
        }

        // Visibility stands for "the chosen category has sub-categories", so a stale selection in
        // a hidden spinner is never sent; nor is one when the shown list is empty or not loaded.
        if (spinner_sub_category.getVisibility() == View.VISIBLE && sub_cat_id_pos != null)
        {
            params.put("subCategory_id", sub_cat_id_pos);
        }

        if (search_str.length() >= 1)
        {
            params.put("searchText", search_str);
        }


        // params is filled even when the result is false, but the click handler sends it only on
        // true.
        return valid;
    }




    /**
     * Reads the params map and the city and region ids that validate just checked, and its
     * handlers close the dialog the click handler opened.
     */
    public void SendSearch_API()
    {
        // A POST, so getParams below supplies the form body.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                Utility.URL + "/api/products/searchFilter",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("respoooooo", response);

                        try
                        {
                            JSONObject object = new JSONObject(response);
                            if (object.getBoolean("scode") == true)
                            {

                                JSONArray products =  object.getJSONArray("data");

                                // An empty data array counts as no result and shows an error
                                // dialog instead of opening the result screen.
                                if(products.length() == 0)
                                {
                                    Utility.dialog_error(dialog_bar, getActivity(),getString(R.string.sory_no_result));
                                }else
                                {
                                    dialog_bar.dismiss();
                                    Intent goToNextActivity = new Intent(getActivity(), Filter_Result_Activity.class);
                                    // params already holds everything getParams added, because
                                    // Volley builds the body before any response arrives, so the
                                    // result activity receives the whole filter, token included,
                                    // as a Serializable HashMap.
                                    goToNextActivity.putExtra("SEARCH_PARAMS", params);
                                    startActivity(goToNextActivity);
                                }
                            }
                            else
                            {

                                // Same newline-joined error text as the other requests.
                                JSONArray errArray = object.getJSONArray("errors");
                                StringBuilder errText = new StringBuilder();

                                for (int j = 0; j < errArray.length(); j++)
                                {


                                    errText.append(errArray.getString(j)).append("\n");
                                    Log.i("teeest", errText.toString());
                                }

                                Utility.dialog_error(dialog_bar, getActivity(), errText.toString());
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            dialog_bar.dismiss();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Any Volley failure closes the dialog and leaves the filter choices as they were,
                // so the user can tap search again.
                dialog_bar.dismiss();
                Toast.makeText(getActivity(),R.string.server_down,Toast.LENGTH_LONG).show();
                Log.e("error", "" + error.getMessage());
            }
        })
        {

            @Override
            public Priority getPriority()
            {
                return mPriority_Category;
            }

            @Override
            protected Map<String, String> getParams()
            {

                // Volley calls this while building the POST body. It writes into the shared params
                // map, adding the token and three ids to what validate put there; category_id is
                // "0" when All categories is chosen.
                params.put("server_token", sessionManager.getUserDetails().get("Server_token"));
                params.put("city_id",city_id_pos);
                params.put("region_id",region_id_pos);
                params.put("category_id",cat_id_pos);

                // Log the parameters without the session token
                HashMap<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("server_token");
                Log.d("ProductsParams", loggedParams.toString());


                return params;
            }
        };

        // This request goes to the shared AppController queue, where it runs at IMMEDIATE priority
        // through getPriority.
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }



}
