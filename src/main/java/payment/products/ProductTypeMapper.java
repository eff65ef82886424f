/*
 * Holds a static int table, filled once when SwitchMaps is first initialized, that maps each
 * ProductType ordinal to a case number from 1 to 4.
 */
package payment.products;

import com.obvator.welritec.paylibpayment.api.network.entity.products.ProductType;

public final class ProductTypeMapper {

    // ordinal lookup table for switches over ProductType
    public static final class SwitchMaps {
        public static final int[] $SwitchMap$com$obvator$welritec$paylibpayment$api$network$entity$products$ProductType;

        static {
            // Sized to the number of ProductType constants, and any constant not assigned below
            // keeps the default 0.
            int[] map = new int[ProductType.values().length];
            // Each assignment has its own try, so a constant missing at run time fails with
            // NoSuchFieldError and leaves only its own slot at 0.
            try {
                map[ProductType.NON_CONSUMABLE.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                map[ProductType.CONSUMABLE.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {}
            try {
                map[ProductType.SUBSCRIPTION.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {}
            try {
                map[ProductType.APPLICATION.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {}
            $SwitchMap$com$obvator$welritec$paylibpayment$api$network$entity$products$ProductType = map;
        }
    }
}
