package special.app.sg.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Product details from a search, opened with PRODUCT_ID, CITY_ID and REGION_ID. The first commit gives this screen only its name.
 */
public class Product_details_filter extends AppCompatActivity {
}
