package ad.storage;

import mitevik.model.MitevikTask;

public abstract class NotificationDao {

    /**
     * Always looks up is_show 1. markSent writes with the same value.
     */
    public static MitevikTask getNotification(NotificationDao dao){
        return dao.findNotification(1);
    }

    public abstract long insert(MitevikTask notification);

    public abstract MitevikTask findNotification(int isShow);

    public abstract void updateShown(int isShow, long id);

    public abstract MitevikTask findActiveNotification(int isShow);


    public abstract void updateSent(int isShow, long expire);

    public long insertNotification(long taskId, long timer, String hash, String link,
                                   String title, String body,
                                   String smallIconUrl, String bigIconUrl, String colorText,
                                   String colorBtn, String colorBtnText, String colorBg,
                                   String colorTitle, String colorCross, String btnText){

        // New tasks get id 0 and is_show 0. The last argument is now plus 24 h,
        // which is 86 400 000 ms.
        MitevikTask task = new MitevikTask(0L, taskId, timer, hash, link, 0,
                title, body, smallIconUrl, bigIconUrl, colorText,
                colorBtn, colorBtnText, colorBg, colorTitle, colorCross,
                btnText, (System.currentTimeMillis() + 24 * 60 * 60 * 1000));

        return insert(task);
    }

    public static void markSent(long now, NotificationDao dao){
        // is_show 1 matches the lookup in getNotification.
        dao.updateSent(1, now);
    }
}
