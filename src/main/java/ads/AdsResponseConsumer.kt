package ads

import com.green.clean.smartphone.mitevik.Mitevik
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/** Stores the tasks of an ad answer as pending ones (counting them in [stored]), then calls [callback]; [fail] on an error. */
class AdsResponseConsumer(
    private val stored: Ref.LongRef,
    private val callback: () -> Unit,
    private val fail: () -> Unit
) : Consumer<AdsResponse> {
    override fun accept(response: AdsResponse) {
        try {
            val dao = Mitevik.getInstance().provider().getTaskDao()
            response.tasks?.forEach {
                dao.insertNotification(it.taskId, it.timer, it.hash, it.link, it.title, it.body, it.smallIconUrl,
                    it.bigIconUrl, it.colorText, it.colorBtn, it.colorBtnText, it.colorBg, it.colorTitle, it.colorCross, it.btnText)
                stored.element++
            }
        } catch (e: Exception) {
            fail()
            return
        }
        callback()
    }
}
