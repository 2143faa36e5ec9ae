package special.app.sg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import special.app.sg.Activites.All_Products_activ;
import special.app.sg.Activites.General_msg_Activ;
import special.app.sg.Activites.Offer_Details;
import special.app.sg.Activites.Product_Details;
import special.app.sg.Activites.Sub_Category_activ;
import special.app.sg.Activites.Tickets.Ticket_Details_Activ;
import special.app.sg.Adapters.All_Offers_Adapter;
import special.app.sg.Adapters.All_Products_Adapter;
import special.app.sg.Adapters.Filter_Result_Adapter;
import special.app.sg.Adapters.Get_My_Notifications;
import special.app.sg.Adapters.Main_Cat_Adapter;
import special.app.sg.Models.All_Offers_Items;
import special.app.sg.Models.All_Products_Items;
import special.app.sg.Models.Filter_Result_Items;
import special.app.sg.Models.Get_notify_Items;
import special.app.sg.Models.Main_Cat_Items;
import stub.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView list = new RecyclerView(activity);

    private void show(RecyclerView.Adapter<?> adapter, final int rows) throws Exception {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        Screens.waitFor(() -> list.getChildCount() == rows);
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * Taps the row and opens the screen it starts, which must be registered in the manifest.
     */
    private Activity tap(int position, Class<? extends Activity> screen) {
        row(position).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void mainCategoriesOpenTheirProductsOrTheirSubCategories() throws Exception {
        AppServer server = Screens.serve(AppServer.readData());
        show(new Main_Cat_Adapter(activity, new ArrayList<>(Arrays.asList(
                new Main_Cat_Items("5", "Restaurants", server.url() + "/images/5.png", "2", "1"),
                new Main_Cat_Items("6", "Clothes", "", "0", "0")))), 2);
        assertEquals("Restaurants", text(0, R.id.item_txt));
        assertEquals("2", text(0, R.id.sub_counter_txt));
        Screens.waitFor(() -> ((ImageView) row(0).findViewById(R.id.item_img)).getDrawable() != null);
        assertNull(((ImageView) row(1).findViewById(R.id.item_img)).getDrawable());

        Activity products = tap(1, All_Products_activ.class);
        assertEquals("6", products.getIntent().getStringExtra("MAIN_CAT_ID"));
        assertEquals("Clothes", products.getTitle().toString());
        Activity subCategories = tap(0, Sub_Category_activ.class);
        assertEquals("5", subCategories.getIntent().getStringExtra("SUB_CAT_ID"));
        assertEquals("Restaurants", subCategories.getTitle().toString());
        server.stop();
    }

    @Test
    public void productsOpenTheirDetailsAndUpdateListSwapsTheRows() throws Exception {
        All_Products_Adapter adapter = new All_Products_Adapter(activity, new ArrayList<>(Arrays.asList(
                new All_Products_Items("101", "Family Pizza", "", "20%"))));
        show(adapter, 1);
        assertEquals("Family Pizza", text(0, R.id.item_txt));
        assertEquals("20%", text(0, R.id.item_discount));
        assertEquals("101", tap(0, Product_Details.class).getIntent().getStringExtra("PRODUCT_ID"));

        adapter.updateList(new ArrayList<>(Arrays.asList(new All_Products_Items("104", "Winter Jacket", "", "30%"),
                new All_Products_Items("105", "Phone Charger", "", "25%"))));
        Screens.waitFor(() -> list.getChildCount() == 2);
        assertEquals("Phone Charger", text(1, R.id.item_txt));
        assertEquals("104", tap(0, Product_Details.class).getIntent().getStringExtra("PRODUCT_ID"));
    }

    @Test
    public void offersOpenTheirDetails() throws Exception {
        show(new All_Offers_Adapter(activity, new ArrayList<>(Arrays.asList(
                new All_Offers_Items("7", "", "15%", "Two coffees for one", "3 days left")))), 1);
        assertEquals("15%", text(0, R.id.item_discount));
        assertEquals("Two coffees for one", text(0, R.id.item_desc));
        assertEquals("3 days left", text(0, R.id.item_remain));
        assertEquals("7", tap(0, Offer_Details.class).getIntent().getStringExtra("OFFER_ID"));
    }

    /**
     * Binds the first row's holder, once its image shows, to the second item, which has no image
     * link: the holder must not keep the first item's image.
     */
    @Test
    public void aRecycledRowWithoutAnImageLinkShowsNoEarlierImage() throws Exception {
        AppServer server = Screens.serve(AppServer.readData());
        String image = server.url() + "/images/5.png";
        for (RecyclerView.Adapter adapter : Arrays.asList(
                new Main_Cat_Adapter(activity, new ArrayList<>(Arrays.asList(new Main_Cat_Items("5", "Restaurants", image, "2", "1"),
                        new Main_Cat_Items("6", "Clothes", "", "0", "0")))),
                new All_Products_Adapter(activity, new ArrayList<>(Arrays.asList(new All_Products_Items("101", "Family Pizza", image, "20%"),
                        new All_Products_Items("104", "Winter Jacket", "", "30%")))),
                new All_Offers_Adapter(activity, new ArrayList<>(Arrays.asList(new All_Offers_Items("7", image, "15%", "Two coffees", "3 days"),
                        new All_Offers_Items("8", "", "5%", "A free cake", "1 day")))),
                new Filter_Result_Adapter(activity, new ArrayList<>(Arrays.asList(new Filter_Result_Items("101", "Family Pizza", image, "20%", "Restaurants"),
                        new Filter_Result_Items("102", "Pizza Slice", "", "10%", "Restaurants"))), "1", "11"))) {
            show(adapter, 2);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            final ImageView view = holder.itemView.findViewById(R.id.item_img);
            Screens.waitFor(() -> view.getDrawable() != null);
            adapter.bindViewHolder(holder, 1);
            assertNull(view.getDrawable());
        }
        server.stop();
    }

    @Test
    public void notificationsColourTheirLineAndOpenTheScreenOfTheirType() throws Exception {
        show(new Get_My_Notifications(activity, new ArrayList<>(Arrays.asList(
                new Get_notify_Items("1", "Welcome", "Thanks for joining", "10:00", "0", ""),
                new Get_notify_Items("2", "Ticket answered", "See the answer", "11:00", "1", "33"),
                new Get_notify_Items("3", "New offer", "A new discount", "12:00", "2", "7")))), 3);
        assertEquals("Ticket answered", text(1, R.id.title_txt));
        assertEquals("See the answer", text(1, R.id.content_txt));
        assertEquals("11:00", text(1, R.id.time_txt));
        int[] colours = {R.color.blue_dark, R.color.red_one, R.color.green_dark_one};
        for (int i = 0; i < 3; i++) {
            ColorDrawable line = (ColorDrawable) row(i).findViewById(R.id.line_color_view).getBackground();
            assertEquals(ContextCompat.getColor(activity, colours[i]), line.getColor());
        }

        Activity message = tap(0, General_msg_Activ.class);
        assertEquals("Welcome", message.getTitle().toString());
        assertEquals(Arrays.asList("Thanks for joining"), Screens.texts(message.findViewById(android.R.id.content)));
        assertEquals("33", tap(1, Ticket_Details_Activ.class).getIntent().getStringExtra("TICKET_ID"));
        assertEquals("7", tap(2, Offer_Details.class).getIntent().getStringExtra("OFFER_ID"));
    }
}
