package app.billing;

/**
 * The store's product ids: the one-time "unlimited" purchase and the two "unlimited"
 * subscriptions. Owning any of them makes the app premium; none is consumable.
 */
public final class ProductIds {
    public static final String[] IN_APP = {"unlimited_one_time"};
    public static final String[] SUBS = {"sub_unlimited_weekly", "sub_unlimited_yearly"};
    public static final String[] CONSUMABLE = {};
}
