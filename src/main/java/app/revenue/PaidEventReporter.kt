/*
 * Reports each AdMob paid event to YandexMetrica and feeds the amount into the Mitevik revenue
 * tracker. It then resets a stored show count and passes the revenue history, plus this payment,
 * to RevenueReporter. Nothing happens when owner is null.
 */
package app.revenue

import app.ads.AdShowCallback
import app.ads.ServiceListToken
import app.mitevik.MitevikHolder
import app.prefs.AppPrefs
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica

class PaidEventReporter(
    val owner: OnPaidEventListener?
) : OnPaidEventListener {

    override fun onPaidEvent(adValue: AdValue) {
        owner?.let { callback ->
            val precision = adValue.precisionType
            val currencyCode = adValue.currencyCode
            val valueMicros = adValue.valueMicros
            // owner must be an AdShowCallback because its activity is needed by RevenueReporter;
            // an owner of any other type makes this cast throw.
            val activity = (callback as AdShowCallback).activity
            try {
                val eventMap = HashMap<String, Any>()
                eventMap["valueMicros"] = valueMicros
                eventMap["currencyCode"] = currencyCode
                eventMap["precision"] = precision
                YandexMetrica.reportEvent("admob_paid_common", eventMap)
            }catch (e: Exception) { }
            MitevikHolder.getInstance().mitevik().revenueTracker()
                .onRevenue(valueMicros)
            MitevikHolder.getInstance().mitevik().revenueTracker().onShown()
            // Each paid event stores 0 under "mitevik_count_show".
            AppPrefs.putLong(0, "mitevik_count_show")

            // Append this payment to the stored revenue history and report the whole list
            val gson = Gson()
            var itemsList: ArrayList<RevenueData>? = gson.fromJson(
                AppPrefs.getString("revenue_data", ""),
                ServiceListToken().type
            )
            // Gson returns null for an empty string, which is the default when nothing is stored
            // yet, so the list then starts empty.
            if (itemsList == null)
                itemsList = ArrayList()

            itemsList.add(RevenueData(valueMicros))

            RevenueReporter().reportRevenue(activity, itemsList)

        }
    }
}
