package special.app.sg.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Product details, opened with the PRODUCT_ID extra. The first commit gives this screen only its name.
 */
public class Product_Details extends AppCompatActivity {
}
