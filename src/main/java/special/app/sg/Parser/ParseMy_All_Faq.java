package special.app.sg.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import special.app.sg.Models.All_Faq_Items;

/**
 * Turns the FAQ response's "data" array into All_Faq_Items, one per entry, in the server's order.
 */
public class ParseMy_All_Faq {

    private String response;

    public ParseMy_All_Faq(String response) {
        this.response = response;
    }

    /**
     * An entry that can't be read is skipped; an unreadable response gives an empty list.
     */
    public ArrayList<All_Faq_Items> parseProducts() {
        ArrayList<All_Faq_Items> items = new ArrayList<>();
        try {
            JSONArray data = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                try {
                    JSONObject faq = data.getJSONObject(i);
                    items.add(new All_Faq_Items(faq.getString("question"), faq.getString("answer")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
