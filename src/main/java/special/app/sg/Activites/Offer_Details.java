package special.app.sg.Activites;

import android.support.v7.app.AppCompatActivity;

/**
 * Offer details, opened with the OFFER_ID extra. The first commit gives this screen only its name.
 */
public class Offer_Details extends AppCompatActivity {
}
