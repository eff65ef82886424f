/*
 * Turns billing products into list items for the screen, one item per product in the input order,
 * each created with false as its second argument. For each product it picks a purchase state,
 * converts the size and its unit with the same threshold, and derives the price fields from the
 * product details via ProductSizes.
 */
package ru.pelraro.cloud.ui.billing.sevenyears.viewmodel

import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.domains.product.ProductPeriod
import ru.pelraro.cloud.utils.ProductSizes

class ProductStateMapper {

    fun mapProducts(products: List<Product>): List<ProductListItem> {
        val list = ArrayList<ProductListItem>(products.size)
        products.forEach { product ->
            val bought = when {
                product.isBought() -> BOUGHT.SAME
                product.isActive -> BOUGHT.OTHER_GOOGLE
                product.hasCloudSubscription() -> BOUGHT.OTHER_CLOUD
                else -> BOUGHT.NONE
            }
            // monthlyPrice is the full price minus the price, truncated by toInt. For example,
            // 1199.9 - 999.0 gives 200.
            val state = ProductViewState(
                    size = toGigabytes(product.getDetails().getSize()),
                    periodNameId = getPeriodNameId(product.getDetails().getPeriod()),
                    sizeNameId = getSizeUnitId(product.getDetails().getSize()),
                    price = ProductSizes.getPrice(product.getDetails()).toString(),
                    currencyCode = product.getDetails().currencyCode,
                    monthlyPrice = (ProductSizes.getFullPrice(product.getDetails()) - ProductSizes.getPrice(product.getDetails())).toInt(),
                    months = getMonths(product.getDetails().getPeriod()),
                    bestPriceMonth = product.getDetails().getBestPriceMonth(),
                    productDetails = product.getDetails(),
                    expires = product.getActiveProduct()?.productExpires,
                    purchaseInfo = bought
            )
            list.add(ProductListItem(state, false))
        }
        return list
    }

    /**
     * Sizes above 1000 are divided by 1024 using integer division: 2048 becomes 2 and 1500 becomes
     * 1, while 1000 stays 1000. getSizeUnitId uses the same threshold, so 2048 is shown as 2 with
     * the terabyte unit.
     */
    private fun toGigabytes(mb: Int): Int {
        return if (mb > 1000) mb / 1024 else mb
    }

    /**
     * This `when` has no else branch, so adding a ProductPeriod constant will not compile until a
     * branch is added here.
     */
    private fun getMonths(period: ProductPeriod) = when (period) {
        ProductPeriod.YEAR -> 12
        ProductPeriod.QUARTER -> 3
        ProductPeriod.MONTH -> 1
    }

    /**
     * All three periods map to the same string id.
     */
    private fun getPeriodNameId(period: ProductPeriod) = when (period) {
        ProductPeriod.MONTH -> R.string.seven_years_per_year
        ProductPeriod.QUARTER, ProductPeriod.YEAR -> {
            R.string.seven_years_per_year
        }
    }

    private fun getSizeUnitId(mb: Int): Int {
        return when {
            mb > 1000 -> R.string.size_terabyte
            else -> R.string.size_gigabyte
        }
    }

    /**
     * SAME comes from isBought, OTHER_GOOGLE from isActive, OTHER_CLOUD from a cloud subscription,
     * and NONE covers everything else.
     */
    enum class BOUGHT {
        SAME, OTHER_GOOGLE, OTHER_CLOUD, NONE
    }
}
