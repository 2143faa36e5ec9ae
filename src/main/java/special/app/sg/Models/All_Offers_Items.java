/*
 * Holds one offer's five text values, set once by the constructor and exposed through getters,
 * with no checks or conversion. Every value, including the discount and the remaining amount,
 * stays a string exactly as received, so any number formatting or arithmetic belongs to the
 * caller.
 */
package special.app.sg.Models;

/**
 * One offer row: id, image link, discount, description and what remains of it.
 */
public class All_Offers_Items {

    private String offer_Id;
    private String offer_Img;
    private String offer_discount;
    private String offer_desc;
    private String offer_remain;

    public All_Offers_Items(String offer_Id, String offer_Img, String offer_discount, String offer_desc, String offer_remain) {
        this.offer_Id = offer_Id;
        this.offer_Img = offer_Img;
        this.offer_discount = offer_discount;
        this.offer_desc = offer_desc;
        this.offer_remain = offer_remain;
    }

    public String getOffer_Id() {
        return offer_Id;
    }

    public String getOffer_Img() {
        return offer_Img;
    }

    public String getOffer_discount() {
        return offer_discount;
    }

    public String getOffer_desc() {
        return offer_desc;
    }

    public String getOffer_remain() {
        return offer_remain;
    }
}
