/*
 * STAND-IN: the phone operator's premium-SMS billing, which is not rebuilt here. It sends no
 * message and always answers "unpaid"; only code among the tests may set it to paid.
 */
package billing;

public final class SmsBilling {

    private static boolean paid = false;

    /**
     * Whether the item with the given id has been paid for.
     */
    public static boolean isPaid(int itemId) {
        return paid;
    }
}
