// Stands in for the app store's billing service: no store is reached and nothing is charged. A
// purchase answers "not purchased"; only a test's own call to setPaid(true) makes it answer paid.
package billing;

import java.util.UUID;

/** The app store's billing service, as far as the upgrade offer uses it. */
public class BillingStandIn {

    /** Told the outcome of a purchase. */
    public interface PurchaseListener {
        /**
         * @param purchaseToken the store's token for the purchase; null when not purchased
         */
        void onPurchaseResult(boolean purchased, String purchaseToken);
    }

    private static boolean paid;

    /** For tests only: whether later purchases answer paid. The app never calls this. */
    public static void setPaid(boolean paid) {
        BillingStandIn.paid = paid;
    }

    /** Buys the product; the listener is told at once whether it was purchased. */
    public static void purchase(String productId, PurchaseListener listener) {
        if (paid) {
            listener.onPurchaseResult(true, productId + "-" + UUID.randomUUID());
        } else {
            listener.onPurchaseResult(false, null);
        }
    }
}
