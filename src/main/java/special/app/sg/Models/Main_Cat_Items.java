/*
 * Holds one main category as five unchanged strings. The sub-category counter and the have-sub
 * flag are both text, so checks must compare strings such as "0" rather than numbers. A counter of
 * "3" paired with have-sub "0" is kept as is, since nothing here reconciles the two.
 */
package special.app.sg.Models;

/**
 * One main category: have-sub "0" means it lists products directly, else it has sub-categories.
 */
public class Main_Cat_Items {

    private String productsId;
    private String productsName;
    private String products_img;
    private String sub_counter;
    private String products_have_sub;

    public Main_Cat_Items(String productsId, String productsName, String products_img, String sub_counter, String products_have_sub) {
        this.productsId = productsId;
        this.productsName = productsName;
        this.products_img = products_img;
        this.sub_counter = sub_counter;
        this.products_have_sub = products_have_sub;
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

    public String getSub_counter() {
        return sub_counter;
    }

    public String getProducts_have_sub() {
        return products_have_sub;
    }
}
