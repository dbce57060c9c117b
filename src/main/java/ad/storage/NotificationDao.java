package ad.storage;

import mitevik.model.MitevikTask;

public abstract class NotificationDao {

    /**
     * Always looks up type 1. markSent writes with the same type.
     */
    public static MitevikTask getNotification(NotificationDao dao){
        return dao.findNotification(1);
    }

    public abstract long insert(MitevikTask notification);

    public abstract MitevikTask findNotification(int type);

    public abstract void updateShown(int type, long id);

    public abstract MitevikTask findActiveNotification(int type);


    public abstract void updateSent(int type, long id);

    public long insertNotification(long completeDate, long afterEventCount, String hash, String link,
                                   String title, String body,
                                   String smallIconUrl, String bigIconUrl, String colorText,
                                   String colorBtn, String colorBtnText, String colorBg,
                                   String colorTitle, String colorCross, String btnText){

        // New tasks get id 0 and a 0 in the sixth argument. The last argument is now plus 24 h,
        // which is 86 400 000 ms.
        MitevikTask mitevikPush = new MitevikTask(0L, completeDate, afterEventCount, hash, link, 0,
                title, body, smallIconUrl, bigIconUrl, colorText,
                colorBtn, colorBtnText, colorBg, colorTitle, colorCross,
                btnText, (System.currentTimeMillis() + 24 * 60 * 60 * 1000));

        return insert(mitevikPush);
    }

    public static void markSent(long notificationId, NotificationDao dao){
        // Type 1 matches the lookup in getNotification.
        dao.updateSent(1, notificationId);
    }
}
