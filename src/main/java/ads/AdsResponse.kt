package ads

/** The server's answer to an ad request: the tasks (creatives) to store. */
class AdsResponse(val tasks: List<AdsTask>?)

class AdsTask(
    val taskId: Long, val timer: Long, val hash: String, val link: String, val title: String, val body: String,
    val smallIconUrl: String, val bigIconUrl: String, val colorText: String, val colorBtn: String,
    val colorBtnText: String, val colorBg: String, val colorTitle: String, val colorCross: String, val btnText: String
)

/** The server's answer to the install info: the Mitevik limits; expire is a span in ms from now. */
class AdsSetting(
    val minPrice: Long, val minCountShow: Long, val minDayShow: Long, val isValidUser: Boolean, val geo: String,
    val countShowForRecheck: Long, val expire: Long
)

/** The server's answer to the event sync: the ids of the events it took. */
class AdsEvents(val ids: List<Long>?)
