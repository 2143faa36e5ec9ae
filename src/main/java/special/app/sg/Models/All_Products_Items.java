/*
 * Carries one product's id, name, image link and discount as unchanged strings, set in the
 * constructor and read through getters. The discount is kept as received text; nothing here parses
 * it, adds a suffix or checks for null.
 */
package special.app.sg.Models;

/**
 * One product row: id, name, image link and discount.
 */
public class All_Products_Items {

    private String productsId;
    private String productsName;
    private String products_img;
    private String products_discount;

    public All_Products_Items(String productsId, String productsName, String products_img, String products_discount) {
        this.productsId = productsId;
        this.productsName = productsName;
        this.products_img = products_img;
        this.products_discount = products_discount;
    }

    public String getProductsId() {
        return productsId;
    }

    public String getProductsName() {
        return productsName;
    }

    public String getProducts_img() {
        return products_img;
    }

    public String getProducts_discount() {
        return products_discount;
    }
}
