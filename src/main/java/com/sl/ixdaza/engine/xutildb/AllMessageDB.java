/*
 * Stores per-user message read states in a local SQLite table of AllMessageBean rows through
 * xUtils DbUtils. Each method opens DbUtils for the context, does one query or write, and turns
 * any DbException into a plain return value instead of throwing: -1, false, or a JSON object
 * without data. Reads and updates match rows by both messId and userId, but deleteData matches
 * messId alone. Every method is synchronized static, so all of them lock on the class and run one
 * at a time within the process.
 */
package com.sl.ixdaza.engine.xutildb;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class AllMessageDB {
    /**
     * 保存信息列表信息
     */
    public synchronized static long insertData(Context context, int messId, int readType, String userId) {
        DbUtils db = DbUtils.create(context);
        db.getDaoConfig();
        db.getDatabase();
        // The new row is always marked read (isRead 1), and readType goes into messType. addTime
        // is the current epoch milliseconds as a string. The method returns 1 after a save and -1
        // when the save throws.
        AllMessageBean bean = new AllMessageBean();
        bean.setAddTime(System.currentTimeMillis() + "");
        bean.setIsRead(1);
        bean.setMessId(messId);
        bean.setMessType(readType);
        bean.setUserId(userId);
        try {
            db.save(bean);
            return 1;
        } catch (DbException e) {
        }
        return -1;

    }

    /**
     * 修改已读未读信息
     */
    public synchronized static boolean updateData(Context context, int messId, int readType, String userId) {
        DbUtils db = DbUtils.create(context);
        db.getDaoConfig();
        db.getDatabase();
        boolean updated = false;
        try {
            // findFirst gives null when no row has both this messId and this userId. In that case
            // nothing is written and false is returned.
            AllMessageBean values = db.findFirst(Selector.from(AllMessageBean.class)
                    .where("messId", "==", messId).and("userId", "==", userId));
            if (values == null) {
                updated = false;
            } else {
                // readType becomes the new isRead value, so isReaded reports true afterwards only
                // when it was 1.
                values.setIsRead(readType);
                db.update(values);
                updated = true;
            }
        } catch (DbException e) {
        }
        return updated;
    }

    /**
     * 获取消息信息
     */
    public synchronized static String getAllMessage(Context context) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        DbUtils db = DbUtils.create(context);
        db.getDaoConfig();
        db.getDatabase();
        List<AllMessageBean> dList = null;
        try {
            // The result has the shape {"data":[{messId,isRead,addTime,messType,userId},...]}. If
            // a DbException or JSONException is thrown before "data" is put, the returned string
            // is just "{}".
            dList = db.findAll(Selector.from(AllMessageBean.class));
            for (AllMessageBean bean : dList) {
                JSONObject object = new JSONObject();
                object.put("messId", bean.getMessId());
                object.put("isRead", bean.getIsRead());
                object.put("addTime", bean.getAddTime());
                object.put("messType", bean.getMessType());
                object.put("userId", bean.getUserId());
                jsonArray.put(object);
            }
            jsonObject.put("data", jsonArray);
        } catch (JSONException e) {
        } catch (DbException e) {
        }
        return jsonObject.toString();
    }

    /**
     * 判断消息是否被阅读过
     */
    public synchronized static boolean isReaded(Context context, int messId, String userId) {
        DbUtils db = DbUtils.create(context);
        db.getDaoConfig();
        db.getDatabase();
        boolean isReaded = false;
        try {
            AllMessageBean values = db.findFirst(Selector.from(AllMessageBean.class)
                    .where("messId", "==", messId).and("userId", "==", userId));
            if (values == null) {
                isReaded = false;
            } else {
                // A row counts as read only when isRead is exactly 1. A missing row or a
                // DbException also gives false.
                if (values.getIsRead() == 1) {
                    isReaded = true;
                } else {
                    isReaded = false;
                }
            }
        } catch (DbException e) {
        }
        return isReaded;
    }

    /**
     * 根据id删除消息
     */
    public synchronized static boolean deleteData(Context context, int messId) {
        DbUtils db = DbUtils.create(context);
        db.getDaoConfig();
        db.getDatabase();
        boolean deleted = false;
        try {
            // This removes the rows with this messId for every user. true means only that the
            // delete did not throw, even when no row matched.
            db.delete(AllMessageBean.class,
                    WhereBuilder.b("messId", "==", messId));
            deleted = true;
        } catch (DbException e) {
        }
        return deleted;

    }

    /**
     * 清空数据库
     */
    public synchronized static void clearAllMessage(Context context) {
        DbUtils db = DbUtils.create(context);
        db.getDaoConfig();
        db.getDatabase();
        try {
            // This removes the rows of every user, and a failure is ignored.
            db.deleteAll(AllMessageBean.class);
        } catch (DbException e) {
        }
    }
}
