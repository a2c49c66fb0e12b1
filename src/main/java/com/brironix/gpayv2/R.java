package com.brironix.gpayv2;

public final class R {
  public static final class string {
    public static final int app_name = 2131296357;
    public static final int msg_billing_service_not_initialized = 2131296620;
    public static final int msg_billing_service_unavailable = 2131296621;
    public static final int msg_cancel = 2131296623;
    public static final int msg_initialize_purchase_error = 2131296624;
    public static final int msg_item_already_owned = 2131296625;
    public static final int msg_item_not_owned = 2131296626;
    public static final int msg_load_error = 2131296627;
    public static final int msg_network_error = 2131296629;
    public static final int msg_other_error = 2131296634;
    public static final int msg_product_not_available = 2131296635;
  }
}
