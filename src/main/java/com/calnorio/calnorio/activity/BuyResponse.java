/*
 * Turns a price response into a purchase dialog on the favourites screen. Each price is added to a
 * running total and stored in a map keyed by book name. The total is then rounded to two decimals.
 * A new DialogManager is shown with BuySuccessCallback, which reloads the list once the purchase
 * succeeds.
 */
package com.calnorio.calnorio.activity;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.Buy;
import com.calnorio.calnorio.view.DialogManager;

import java.math.BigDecimal;
import java.util.HashMap;

class BuyResponse implements com.android.volley.Response.Listener<String> {
    final MyLoveActivity activity;

    final int bookId;
    final String title;
    BuyResponse(MyLoveActivity activity, int bookId, String title) {
        this.activity = activity;
        this.bookId = bookId;
        this.title = title;
    }

    public void onResponse(String response) {
        Buy buyObject = (Buy) JSON.parseObject(response, Buy.class);
        float totalPrice = 0.0F;
        // Because the map is keyed by book name, two prices with the same name keep only the later
        // one, although both still count toward the total.
        HashMap map = new HashMap();
        for (int i = 0; i < buyObject.prices.size(); i++) {
            totalPrice = (float) (totalPrice + buyObject.prices.get(i).my_price);
            map.put(buyObject.prices.get(i).book_name, buyObject.prices.get(i).my_price);
        }
        // The float sum is converted to BigDecimal and rounded HALF_UP, so drift is cut off. For
        // example, 0.1f plus 0.2f is stored as about 0.30000001 and rounds to 0.3.
        BigDecimal placeOne=new BigDecimal(totalPrice);
        double roundedPrice = placeOne.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        // The activity keeps a reference to this new dialog, replacing any earlier one.
        activity.pickerDialog = new DialogManager();
        activity.pickerDialog.setBooks(map);
        activity.pickerDialog.buyMyDialog(activity.activity, bookId + "", roundedPrice, title,"", new BuySuccessCallback(this));
    }
}
