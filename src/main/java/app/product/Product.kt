package app.product

import android.net.Uri
import com.obvator.welritec.paylibpayment.api.network.entity.products.ProductStatus
import com.obvator.welritec.paylibpayment.api.network.entity.products.ProductType

/**
 * Product information.
 */
public data class Product(
    val productId: String,
    val productType: ProductType? = null,
    val productStatus: ProductStatus,
    val priceLabel: String? = null,
    val price: Int? = null,
    val currency: String? = null,
    val language: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: Uri? = null,
    val promoImageUrl: Uri? = null,
    val subscription: ProductSubscription? = null
)

/** The product as the products request returns it. */
typealias ProductInfo2 = Product
