/*
 * Abstract settings store built around the single row that getSetting returns. When no row exists,
 * addOrUpdate inserts a fresh one. Otherwise it passes the new limits and expiry to updateLimits
 * for that row's id. The other helpers first read the row and then update one column by its id.
 * They do nothing when no row exists and swallow any exception.
 */
package ad.storage;

import android.util.Log;

import mitevik.model.MitevikSetting;

public abstract class SettingDao {

    public abstract long insertSetting(MitevikSetting setting);

    public abstract MitevikSetting getSetting();

    public abstract void updateLimits(long settingId, long minPrice, long minCountShow, long minDayShow, long countShowForRecheck, long expire);

    public abstract void updateCurrentCountShow(long settingId, long currentCountShow);

    public abstract void updateCurrentPrice(long settingId, long currentPrice);

    public abstract void updateValidUser(boolean isValidUser, long settingId);

    public long addOrUpdate(long minPrice, long minCountShow, long minDayShow, boolean isValidUser, String geo,
                            long countShowForRecheck, long expireTime){
        // minDayShow days are turned into milliseconds after now using long arithmetic. For
        // example, 3 days gives now + 259 200 000.
        long afterTimeShow = System.currentTimeMillis() + minDayShow * 24 * 60 * 60 * 1000;
        // expireTime is an offset in milliseconds that is added to now, not an absolute time.
        long expire = System.currentTimeMillis() + expireTime;
        MitevikSetting setting = getSetting();
        Log.d("logger_green", "MitevikSetting add -> " + setting);
        if(setting == null){
            Log.d("logger_green", "MitevikSetting add INSERT");
            // Current price and current count start at 0. afterTimeShow, isValidUser and geo are
            // written only on this insert path.
            return insertSetting(new MitevikSetting(0L, minPrice, minCountShow, minDayShow, 0L, 0L, afterTimeShow, isValidUser, geo, expire, countShowForRecheck));
        }else {
            Log.d("logger_green", "MitevikSetting add UPDATE");
            updateLimits(setting.settingId, minPrice, minCountShow, minDayShow, countShowForRecheck, expire);
            return setting.settingId;
        }
    }

    public void incrementCountShow(){
        try {
            MitevikSetting setting = getSetting();
            Log.d("logger_green", "MitevikSetting incCountShow -> " + setting);
            if (setting == null) return;
            // This is a read-modify-write step: a stored count of 4 is written back as 5.
            long countShow = setting.currentCountShow + 1;
            updateCurrentCountShow(setting.settingId, countShow);
        }catch (Exception e){}
    }

    public void setCurrentPrice(long currentPrice){
        try {
            MitevikSetting setting = getSetting();
            Log.d("logger_green", "MitevikSetting setCurrentPrice -> " + setting);
            if (setting == null) return;
            updateCurrentPrice(setting.settingId, currentPrice);
        }catch (Exception e){}
    }

    public void setValidUser(boolean valid){
        try {
            MitevikSetting setting = getSetting();
            Log.d("logger_green", "MitevikSetting setValidUser -> " + setting);
            if(setting == null) return;
            updateValidUser(valid, setting.settingId);
        }catch (Exception e){}
    }
}
