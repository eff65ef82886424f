/*
 * Dialog that opens on today's date and hands the picked date to OverquotaInterceptor as the clear
 * time in epoch milliseconds. It then asks CloudServiceHelper to validate purchases using the
 * isActive checks of the RuStore, Google and Huawei billing helpers.
 */
package ru.pelraro.cloud.ui.sidebar

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import java.util.Calendar
import java.util.GregorianCalendar
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.data.api.OverquotaInterceptor
import ru.pelraro.cloud.service.CloudServiceHelper
import javax.inject.Inject

class OverQuotaDatePicker : SidebarDialogFragment() {
    @Inject lateinit var rustoreBillingHelper: RustoreBillingHelper
    @Inject lateinit var googleBillingHelper: GoogleBillingHelper
    @Inject lateinit var huaweiBillingHelper: HuaweiBillingHelper
    /**
     * Wraps onDateSet so the billing helpers are read from this fragment instance when the user
     * confirms a date.
     */
    private val onDateSetListener = DatePickerDialog.OnDateSetListener { datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int ->
        onDateSet(this, datePicker, year, month, dayOfMonth)
    }

    private fun onDateSet(fragment: OverQuotaDatePicker, datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Starts at the current moment, so only the date changes; hour, minute, second and
        // millisecond stay as they are now.
        val calendar = GregorianCalendar()
        calendar.set(Calendar.YEAR, year)
        // Month is zero-based in both DatePicker and Calendar, so it is set unchanged: March
        // arrives as 2.
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        OverquotaInterceptor.setClearTime(calendar.getTime().time)
        CloudServiceHelper.validatePurchases("over_quota_date_picker", fragment.rustoreBillingHelper::isActive, fragment.googleBillingHelper::isActive, fragment.huaweiBillingHelper::isActive)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar: Calendar = GregorianCalendar()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return DatePickerDialog(requireContext(), onDateSetListener, year, month, day)
    }

}
