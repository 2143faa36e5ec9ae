package special.app.sg.Activites;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows a general message: TITLE in the action bar and MESSAGE_BODY as the screen's text.
 */
public class General_msg_Activ extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("TITLE"));
        TextView body = new TextView(this);
        body.setPadding(32, 32, 32, 32);
        body.setText(getIntent().getStringExtra("MESSAGE_BODY"));
        setContentView(body);
    }
}
