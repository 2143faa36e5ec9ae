/*
 * Holds the five strings that Filter_Result_Activity reads from each search entry: id, name,
 * image, discount and category name, in that order. The constructor's parameter order must match
 * that call, because all five are strings and a swap would still compile. The values are fixed
 * after construction.
 */
package special.app.sg.Models;

/**
 * One search result: a product with the name of its parent category.
 */
public class Filter_Result_Items {

    private String productsId;
    private String productsName;
    private String products_img;
    private String products_discount;
    /**
     * Filled from the entry's "categoryName" key rather than from any category request.
     */
    private String products_parent_cat;

    public Filter_Result_Items(String productsId, String productsName, String products_img, String products_discount, String products_parent_cat) {
        this.productsId = productsId;
        this.productsName = productsName;
        this.products_img = products_img;
        this.products_discount = products_discount;
        this.products_parent_cat = products_parent_cat;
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

    public String getProducts_parent_cat() {
        return products_parent_cat;
    }
}
