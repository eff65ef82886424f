/*
 * Describes a purchasable store product through an Externalizable interface: pricing in text and
 * micros, currency, subscription and trial periods, and the storage size it grants. The companion
 * PARSER derives numbers from text with regular expressions. It reads period strings into days,
 * product ids into a push id, an index or a size in gigabytes, and promo tariff names into a promo
 * type. productNumber feeds the lowercased productId to getProductIndex. Most parsers return 0 or
 * null when nothing matches, while sizeStringToGb and parsePeriodDays throw on input they cannot
 * read.
 */
package ru.pelraro.cloud.billing.domains

import java.io.Externalizable
import java.util.regex.Pattern
import ru.pelraro.cloud.billing.domains.product.ProductPeriod

interface CloudSkuDetails : Externalizable {

    val productType: ProductType
    val productId: String
    val originalJson: String

    val price: String
    val priceMicros: Long

    val currencyCode: String

    val promoTariffName : String?

    val subscriptionPeriod: ProductPeriod
    val subscriptionPeriodString: String

    val trialPeriod: ProductPeriod?

    // A product with a trial period offers the trial.
    val isTrialEnabled: Boolean
        get() = trialPeriod != null

    val periodMonths : Int

    val introPriceMicros: Long

    /**
     * Объем места в гигабайтах при покупке этого продукта
     */
    val spaceSizeGb : Int

    // Число между подчеркиваниями в идентификаторе продукта
    val productNumber: Int
        get() = getProductIndex(productId.lowercase())

    val isCurrencyRub : Boolean
    val isCurrencyUSD : Boolean


    companion object PARSER {
        @JvmStatic
        fun getSizeGb(productId: String) = parseSizeGb(productId)

        /**
         * Sums every number-and-unit pair found in the lowercased text, so "1Y2M" gives 365 + 2*30
         * = 425 and "p1w" gives 7; a unit with no digits before it makes toInt throw
         * NumberFormatException.
         */
        fun parsePeriodDays(period: String): Int {
            val months = "((\\d*)([ymwd]))"
            val p = Pattern.compile(months)
            var result = 0
            val m = p.matcher(period.lowercase())
            while (m.find()) {
                val number = m.group(2).toInt()
                val multiplier = when (m.group(3)) {
                    "d" -> 1
                    "w" -> 7
                    "m" -> 30
                    "y" -> 365
                    else -> throw IllegalArgumentException("Unsupported period unit: ")
                }
                result += number * multiplier
            }
            return result
        }


        @JvmStatic
        fun getPushId(productId: String): String?{
            // Keeps the first two underscore-separated parts, so "push_5_month" gives "push_5"; an
            // id starting with "push" but holding no underscore makes ids[1] throw
            // ArrayIndexOutOfBoundsException.
            return if(productId.startsWith("push")) {
                val ids = productId.split("_").toTypedArray()
                "${ids[0]}_${ids[1]}"
            } else {
                null
            }
        }

        @JvmStatic
        fun getPromoType(promoTarifName: String): String =
                when {
                    // Checks are case-sensitive and discount wins, so "trial_discount" gives
                    // "discount" and "Trial" gives "normal".
                    promoTarifName.contains("discount") -> "discount"
                    promoTarifName.contains("trial") -> "trial"
                    else -> "normal"
                }

        fun getProductIndex(productId : String) : Int{
            // Takes the first run of digits enclosed by underscores, so "sub_12_month" gives 12
            // and an id with none gives 0; a run too long for Int makes toInt throw.
            val matcher = Pattern.compile("_([0-9]{1,})_").matcher(productId)
            if (matcher.find()) {
                return matcher.group(1).toInt()
            }
            return 0
        }

        fun parseSizeGb(mProductId: String): Int{
            // Finds the first digits followed by gb or tb in the lowercased id, so
            // "cloud_1TB_year" matches "1tb" and yields 1024, while an id without a size yields 0.
            val numberPattern = Pattern.compile("([0-9]{1,})(gb|tb)")
            val m = numberPattern.matcher(mProductId.lowercase())
            if (m.find()) {
                val size = m.group()
                return sizeStringToGb(size)
            }

            return 0
        }

        /**
         * Метод для преобразованния стринговых объемов в гигабайтах
         */
        fun sizeStringToGb(sizeString: String) : Int{
            // Because the digits are optional, "gb" alone matches and toInt on the empty count
            // throws NumberFormatException; text with no unit throws IllegalArgumentException, and
            // "2TB" gives 2048.
            val p = Pattern.compile("(\\d*)(gb|tb)")
            val m = p.matcher(sizeString.lowercase())
            val size: Int
            if(m.find()) {
                // Количество
                val number = m.group(1)
                val unit = m.group(2)
                size = when(unit){
                    "tb" -> number.toInt() * 1024
                    "gb" -> number.toInt()
                    else -> throw IllegalArgumentException("No size data in promo tarif name")
                }
            } else {
                throw IllegalArgumentException("No size data in promo tarif name")
            }
            return size
        }
    }
}
