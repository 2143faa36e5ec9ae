package special.app.sg;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import special.app.sg.Activites.About_US_activ;
import special.app.sg.Activites.All_Faq_Act;
import special.app.sg.Activites.Main_Activity;
import stub.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherShowsTheFilterSearchAndReachesAboutUsAndTheFaq() throws Exception {
        AppServer server = Screens.serve(AppServer.readData());
        Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        final Spinner cities = activity.findViewById(R.id.city_search_spin);
        Screens.waitFor(() -> cities.getCount() == 3);

        shadowOf(activity).clickMenuItem(R.string.about_us);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(About_US_activ.class.getName(), about.getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.string.faq);
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(All_Faq_Act.class.getName(), faq.getComponent().getClassName());
        server.stop();
    }
}
