/*
 * Hosts Filter_Fragment as the whole content and adds two menu entries that open About Us and the
 * FAQ. The string resource ids also serve as the menu item ids, so onCreateOptionsMenu and
 * onOptionsItemSelected must use the same constants.
 */
package special.app.sg.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import special.app.sg.Fragments.Filter_Fragment;
import special.app.sg.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher: shows the filter search, with About Us and the FAQ in the action bar's menu.
 */
public class Main_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment. Replacing it again
        // would swap in a fresh filter and lose the user's choices.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new Filter_Fragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The same string id is both the item id and its title.
        menu.add(Menu.NONE, R.string.about_us, Menu.NONE, R.string.about_us);
        menu.add(Menu.NONE, R.string.faq, Menu.NONE, R.string.faq);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.about_us:
                startActivity(new Intent(this, About_US_activ.class));
                return true;
            case R.string.faq:
                startActivity(new Intent(this, All_Faq_Act.class));
                return true;
            default:
                // Items this screen did not add, such as the home button, go to the default
                // handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
