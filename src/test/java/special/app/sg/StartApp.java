package special.app.sg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import special.app.sg.Activites.Main_Activity;
import stub.AppServer;

/**
 * The start, not a test: runs the app as a user would, with Robolectric as its host. It starts the
 * stand-in server, opens the launcher, lets the first requests finish, prints what the screen
 * shows and saves a picture of it to target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppServer server = Screens.serve(AppServer.readData());
        final Main_Activity activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        final Spinner categories = activity.findViewById(R.id.cat_search_spin);
        Screens.waitFor(() -> categories.getCount() > 1);
        View screen = activity.getWindow().getDecorView();

        System.out.println("The screen shows: " + Screens.texts(screen));
        for (int id : new int[]{R.id.city_search_spin, R.id.region_search_spin, R.id.cat_search_spin}) {
            Spinner spinner = activity.findViewById(id);
            StringBuilder choices = new StringBuilder();
            for (int i = 0; i < spinner.getCount(); i++) {
                choices.append(i == 0 ? "" : ", ").append(spinner.getItemAtPosition(i));
            }
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + choices);
        }

        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved a picture of the screen to target/screen.png");
        server.stop();
    }
}
