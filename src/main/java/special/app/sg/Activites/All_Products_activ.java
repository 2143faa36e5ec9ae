package special.app.sg.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The products of a main category, opened with MAIN_CAT_ID and titled with MAIN_CAT_NAME.
 */
public class All_Products_activ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("MAIN_CAT_NAME"));
    }
}
