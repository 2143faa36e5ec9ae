package special.app.sg.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The sub-categories of a category, opened with SUB_CAT_ID and titled with SUB_CAT_NAME.
 */
public class Sub_Category_activ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("SUB_CAT_NAME"));
    }
}
